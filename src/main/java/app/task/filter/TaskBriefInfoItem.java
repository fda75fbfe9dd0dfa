package app.task.filter;

import list.ListItem;
import com.jaltetec.didgah.taskmanager.task.model.TaskBriefInfoModel;
import taskmanager.TaskBriefInfo;

public final class TaskBriefInfoItem extends TaskBriefInfo implements ListItem {

    public String code;
    public String name;

    /**
     * code (the project title) and name (the work title) are not set here and stay null until
     * assigned.
     */
    public TaskBriefInfoItem(TaskBriefInfoModel model) {
        super(model);
    }

    @Override
    public int getItemType() {
        // Every instance reports the same fixed item type, 3.
        return 3;
    }

    @Override
    public int compareTo(ListItem another) {
        // TODO: Compare
        return 0;
    }
}
