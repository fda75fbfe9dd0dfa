/*
 * Summary of one task as public fields; exchange ignores its arguments and wraps this model in a
 * new TaskBriefInfo.
 */
package com.jaltetec.didgah.taskmanager.task.model;

import app.util.Exchangeable;

import taskmanager.TaskBriefInfo;

public class TaskBriefInfoModel implements Exchangeable {

    public String EncGuid;
    public String Title;
    public String AssigneeTitle;
    public String ID;
    public String AssigneeWorkerID;
    /**
     * This model keeps the due date as a string.
     */
    public String DueDate;
    public boolean Completed;
    public Double CompletedWork;
    public Double RemainingWork;
    public boolean TaskEditable;
    public boolean CanComplete;
    public boolean CanCancelComplete;
    public String WorkReferenceSoftwareTitle;
    public int WorkerType;

    @Override
    public TaskBriefInfo exchange(Object... values) {
        return new TaskBriefInfo(this);
    }
}
