/*
 * Loads a work's completion details, marks a work complete, or cancels its completion, chosen by
 * type 0, 1 or any other value. Every request sends only workId, in its model's ID field, to an
 * endpoint under VersionConfig.taskManagerUrl. The answer is read as WorkCompleteInfoModel or
 * UpdateWorkResponseModel. onSuccess turns it into WorkCompleteInfo or WorkProgressInfo, and
 * onFailure passes code 0, 8 or 9, all to the same WorkRequestListener.
 */
package com.jaltetec.didgah.taskmanager.work;

import android.content.Context;

import util.Strings;
import androidx.fragment.app.FragmentActivity;

import attachment.AttachmentType;

import com.jaltetec.didgah.common.version.VersionConfig;
import com.jaltetec.didgah.taskmanager.work.model.CancelCompleteWorkRequestModel;
import com.jaltetec.didgah.taskmanager.work.model.CompleteWorkRequestModel;
import com.jaltetec.didgah.taskmanager.work.model.UpdateWorkResponseModel;
import com.jaltetec.didgah.taskmanager.work.model.WorkCompleteInfoModel;
import com.jaltetec.didgah.taskmanager.work.model.WorkRequestModel;
import com.jaltetec.didgah.taskmanagerreference.OrganizerReference;
import com.jaltetec.didgah.taskmanagerreference.model.OrganizerReferenceModel;

import errors.ErrorInfo;

import app.network.ActivityTask;
import app.network.ApiClient;
import core.DismissMode;

import util.ViewUtils;

import app.taskui.WorkProgressInfo;
import app.taskui.WorkCompleteInfo;

import app.taskmanager.workfilter.ReferenceSoftwareFilter;

public final class WorkCompletionTask extends ActivityTask {
    public final Context context;
    public final String workId;
    public final WorkRequestListener callback;
    public final int type;

    /**
     * Always a type-0 info load, built without a DismissMode through the one-argument
     * ActivityTask constructor.
     */
    public WorkCompletionTask(FragmentActivity activity, FragmentActivity context, String workId, WorkRequestListener callback) {
        super(activity);
        this.type = 0;
        this.context = context;
        this.workId = workId;
        this.callback = callback;
    }

    /**
     * The caller picks the type: 1 completes the work, and any value other than 0 or 1 cancels
     * completion.
     */
    public WorkCompletionTask(FragmentActivity activity, DismissMode dismissMode, FragmentActivity context, String workId, WorkRequestListener callback, int type) {
        super(activity, dismissMode, 0);
        this.type = type;
        this.context = context;
        this.workId = workId;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object content) {
        // Starts null, so a null response reaches onWorkInfoLoaded as null.
        WorkCompleteInfo info = null;
        UpdateWorkResponseModel updateResponse;
        switch (this.type) {
            case 0:
                WorkCompleteInfoModel model = (WorkCompleteInfoModel) content;
                if (model != null) {
                    info = new WorkCompleteInfo();
                    info.assignedLabels = ViewUtils.exchangeList(model.AssignedLabels);
                    info.attachmentEditable = model.AttachmentEditable;
                    // Attachments are marked removable only when the server says they are
                    // editable, which is why attachmentEditable is assigned first.
                    info.attachments = ViewUtils.exchangeList(model.Attachments, info.attachmentEditable ? AttachmentType.ATTACHMENT_REMOVABLE : AttachmentType.ATTACHMENT);
                    info.description = model.Description;
                    // The server's DueDate goes through ViewUtils.toMillis, with a fixed tag
                    // string as the second argument.
                    info.dueDate = ViewUtils.toMillis(model.DueDate, "WorkCompleteInfo.WorkCompleteInfo()");
                    info.id = model.ID;
                    info.labels = ViewUtils.exchangeList(model.Labels);
                    info.members = ViewUtils.exchangeList(model.Members);
                    info.projectMembers = ViewUtils.exchangeList(model.ProjectMembers);
                    info.membersEditable = model.MembersEditable;
                    info.progress = model.Progress;
                    info.allowCreateTask = model.AllowCreateTask;
                    info.tasks = ViewUtils.exchangeList(model.Tasks);
                    info.title = model.Title;
                    info.weight = model.Weight;
                    // The flag is mapped to a ReferenceSoftwareFilter, and that value is used only
                    // to decide on the organizer reference below.
                    ReferenceSoftwareFilter referenceSoftware = ReferenceSoftwareFilter.get(model.ReferenceSoftwareFlag);
                    info.completed = model.Completed;
                    info.canComplete = model.CanComplete;
                    info.canCancelComplete = model.CanCancelComplete;
                    OrganizerReferenceModel organizerReference = model.OrganizerReference;
                    // organizerReference is set only when the model carries one and the flag maps
                    // to Organizer. Otherwise it is left unset.
                    if (organizerReference != null && referenceSoftware == ReferenceSoftwareFilter.Organizer) {
                        info.organizerReference = new OrganizerReference(organizerReference);
                    }
                }

                this.callback.onWorkInfoLoaded(info);
                return;
            case 1:
                updateResponse = (UpdateWorkResponseModel) content;
                // Completing and cancelling both answer with UpdateWorkResponseModel, and a null
                // answer is passed on as null.
                this.callback.onWorkCompleted(updateResponse != null ? new WorkProgressInfo(updateResponse) : null);
                return;
            default:
                updateResponse = (UpdateWorkResponseModel) content;
                this.callback.onCompletionCancelled(updateResponse != null ? new WorkProgressInfo(updateResponse) : null);
                return;
        }
    }

    @Override
    public final void sendRequest() {
        String url;
        ApiClient client;
        switch (this.type) {
            case 0:
                url = Strings.concat(new StringBuilder(), VersionConfig.taskManagerUrl, "/Work/ProjectWork/GetWorkInfo");
                client = ApiClient.getInstance(this.context);
                WorkRequestModel workRequest = new WorkRequestModel();
                workRequest.ID = this.workId;
                client.postJson(url, workRequest, WorkCompleteInfoModel.class, this, this);
                return;
            case 1:
                url = Strings.concat(new StringBuilder(), VersionConfig.taskManagerUrl, "/Work/Work/Complete");
                client = ApiClient.getInstance(this.context);
                CompleteWorkRequestModel completeRequest = new CompleteWorkRequestModel();
                completeRequest.ID = this.workId;
                client.postJson(url, completeRequest, UpdateWorkResponseModel.class, this, this);
                return;
            default:
                url = Strings.concat(new StringBuilder(), VersionConfig.taskManagerUrl, "/Work/Work/CancelComplete");
                client = ApiClient.getInstance(this.context);
                CancelCompleteWorkRequestModel cancelRequest = new CancelCompleteWorkRequestModel();
                cancelRequest.ID = this.workId;
                client.postJson(url, cancelRequest, UpdateWorkResponseModel.class, this, this);
                return;
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.type) {
            case 0:
                // Code 0 marks a failed info load, 8 a failed completion and 9 a failed
                // cancellation.
                this.callback.onExceptionOccurred(0, new ErrorInfo(exception));
                return;
            case 1:
                this.callback.onExceptionOccurred(8, new ErrorInfo(exception));
                return;
            default:
                this.callback.onExceptionOccurred(9, new ErrorInfo(exception));
                return;
        }
    }
}
