/*
 * Holds a label's ID, title and color. exchange turns it into a label chip whose labelId is the ID
 * and whose labelName is the title, and ignores params.
 */
package com.jaltetec.didgah.taskmanager.work.model;

import app.taskui.LabelChip;

import app.util.Exchangeable;

public class LabelModel implements Exchangeable {

    public String ID;

    public String Title;

    public String Color;

    @Override
    public LabelChip exchange(final Object... params) {
        final LabelChip labelChip = new LabelChip();

        labelChip.labelId = this.ID;

        final String color = this.Color;

        // An invalid or missing color is ignored
        try {
            android.graphics.Color.parseColor(color);
        } catch (final Exception ignored) {
        }

        labelChip.labelName = this.Title;

        return labelChip;
    }
}
