/*
 * Sends one of eight task-manager requests, chosen by the int type, and reports the result to a
 * listener. sendRequest casts payload to that type's request object, copies its fields into a
 * request model and posts it to an endpoint under VersionConfig.taskManagerUrl, passing this task
 * as both trailing arguments. onSuccess and onFailure switch on the same type. They cast content
 * to that request's response model and listener to WorkRequestListener, RequestCallback or
 * TaskResultListener, then forward a wrapped result or an ErrorInfo with a numeric code. So for
 * one instance the type fixes which payload and listener classes the caller must supply.
 */
package com.jaltetec.didgah.taskmanager.work;

import android.content.Context;

import util.Strings;
import androidx.fragment.app.FragmentActivity;

import attachment.AttachmentType;

import com.jaltetec.didgah.common.configuration.Staff;
import com.jaltetec.didgah.common.network.model.FileTokenModel;
import com.jaltetec.didgah.common.version.VersionConfig;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetail;
import com.jaltetec.didgah.taskmanager.project.model.ProjectModel;
import com.jaltetec.didgah.taskmanager.project.model.ProjectRequestModel;
import com.jaltetec.didgah.taskmanager.project.model.TeamProjectModel;
import com.jaltetec.didgah.taskmanager.task.model.CreateTaskRequestModel;
import com.jaltetec.didgah.taskmanager.task.model.CreateTaskResponseModel;
import com.jaltetec.didgah.taskmanager.task.model.TaskBriefInfoModel;
import com.jaltetec.didgah.taskmanager.task.model.TaskInitialDataModel;
import com.jaltetec.didgah.taskmanager.task.model.TaskInitialDataRequestModel;
import com.jaltetec.didgah.taskmanager.task.model.TaskResponseModel;
import com.jaltetec.didgah.taskmanager.task.model.UpdateTaskRequestModel;
import com.jaltetec.didgah.taskmanager.work.model.CreateDirectWorkRequestModel;
import com.jaltetec.didgah.taskmanager.work.model.UpdateWorkRequestModel;
import com.jaltetec.didgah.taskmanager.work.model.UpdateWorkResponseModel;
import com.jaltetec.didgah.taskmanager.work.model.ValidateWorkDueDateRequestModel;
import com.jaltetec.didgah.taskmanager.work.model.WorkInitialDataModel;
import com.jaltetec.didgah.taskmanager.work.model.WorkInitialDataRequestModel;

import errors.ErrorInfo;
import tasks.TaskListener;

import java.util.ArrayList;

import app.network.ActivityTask;
import app.network.ApiClient;
import app.network.FileToken;
import core.DismissMode;

import project.FilterTagItem;
import project.WorkFilter;

import app.network.RequestCallback;

import app.taskmanager.callbacks.StaffChip;

import taskmanager.TaskBriefInfo;
import taskmanager.TaskCreationResult;
import taskmanager.TaskResponse;
import taskmanager.TaskUpdateInfo;

import work.TaskResultListener;

import request.TaskCreateRequest;

import project.MemberItem;

import teams.DirectWorkAssignment;

import util.ViewUtils;

import app.taskui.LabelChip;
import app.taskui.WorkDataModel;
import app.taskui.WorkProgressInfo;

public final class WorkApiTask extends ActivityTask {
    /**
     * Used only to get the ApiClient instance in sendRequest.
     */
    public final Context context;
    /**
     * Request input, cast per type: 0 DueDateCheck, 1 WorkDataModel, 2 and every value outside 0
     * to 6 InitialDataRequest, 3 DirectWorkAssignment, 4 WorkFilter, 5 TaskCreateRequest, 6
     * TaskUpdateInfo. An object of another class fails with ClassCastException when sendRequest
     * builds the request.
     */
    public final Object payload;
    /**
     * Receives the outcome and is cast per type: WorkRequestListener for 0 to 3, RequestCallback
     * for 4, and TaskResultListener for 5, 6 and every other value.
     */
    public final TaskListener listener;
    /**
     * Selects the request. Values 0 to 6 each have a case, and every other value, negative ones
     * included, falls through to the task initial-data request.
     */
    public final int type;

