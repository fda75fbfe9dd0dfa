/*
 * Holds a software entry's guid and title; exchange builds a Software from it and ignores its
 * arguments.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.Software;

import app.util.Exchangeable;

public class SoftwareModel implements Exchangeable {

    public String guid;
    public String title;

    @Override
    public Software exchange(Object... arguments) {
        return new Software(this);
    }
}
