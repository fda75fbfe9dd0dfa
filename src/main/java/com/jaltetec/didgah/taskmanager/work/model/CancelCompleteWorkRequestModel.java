/*
 * Request body holding the ID of a work whose completion is cancelled.
 */
package com.jaltetec.didgah.taskmanager.work.model;

public class CancelCompleteWorkRequestModel {

    public String ID;
}
