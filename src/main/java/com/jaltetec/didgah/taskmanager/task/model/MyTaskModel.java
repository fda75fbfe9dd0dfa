package com.jaltetec.didgah.taskmanager.task.model;

import app.task.filter.TaskBriefInfoItem;

import taskmanager.TaskBriefInfo;

/**
 * exchange copies ProjectTitle into projectTitle and WorkTitle into workTitle. WorkID and ProjectID are not
 * copied there.
 */
public class MyTaskModel extends TaskBriefInfoModel {

    public String WorkTitle;
    public String ProjectTitle;
    public String WorkID;
    public String ProjectID;

    @Override
    public TaskBriefInfo exchange(Object... values) {
        TaskBriefInfoItem item = new TaskBriefInfoItem(this);
        item.projectTitle = this.ProjectTitle;
        item.workTitle = this.WorkTitle;
        return item;
    }
}
