/*
 * Adds a project title to the brief work model. Overriding exchange replaces the base
 * WorkBriefInfo with a list item that also carries the project title.
 */
package com.jaltetec.didgah.taskmanager.work.model;

import app.taskmanager.workfilter.WorkListItem;

import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;

public class MyWorkModel extends WorkBriefInfoModel {

    public String ProjectTitle;

    /**
     * ProjectTitle becomes the item's projectTitle; params are not used.
     */
    @Override
    public WorkBriefInfo exchange(final Object... params) {
        final WorkListItem workListItem = new WorkListItem(this);
        workListItem.projectTitle = this.ProjectTitle;

        return workListItem;
    }
}
