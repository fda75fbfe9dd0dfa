/*
 * Groups a team project header with its lists and members, with no behavior.
 */
package com.jaltetec.didgah.taskmanager.project.model;

import java.util.List;

public class ProjectModel
{
    public TeamProjectModel TeamProject;
    public List<ProjectListModel> Lists;
    public List<MemberModel> Members;
}
