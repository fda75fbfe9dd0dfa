package com.jaltetec.didgah.taskmanager.work;

import java.util.ArrayList;

import app.taskui.WorkProgressInfo;
import app.taskui.WorkCompleteInfo;

import tasks.TaskListener;

/**
 * Receives the results of the work requests. Each request calls one method; the others stay
 * empty.
 */
public abstract class WorkRequestListener implements TaskListener {

    /** A direct work was created. */
    public void onDirectWorkCreated() {
    }

    /** The due date was accepted. */
    public void onDueDateValidated() {
    }

    /** A list of items was loaded for the given query. */
    public void onItemsLoaded(ArrayList result, String key) {
    }

    /** The work's completion was cancelled. */
    public void onCompletionCancelled(WorkProgressInfo result) {
    }

    /** The work was completed. */
    public void onWorkCompleted(WorkProgressInfo result) {
    }

    /** A work was created. */
    public void onWorkCreated(WorkSummary result) {
    }

    /** The work's information was loaded. */
    public void onWorkInfoLoaded(WorkCompleteInfo result) {
    }

    /** The work's initial data was loaded. */
    public void onInitialDataLoaded(WorkHolder result) {
    }

    /** The work was updated. */
    public void onWorkUpdated(WorkProgressInfo result) {
    }
}
