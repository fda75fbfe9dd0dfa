/*
 * Holds a priority's Id, title and color; exchange turns it into a Priority and ignores any
 * arguments.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.Priority;

import app.util.Exchangeable;

public class PriorityModel implements Exchangeable {

    public int Id;
    public String title;
    public String color;

    @Override
    public Priority exchange(Object... arguments) {
        return new Priority(this);
    }
}
