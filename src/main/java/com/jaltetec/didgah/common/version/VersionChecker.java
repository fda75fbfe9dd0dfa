/*
 * Static-only helper that initialises VersionConfig unless its application field is already set.
 */
package com.jaltetec.didgah.common.version;

import android.app.Application;

/** Makes sure the server settings are read before the first request goes out. */
public final class VersionChecker {

    private VersionChecker() {
    }

    public static void check(Application application) {
        // Later calls do nothing, so a changed setting needs VersionConfig.init to be called
        // directly.
        if (VersionConfig.application == null) {
            VersionConfig.init(application);
        }
    }
}
