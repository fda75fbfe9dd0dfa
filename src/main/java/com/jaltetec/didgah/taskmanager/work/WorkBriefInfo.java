/*
 * Holds a serializable summary of a work item, built from a WorkBriefInfoModel. The constructor
 * turns the model's due date into milliseconds and its numeric status code into a DueDateStatus.
 * copyFrom then lets an existing instance be updated in place from another one.
 */
package com.jaltetec.didgah.taskmanager.work;

import com.jaltetec.didgah.taskmanager.work.model.WorkBriefInfoModel;

import util.ViewUtils;

import java.io.Serializable;

public class WorkBriefInfo implements Serializable
{
    public String id;
    public String title;
    public long dueDate;
    public DueDateStatus dueDateStatus;
    public boolean completed;
    public int progress;
    public int taskCount;
    public int completedTaskCount;
    public int attachmentCount;
    public boolean workInformationEditable;
    /**
     * This field is final, so only the constructor sets it; copyFrom leaves it with the value it
     * had at construction.
     */
    public final String referenceSoftwareTitle;
    public String encGuid;

    public WorkBriefInfo(WorkBriefInfoModel model)
    {
        id = model.ID;
        title = model.Title;
        dueDate = ViewUtils.toMillis(model.DueDate, "WorkBriefInfo.WorkBriefInfo()");
        // A status code the enum does not know becomes UNKNOWN, so dueDateStatus is set even when
        // the model's code is unexpected.
        dueDateStatus = DueDateStatus.get(model.DueDateStatus);
        completed = model.Completed;
        progress = model.Progress;
        taskCount = model.TaskCount;
        completedTaskCount = model.CompletedTaskCount;
        attachmentCount = model.AttachmentCount;
        workInformationEditable = model.WorkInformationEditable;
        referenceSoftwareTitle = model.ReferenceSoftwareTitle;
        encGuid = model.EncGuid;
    }

    /**
     * Overwrites every mutable field with the source's values and skips referenceSoftwareTitle.
     * The strings and the enum are shared references, and the primitives are copied by value.
     */
    public final void copyFrom(WorkBriefInfo workBriefInfo)
    {
        id = workBriefInfo.id;
        title = workBriefInfo.title;
        dueDate = workBriefInfo.dueDate;
        dueDateStatus = workBriefInfo.dueDateStatus;
        completed = workBriefInfo.completed;
        progress = workBriefInfo.progress;
        taskCount = workBriefInfo.taskCount;
        completedTaskCount = workBriefInfo.completedTaskCount;
        attachmentCount = workBriefInfo.attachmentCount;
        workInformationEditable = workBriefInfo.workInformationEditable;
        encGuid = workBriefInfo.encGuid;
    }
}
