/*
 * Holds a team ID, a title text, two integer filter codes and paging numbers, with no behavior.
 */
package com.jaltetec.didgah.taskmanager.project.model;

public class ProjectItemRequestModel
{
    public String TeamID;
    public String ProjectTitle;
    public int ProjectMemberRol;
    public int ProjectFavoriteFilterType;
    public int PageNumber, PageSize;
}
