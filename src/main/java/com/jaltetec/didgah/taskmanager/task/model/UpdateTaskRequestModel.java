/*
 * Request carrying a task's editable values; DueDate is a string, and the boxed Double work
 * figures can be left null.
 */
package com.jaltetec.didgah.taskmanager.task.model;

import com.jaltetec.didgah.didgahfile.model.FileModel;

import java.util.List;

public class UpdateTaskRequestModel {

    public String ID;
    public String WorkMemberID;
    public String Title;
    public String DueDate;
    public Double EstimatedWork;
    public String Description;
    public List<FileModel> Attachments;
    public List<String> UploadedFilesInfo;
    public Double RemainingWork;
    public Double CompletedWork;
    public String AchievedDescription;

}
