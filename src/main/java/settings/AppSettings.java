/*
 * Holds a single constant, and the private constructor keeps the class from being instantiated.
 */
package settings;

/** Settings of this app that the access-code requests carry. */
public final class AppSettings {

    /** The app's code in the access-code requests. */
    public static final int code = 1;

    private AppSettings() {
    }
}
