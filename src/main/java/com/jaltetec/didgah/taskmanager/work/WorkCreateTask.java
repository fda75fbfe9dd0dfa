/*
 * Runs one of three requests, picked by the constructor used: creating a work in a list (type 0),
 * saving HTML content for a file to the file service (type 1), or creating a list in a project
 * (type 2). The fields key, payload and callback change meaning per type, and sendRequest,
 * onSuccess and onFailure each cast them to match. Type 0 reports a WorkSummary to a
 * WorkRequestListener. Type 1 reports a Boolean to a RequestCallback. Type 2 reports a WorkList to
 * the RequestCallback held in payload.
 */
package com.jaltetec.didgah.taskmanager.work;

import android.content.Context;

import util.Strings;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.VersionConfig;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetail;
import com.jaltetec.didgah.taskmanager.project.model.CreateListRequestModel;
import com.jaltetec.didgah.taskmanager.project.model.ProjectListModel;
import com.jaltetec.didgah.taskmanager.work.model.CreateWorkRequestModel;
import com.jaltetec.didgah.taskmanager.work.model.CreateWorkResponseModel;

import app.ckeditor.ContentSaveCallback;

import errors.ErrorInfo;

import app.network.ActivityTask;
import app.network.ApiClient;
import core.DismissMode;

import project.WorkList;
import project.WorkOperationListener;

import app.network.RequestCallback;

import app.taskmanager.workfilter.FragmentCallback;

public final class WorkCreateTask extends ActivityTask {
    public final Context context;
    /**
     * Type 0: list ID. Type 1: encrypted file ID. Type 2: the new list's title.
     */
    public final String key;
    /**
     * Type 0: work title. Type 1: HTML content. Type 2: the listener that receives the result.
     */
    public final Object payload;
    /**
     * Types 0 and 1: the listener. Type 2: the ProjectDetail that supplies the project ID.
     */
    public final Object callback;
    public final int type;

    /**
     * Type 2. The callback field holds the ProjectDetail whose projectId is read as the project ID, key holds the
     * new list's title, and payload receives the result and any error.
     */
    public WorkCreateTask(ProjectDetail projectData, FragmentActivity activity, DismissMode dismissMode, FragmentActivity context, String title, WorkOperationListener projectCallback) {
        super(activity, dismissMode, 0);
        this.type = 2;
        this.callback = projectData;
        this.context = context;
        this.key = title;
        this.payload = projectCallback;
    }

    /**
     * Type 0: key is the list ID and payload the title. The callback is later cast to
     * WorkRequestListener in onSuccess and onFailure, so it must implement that interface too.
     */
    public WorkCreateTask(FragmentActivity activity, DismissMode dismissMode, FragmentActivity context, String listId, String title, FragmentCallback workCallback) {
        super(activity, dismissMode, 0);
        this.type = 0;
        this.context = context;
        this.key = listId;
        this.payload = title;
        this.callback = workCallback;
    }

    /**
     * Type 1: the callback is cast to RequestCallback when the result or the error comes back.
     */
    public WorkCreateTask(FragmentActivity activity, DismissMode dismissMode, String encFileId, FragmentActivity context, String htmlContent, ContentSaveCallback saveCallback) {
        super(activity, dismissMode, 0);
        this.type = 1;
        this.key = encFileId;
        this.context = context;
        this.payload = htmlContent;
        this.callback = saveCallback;
    }

    @Override
    public final void onSuccess(Object content) {
        switch (this.type) {
            case 0:
                CreateWorkResponseModel response = (CreateWorkResponseModel) content;
                WorkRequestListener workCallback = (WorkRequestListener) this.callback;
                WorkSummary summary;
                // A null response gives a null summary. Work is wrapped only when present, while
                // the count and progress are always copied from a non-null response.
                if (response != null) {
                    summary = new WorkSummary();
                    summary.projectProgress = response.ProjectProgress;
                    if (response.Work != null) {
                        summary.work = new WorkBriefInfo(response.Work);
                    }
                    summary.workCount = response.WorkCount;
                } else {
                    summary = null;
                }
                workCallback.onWorkCreated(summary);
                return;
            case 1:
                Boolean saved = (Boolean) content;
                ((RequestCallback) this.callback).onContentSaved(saved);
                return;
            default:
                // Type 2 reports through payload, the listener passed to its constructor, not
                // through callback.
                ProjectListModel projectList = (ProjectListModel) content;
                ((RequestCallback) this.payload).onProjectListLoaded(projectList != null ? new WorkList(projectList) : null);
                return;
        }
    }

    @Override
    public final void sendRequest() {
        String url;
        ApiClient client;
        switch (this.type) {
            case 0:
                url = Strings.concat(new StringBuilder(), VersionConfig.taskManagerUrl, "/Work/ProjectWork/CreateWork");
                client = ApiClient.getInstance(this.context);
                String title = (String) this.payload;
                CreateWorkRequestModel createWork = new CreateWorkRequestModel();
                createWork.ListID = this.key;
                createWork.Title = title;
                client.postJson(url, createWork, CreateWorkResponseModel.class, this, this);
                return;
            case 1:
                // The file ID is appended as the encFileID query parameter, and the HTML string
                // itself is the posted body. The answer is read as a Boolean.
                url = VersionConfig.fileServiceUrl + "/File/SmartFile/SetSmartHtmlContent?encFileID=" + this.key;
                ApiClient.getInstance(this.context).postJson(url, (String) this.payload, Boolean.class, this, this);
                return;
            default:
                url = Strings.concat(new StringBuilder(), VersionConfig.taskManagerUrl, "/List/List/CreateList");
                client = ApiClient.getInstance(this.context);
                // The project ID comes from the ProjectDetail given to the type-2 constructor, not from key.
                String projectId = ((ProjectDetail) this.callback).projectId;
                CreateListRequestModel createList = new CreateListRequestModel();
                createList.ProjectID = projectId;
                createList.Title = this.key;
                client.postJson(url, createList, ProjectListModel.class, this, this);
                return;
        }
    }

    @Override
    public final void onFailure(Exception content) {
        // Failure codes are 1 for work creation, 0 for content saving and 2 for list creation.
        // Each goes to the same object that would have received the result.
        switch (this.type) {
            case 0:
                ((WorkRequestListener) this.callback).onExceptionOccurred(1, new ErrorInfo(content));
                return;
            case 1:
                ((RequestCallback) this.callback).onExceptionOccurred(0, new ErrorInfo(content));
                return;
            default:
                ((RequestCallback) this.payload).onExceptionOccurred(2, new ErrorInfo(content));
                return;
        }
    }
}
