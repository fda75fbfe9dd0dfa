/*
 * Serializable snapshot of every my-works filter option plus the page number, so the current
 * filter can be saved and restored as one object. Enum fields are serialized by constant name, so
 * renaming a constant makes previously saved states fail to read back.
 */
package app.taskmanager.workfilter;

import java.io.Serializable;
import java.util.ArrayList;

import model.worker.WorkerListItem;
import project.FilterTagItem;

public final class MyWorksFilterState implements Serializable {

    public int pageNumber;
    public ReferenceSoftwareFilter referenceSoftware;
    public CompletionFilter completion;
    public AttachmentFilter attachment;
    public ArchiveFilter archive;
    public SourceFilter source;
    public SortDirection sortDirection;
    public OrderField orderField;

    public FilterTagItem dueDateFilter;
    /**
     * Declared as ArrayList, a Serializable type; its WorkerListItem elements, like FilterTagItem
     * above, must be Serializable too or writing the state fails.
     */
    public ArrayList<WorkerListItem> assignees;
    public String title;

    /**
     * Every enum filter starts at its getDefault value. dueDateFilter, assignees and title are left null.
     */
    public MyWorksFilterState(int pageNumber) {
        this.pageNumber = pageNumber;
        this.referenceSoftware = ReferenceSoftwareFilter.getDefault();
        this.completion = CompletionFilter.getDefault();
        this.attachment = AttachmentFilter.getDefault();
        this.archive = ArchiveFilter.getDefault();
        this.source = SourceFilter.getDefault();
        this.orderField = OrderField.getDefault();
        this.sortDirection = SortDirection.getDefault();
    }
}
