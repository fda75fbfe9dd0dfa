package com.jaltetec.didgah.taskmanager.project.model;

/**
 * Holds the IDs and titles of a project and its team, plus two boolean flags named for creating
 * works and lists.
 */
public class TeamProjectModel
{
    public String ProjectID;
    public String ProjectTitle;
    public String TeamID;
    public String TeamTitle;
    public boolean AllowCreateWork;
    public boolean AllowCreateList;
}
