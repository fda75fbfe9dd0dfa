/*
 * Pads a view by its window insets on every side except the top, with kind choosing which inset
 * types count.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * One class serving several callback interfaces. The kind value picks the behaviour in each
 * method, and each method handles only its own set of kinds.
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {

    /**
     * Only 6 behaves differently; 0 and every other value use the full mask.
     */
    public final int kind;

    public InsetsPaddingListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Top padding is always set to 0, and only left, right and bottom come from the insets.
        // The insets are returned unchanged, so they still reach the children.
        switch (this.kind) {
            case 0:
                // Combined types give per-side maxima: a nav bar bottom of 48 and a keyboard of
                // 300 yield a bottom padding of 300.
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime() | WindowInsetsCompat.Type.displayCutout());
                v.setPaddingRelative(padding.left, 0, padding.right, padding.bottom);
                return insets;
            // Kind 6 requests a different inset type mask than the other kinds.
            case 6:
                // Keyboard and cutout are left out, so with the keyboard open the bottom padding
                // stays at the nav bar height, say 48.
                Insets systemBarsPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPaddingRelative(systemBarsPadding.left, 0, systemBarsPadding.right, systemBarsPadding.bottom);
                return insets;
            default:
                // Same as kind 0.
                Insets otherKindPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime() | WindowInsetsCompat.Type.displayCutout());
                v.setPaddingRelative(otherKindPadding.left, 0, otherKindPadding.right, otherKindPadding.bottom);
                return insets;
        }
    }
}
