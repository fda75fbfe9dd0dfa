package app.task.filter;

/**
 * task default order directions
 */
public enum SortDirection {

    /**
     * Here each value equals the ordinal, but getValue() reads the stored number, not the
     * position.
     */
    ASCENDING(0),
    DESCENDING(1);

    private final int mValue;

    SortDirection(int value) {
        mValue = value;
    }

    /**
     * gets the default value
     *
     * @return the default value
     */
    public static SortDirection getDefault() {
        return SortDirection.ASCENDING;
    }

    /**
     * gets the int value of the {@link SortDirection}
     *
     * @return the int value
     */
    public int getValue() {
        return mValue;
    }
}
