/*
 * Enumerates ascending and descending order for the work list, with values 0 and 1 and ascending
 * as default.
 */
package app.taskmanager.workfilter;

public enum SortDirection
{
    ASCENDING(0),
    DESCENDING(1);

    private final int mValue;

    SortDirection(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }

    public static SortDirection getDefault()
    {
        return ASCENDING;
    }
}
