/*
 * Each instance makes one GET through ApiClient and passes itself as both listener and error
 * listener, so ActivityTask.onResponse routes the answer into onSuccess. A success converts the
 * model array with ViewUtils.exchangeList and delivers the result by type: teams go to the
 * presenter's list view; workers and filter types are cached as JSON in the default shared
 * preferences and then handed to the callback; HTML is wrapped in an EditorResult and set on the
 * view model's LiveData. A failure is wrapped in ErrorInfo and sent to the listener with a request
 * code that depends on the type.
 */
package app.teams;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.ckeditor.ContentSaveCallback;
import app.ckeditor.EditorResult;
import app.ckeditor.EditorViewModel;

import com.jaltetec.didgah.common.version.ServerInfo;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.project.model.DueDateFilterTypeModel;
import com.jaltetec.didgah.taskmanager.team.model.TeamModel;
import com.jaltetec.didgah.taskmanager.worker.model.WorkerModel;

import app.filter.FilterCallback;

import java.util.ArrayList;

import app.network.ActivityTask;
import app.network.ApiClient;

import errors.ErrorInfo;
import tasks.TaskListener;

import util.ViewUtils;

import workers.WorkersCallback;

/**
 * Runs one of four GET requests chosen by type: 0 teams, 1 workers, 2 smart HTML content, any
 * other value due-date filter types. The classes of listener and arg must match the type, because
 * every callback casts them without checking.
 */
public final class DataRequestTask extends ActivityTask {

    /**
     * Cast to TeamListListener, WorkersCallback, ContentSaveCallback or
     * FilterCallback, depending on type.
     */
    public final TaskListener listener;
    /**
     * A Context for types 0, 1 and the default, and the file id String for type 2.
     */
    public final Object arg;
    /**
     * Fixed at construction. sendRequest, onSuccess and onFailure all switch on it, so one
     * instance handles only one kind of request.
     */
    public final int type;

    public DataRequestTask(Context context, Object arg, TaskListener listener, int type) {
        // No dismiss mode or message is passed, so execute never shows a progress dialog for this
        // task.
        super(context);
        this.type = type;
        this.arg = arg;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object data) {
        switch (this.type) {
            case 0:
                // This cast relies on sendRequest having asked for TeamModel[].class when the type
                // is 0.
                TeamModel[] teamModels = (TeamModel[]) data;
                TeamListListener listener = (TeamListListener) this.listener;
                // The result can be null; the copy below and addItems both handle that case.
                ArrayList teamItems = ViewUtils.exchangeList(teamModels);
                // A team response drives the presenter's list view directly rather than going
                // through a listener callback.
                CustomRecyclerView customRecyclerView = (CustomRecyclerView) listener.presenter.recyclerView;
                customRecyclerView.hideLoading();
                // The view gets its own copy of the loaded items
                ArrayList items;
                if (teamItems == null) {
                    items = null;
                } else {
                    items = new ArrayList<>();
                    items.addAll(teamItems);
                }
                // A null list is passed on as null, so a response that yields no list still ends
                // the loading state.
                customRecyclerView.addItems(items, false);
                // Refreshing is switched off last, after the items are in place.
                customRecyclerView.setRefreshing(false);
                break;
            case 1:
                WorkerModel[] workerModels = (WorkerModel[]) data;
                ArrayList workerItems = ViewUtils.exchangeList(workerModels);
                // For type 1, arg is the same Context that sendRequest used to obtain ApiClient.
                // onWorkersLoaded is called even when the list is null or caching was skipped.
                Context context = (Context) this.arg;
                // Without a context nothing is cached, but the callback below is still made.
                if (context != null) {
                    // Cache the list as JSON
                    String json = workerItems != null ? new com.google.gson.Gson().toJson(workerItems) : null;
                    // With no preferences name set, the default shared preferences receive the
                    // list. commit writes synchronously before the callback runs.
                    String preferencesName = null;
                    // A null json makes putString act like a remove, so an empty response clears
                    // the cached entry; an empty list is stored as "[]".
                    if (TextUtils.isEmpty(preferencesName)) {
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .edit()
                                .putString("key_workers", json)
                                .commit();
                    } else {
                        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                                .edit()
                                .putString("key_workers", json)
                                .commit();
                    }
                }
                ((WorkersCallback) this.listener).onWorkersLoaded(workerItems);
                break;
            case 2:
                String html = (String) data;
                ContentSaveCallback contentSaveCallback = (ContentSaveCallback) this.listener;
                // target is cast to EditorViewModel without any check, so the callback must have
                // been built around that view model.
                EditorViewModel editorViewModel = (EditorViewModel) contentSaveCallback.target;
                MutableLiveData querySuccessful = editorViewModel.result;
                EditorResult editorResult = new EditorResult();
                // The editor result pairs the loaded HTML with showActionModeMenu set to true.
                editorResult.showActionModeMenu = true;
                editorResult.text = html;
                // LiveData.setValue must run on the main thread, and Volley delivers responses
                // there by default.
                querySuccessful.setValue(editorResult);
                break;
            default:
                DueDateFilterTypeModel[] projectFilterTypeModels = (DueDateFilterTypeModel[]) data;
                ArrayList projectFilterTypes = ViewUtils.exchangeList(projectFilterTypeModels);
                // Reuses the context variable declared in case 1, since all cases of a switch
                // share one scope. As with workers, onFilterSelected is called even when the list
                // is null or caching was skipped.
                context = (Context) this.arg;
                // The same caching as for workers, stored under its own key.
                if (context != null) {
                    // Cache the list as JSON
                    String json = projectFilterTypes != null ? new com.google.gson.Gson().toJson(projectFilterTypes) : null;
                    String preferencesName = null;
                    if (TextUtils.isEmpty(preferencesName)) {
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .edit()
                                .putString("key_project_due_date_filter_types", json)
                                .commit();
                    } else {
                        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                                .edit()
                                .putString("key_project_due_date_filter_types", json)
                                .commit();
                    }
                }
                ((FilterCallback) this.listener).onFilterSelected(projectFilterTypes);
                break;
        }
    }

