package taskmanager;

import com.jaltetec.didgah.taskmanager.task.model.TaskBriefInfoModel;

import java.util.ArrayList;

public final class TaskDetailInfo extends TaskBriefInfo {

    public boolean flagged;
    public Double estimate;
    public String reference;
    public String description;
    public ArrayList attachments;

    public TaskDetailInfo(TaskBriefInfoModel task) {
        // Only the brief fields are filled here. The detail fields stay false or null until
        // assigned.
        super(task);
    }
}
