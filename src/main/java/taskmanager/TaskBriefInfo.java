/*
 * A serializable snapshot of a task summary, filled entirely in the constructor from a
 * TaskBriefInfoModel. The due date is converted to milliseconds. The other values are copied
 * unchanged.
 */
package taskmanager;

import com.jaltetec.didgah.taskmanager.task.model.TaskBriefInfoModel;

import util.ViewUtils;

import model.worker.WorkerType;

import java.io.Serializable;

/**
 * Copies the fields of a TaskBriefInfoModel. It is Serializable so subclasses and TaskCreationResult
 * can be serialized with it.
 */
public class TaskBriefInfo implements Serializable {

    public String id;
    public String assigneeWorkerId;
    public String assigneeTitle;
    public boolean completed;
    /**
     * Boxed, so a missing work value from the model stays null.
     */
    public Double completedWork;
    public Double remainingWork;

    public long dueDate;
    public String title;
    public boolean taskEditable;
    /**
     * The only final field, so it is fixed at construction.
     */
    public final String workReferenceSoftwareTitle;
    public boolean canComplete;
    public boolean canCancelComplete;
    public String encGuid;
    /**
     * Not set by the constructor, so it starts false.
     */
    public boolean newlyCreated;

    public TaskBriefInfo(TaskBriefInfoModel task) {
        assigneeTitle = task.AssigneeTitle;
        assigneeWorkerId = task.AssigneeWorkerID;
        completed = task.Completed;
        completedWork = task.CompletedWork;
        remainingWork = task.RemainingWork;
        // The string names the caller for ViewUtils.toMillis; the result is stored as epoch-style
        // milliseconds.
        dueDate = ViewUtils.toMillis(task.DueDate, "TaskBriefInfo.TaskBriefInfo()");
        id = task.ID;
        title = task.Title;
        WorkerType.get(task.WorkerType);
        taskEditable = task.TaskEditable;
        workReferenceSoftwareTitle = task.WorkReferenceSoftwareTitle;
        canComplete = task.CanComplete;
        canCancelComplete = task.CanCancelComplete;
        encGuid = task.EncGuid;
    }
}
