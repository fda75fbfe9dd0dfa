/*
 * Holds a staff entry's encId, title and default flag; exchange builds a Staff from it, ignoring
 * arguments.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.Staff;

import app.util.Exchangeable;

public class StaffModel implements Exchangeable {

    public String encId;
    public String title;
    public boolean isDefaultStaff;

    @Override
    public Staff exchange(Object... arguments) {
        return new Staff(this);
    }
}
