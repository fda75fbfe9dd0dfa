/*
 * Contract for reporting an integer local version and an integer remote version for a given
 * context and name.
 */
package service.remote;

import android.content.Context;

public interface VersionLoader {

    public abstract int getLocalVersion(final Context context, String name);
    public abstract int getRemoteVersion(final Context context, String name, boolean flag);

}
