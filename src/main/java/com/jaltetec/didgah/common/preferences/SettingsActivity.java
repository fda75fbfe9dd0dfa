/*
 * Base for per-module settings screens. The subclass's module name selects the SharedPreferences
 * file that the fragment binds to, and the file whose changes this activity hears while it is in
 * front. The fragment is added once, and its share-logs preference calls back into the activity to
 * build and share the archive.
 */
package com.jaltetec.didgah.common.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.MenuItem;


import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.taskmanager.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;

import app.compat.MultiCallback;
import app.delegate.DelegateHolder;
import logging.AppLogger;
import logging.NoOpTaskListener;
import logging.ZipLogsTask;

/**
 * The settings page of one module: its preferences are kept under the module's name, and its
 * share-logs item zips the log directory and offers the archive.
 */
public abstract class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Must return the same name on every call, since the fragment and the listener registration
     * each look up the file by it.
     */
    public abstract String getModuleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }
        setTitle(R.string.activity_settings_title);

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.activity_settings__content, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while in front and removed in onPause. onSharedPreferenceChanged is left
        // to subclasses, since this abstract class does not define it.
        getSharedPreferences(getModuleName(), MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getSharedPreferences(getModuleName(), MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Zips the log directory's files into a new Logs_*.zip beside them and shares it.
     */
    public final void shareLogs() {
        File logDirectory = AppLogger.getLogDirectory(this);
        // Locale.US keeps the timestamp in ASCII digits whatever the device locale is. Names
        // change only once a second, so two shares within the same second produce the same name.
        String zipFileName = "Logs_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".zip";
        new ZipLogsTask(new MultiCallback(0, logDirectory), new NoOpTaskListener(), Executors.newSingleThreadExecutor(),
                new Handler(Looper.getMainLooper()), new DelegateHolder(3, this), new File(logDirectory, zipFileName).getPath())
                .execute();
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            SettingsActivity activity = (SettingsActivity) getActivity();
            // The name must be set before addPreferencesFromResource so the inflated preferences
            // read and write the module's file rather than the default one.
            getPreferenceManager().setSharedPreferencesName(activity.getModuleName());
            addPreferencesFromResource(R.xml.settings);
            // The casts assume the fragment is hosted by a SettingsActivity. key_share_logs must
            // exist in R.xml.settings, or findPreference returns null.
            findPreference("key_share_logs").setOnPreferenceClickListener(preference -> {
                ((SettingsActivity) getActivity()).shareLogs();
                return true;
            });
        }
    }
}
