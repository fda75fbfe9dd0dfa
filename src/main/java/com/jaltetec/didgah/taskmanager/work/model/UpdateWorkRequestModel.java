/*
 * Request body for editing the work with this ID. Weight is boxed and can stay null. Labels and
 * members are string lists, and attachments are file models.
 */
package com.jaltetec.didgah.taskmanager.work.model;

import com.jaltetec.didgah.didgahfile.model.FileModel;

import java.util.List;

public class UpdateWorkRequestModel {

    public String ID;

    public String DueDate;

    public Integer Weight;

    public String Description;

    public String Title;

    public List<String> Labels;

    public List<String> Members;

    public List<FileModel> Attachments;

    public List<String> UploadedFilesInfo;
}
