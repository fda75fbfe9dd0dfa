/*
 * Filter, sort and paging parameters for a task list request, as public fields with no behavior.
 */
package com.jaltetec.didgah.taskmanager.task.model;

import java.util.List;

public class MyTasksRequestModel {

    public int IncludeCompletedTasks;
    /**
     * These Integer fields can be left null, unlike the int fields, which default to 0.
     */
    public Integer SearchSoftware;
    public Integer DueDateType;

    public int Archived;
    public int Source;
    public String Title;
    public List<String> Workers;

    // pagination
    public int PageNo;
    public int PageSize;
    public int OrderField;
    public int OrderType;
}
