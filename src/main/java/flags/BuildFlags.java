/*
 * Holds compile-time switches; debug is fixed at false.
 */
package flags;

/** Build-time switches. */
public final class BuildFlags {

    public static final boolean debug = false;

    private BuildFlags() {
    }
}
