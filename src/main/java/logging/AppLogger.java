/*
 * Keeps a single logger bound to the current application and writes each message, tagged and given
 * a level, as a formatted line. Writes are serialized and append to a file named for the current
 * day. The device id and app version are read once, when the logger is created, and are held for
 * LogFormatter.
 */
package logging;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.jaltetec.didgah.common.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import errors.ErrorInfo;

/**
 * The app's log: each call appends one LogFormatter line to the day's file in the log directory,
 * which the settings screen zips and shares.
 */
public final class AppLogger {

    public static final String LOG_DIRECTORY = "Logs";

    /**
     * Held across calls and replaced only by getInstance.
     */
    private static AppLogger instance;

    /**
     * The device's ANDROID_ID, read once in the constructor.
     */
    public final String androidId;

    /**
     * This is the empty string when the package info lookup throws.
     */
    public final String appVersion;

    public final File logDirectory;

    private final Context context;

    private AppLogger(Context context) {
        this.context = context;
        this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (Exception e) {
            version = "";
        }
        this.appVersion = version;
        this.logDirectory = getLogDirectory(context);
    }

    /**
     * The synchronized lock keeps two threads from each building a logger at the same moment.
     */
    public static synchronized AppLogger getInstance() {
        // Made again when the application instance has changed.
        if (instance == null || instance.context != BaseApplication.getInstance()) {
            // This also covers the first call, when no logger exists yet.
            instance = new AppLogger(BaseApplication.getInstance());
        }
        return instance;
    }

    /**
     * This is static, so code can find the log folder without creating a logger.
     */
    public static File getLogDirectory(Context context) {
        return new File(context.getFilesDir(), LOG_DIRECTORY);
    }

    /**
     * Written at INFO level; every other public method here writes at SEVERE.
     */
    public void log(String tag, String message) {
        write(Level.INFO, tag, message);
    }

    public void logError(String tag, String message) {
        write(Level.SEVERE, tag, message);
    }

    public void logError(String tag, ErrorInfo errorInfo) {
        // String.valueOf turns a null ErrorInfo into the text "null" instead of throwing.
        write(Level.SEVERE, tag, String.valueOf(errorInfo));
    }

    public void error(String tag, String message) {
        write(Level.SEVERE, tag, message);
    }

    public void error(String tag, Exception exception) {
        // The whole stack trace becomes the message.
        write(Level.SEVERE, tag, Log.getStackTraceString(exception));
    }

    /**
     * The synchronized lock stops two callers from appending to the same file at once, so their
     * lines do not mix.
     */
    private synchronized void write(Level level, String tag, String message) {
        Date now = new Date();
        LogRecord logRecord = new LogRecord(level, tag + ": " + message);
        String line = new LogFormatter(this, now).format(logRecord);
        // There is one file per day, in the default time zone; Locale.US keeps the digits of the
        // name in ASCII.
        String fileName = "Log_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt";
        // The folder is created again if it has been deleted; if it already exists this does
        // nothing.
        logDirectory.mkdirs();
        // The true flag opens the file in append mode, so earlier lines are kept, and
        // try-with-resources closes the writer after each line.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(logDirectory, fileName), true), StandardCharsets.UTF_8)) {
            writer.write(line);
        }
        catch (IOException e) {
            // When a write fails the line is lost and the failure appears only in logcat.
            Log.e("AppLogger", "Failed to write the log file.", e);
        }
    }
}
