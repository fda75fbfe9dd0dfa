/*
 * Request body holding only a work's ID.
 */
package com.jaltetec.didgah.taskmanager.work.model;

public class WorkRequestModel {

    public String ID;
}
