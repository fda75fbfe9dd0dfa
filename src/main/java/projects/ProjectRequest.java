/*
 * Serializable project query that ProjectsFragment reads from key_project_item_request. The caller
 * sets the page number, both filters start at BOTH, and team starts null, which means no single
 * team.
 */
package projects;

import java.io.Serializable;

import app.teams.TeamItem;

public final class ProjectRequest implements Serializable {

    public int pageNumber;

    public String searchText;

    public FavoriteMode favoriteMode;

    public MemberRole memberRole;

    public ProjectRequest(int pageNumber) {
        this.pageNumber = pageNumber;
        this.favoriteMode = FavoriteMode.BOTH;
        this.memberRole = MemberRole.BOTH;
    }

    public TeamItem team;
}
