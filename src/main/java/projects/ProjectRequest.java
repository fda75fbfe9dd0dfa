package projects;

import java.io.Serializable;

import teams.Team;

public final class ProjectRequest implements Serializable {

    public int pageSize;

    public String searchText;

    public FavoriteMode favoriteMode;

    public MemberRole memberRole;

    /**
     * Starts unfiltered: both favorite modes and both member roles. searchText and team stay null.
     */
    public ProjectRequest(int pageSize) {
        this.pageSize = pageSize;
        this.favoriteMode = FavoriteMode.BOTH;
        this.memberRole = MemberRole.BOTH;
    }

    public Team team;
}
