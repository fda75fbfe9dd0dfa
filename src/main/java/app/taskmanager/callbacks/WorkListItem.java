/*
 * A work brief built from a WorkBriefInfoModel that can sit in a list as view type 3. compareTo
 * returns 0 for every pair, so comparisons impose no order between items.
 */
package app.taskmanager.callbacks;

import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;
import com.jaltetec.didgah.taskmanager.work.model.WorkBriefInfoModel;

import list.ListItem;

public final class WorkListItem extends WorkBriefInfo implements ListItem {

    public WorkListItem(WorkBriefInfoModel model) {
        super(model);
    }

    @Override
    public final int getItemType() {
        return 3;
    }

    public String assigneeTitle;
    public int priority;
    public int position;

    @Override
    public final int compareTo(ListItem o) {
        return 0;
    }
}
