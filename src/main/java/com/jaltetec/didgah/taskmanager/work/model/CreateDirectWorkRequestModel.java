/*
 * Carries the assignee, the assigner, a title and a description for creating a direct work.
 */
package com.jaltetec.didgah.taskmanager.work.model;

/**
 * Plain holder; both staff are given as guid strings.
 */
public class CreateDirectWorkRequestModel {

    public String AssigneeStaffGuid;
    public String AssignerStaffGuid;
    public String Title;
    public String Description;
}
