/*
 * Wraps a work summary as a list entry of item type 3, with a projectTitle field the constructor
 * leaves null.
 */
package app.taskmanager.workfilter;

import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;
import com.jaltetec.didgah.taskmanager.work.model.WorkBriefInfoModel;

import list.ListItem;

public final class WorkListItem extends WorkBriefInfo implements ListItem {

    public String projectTitle;

    public WorkListItem(WorkBriefInfoModel model) {
        super(model);
    }

    @Override
    public int compareTo(ListItem o) {
        // Returns 0 for every pair, so compareTo never ranks one item before another.
        return 0;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
