/*
 * Request model with two public string fields: a title and WorkID.
 */
package com.jaltetec.didgah.taskmanager.task.model;

public class CreateTaskRequestModel {
    public String Title;
    public String WorkID;
}
