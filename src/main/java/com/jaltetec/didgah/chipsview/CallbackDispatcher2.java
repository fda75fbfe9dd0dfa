package com.jaltetec.didgah.chipsview;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * One class serving several callback interfaces. The kind value picks the behaviour in each
 * method, and each method handles only its own set of kinds.
 */
public final class CallbackDispatcher2 implements OnApplyWindowInsetsListener {

    public final int kind;

    public CallbackDispatcher2(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Top padding is always set to 0, and only left, right and bottom come from the insets.
        // The insets are returned unchanged, so they still reach the children.
        switch (this.kind) {
            case 0:
                Insets padding = insets.getInsets(143);
                v.setPaddingRelative(padding.left, 0, padding.right, padding.bottom);
                return insets;
            // Kind 6 requests a different inset type mask than the other kinds.
            case 6:
                Insets padding2 = insets.getInsets(7);
                v.setPaddingRelative(padding2.left, 0, padding2.right, padding2.bottom);
                return insets;
            default:
                Insets padding3 = insets.getInsets(143);
                v.setPaddingRelative(padding3.left, 0, padding3.right, padding3.bottom);
                return insets;
        }
    }
}
