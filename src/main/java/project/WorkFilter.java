/*
 * A serializable filter, kept as plain fields, for a project's works.
 */
package project;

import java.io.Serializable;
import java.util.ArrayList;


/**
 * The filter of a project's works: the project, a title, a due-date filter type and members.
 */
public class WorkFilter implements Serializable {

    public String projectId;
    public String title;
    public FilterTagItem dueDateFilter;
    public ArrayList<MemberItem> members;
}
