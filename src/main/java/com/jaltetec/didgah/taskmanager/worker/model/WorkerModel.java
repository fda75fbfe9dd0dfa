/*
 * Holds one worker as it arrives and turns it into the list item the workers list shows.
 */
package com.jaltetec.didgah.taskmanager.worker.model;

import app.util.Exchangeable;

import model.worker.WorkerListItem;

/**
 * One worker of the workers list (/configuration/configuration/ActorInfo).
 */
public class WorkerModel implements Exchangeable {

    public String ID;
    public String Title;

    @Override
    public WorkerListItem exchange(Object... params) {
        WorkerListItem item = new WorkerListItem();
        item.workerId = ID;
        item.workerName = Title;
        return item;
    }
}
