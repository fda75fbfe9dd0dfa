/*
 * Converts one project entry into a new ProjectItem, copying its flags and counts field by field.
 * The color string is parsed with Color.parseColor, so "#FF0000" becomes the int 0xFFFF0000, and
 * the integer worker type is mapped through WorkerType.get. The nested team is wrapped in a
 * TeamItem only when present.
 */
package com.jaltetec.didgah.taskmanager.project.model;

import android.graphics.Color;

import app.teams.TeamItem;

import com.jaltetec.didgah.taskmanager.team.model.TeamModel;

import app.util.Exchangeable;

import projects.ProjectItem;

public class ProjectItemModel implements Exchangeable
{
    public String ProjectID;
    public String ProjectTitle;
    public boolean IsProjectFavorite;
    public String ProjectColor;
    public int ProjectProgress;
    public int WorkCount;
    public int CompletedWorkCount;
    public boolean ShowProjectProgress;
    public int WorkerType;
    public boolean IsProjectAdmin;
    public boolean IsProjectMember;
    public TeamModel Team;

    @Override
    public ProjectItem exchange(Object... params)
    {
        ProjectItem item = new ProjectItem();
        item.id = ProjectID;
        item.title = ProjectTitle;
        item.favorite = IsProjectFavorite;
        // Starts at 0 so a color string that fails to parse leaves 0 in the item.
        int color = 0;
        try
        {
            color = Color.parseColor(ProjectColor);
        }
        catch (Exception e)
        {
            // an invalid or missing color falls back to 0
        }
        item.color = color;
        item.progress = ProjectProgress;
        item.workCount = WorkCount;
        item.completedWorkCount = CompletedWorkCount;
        item.showProgress = ShowProjectProgress;
        item.workerType = model.worker.WorkerType.get(this.WorkerType);
        item.admin = IsProjectAdmin;
        item.member = IsProjectMember;
        // With no Team, item.team is left unset.
        if (this.Team != null)
        {
            item.team = new TeamItem(this.Team);
        }
        return item;
    }
}
