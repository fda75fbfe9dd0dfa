/*
 * Full details of one work: identity, due date, weight, description, reference software,
 * permission flags, progress, and lists of tasks, attachments, labels and members. Labels and
 * AssignedLabels both hold LabelModel entries, and ProjectMembers and Members both hold
 * MemberModel entries.
 */
package com.jaltetec.didgah.taskmanager.work.model;

import com.jaltetec.didgah.didgahfile.model.FileModel;
import com.jaltetec.didgah.taskmanager.project.model.MemberModel;
import com.jaltetec.didgah.taskmanager.task.model.TaskBriefInfoModel;
import com.jaltetec.didgah.taskmanagerreference.model.OrganizerReferenceModel;

import java.util.List;

public class WorkCompleteInfoModel {

    public String ID;

    public String Title;

    public String EncGuid;

    public String DueDate;

    /**
     * Boxed, so a weight that is not set stays null rather than becoming 0.
     */
    public Integer Weight;

    public String Description;

    public int ReferenceSoftwareFlag;

    public String ReferenceSoftwareTitle;

    public boolean CanComplete;

    public boolean CanCancelComplete;

    public boolean AllowCreateTask;

    public int Progress;

    public List<TaskBriefInfoModel> Tasks;

    public List<FileModel> Attachments;

    public boolean AttachmentEditable;

    public List<LabelModel> Labels;

    public List<LabelModel> AssignedLabels;

    public List<MemberModel> ProjectMembers;

    public List<MemberModel> Members;

    public boolean MembersEditable;

    public boolean Completed;

    public OrganizerReferenceModel OrganizerReference;
}
