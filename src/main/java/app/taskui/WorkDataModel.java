/*
 * A mutable holder for a work's editable fields: the due date, id, title, description, weight,
 * attachment and upload lists, members and labels.
 */
package app.taskui;

import java.util.ArrayList;
import java.util.List;

public final class WorkDataModel {
    public long dueDate;
    public String id;
    public String title;
    public String description;
    public Integer weight;
    public List attachments;
    public ArrayList filesToUpload;
    public List uploadedFilesInfo;
    public ArrayList members;
    public ArrayList labels;
}
