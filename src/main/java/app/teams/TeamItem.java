/*
 * Serializable list entry for one team, copied from a TeamModel's ID and Title, with equality
 * keyed on the team id.
 */
package app.teams;

import android.text.TextUtils;

import com.jaltetec.didgah.taskmanager.team.model.TeamModel;

import java.io.Serializable;

import list.ListItem;

public final class TeamItem implements ListItem, Serializable {

    public final String teamId;
    public final String teamTitle;

    public TeamItem(TeamModel model) {
        this.teamId = model.ID;
        this.teamTitle = model.Title;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public int compareTo(ListItem another) {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals also counts two null ids as equal.
        if (obj instanceof TeamItem)
            return TextUtils.equals(this.teamId, ((TeamItem) obj).teamId);
        return false;
    }

    @Override
    public int hashCode() {
        // A constant hash means items with the same teamId always hash alike, so hashed
        // collections stay consistent with equals.
        return 0;
    }
}
