package app.taskui;

import com.jaltetec.didgah.taskmanagerreference.OrganizerReference;

import java.util.ArrayList;

/**
 * Request fields for a work; progress is boxed so it can be left null, unlike status.
 */
public final class WorkRequestModel2 {

    public long dueDate;
    public String title;
    public String description;
    public String subject;
    public int status;
    public Integer progress;
    public boolean isPrivate;
    public boolean isLocked;
    public boolean isArchived;


    public boolean isFavorite;
    public boolean isRead;
    public boolean notify;



    public ArrayList comments;
    public ArrayList attachments;
    public ArrayList tasks;

    public OrganizerReference organizerReference;
    public ArrayList assigneeList;
    public ArrayList categories;
    public ArrayList relatedWorks;


}
