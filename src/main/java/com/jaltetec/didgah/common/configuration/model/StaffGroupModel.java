/*
 * Holds a staff group's encID and Title; exchange ignores its arguments and returns a new
 * StaffGroup.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.StaffGroup;

import app.util.Exchangeable;

public class StaffGroupModel implements Exchangeable {
    public String encID;
    public String Title;

    @Override
    public StaffGroup exchange(Object... arguments) {
        return new StaffGroup(this);
    }
}