    /**
     * The context parameter is kept only as a Context, which is all that the ApiClient lookup in
     * sendRequest needs.
     */
    public WorkApiTask(FragmentActivity activity, DismissMode dismissMode, FragmentActivity context, Object payload, TaskListener listener, int type) {
        super(activity, dismissMode, 0);
        this.type = type;
        this.context = context;
        this.payload = payload;
        this.listener = listener;
    }

    /**
     * Same as the other constructor but without a DismissMode, using the one-argument
     * ActivityTask constructor.
     */
    public WorkApiTask(FragmentActivity activity, FragmentActivity context, Object payload, TaskListener listener, int type) {
        super(activity);
        this.type = type;
        this.context = context;
        this.payload = payload;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object content) {
        // Each case casts content to the response model that sendRequest asked for under the same
        // type, so type must not change between the two calls.
        switch (this.type) {
            // Types 0 and 3 are posted with postObject and no response class, so whatever content
            // arrives is ignored and the listener only gets a completion call.
            case 0:
                ((WorkRequestListener) this.listener).onDueDateValidated();
                return;
            case 1:
                // A null response is passed on as null rather than as an empty WorkProgressInfo.
                UpdateWorkResponseModel updateResponse = (UpdateWorkResponseModel) content;
                ((WorkRequestListener) this.listener).onWorkUpdated(updateResponse != null ? new WorkProgressInfo(updateResponse) : null);
                return;
            case 2:
                WorkInitialDataModel workInitialData = (WorkInitialDataModel) content;
                WorkRequestListener workCallback = (WorkRequestListener) this.listener;
                WorkHolder workHolder;
                // A missing model gives a null holder. A model without FileToken gives a holder
                // whose fileToken is never assigned here.
                if (workInitialData != null) {
                    workHolder = new WorkHolder();
                    FileTokenModel workFileToken = workInitialData.FileToken;
                    if (workFileToken != null) {
                        workHolder.fileToken = new FileToken(workFileToken);
                    }
                } else {
                    workHolder = null;
                }
                workCallback.onInitialDataLoaded(workHolder);
                return;
            case 3:
                ((WorkRequestListener) this.listener).onDirectWorkCreated();
                return;
            case 4:
                // The project-works answer goes to a RequestCallback, not a WorkRequestListener,
                // matching the listener cast in onFailure for type 4.
                ProjectModel project = (ProjectModel) content;
                RequestCallback projectCallback = (RequestCallback) this.listener;
                ProjectDetail projectData;
                // When TeamProject is absent, projectId, allowCreateWork and allowCreateList stay unset, while
                // lists and members are still filled from Lists and Members.
                if (project != null) {
                    projectData = new ProjectDetail();
                    TeamProjectModel teamProject = project.TeamProject;
                    if (teamProject != null) {
                        projectData.projectId = teamProject.ProjectID;
                        projectData.allowCreateWork = teamProject.AllowCreateWork;
                        projectData.allowCreateList = teamProject.AllowCreateList;
                    }
                    projectData.lists = ViewUtils.exchangeList(project.Lists);
                    projectData.members = ViewUtils.exchangeList(project.Members);
                } else {
                    projectData = null;
                }
                projectCallback.onProjectLoaded(projectData);
                return;
            case 5:
                CreateTaskResponseModel createResponse = (CreateTaskResponseModel) content;
                TaskResultListener createCallback = (TaskResultListener) this.listener;
                TaskCreationResult creationResult;
                if (createResponse != null) {
                    creationResult = new TaskCreationResult();
                    TaskBriefInfoModel createdTask = createResponse.Task;
                    // The created task is wrapped and flagged newlyCreated. The progress and count
                    // fields below are copied even when Task is null.
                    if (createdTask != null) {
                        (creationResult.task = new TaskBriefInfo(createdTask)).newlyCreated = true;
                    }
                    creationResult.workProgress = createResponse.WorkProgress;
                    creationResult.workTaskCount = createResponse.WorkTaskCount;
                    creationResult.projectProgress = createResponse.ProjectProgress;
                } else {
                    creationResult = null;
                }
                createCallback.onTaskCreated(creationResult);
                return;
            case 6:
                TaskResponseModel taskResponse = (TaskResponseModel) content;
                ((TaskResultListener) this.listener).onTaskUpdated(taskResponse != null ? new TaskResponse(taskResponse) : null);
                return;
            // Reached for every type other than 0 to 6. It mirrors case 2 but reads
            // TaskInitialDataModel and reports through TaskResultListener.
            default:
                TaskInitialDataModel taskInitialData = (TaskInitialDataModel) content;
                TaskResultListener initialDataCallback = (TaskResultListener) this.listener;
                WorkHolder taskHolder;
                if (taskInitialData != null) {
                    taskHolder = new WorkHolder();
                    FileTokenModel taskFileToken = taskInitialData.FileToken;
                    if (taskFileToken != null) {
                        taskHolder.fileToken = new FileToken(taskFileToken);
                    }
                } else {
                    taskHolder = null;
                }
                initialDataCallback.onTaskInitialDataLoaded(taskHolder);
                return;
        }
    }

