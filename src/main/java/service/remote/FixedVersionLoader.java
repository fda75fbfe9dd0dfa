/*
 * VersionLoader that reports the version given at construction as the local one and 0 as the
 * remote one, ignoring context, name and flag.
 */
package service.remote;

import android.content.Context;

public final class FixedVersionLoader implements VersionLoader {

    public final int version;

    public FixedVersionLoader(int version) {
        this.version = version;
    }

    @Override
    public final int getLocalVersion(final Context context, String name) {
        return this.version;
    }

    @Override
    public final int getRemoteVersion(final Context context, String name, boolean flag) {
        return 0;
    }

}
