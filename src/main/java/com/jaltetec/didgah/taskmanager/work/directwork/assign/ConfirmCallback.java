/*
 * Closes an activity when the user confirms a question, using target as that activity.
 */
package com.jaltetec.didgah.taskmanager.work.directwork.assign;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The yes answer of a "leave and lose the input?" question; kind 4 closes the assign direct work
 * screen.
 */
public final class ConfirmCallback implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public ConfirmCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The switch has only a default branch, so every kind finishes the activity, not only 4; a
        // target that is not an Activity throws ClassCastException.
        switch (kind) {
            default:
                ((Activity) target).finish();
                break;
        }
    }
}