    @Override
    public final void sendRequest() {
        String url;
        ApiClient client;
        // Each case builds the URL from VersionConfig.taskManagerUrl plus a fixed endpoint path,
        // then converts the payload into that endpoint's request model.
        switch (this.type) {
            case 0:
                url = Strings.concat(new StringBuilder(), VersionConfig.taskManagerUrl, "/Work/ProjectWork/ValidateDueDate");
                client = ApiClient.getInstance(this.context);
                DueDateCheck dueDateData = (DueDateCheck) this.payload;
                ValidateWorkDueDateRequestModel validateModel = new ValidateWorkDueDateRequestModel();
                // The workId of the DueDateCheck payload is cast to String for the ID, and its dueDate is formatted as
                // the due date value.
                validateModel.ID = (String) dueDateData.workId;
                validateModel.Value = ViewUtils.formatDate(dueDateData.dueDate);
                client.postObject(url, validateModel, this, this);
                return;
            case 1:
                url = Strings.concat(new StringBuilder(), VersionConfig.taskManagerUrl, "/Work/ProjectWork/UpdateWork");
                client = ApiClient.getInstance(this.context);
                // The work edit is flattened: labels and members become plain ID lists, the due
                // date is formatted, and attachments are converted as removable.
                WorkDataModel workUpdate = (WorkDataModel) this.payload;
                UpdateWorkRequestModel updateModel = new UpdateWorkRequestModel();
                updateModel.ID = workUpdate.id;
                updateModel.Title = workUpdate.title;
                updateModel.Description = workUpdate.description;
                updateModel.Weight = workUpdate.weight;
                updateModel.DueDate = ViewUtils.formatDate(workUpdate.dueDate);
                // A null labels list leaves Labels unset, while an empty one sends an empty list.
                // For example, chips with labelId "a" then "b" give Labels ["a","b"], in the same
                // order.
                if (workUpdate.labels != null) {
                    updateModel.Labels = new ArrayList<>(workUpdate.labels.size());
                    ArrayList labels = workUpdate.labels;
                    int labelCount = labels.size();
                    int labelIndex = 0;
                    while (labelIndex < labelCount) {
                        Object labelItem = labels.get(labelIndex);
                        labelIndex++;
                        LabelChip label = (LabelChip) labelItem;
                        updateModel.Labels.add(label.labelId);
                    }
                }
                // Same rule for members: null leaves Members unset, and otherwise each MemberItem
                // contributes its id in list order.
                if (workUpdate.members != null) {
                    updateModel.Members = new ArrayList<>(workUpdate.members.size());
                    ArrayList members = workUpdate.members;
                    int memberCount = members.size();
                    int memberIndex = 0;
                    while (memberIndex < memberCount) {
                        Object memberItem = members.get(memberIndex);
                        memberIndex++;
                        MemberItem member = (MemberItem) memberItem;
                        updateModel.Members.add(member.id);
                    }
                }
                updateModel.UploadedFilesInfo = workUpdate.uploadedFilesInfo;
                updateModel.Attachments = ViewUtils.exchangeList(workUpdate.attachments, AttachmentType.ATTACHMENT_REMOVABLE);
                // The answer is requested as UpdateWorkResponseModel, which case 1 of onSuccess
                // wraps in WorkProgressInfo.
                client.postJson(url, updateModel, UpdateWorkResponseModel.class, this, this);
                return;
            case 2:
                url = Strings.concat(new StringBuilder(), VersionConfig.taskManagerUrl, "/Work/Work/GetInitialData");
                client = ApiClient.getInstance(this.context);
                // Only the encrypted GUID from the payload is sent.
                InitialDataRequest workInitialRequest = (InitialDataRequest) this.payload;
                WorkInitialDataRequestModel workInitialModel = new WorkInitialDataRequestModel();
                workInitialModel.EncGuid = workInitialRequest.encryptedGuid;
                client.postJson(url, workInitialModel, WorkInitialDataModel.class, this, this);
                return;
            case 3:
                url = Strings.concat(new StringBuilder(), VersionConfig.taskManagerUrl, "/Work/DirectWork/CreateDirectWork");
                client = ApiClient.getInstance(this.context);
                DirectWorkAssignment assignment = (DirectWorkAssignment) this.payload;
                CreateDirectWorkRequestModel assignModel = new CreateDirectWorkRequestModel();
                // A missing assigner or assignee sends a null GUID instead of failing. The
                // assigner supplies its encId and the assignee its staffGuid.
                Staff assigner = assignment.assigner;
                assignModel.AssignerStaffGuid = assigner != null ? assigner.encId : null;
                StaffChip assignee = assignment.assignee;
                assignModel.AssigneeStaffGuid = assignee != null ? assignee.staffGuid : null;
                assignModel.Title = assignment.title;
                assignModel.Description = assignment.description;
                client.postObject(url, assignModel, this, this);
                return;
            case 4:
                int filterMemberIndex = 0;
                url = Strings.concat(new StringBuilder(), VersionConfig.taskManagerUrl, "/TeamProject/Project/Works");
                client = ApiClient.getInstance(this.context);
                WorkFilter filter = (WorkFilter) this.payload;
                ProjectRequestModel projectModel = new ProjectRequestModel();
                projectModel.ProjectID = filter.projectId;
                String filterTitle = filter.title;
                // The title is trimmed, so "  report " is sent as "report". A null title stays
                // null.
                projectModel.Title = filterTitle != null ? filterTitle.trim() : null;
                FilterTagItem dueDateFilter = filter.dueDateFilter;
                // The filter tag's int id is boxed as the due-date filter type. No tag sends null.
                projectModel.DueDateFilterType = dueDateFilter != null ? Integer.valueOf(dueDateFilter.id) : null;
                ArrayList filterMembers = filter.members;
                // Unlike the work update, an empty member selection leaves MemberIDs unset rather
                // than sending an empty list.
                if (filterMembers != null && !filterMembers.isEmpty()) {
                    projectModel.MemberIDs = new ArrayList<>();
                    ArrayList selectedMembers = filter.members;
                    int selectedCount = selectedMembers.size();
                    while (filterMemberIndex < selectedCount) {
                        Object selectedItem = selectedMembers.get(filterMemberIndex);
                        filterMemberIndex++;
                        MemberItem selectedMember = (MemberItem) selectedItem;
                        projectModel.MemberIDs.add(selectedMember.id);
                    }
                }
                client.postJson(url, projectModel, ProjectModel.class, this, this);
                return;
            case 5:
                url = Strings.concat(new StringBuilder(), VersionConfig.taskManagerUrl, "/Task/Task/Create");
                client = ApiClient.getInstance(this.context);
                TaskCreateRequest createData = (TaskCreateRequest) this.payload;
                CreateTaskRequestModel createModel = new CreateTaskRequestModel();
                // Creating a task sends only the parent work ID and the title.
                createModel.WorkID = createData.workId;
                createModel.Title = createData.title;
                client.postJson(url, createModel, CreateTaskResponseModel.class, this, this);
                return;
            case 6:
                url = Strings.concat(new StringBuilder(), VersionConfig.taskManagerUrl, "/Task/Task/Update");
                client = ApiClient.getInstance(this.context);
                // The task fields are copied one to one, except that the due date is formatted and
                // attachments are converted as removable.
                TaskUpdateInfo taskUpdate = (TaskUpdateInfo) this.payload;
                UpdateTaskRequestModel taskModel = new UpdateTaskRequestModel();
                taskModel.ID = taskUpdate.id;
                taskModel.Title = taskUpdate.title;
                taskModel.Description = taskUpdate.description;
                taskModel.DueDate = ViewUtils.formatDate(taskUpdate.dueDate);
                // assigneeWorkerId is sent as WorkMemberID.
                taskModel.WorkMemberID = taskUpdate.assigneeWorkerId;
                taskModel.EstimatedWork = taskUpdate.estimate;
                taskModel.RemainingWork = taskUpdate.remainingWork;
                taskModel.CompletedWork = taskUpdate.completedWork;
                taskModel.AchievedDescription = taskUpdate.achievedDescription;
                taskModel.UploadedFilesInfo = taskUpdate.uploadedFilesInfo;
                taskModel.Attachments = ViewUtils.exchangeList(taskUpdate.attachments, AttachmentType.ATTACHMENT_REMOVABLE);
                client.postJson(url, taskModel, TaskResponseModel.class, this, this);
                return;
            // Every type outside 0 to 6 requests task initial data, using the same
            // InitialDataRequest payload shape as type 2.
            default:
                url = Strings.concat(new StringBuilder(), VersionConfig.taskManagerUrl, "/Task/Task/GetInitialData");
                client = ApiClient.getInstance(this.context);
                InitialDataRequest taskInitialRequest = (InitialDataRequest) this.payload;
                TaskInitialDataRequestModel taskInitialModel = new TaskInitialDataRequestModel();
                taskInitialModel.EncGuid = taskInitialRequest.encryptedGuid;
                client.postJson(url, taskInitialModel, TaskInitialDataModel.class, this, this);
                return;
        }
    }

