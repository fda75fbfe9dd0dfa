/*
 * Builds the app's own copy of a meeting reference from its model, converting the start time from
 * a string to milliseconds. Being Serializable, it can be handed on in a Bundle or Intent.
 */
package com.jaltetec.didgah.taskmanagerreference;

import com.jaltetec.didgah.taskmanagerreference.model.OrganizerReferenceModel;

import java.io.Serializable;

import util.ViewUtils;

/**
 * The meeting a work was made from. It is handed to the organizer app, so it is Serializable.
 */
public final class OrganizerReference implements Serializable {

    public String id;
    public String title;
    public String forgatherNumber;
    /**
     * Boxed so it can stay null when the model has no start time.
     */
    public Long startTime;
    public boolean canOpenReference;

    public OrganizerReference(OrganizerReferenceModel model) {
        id = model.ID;
        title = model.Title;
        forgatherNumber = model.ForgatherNumber;
        // toMillis is called only when StartTime is present, so a missing date gives null rather
        // than a conversion.
        startTime = model.StartTime != null ? ViewUtils.toMillis(model.StartTime, "OrganizerReference.OrganizerReference()") : null;
        canOpenReference = model.CanOpenReference;
    }
}
