/*
 * Favorite filter for ProjectRequest; each constant carries a fixed integer that getValue returns.
 */
package projects;

public enum FavoriteMode {

    UN_FAVORITE(0),
    FAVORITE(1),
    BOTH(2);

    private final int mValue;

    FavoriteMode(int mValue) {
        this.mValue = mValue;
    }

    public int getValue() {
        return mValue;
    }
}
