/*
 * Summary of one work. Its exchange wraps this model in a WorkBriefInfo and ignores params.
 * DirectWorkModel and MyWorkModel override exchange to build list items that carry one extra
 * title.
 */
package com.jaltetec.didgah.taskmanager.work.model;

import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;

import app.util.Exchangeable;

public class WorkBriefInfoModel implements Exchangeable {

    public String ID;

    public String Title;

    public String EncGuid;

    public String DueDate;

    public boolean Completed;

    public int Progress;

    public int AttachmentCount;

    public int TaskCount;

    public int CompletedTaskCount;

    public int DueDateStatus;

    public String ReferenceSoftwareTitle;

    public boolean WorkInformationEditable;

    @Override
    public WorkBriefInfo exchange(final Object... params) {
        return new WorkBriefInfo(this);
    }
}
