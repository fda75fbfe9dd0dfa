/*
 * Request model with one public string field, ID, and no behavior.
 */
package com.jaltetec.didgah.taskmanager.task.model;

public class AssignTaskToMeRequestModel {

    public String ID;
}
