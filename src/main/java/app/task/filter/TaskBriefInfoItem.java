package app.task.filter;

import list.ListItem;
import com.jaltetec.didgah.taskmanager.task.model.TaskBriefInfoModel;
import taskmanager.TaskBriefInfo;

public final class TaskBriefInfoItem extends TaskBriefInfo implements ListItem {

    public String projectTitle;
    public String workTitle;

    /**
     * projectTitle and workTitle are not set here and stay null until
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
