/*
 * Plain holder filled field by field. The primitive fields default to 0 or false until they are
 * set, and the reference fields to null.
 */
package app.taskui;

import com.jaltetec.didgah.taskmanagerreference.OrganizerReference;

import java.util.ArrayList;

/**
 * A work as loaded for the detail screen; weight is boxed so it can be left null, unlike progress.
 */
public final class WorkCompleteInfo {

    public long dueDate;
    public String id;
    public String title;
    public String description;
    public int progress;
    public Integer weight;
    public boolean attachmentEditable;
    public boolean canComplete;
    public boolean canCancelComplete;


    public boolean completed;
    public boolean allowCreateTask;
    public boolean membersEditable;



    /**
     * The lists declare no element type, so any object can be added, and readers must cast each
     * element.
     */
    public ArrayList tasks;
    public ArrayList assignedLabels;
    public ArrayList members;

    public OrganizerReference organizerReference;
    public ArrayList attachments;
    public ArrayList labels;
    public ArrayList projectMembers;


}
