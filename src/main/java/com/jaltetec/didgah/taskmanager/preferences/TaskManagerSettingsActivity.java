/*
 * Names the TaskManager module for the shared settings screen and takes no action when a
 * preference changes.
 */
package com.jaltetec.didgah.taskmanager.preferences;

import android.content.SharedPreferences;

import com.jaltetec.didgah.common.preferences.SettingsActivity;

/**
 * TaskManager settings page
 */
public class TaskManagerSettingsActivity extends SettingsActivity {
    @Override
    public final String getModuleName() {
        return "TaskManager";
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
