/*
 * Turns each java.util.logging record into one text line with four parts in order: a millisecond
 * timestamp, a bracketed level label, a device context block for some levels only, and the
 * formatted message ending in a newline. The device fields come from the AppLogger given to the
 * constructor. The OS version and the device name come from android.os.Build.
 */
package logging;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class LogFormatter extends Formatter {

    /**
     * Locale.US keeps the digits in the timestamp ASCII whatever the device locale is.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US);

    public final AppLogger deviceInfo;

    public final Date date;

    public LogFormatter(AppLogger deviceInfo, Date date) {
        super();
        this.deviceInfo = deviceInfo;
        this.date = date;
    }

    @Override
    public final String format(LogRecord logRecord) {
        // A WARNING record comes out as "<timestamp> - [WARNING] - [Android ID: <id>, Username: ,
        // Session Id: , Api Version: <sdk>, App Version: <ver>, Device Name: <brand> <model>] -
        // <message>".
        StringBuilder stringBuilder = new StringBuilder(1000);
        // The timestamp is the record's time.
        stringBuilder.append(dateFormat.format(new Date(logRecord.getMillis())));
        stringBuilder.append(" - [");

        Level logLevel = logRecord.getLevel();
        String levelString;
        // Levels are matched with equals against the standard constants, so CONFIG, ALL, OFF and
        // custom levels all get the UNKNOWN label.
        if (logLevel.equals(Level.SEVERE)) {
            levelString = "ERROR";
        }
        else if (logLevel.equals(Level.WARNING)) {
            levelString = "WARNING";
        }
        else if (logLevel.equals(Level.INFO)) {
            levelString = "INFORMATION";
        }
        else if (logLevel.equals(Level.FINE)) {
            levelString = "DEBUG";
        }
        else if (logLevel.equals(Level.FINEST)) {
            levelString = "VERBOSE";
        }
        else if (logLevel.equals(Level.FINER)) {
            levelString = "DIAGNOSTICS";
        }
        else {
            levelString = "UNKNOWN";
        }

        stringBuilder.append(levelString);
        stringBuilder.append("] - ");

        Level level = logRecord.getLevel();
        // The context block is added for the ERROR, WARNING, INFORMATION and DIAGNOSTICS labels
        // only, so DEBUG, VERBOSE and UNKNOWN lines go straight to the message.
        if (level.equals(Level.SEVERE) || level.equals(Level.WARNING) || level.equals(Level.INFO) || level.equals(Level.FINER)) {
            stringBuilder.append("[Android ID: ");
            stringBuilder.append(deviceInfo.androidId);
            // Username and Session Id are always written with empty values.
            stringBuilder.append(", Username: , Session Id: , Api Version: ");

            int apiVersion = Build.VERSION.SDK_INT;
            stringBuilder.append(apiVersion + "");

            stringBuilder.append(", App Version: ");
            stringBuilder.append(deviceInfo.appVersion);
            stringBuilder.append(", Device Name: ");

            String brand = Build.BRAND;
            String model = Build.MODEL;

            stringBuilder.append(brand + " " + model);
            stringBuilder.append("] - ");
        }

        // Formatter.formatMessage applies the record's resource bundle and fills in its parameters
        // before the text is appended.
        String message = formatMessage(logRecord);
        stringBuilder.append(message).append("\n");
        return stringBuilder.toString();
    }
}
