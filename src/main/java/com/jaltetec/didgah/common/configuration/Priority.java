/*
 * Copies a PriorityModel's Id, title and color into a serializable value; a null model makes the
 * constructor throw NullPointerException.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.model.PriorityModel;

import java.io.Serializable;

/** A Priority of the configuration, read from its PriorityModel. */
public class Priority implements Serializable {

    public int id;
    public String title;
    public String color;

    public Priority(PriorityModel model) {
        id = model.Id;
        title = model.title;
        color = model.color;
    }
}
