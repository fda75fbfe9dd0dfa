/*
 * Holds a list's ID, title and brief work entries; exchange ignores its params and passes the
 * whole model to a new WorkList.
 */
package com.jaltetec.didgah.taskmanager.project.model;

import com.jaltetec.didgah.taskmanager.work.model.WorkBriefInfoModel;

import app.util.Exchangeable;

import java.util.List;

import project.WorkList;

public class ProjectListModel implements Exchangeable
{
    public String Title;
    public String ID;
    public List<WorkBriefInfoModel> Works;

    @Override
    public WorkList exchange(Object... params)
    {
        return new WorkList(this);
    }
}
