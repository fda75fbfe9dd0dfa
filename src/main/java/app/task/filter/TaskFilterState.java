package app.task.filter;

import model.worker.WorkerListItem;
import project.FilterTagItem;
import app.taskmanager.workfilter.ReferenceSoftwareFilter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * My tasks filter state options
 */
public final class TaskFilterState implements Serializable {

    public int pageNumber;

    public SourceFilter sourceFilter;
    public TaskOrderField orderField;
    public SortDirection orderDirection;
    public CompletionFilter completionFilter;
    public ArchiveFilter archiveFilter;
    public ReferenceSoftwareFilter referenceSoftwareFilter;
    public FilterTagItem dueDateFilter;
    public String searchText;

    /**
     * Serializing the state needs its elements to be Serializable.
     */
    public ArrayList<WorkerListItem> workers;

    /**
     * Every enum filter starts at its getDefault(). dueDateFilter, searchText and workers
     * start null.
     */
    public TaskFilterState(int pageNumber) {
        super();

        this.pageNumber = pageNumber;
        referenceSoftwareFilter = ReferenceSoftwareFilter.getDefault();
        this.completionFilter = CompletionFilter.getDefault();
        this.archiveFilter = ArchiveFilter.getDefault();
        this.sourceFilter = SourceFilter.getDefault();
        this.orderField = TaskOrderField.getDefault();
        this.orderDirection = SortDirection.getDefault();
    }
}
