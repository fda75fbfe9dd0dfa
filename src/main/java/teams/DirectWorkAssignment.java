/*
 * Form values gathered for a new direct work; the assignee is kept as the chip the user picked.
 */
package teams;

import app.taskmanager.callbacks.StaffChip;

import com.jaltetec.didgah.common.configuration.Staff;

/**
 * A direct work to create: the sending staff, the receiver, title and description.
 */
public final class DirectWorkAssignment {
    public Staff assigner;
    public StaffChip assignee;
    public String title;
    public String description;
}
