/*
 * Response holding one full task, the work's members and two boolean flags.
 */
package com.jaltetec.didgah.taskmanager.task.model;

import com.jaltetec.didgah.taskmanager.project.model.MemberModel;

import java.util.List;

public class TaskResponseModel {

    public TaskCompleteInfoModel Task;
    public List<MemberModel> WorkMembers;
    public boolean ActorIsOwner;
    public boolean TaskEditable;
}
