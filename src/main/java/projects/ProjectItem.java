/*
 * Serializable list data for one project row, reported to the list as item type 3 and compared
 * only by title.
 */
package projects;

import android.text.TextUtils;

import java.io.Serializable;

import list.ListItem;
import app.teams.TeamItem;
import model.worker.WorkerType;

public final class ProjectItem implements ListItem, Serializable {

    public ProjectItem() {}

    public String title;

    public String id;

    public int progress;

    public int workCount;

    public int completedWorkCount;

    public int color;

    public boolean member;

    public boolean favorite;

    public boolean admin;

    public TeamItem team;

    public boolean showProgress;

    public WorkerType workerType;

    @Override
    public final int getItemType() {
        // Type 3 marks project rows; projects.TeamHeaderItem reports 1.
        return 3;
    }

    @Override
    public final int compareTo(ListItem item) {
        // Every pair compares as equal, so this ordering never changes the position of a project
        // item.
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        // Equality uses only title, so two projects with the same title but different ids count as
        // equal.
        if (object instanceof ProjectItem) {
            return TextUtils.equals(this.title, ((ProjectItem) object).title);
        }
        else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // A constant hash is consistent with the title-based equals for any pair of items.
        return 0;
    }
}
