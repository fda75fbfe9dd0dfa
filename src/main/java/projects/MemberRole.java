/*
 * Member-role filter for ProjectRequest; here BOTH is 0, while in FavoriteMode BOTH is 2.
 */
package projects;

public enum MemberRole {

    BOTH(0),
    ADMIN(1),
    NORMAL(2);

    private final int mValue;

    MemberRole(int mValue) {
        this.mValue = mValue;
    }

    public int getValue() {
        return mValue;
    }

}
