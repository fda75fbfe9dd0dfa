package app.taskui;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder for a work; every field is public and may be left null.
 */
public final class WorkDataModel {
    public long id;
    public String name;
    public String description;
    public String startDate;
    public Integer priority;
    public List tags;
    public ArrayList subtasks;
    public List assignees;
    public ArrayList files;
    public ArrayList attachments;
}
