package com.google.android.gms.internal.measurement;

import com.jaltetec.didgah.taskmanager.work.WorkHolder;
import com.jaltetec.didgah.taskmanager.work.WorkSummary;

import java.util.ArrayList;

import app.taskui.WorkProgressInfo;
import app.taskui.WorkCompleteInfo;

import tasks.TaskListener;

/**
 * Receives the results of the work requests. Each request calls one method; the others stay
 * empty.
 */
public abstract class y3_2 implements TaskListener {

    /** A direct work was created. */
    public void J() {
    }

    /** The due date was accepted. */
    public void K() {
    }

    /** A list of items was loaded for the given query. */
    public void M(ArrayList result, String key) {
    }

    /** The work's completion was cancelled. */
    public void O(WorkProgressInfo result) {
    }

    /** The work was completed. */
    public void P(WorkProgressInfo result) {
    }

    /** A work was created. */
    public void Q(WorkSummary result) {
    }

    /** The work's information was loaded. */
    public void R(WorkCompleteInfo result) {
    }

    /** The work's initial data was loaded. */
    public void S(WorkHolder result) {
    }

    /** The work was updated. */
    public void T(WorkProgressInfo result) {
    }
}