    @Override
    public final void sendRequest() {
        String requestUrl, fileId;
        ApiClient client;
        switch (this.type) {
            case 0:
                // Example: serviceUrl plus "/TeamProject/Team/Teams". The task itself is passed
                // for both the response and the error handling.
                requestUrl = ServerInfo.serviceUrl;
                String teamsApi = "/TeamProject/Team/Teams";
                requestUrl = requestUrl + teamsApi;
                // ApiClient is obtained from the Context in arg, so for types 0, 1 and the
                // default, an arg that is not a Context fails this cast.
                client = ApiClient.getInstance((Context) this.arg);
                client.getAsync(requestUrl, TeamModel[].class, this, this);
                break;
            case 1:
                requestUrl = ServerInfo.serviceUrl;
                String workerApi = "/configuration/configuration/ActorInfo";
                requestUrl = requestUrl + workerApi;
                client = ApiClient.getInstance((Context) this.arg);
                client.getAsync(requestUrl, WorkerModel[].class, this, this);
                break;
            case 2:
                // The file id is appended to the query string exactly as given.
                fileId = (String) this.arg;
                String docApi = "/File/SmartFile/GetSmartHtmlContent?encFileID=";
                // Example: fileId "abc" gives fileServiceUrl followed by
                // "/File/SmartFile/GetSmartHtmlContent?encFileID=abc".
                requestUrl = ServerInfo.fileServiceUrl + docApi + fileId;
                // The argument holds the file id here, so the task's own context is used
                client = ApiClient.getInstance((Context) context);
                // String.class asks for the body as text, which matches the String cast in
                // onSuccess.
                client.getAsync(requestUrl, String.class, this, this);
                break;
            default:
                requestUrl = ServerInfo.serviceUrl;
                final String projectFilterTypesApi = "/TeamProject/Permanent/ProjectDueDateFilterTypes";
                requestUrl = requestUrl + projectFilterTypesApi;
                client = ApiClient.getInstance((Context) this.arg);
                client.getAsync(requestUrl, DueDateFilterTypeModel[].class, this, this);
                break;
        }
    }

    @Override
    public final void onFailure(final Exception ex) {
        // Request codes differ by type: 1 for workers and 0 for every other type.
        switch (type) {
            // Every type wraps the exception in a new ErrorInfo and reports through the interface
            // that type expects, so a mismatched listener throws ClassCastException here instead.
            case 0:
                ((TeamListListener) this.listener).onExceptionOccurred(0, new ErrorInfo(ex));
                break;
            case 1:
                ((WorkersCallback) this.listener).onExceptionOccurred(1, new ErrorInfo(ex));
                break;
            case 2:
                ((ContentSaveCallback) this.listener).onExceptionOccurred(0, new ErrorInfo(ex));
                break;
            default:
                ((FilterCallback) this.listener).onExceptionOccurred(0, new ErrorInfo(ex));
                break;
        }
    }
}
