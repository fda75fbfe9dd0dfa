/*
 * Builds the screen's view of a task from the server model in one constructor. The permission
 * flags and the member list are set first, because the attachment kind depends on the flags. When
 * the model has no task, task stays null, but the flags and members are still set.
 */
package taskmanager;

import attachment.AttachmentType;

import com.jaltetec.didgah.taskmanager.task.model.TaskCompleteInfoModel;
import com.jaltetec.didgah.taskmanager.task.model.TaskResponseModel;

import util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A task with what the user may do with it: canEdit lets the task be edited, canComplete lets its
 * work figures be filled in and the task be completed. workMembers are the work's members that
 * the task can be given to.
 */
public final class TaskResponse implements Serializable {

    public TaskDetailInfo task;
    public boolean canComplete;
    public boolean canEdit;
    public ArrayList workMembers;

    public TaskResponse(TaskResponseModel model) {
        canEdit = model.TaskEditable;
        // canComplete is true exactly when the model reports the actor as the task's owner.
        canComplete = model.ActorIsOwner;
        workMembers = ViewUtils.exchangeList(model.WorkMembers);

        TaskCompleteInfoModel taskModel = model.Task;
        if (taskModel != null) {
            task = new TaskDetailInfo(taskModel);
            task.selfAssignmentAllowed = taskModel.AssignTaskAndWorkToThemselvesByNormalUsers;
            task.estimate = taskModel.EstimatedWork;
            task.description = taskModel.Description;
            task.achievedDescription = taskModel.AchievedDescription;
            // Attachments are made removable when either flag is true, so an owner who may not
            // edit can still remove them.
            task.attachments = ViewUtils.exchangeList(taskModel.Attachments,
                    canEdit || canComplete ? AttachmentType.ATTACHMENT_REMOVABLE : AttachmentType.ATTACHMENT);
        }
    }
}
