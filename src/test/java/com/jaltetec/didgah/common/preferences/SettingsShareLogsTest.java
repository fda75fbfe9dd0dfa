/*
 * Opens the app's settings screen and drives its "share logs" preference. After a line is logged,
 * sharing zips every file in the log directory and starts a chooser whose wrapped intent carries
 * the zip's Uri. With the directory emptied, a toast says there is no log file and no activity
 * starts. A separate test checks that LogFormatter begins each line with its record's time.
 */
package com.jaltetec.didgah.common.preferences;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.preferences.TaskManagerSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import logging.AppLogger;
import logging.LogFormatter;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsShareLogsTest {

    private TaskManagerSettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // The app's package name is what restricts the settings intent to this app's own activity.
        Application app = RuntimeEnvironment.getApplication();
        // The settings page is the app's own settings entry.
        Intent intent = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(app.getPackageName());
        // The settings activity is the one that resolves for ACTION_APPLICATION_PREFERENCES in
        // this package.
        assertEquals(TaskManagerSettingsActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        activity = Robolectric.buildActivity(TaskManagerSettingsActivity.class).setup().get();
    }

    private void clickShareLogs() {
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                activity.getFragmentManager().findFragmentById(R.id.activity_settings__content);
        // The preference is found by its key and its click listener called directly, since a
        // preference row is not a view the test can click.
        Preference preference = fragment.findPreference("key_share_logs");
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void sharesAZipOfTheLogFiles() throws Exception {
        // Logging a line makes sure at least one log file exists, so logFiles[0] below is valid.
        AppLogger.getInstance().log("SettingsShareLogsTest", "a line to share");
        File logDirectory = AppLogger.getLogDirectory(activity);
        // Listed before sharing, so the zip made afterwards in the same directory is not counted
        // among the log files.
        File[] logFiles = logDirectory.listFiles();

        clickShareLogs();
        // The zip is built off the main thread; the chooser starts only when it is done.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent, which carries the file as EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(uri);
        // Only the Uri's last segment is used, since the zip is expected in the log directory
        // itself.
        File zip = new File(logDirectory, uri.getLastPathSegment());
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        // One zip entry per log file that existed before the share.
        assertEquals(logFiles.length, names.size());
        assertTrue(names.contains(logFiles[0].getName()));
    }

    @Test
    public void withoutLogFilesSaysSo() throws Exception {
        File[] files = AppLogger.getLogDirectory(activity).listFiles();
        // listFiles answers null when the directory does not exist, so that case is skipped.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }

        clickShareLogs();
        // The check for files also runs in the background, so the test waits for the toast.
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.activity_settings__message_no_log_file), ShadowToast.getTextOfLatestToast());
        // No chooser is started when there is nothing to share.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLogLineShowsTheTimeOfItsRecord() {
        LogFormatter formatter = new LogFormatter(AppLogger.getInstance(), new Date(0));
        LogRecord record = new LogRecord(Level.INFO, "a line");
        // A line starts with the record's time in the formatter's own dateFormat, followed by " -
        // ".
        assertTrue(formatter.format(record).startsWith(formatter.dateFormat.format(new Date(record.getMillis())) + " - "));
    }
}
