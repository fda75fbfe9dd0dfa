/*
 * Turns a due date in milliseconds into a year/month/day string in the locale that the context's
 * configuration held when getInstance was called.
 */
package dateformat;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a due date, given in milliseconds, as a date in the locale of the given context.
 */
public final class DueDateFormatter {

    public final Locale locale;

    private DueDateFormatter(Locale locale) {
        this.locale = locale;
    }

    public static DueDateFormatter getInstance(Context context) {
        return new DueDateFormatter(context.getResources().getConfiguration().locale);
    }

    public String format(long dueDate) throws DueDateFormatException {
        // Zero or a negative value means no due date, so it throws rather than printing the epoch;
        // for example format(0) throws with "No due date: 0".
        if (dueDate <= 0L)
            throw new DueDateFormatException("No due date: " + dueDate);
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // calls.
        return new SimpleDateFormat("yyyy/MM/dd", locale).format(new Date(dueDate));
    }
}
