/*
 * One download choice for the update dialog, where toString returns the name so an adapter
 * displays it.
 */
package appupdate;

import java.io.Serializable;

public final class DownloadItem implements Serializable {
    public String name;
    public String url;

    public final String toString() {
        return this.name;
    }
}