    /**
     * Codes repeat across listener types: 2, 3 and 10 are each used for both WorkRequestListener and
     * TaskResultListener. A code only identifies the failed request together with the listener that
     * receives it.
     */
    @Override
    public final void onFailure(Exception exception) {
        // Each type reports a fixed code with the exception wrapped in ErrorInfo. The type-4
        // caller gets code 0 on its RequestCallback.
        switch (this.type) {
            case 0:
                ((WorkRequestListener) this.listener).onExceptionOccurred(3, new ErrorInfo(exception));
                return;
            case 1:
                ((WorkRequestListener) this.listener).onExceptionOccurred(5, new ErrorInfo(exception));
                return;
            case 2:
                ((WorkRequestListener) this.listener).onExceptionOccurred(10, new ErrorInfo(exception));
                return;
            case 3:
                ((WorkRequestListener) this.listener).onExceptionOccurred(2, new ErrorInfo(exception));
                return;
            case 4:
                ((RequestCallback) this.listener).onExceptionOccurred(0, new ErrorInfo(exception));
                return;
            case 5:
                ((TaskResultListener) this.listener).onExceptionOccurred(2, new ErrorInfo(exception));
                return;
            case 6:
                ((TaskResultListener) this.listener).onExceptionOccurred(3, new ErrorInfo(exception));
                return;
            default:
                ((TaskResultListener) this.listener).onExceptionOccurred(10, new ErrorInfo(exception));
                return;
        }
    }
}
