/*
 * Adds an assignee title to the brief work model. exchange builds a list item from this model,
 * copies the assignee title onto it and ignores params.
 */
package com.jaltetec.didgah.taskmanager.work.model;

import app.taskmanager.callbacks.WorkListItem;

import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;

public class DirectWorkModel extends WorkBriefInfoModel {

    public String AssigneeTitle;

    @Override
    public WorkBriefInfo exchange(final Object... params) {
        final WorkListItem workListItem = new WorkListItem(this);
        workListItem.assigneeTitle = this.AssigneeTitle;

        return workListItem;
    }
}
