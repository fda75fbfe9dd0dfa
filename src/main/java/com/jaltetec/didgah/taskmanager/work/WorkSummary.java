/*
 * Result of creating a work: its brief info, the work count and the project progress, filled in by
 * WorkCreateTask.
 */
package com.jaltetec.didgah.taskmanager.work;

import java.io.Serializable;

public final class WorkSummary implements Serializable {
    public WorkBriefInfo work;
    public int workCount;
    public int projectProgress;
}
