/*
 * Writes the session cookie header into the default shared preferences under KEY_COOKIE so it can
 * be read after a restart.
 */
package debug;

import android.content.Context;
import android.preference.PreferenceManager;

/** Keeps the session cookie header that the last answer set, so that it outlives the process. */
public final class SessionCookieStore {

    public static final String KEY_COOKIE = "key_cookie";

    private SessionCookieStore() {
    }

    public static void storeCookie(Context context, String cookieHeader) {
        // With no context there are no preferences to reach, so the call does nothing.
        if (context == null) {
            return;
        }
        // apply writes in the background, so the call returns before the value reaches disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_COOKIE, cookieHeader).apply();
    }
}
