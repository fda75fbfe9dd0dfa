/*
 * Request body listing assigner and assignee staff GUIDs and a title, plus two boxed Integer
 * fields that can stay null.
 */
package com.jaltetec.didgah.taskmanager.work.model;

import java.util.List;

public class DirectWorksRequestModel {

    public List<String> AssignerStaffGuids;
    public List<String> AssigneeStaffGuids;
    public String Title;
    public Integer SearchSoftware;
    public Integer DueDateType;
}
