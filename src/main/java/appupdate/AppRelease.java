/*
 * Models one app release for the update dialog: a version code packed as major * 10000 + minor *
 * 100 + patch, a list of change strings and a visibility flag. getVersionName unpacks the code
 * into dotted form, and getChangeLog joins the changes into tab-indented dash lines.
 */
package appupdate;

import list.ListItem;

import util.ViewUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AppRelease implements ListItem, Serializable {
    public List changes;
    public long date;
    public boolean visible;
    public int versionCode;

    /**
     * Each change becomes a line starting with a tab and a dash, and the written counter keeps a
     * newline off the last one, so changes a and b give "\t- a\n\t- b". When ViewUtils.isEmpty
     * reports the list empty, the result is an empty string.
     */
    public final String getChangeLog() {
        StringBuilder sb = new StringBuilder();
        List list = this.changes;
        if (!ViewUtils.isEmpty(list)) {
            int size = list.size();
            Iterator it = list.iterator();
            int written = 0;
            while (it.hasNext()) {
                String change = (String) it.next();
                sb.append("\t- ");
                sb.append(change);
                written++;
                if (written != size) {
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    public final String getVersionName() {
        // versionCode holds major * 10000 + minor * 100 + patch
        StringBuilder sb = new StringBuilder();
        // For 10203, 10203 / 10000 is 1, (10203 % 10000) / 100 is 2 and 10203 % 100 is 3, giving
        // "1.2.3" before the digits are localized.
        sb.append(versionCode / 10000);
        sb.append(".");
        sb.append((versionCode % 10000) / 100);
        sb.append(".");
        sb.append(versionCode % 100);
        return ViewUtils.toLocalizedDigits(sb.toString());
    }

    @Override // list.ListItem
    public final int getItemType() {
        return 3;
    }

    @Override // java.lang.Comparable
    public final int compareTo(ListItem other) {
        return 0;
    }
}
