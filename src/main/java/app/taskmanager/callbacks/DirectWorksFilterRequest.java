/*
 * Serializable, so a filter can be put into a Bundle or Intent. All fields are public and mutable,
 * and the element types of the lists are fixed by their generics.
 */
package app.taskmanager.callbacks;

import java.io.Serializable;
import java.util.List;

import app.taskmanager.workfilter.ReferenceSoftwareFilter;
import project.FilterTagItem;

/**
 * The direct works filter: receivers, senders, title, due-date filter type and
 * reference software; a null field filters nothing.
 */
public final class DirectWorksFilterRequest implements Serializable {
    public List<StaffChip> assignees;
    public List<AssignerToken> assigners;
    public String title;
    public FilterTagItem dueDateFilter;
    public ReferenceSoftwareFilter referenceSoftware;
}
