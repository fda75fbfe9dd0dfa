/*
 * Receives soft keyboard visibility changes; the default does nothing, so implementations override
 * only what they need.
 */
package keyboard;

/**
 * Told by a KeyboardListenerFrameLayout when the soft keyboard shows or hides.
 */
public interface KeyboardListener {

    default void onKeyboardVisibilityChanged(boolean visible) {
    }
}
