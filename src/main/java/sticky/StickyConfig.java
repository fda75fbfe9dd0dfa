/*
 * Mutable holder read and written by the list's header code; the fields start at 0 and false.
 */
package sticky;

/**
 * Settings of a list's sticky header: its elevation, and whether the list's data changed since
 * the header was last drawn.
 */
public class StickyConfig {

    public int headerElevation;
    public boolean dataChanged;
}
