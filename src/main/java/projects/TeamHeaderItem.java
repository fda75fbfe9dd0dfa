/*
 * A team header row of type 1 in the projects list. It sorts level with every item and is equal
 * only by its team.
 */
package projects;

import list.ListItem;

public final class TeamHeaderItem implements ListItem {

    public TeamHeaderItem() {}

    public app.teams.TeamItem team;

    @Override
    public final int getItemType() {
        // The list picks the header row's view holder by this type.
        return 1;
    }

    /**
     * Every item compares as equal to every other.
     */
    @Override
    public final int compareTo(ListItem listItem) {
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        // Equal only when this team is non-null and equals the other item's team. The constant
        // hashCode stays consistent with this.
        return object instanceof TeamHeaderItem &&
                this.team != null &&
                this.team.equals(((TeamHeaderItem) object).team);
    }

    @Override
    public final int hashCode() {
        // Every header gets the same hash, so hash sets fall back to equals on each lookup.
        return 0;
    }
}
