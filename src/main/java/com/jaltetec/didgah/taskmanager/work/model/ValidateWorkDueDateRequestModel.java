/*
 * Request body pairing a due date value with a work ID.
 */
package com.jaltetec.didgah.taskmanager.work.model;

public class ValidateWorkDueDateRequestModel {

    public String Value;

    public String ID;
}
