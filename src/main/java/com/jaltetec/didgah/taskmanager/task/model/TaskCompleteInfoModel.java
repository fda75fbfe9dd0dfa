/*
 * Adds estimate, description, attachment and achieved-description fields to the summary model,
 * which still supplies exchange.
 */
package com.jaltetec.didgah.taskmanager.task.model;

import com.jaltetec.didgah.didgahfile.model.FileModel;

import java.util.List;

public class TaskCompleteInfoModel extends TaskBriefInfoModel {

    public boolean AssignTaskAndWorkToThemselvesByNormalUsers;
    public Double EstimatedWork;
    public String Description;
    public List<FileModel> Attachments;
    public String AchievedDescription;

}
