/*
 * Wraps Android logcat and passes on a message only when its priority is at or above a fixed
 * minimum level. getInstance builds one shared instance on first use, at Log.DEBUG. createTag
 * builds a tag with the prefix WM- that is at most 23 characters long.
 */
package work;

import android.util.Log;

public final class Logger {

    public static final Object lock = new Object();

    public static volatile Logger instance = null;

    public final int level;

    public Logger(int level) {
        this.level = level;
    }

    public static Logger getInstance() {
        // Checking and creating under one lock means that concurrent first calls all get the same
        // instance.
        synchronized (lock) {
            if (Logger.instance == null)
                Logger.instance = new Logger(Log.DEBUG);
            return Logger.instance;
        }
    }

    public static String createTag(String tag_prefix) {
        // A 25-character prefix keeps its first 20 characters, giving 3 + 20 = 23, which is the
        // builder's capacity; a 7-character prefix gives a 10-character tag.
        final int maxLength = 20;
        final StringBuilder tag = new StringBuilder(23);
        final int tag_prefix_length = tag_prefix.length();
        tag.append("WM-");
        if (tag_prefix_length >= maxLength)
            tag.append(tag_prefix.substring(0, maxLength));
        else
            tag.append(tag_prefix);
        return tag.toString();
    }

    public final void debug(String className, String message) {
        // Log priorities rise from VERBOSE to ERROR, so a logger at DEBUG or VERBOSE prints debug
        // messages, and the default DEBUG instance prints every method's output.
        if (level <= Log.DEBUG)
            Log.d(className, message);
    }

    public final void debugWithThrowable(String className, String message, Throwable t) {
        if (level <= Log.DEBUG)
            Log.d(className, message, t);
    }

    public final void info(String className, String message) {
        if (level <= Log.INFO)
            Log.i(className, message);
    }

    public final void warning(String className, String message) {
        if (level <= Log.WARN)
            Log.w(className, message);
    }

    public final void error(String className, String message) {
        if (level <= Log.ERROR)
            Log.e(className, message);
    }

    public final void errorWithThrowable(String className, String message, Throwable t) {
        if (level <= Log.ERROR)
            Log.e(className, message, t);
    }
}
