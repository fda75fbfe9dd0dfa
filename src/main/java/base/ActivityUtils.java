/*
 * Collects in one static call what every screen change must do first, so callers need not repeat
 * it.
 */
package base;

import android.app.Activity;

import util.ViewUtils;

/**
 * Steps an activity takes before it moves to another screen.
 */
public final class ActivityUtils {

    /** Hides the soft keyboard, so it does not carry over to the next screen. */
    public static void prepareTransition(Activity activity) {
        ViewUtils.hideKeyboard(activity);
    }
}
