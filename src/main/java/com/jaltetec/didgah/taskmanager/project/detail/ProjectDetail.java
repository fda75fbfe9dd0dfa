/*
 * Holds a project's detail as one Serializable object, so it can be put in a Bundle or Intent;
 * lists and members are raw ArrayLists whose element types are given only by the class comment.
 */
package com.jaltetec.didgah.taskmanager.project.detail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A project's detail as the project screen shows it: whether works (allowCreateWork) and lists
 * (allowCreateList) may be created, the project id (projectId), its lists (lists, of WorkList) and
 * its members (members, of MemberItem).
 */
public final class ProjectDetail implements Serializable {

    public boolean allowCreateWork;
    public boolean allowCreateList;
    public String projectId;
    public ArrayList lists;
    public ArrayList members;
}
