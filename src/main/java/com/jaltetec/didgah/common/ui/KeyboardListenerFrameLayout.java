/*
 * Infers soft-keyboard visibility from changes in height and keeps the result in keyboardVisible.
 * The listener is notified only when that value flips.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import keyboard.KeyboardListener;

/**
 * A FrameLayout that tells its listener when the soft keyboard shows or hides, seen as the layout
 * shrinking or growing by more than a quarter of the screen height.
 */
public class KeyboardListenerFrameLayout extends FrameLayout {

    public KeyboardListener listener;
    public boolean keyboardVisible;

    public KeyboardListenerFrameLayout(Context context) {
        super(context);
    }

    public KeyboardListenerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardVisibilityChangeListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Skips the first layout (old height 0) and any change in width, such as a rotation,
        // leaving the state as it was.
        if (oldHeight == 0 || width != oldWidth)
            return;
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        // With a 2000 px screen the threshold is 500. Shrinking from 1800 to 1100 makes it
        // visible, growing from 1100 to 1150 keeps it visible, and growing from 1100 to 1800 hides
        // it.
        boolean visible = oldHeight - height > threshold || (keyboardVisible && height - oldHeight <= threshold);
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            if (listener != null)
                listener.onKeyboardVisibilityChanged(visible);
        }
    }
}
