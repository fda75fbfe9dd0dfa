/*
 * Request body listing workers and a title, with paging and other settings as plain ints.
 * SearchSoftware and DueDateType are boxed, so they can stay null.
 */
package com.jaltetec.didgah.taskmanager.work.model;

import java.util.List;

public class MyWorksRequestModel {

    public List<String> Workers;
    public String Title;
    public int PageNo;
    public int PageSize;
    public int IncludeCompletedWorks;
    public int HasAttachment;
    public int Archived;
    public int OrderField;
    public int OrderType;
    public int Source;
    public Integer SearchSoftware;
    public Integer DueDateType;
}
