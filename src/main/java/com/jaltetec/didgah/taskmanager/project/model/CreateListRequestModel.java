/*
 * Plain holder for a project ID and a list title, with no behavior.
 */
package com.jaltetec.didgah.taskmanager.project.model;

public class CreateListRequestModel
{
    public String ProjectID;
    public String Title;
}
