/*
 * Copies a StaffModel's encId, title and isDefaultStaff flag into a serializable value;
 * ConfigurationLoader gets its staff list from StaffModel.exchange.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.model.StaffModel;

import java.io.Serializable;

/** A Staff of the configuration, read from its StaffModel. */
public class Staff implements Serializable {

    public String encId;
    public String title;
    public boolean isDefaultStaff;

    public Staff(StaffModel model) {
        encId = model.encId;
        title = model.title;
        isDefaultStaff = model.isDefaultStaff;
    }
}
