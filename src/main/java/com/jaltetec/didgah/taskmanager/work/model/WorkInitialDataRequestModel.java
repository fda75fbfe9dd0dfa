/*
 * Request body naming a work by its EncGuid.
 */
package com.jaltetec.didgah.taskmanager.work.model;

public class WorkInitialDataRequestModel {

    public String EncGuid;
}
