/*
 * Holds a team's ID and Title. Its exchange method ignores its arguments and returns a TeamItem
 * built from this object.
 */
package com.jaltetec.didgah.taskmanager.team.model;

import app.teams.TeamItem;

import app.util.Exchangeable;

public class TeamModel implements Exchangeable {
    public String ID;
    public String Title;

    @Override
    public TeamItem exchange(Object... objects) {
        return new TeamItem(this);
    }
}
