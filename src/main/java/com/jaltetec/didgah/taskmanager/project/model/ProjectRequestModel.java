/*
 * Holds a project filter's ID, title and member IDs; DueDateFilterType is boxed so it can be null.
 */
package com.jaltetec.didgah.taskmanager.project.model;

import java.util.List;

public class ProjectRequestModel
{
    public String ProjectID;
    public String Title;
    public List<String> MemberIDs;
    public Integer DueDateFilterType;
}
