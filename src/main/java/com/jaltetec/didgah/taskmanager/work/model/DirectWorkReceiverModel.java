/*
 * Describes a direct-work receiver. exchange turns it into a staff chip, with FullTitle as the
 * chip's name and Guid as its staffGuid, and ignores params.
 */
package com.jaltetec.didgah.taskmanager.work.model;

import app.taskmanager.callbacks.StaffChip;

import app.util.Exchangeable;

public class DirectWorkReceiverModel implements Exchangeable {

    public String FullTitle;
    public String Guid;

    @Override
    public StaffChip exchange(final Object... params) {
        final StaffChip staffChip = new StaffChip();
        staffChip.name = this.FullTitle;
        staffChip.staffGuid = this.Guid;

        return staffChip;
    }
}
