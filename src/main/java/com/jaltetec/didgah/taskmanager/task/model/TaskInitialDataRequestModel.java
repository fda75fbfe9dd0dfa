/*
 * Request model with one public string field, EncGuid, and no behavior.
 */
package com.jaltetec.didgah.taskmanager.task.model;

public class TaskInitialDataRequestModel {

    public String EncGuid;
}
