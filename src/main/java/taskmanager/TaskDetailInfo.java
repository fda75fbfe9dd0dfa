/*
 * Adds detail fields to TaskBriefInfo. The constructor fills only the inherited fields, so these
 * keep their defaults (false or null) until set elsewhere.
 */
package taskmanager;

import com.jaltetec.didgah.taskmanager.task.model.TaskBriefInfoModel;

import java.util.ArrayList;

public final class TaskDetailInfo extends TaskBriefInfo {

    public boolean selfAssignmentAllowed;
    public Double estimate;
    public String description;
    public String achievedDescription;
    public ArrayList attachments;

    public TaskDetailInfo(TaskBriefInfoModel task) {
        super(task);
    }
}
