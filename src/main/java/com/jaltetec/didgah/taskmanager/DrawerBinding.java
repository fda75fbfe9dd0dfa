/*
 * Pairs an activity with its drawer view, so one payload can carry both, as PostedAction kind 21
 * needs.
 */
package com.jaltetec.didgah.taskmanager;

import android.app.Activity;
import android.view.View;

/**
 * A drawer together with the activity that hosts it.
 */
public final class DrawerBinding {

    public final Activity activity;
    public final View drawer;

    public DrawerBinding(Activity activity, View drawer) {
        this.activity = activity;
        this.drawer = drawer;
    }
}
