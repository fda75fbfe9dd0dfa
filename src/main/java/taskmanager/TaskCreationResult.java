/*
 * Plain data holder that the caller fills from the creation answer; the three counts are ints and
 * stay 0 if never set.
 */
package taskmanager;

import java.io.Serializable;

/**
 * The answer to a task creation: the new task, and the work's progress, the work's task count and
 * the project's progress after it. It is serializable because TaskBriefInfo also implements
 * Serializable.
 */
public final class TaskCreationResult implements Serializable {

    public TaskBriefInfo task;
    public int workProgress;
    public int workTaskCount;
    public int projectProgress;
}
