/*
 * Copies the guid and title of a SoftwareModel into a serializable value; a null model throws
 * NullPointerException.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.model.SoftwareModel;

import java.io.Serializable;

/** A Software of the configuration, read from its SoftwareModel. */
public class Software implements Serializable {

    public String guid;
    public String title;

    public Software(SoftwareModel model) {
        guid = model.guid;
        title = model.title;
    }
}
