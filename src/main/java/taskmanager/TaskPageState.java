package taskmanager;

import java.io.Serializable;

/**
 * Paging position for a task list. It is serializable because TaskBriefInfo also implements
 * Serializable.
 */
public final class TaskPageState implements Serializable {

    public TaskBriefInfo task;
    public int pageIndex;
    public int pageSize;
    public int totalCount;
}
