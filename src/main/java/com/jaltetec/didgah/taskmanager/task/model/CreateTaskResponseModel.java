/*
 * Response with the created task's summary and three integer counters.
 */
package com.jaltetec.didgah.taskmanager.task.model;

public class CreateTaskResponseModel {
    public TaskBriefInfoModel Task;
    public int WorkTaskCount;
    public int WorkProgress;
    public int ProjectProgress;
}
