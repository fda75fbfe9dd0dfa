/*
 * Holds the one value sent when asking for a work's or task's initial data.
 */
package com.jaltetec.didgah.taskmanager.work;

/**
 * The request for the initial data of a work or a task: encryptedGuid is its encrypted guid.
 */
public final class InitialDataRequest {
    public String encryptedGuid;
}
