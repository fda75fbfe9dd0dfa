/*
 * Request body for creating a work from a title and list ID.
 */
package com.jaltetec.didgah.taskmanager.work.model;

public class CreateWorkRequestModel {

    public String Title;
    public String ListID;
}
