/*
 * Plain mutable holder with no checks. estimate, remainingWork and completedWork are boxed and
 * start null, while dueDate is a primitive and starts at 0.
 */
package taskmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of a task update, filled by the detail fragments. description is the task's
 * description and achievedDescription the assignee's description of the work done.
 */
public final class TaskUpdateInfo {

    public String id;
    public String title;
    public String description;
    public long dueDate;
    public String assigneeWorkerId;
    public Double estimate;
    public Double remainingWork;
    public Double completedWork;
    public String achievedDescription;
    public List attachments;
    public ArrayList uploadedFilesInfo;
}
