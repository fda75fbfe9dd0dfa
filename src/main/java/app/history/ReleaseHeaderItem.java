/*
 * A list item of type 2, which is the header branch in ChangesHistoryListener. compareTo reports
 * every pair as equal, so sorting never moves it.
 */
package app.history;

import appupdate.AppRelease;
import list.ListItem;

/**
 * The header row above a release in the changes history: its version and date.
 */
public final class ReleaseHeaderItem implements ListItem {

    public AppRelease release;

    @Override
    public final int getItemType() {
        return 2;
    }

    @Override
    public final int compareTo(ListItem listItem) {
        return 0;
    }
}
