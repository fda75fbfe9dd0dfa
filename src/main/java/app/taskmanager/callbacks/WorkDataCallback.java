/*
 * Runs one network request and routes its answer back to the screen that asked for it.
 * sendRequest() turns the payload into a request model or query string and hands it to ApiClient
 * with this task as the callback. onSuccess converts the returned models into list items and fills
 * the owner's CustomRecyclerView, or hands update info to an AppUpdateListener; onFailure wraps
 * the error in ErrorInfo for the same target. List answers are applied only while requestCode
 * still equals the owning fragment's static request counter, and pages hold 20 items, a size
 * shared by the request and the load-more test. The update check also records times and versions
 * in the "client_config" preferences.
 */
package app.taskmanager.callbacks;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jaltetec.didgah.common.update.model.AppUpdateModel;
import com.jaltetec.didgah.common.version.VersionConfig;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.project.model.ProjectItemModel;
import com.jaltetec.didgah.taskmanager.project.model.ProjectItemRequestModel;
import com.jaltetec.didgah.taskmanager.task.model.MyTaskModel;
import com.jaltetec.didgah.taskmanager.task.model.MyTasksRequestModel;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFragment;
import com.jaltetec.didgah.taskmanager.work.directwork.DirectWorksFragment;
import com.jaltetec.didgah.taskmanager.work.model.DirectWorkModel;
import com.jaltetec.didgah.taskmanager.work.model.DirectWorkReceiverModel;
import com.jaltetec.didgah.taskmanager.work.model.DirectWorksRequestModel;
import com.jaltetec.didgah.taskmanager.work.model.MyWorkModel;
import com.jaltetec.didgah.taskmanager.work.model.MyWorksRequestModel;
import com.jaltetec.didgah.taskmanager.work.mywork.MyWorksFragment;
import com.jaltetec.didgah.taskmanager.work.WorkRequestListener;

import appupdate.AppRelease;
import appupdate.AppUpdateInfo;
import appupdate.AppUpdateListener;
import appupdate.UpdateType;
import errors.ErrorInfo;
import tasks.TaskListener;
import app.network.ActivityTask;
import app.network.ApiClient;
import projects.FavoriteMode;
import projects.MemberRole;
import projects.ProjectItem;
import projects.ProjectRequest;
import projects.ProjectsFragment;
import project.ProjectsCallback;
import loader.ProjectsLoader;
import projects.TeamHeaderItem;
import app.task.filter.TaskBriefInfoItem;
import app.task.filter.TaskFilterState;
import app.task.filter.TaskOrderField;
import app.taskui.TaskCallback;
import app.teams.ListScreenPresenter;
import config.ApiConstants;
import util.ViewUtils;
import model.worker.WorkerListItem;
import app.taskmanager.workfilter.ArchiveFilter;
import app.taskmanager.workfilter.AttachmentFilter;
import app.taskmanager.workfilter.CompletionFilter;
import app.taskmanager.workfilter.FragmentCallback;
import app.taskmanager.workfilter.MyWorksFilterState;
import app.taskmanager.workfilter.OrderField;
import app.taskmanager.workfilter.ReferenceSoftwareFilter;
import app.taskmanager.workfilter.SortDirection;
import app.taskmanager.workfilter.SourceFilter;
import project.FilterTagItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * One request class whose mode picks the endpoint in sendRequest() and the handler in onSuccess and
 * onFailure: 0 staff lookup, 1 direct-work search, 2 update check, 3 my works, 4 projects, and any
 * other value my tasks. Each branch casts target and payload without a check, so their types must
 * match the mode or a ClassCastException is thrown.
 */
public final class WorkDataCallback extends ActivityTask {

    /**
     * Used for every mode except the update check. payload is the request input (search text or a
     * filter state), and target is the listener that receives the answer. requestCode is kept so
     * it can be matched against the screen's request counter, and it is passed back on failure.
     */
    public WorkDataCallback(Context applicationContext, Context context, Serializable payload, TaskListener listener, int requestCode, int mode) {
        super(applicationContext);

        this.mode = mode;
        this.context = context;
        this.payload = payload;
        this.target = listener;
        this.requestCode = requestCode;
    }

    /**
     * Used only for the update check, which is always mode 2. The fields are reused: payload
     * carries the AppUpdateListener, target carries the UpdateType, and requestCode carries the
     * app's current version number, which sendRequest() sends as CurrentVersionNumber.
     */
    public WorkDataCallback(Application applicationContext, Application context, AppUpdateListener callback, int versionNumber, UpdateType applicationIdentifier) {
        super(applicationContext);

        this.mode = 2;
        this.context = context;
        this.payload = callback;
        this.requestCode = versionNumber;
        this.target = applicationIdentifier;
    }

    /**
     * The receiver of results, whose type depends on mode: WorkRequestListener, ResultCallback,
     * FragmentCallback, ProjectsCallback or TaskCallback. In mode 2 it holds the UpdateType
     * instead.
     */
    public final Object target;
    public final Context context;
    /**
     * The request input, or in mode 2 the listener that receives the update result.
     */
    public final Object payload;
    public final int requestCode;
    public final int mode;

    @Override
    public final void onSuccess(Object data) {
        // The mode numbers here must stay in step with sendRequest() and onFailure.
        switch (mode) {
            case 0:
                // The payload string is the same text sent as FullTitle in sendRequest(), and it is
                // handed back as the key for these results.
                DirectWorkReceiverModel[] model = (DirectWorkReceiverModel[]) data;
                ((WorkRequestListener) target).onItemsLoaded(ViewUtils.exchangeList(model), (String) payload);
                break;
            case 1:
                onDirectWorksLoaded((DirectWorkModel[]) data);
                break;
            case 2:
                onUpdateInfoLoaded((AppUpdateModel) data);
                break;
            case 3:
                onMyWorksLoaded((MyWorkModel[]) data);
                break;
            case 4:
                onProjectsLoaded((ProjectItemModel[]) data);
                break;
            default:
                onMyTasksLoaded((MyTaskModel[]) data);
                break;
        }
    }

    /**
     * Records the check time first, so the time is written whether or not the server returned
     * anything, as long as the context is set. A null result is passed on as
     * onUpdateChecked(null). Otherwise the info is built against the installed versionCode, the
     * newest release's code is stored, and the listener is told.
     */
    private void onUpdateInfoLoaded(@Nullable AppUpdateModel result) {
        AppUpdateListener listener = (AppUpdateListener) payload;
        Context context = (Application) this.context;
        if (context != null) {
            // The literal "client_config" is never empty, so the named private preferences file is
            // written rather than the default one. commit() writes synchronously.
            long currentTimeMillis = System.currentTimeMillis();
            (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences("client_config", Context.MODE_PRIVATE)).edit()
                    .putLong("last_check_update", currentTimeMillis).commit();
        }
        if (result != null) {
            try {
                // The installed versionCode is read from the package manager. If the package
                // cannot be found, the listener gets onExceptionOccurred with code 0 instead of
                // onUpdateChecked, and neither the forced-update reset nor the latest version is
                // stored.
                AppUpdateInfo info = new AppUpdateInfo(result, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
                if (info.forceUpdate) {
                    // a forced update is checked again on the next run
                    (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                            : context.getSharedPreferences("client_config", Context.MODE_PRIVATE)).edit()
                            .putLong("last_check_update", 0L).commit();
                }

                // The newest release is taken to be the first entry, so the server's order
                // matters, and an empty list stores -1. For example, releases with codes 57 then
                // 55 store 57 under "key_latest_version".
                ArrayList releases = info.releases;
                int latestVersion = ViewUtils.isEmpty(releases) ? -1
                        : ((AppRelease) releases.get(0)).versionCode;
                (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                        : context.getSharedPreferences("client_config", Context.MODE_PRIVATE)).edit()
                        .putInt("key_latest_version", latestVersion).commit();
                listener.onUpdateChecked(info);
            } catch (PackageManager.NameNotFoundException e) {
                ErrorInfo errorInfo = new ErrorInfo(e);
                listener.onExceptionOccurred(0, errorInfo);
            }
        } else {
            // With no update info, the listener is still called, with null, and no version is
            // stored.
            listener.onUpdateChecked(null);
        }
    }

    /**
     * Turns the response into work list items. When requestCode equals
     * MyWorksFragment.requestCount, it hides the loading row, appends the page and clears the
     * refreshing state.
     */
    private void onMyWorksLoaded(MyWorkModel[] result) {
        FragmentCallback callback = (FragmentCallback) target;
        ArrayList resultList = ViewUtils.exchangeList(result);
        ArrayList<app.taskmanager.workfilter.WorkListItem> items = null;
        if (resultList != null) {
            items = new ArrayList<>(resultList.size());
            // Every converted element must be a workfilter WorkListItem, which is a different
            // class from this package's WorkListItem; any other element throws ClassCastException.
            for (Object info : resultList)
                items.add((app.taskmanager.workfilter.WorkListItem) info);
        }
        // The target's owner must be a ListScreenPresenter. The cast runs even when the response is
        // then dropped.
        CustomRecyclerView recyclerView = (CustomRecyclerView) ((ListScreenPresenter) callback.owner).recyclerView;
        // A response with any other request code is dropped without touching the list.
        if (requestCode == MyWorksFragment.requestCount) {
            recyclerView.hideLoading();
            ArrayList listItems = null;
            if (items != null) {
                listItems = new ArrayList<>();
                for (app.taskmanager.workfilter.WorkListItem item : items)
                    listItems.add(item);
            }
            // More pages are offered only when a full page of 20 came back, matching PageSize in
            // sendRequest(). For example, 20 items means more to load and 13 means the end. A null list
            // adds nothing and offers no more.
            recyclerView.addItems(listItems, items != null && items.size() >= 20);
            recyclerView.setRefreshing(false);
        }
    }

    /**
     * Builds a page of projects, inserting a team header before a project whose team has not been
     * shown yet. It then appends the page, deciding load-more from the raw project count.
     */
    private void onProjectsLoaded(ProjectItemModel[] data) {
        ProjectsCallback callback = (ProjectsCallback) target;
        ArrayList resultList = ViewUtils.exchangeList(data);
        ArrayList items = null;
        ProjectsLoader loader = (ProjectsLoader) callback.target;
        CustomRecyclerView projectList = loader.recyclerView;
        // Only a response that matches ProjectsFragment.requestCounter is applied, and all others
        // are dropped.
        if (requestCode == ProjectsFragment.requestCounter) {
            projectList.hideLoading();

            // The loader keeps this set across pages, so a team header shown on an earlier page is
            // not added again. The contains check relies on how TeamHeaderItem defines equality.
            HashSet<TeamHeaderItem> shownTeamHeaders = (HashSet<TeamHeaderItem>) loader.shownTeamHeaders;

            ProjectsFragment fragment = (ProjectsFragment) loader.fragment;
            // Without a result list or a fragment, items stays null and nothing is added, though
            // loading and refreshing are still ended.
            if (resultList != null && fragment != null) {
                ProjectRequest request = fragment.projectRequest;
                items = new ArrayList<>();
                for (Object result : resultList) {
                    ProjectItem item = (ProjectItem) result;
                    app.teams.TeamItem team = item.team;
                    // a team header goes before the first project of each team unless a team is filtered
                    if (team != null && (request == null || request.team == null)) {
                        // Example with no team filter, and assuming headers for the same team
                        // compare equal: projects p1 and p2 of team A followed by p3 of team B,
                        // with no header shown yet, give headerA, p1, p2, headerB, p3. On the next
                        // page, a project of team A gets no new header.
                        TeamHeaderItem teamItem = new TeamHeaderItem();
                        teamItem.team = team;
                        if (!shownTeamHeaders.contains(teamItem)) {
                            shownTeamHeaders.add(teamItem);
                            items.add(teamItem);
                        }
                    }
                    items.add(item);
                }
            }

            // Only projects are counted, not inserted headers. For example, 20 projects across
            // three new teams give 23 rows and still offer more, while 12 projects end the list.
            boolean canLoadMore = resultList != null && resultList.size() >= 20;
            projectList.addItems(items, canLoadMore);
            projectList.setRefreshing(false);
        }
    }

    /**
     * Converts the direct-work search result into this package's WorkListItem rows. When
     * requestCode equals DirectWorksFragment.requestCount, it appends them to the owner's list.
     */
    private void onDirectWorksLoaded(DirectWorkModel[] result) {
        ResultCallback callback = (ResultCallback) target;
        ArrayList resultList = ViewUtils.exchangeList(result);
        ArrayList<WorkListItem> items = null;
        if (resultList != null) {
            items = new ArrayList<>(resultList.size());
            for (Object info : resultList)
                items.add((WorkListItem) info);
        }
        // The target must be a ResultCallback whose owner is a ListScreenPresenter, which is its mode
        // 0.
        CustomRecyclerView recyclerView = (CustomRecyclerView) ((ListScreenPresenter) callback.owner).recyclerView;
        if (requestCode == DirectWorksFragment.requestCount) {
            recyclerView.hideLoading();
            ArrayList listItems = null;
            if (items != null) {
                listItems = new ArrayList<>();
                for (WorkListItem item : items)
                    listItems.add(item);
            }
            // The search request carries no page number or size, so this handler never offers a
            // further page, whatever the count.
            recyclerView.addItems(listItems, false);
            recyclerView.setRefreshing(false);
        }
    }

    /**
     * The task-list version of the same flow, in which TaskBriefInfoItem rows are appended only
     * when requestCode equals MyTasksFragment.requestCount. Here the TaskCallback's target, not an
     * owner field, must be a ListScreenPresenter, and that cast runs before the request code is
     * checked.
     */
    private void onMyTasksLoaded(MyTaskModel[] result) {
        TaskCallback callback = (TaskCallback) target;
        ArrayList resultList = ViewUtils.exchangeList(result);
        ArrayList<TaskBriefInfoItem> items = null;
        if (resultList != null) {
            items = new ArrayList<>(resultList.size());
            for (Object info : resultList)
                items.add((TaskBriefInfoItem) info);
        }
        CustomRecyclerView recyclerView = (CustomRecyclerView) ((ListScreenPresenter) callback.target).recyclerView;
        if (requestCode == MyTasksFragment.requestCount) {
            recyclerView.hideLoading();
            ArrayList listItems = null;
            if (items != null) {
                listItems = new ArrayList<>();
                for (TaskBriefInfoItem item : items)
                    listItems.add(item);
            }
            // 20 matches PageSize in the default branch of sendRequest(). A full page offers more,
            // and a shorter or null one does not.
            recyclerView.addItems(listItems, items != null && items.size() >= 20);
            recyclerView.setRefreshing(false);
        }
    }

    /**
     * Builds the request for the mode and starts it; the answer arrives later in onSuccess or
     * onFailure. Every branch except mode 2 posts JSON to VersionConfig.baseUrl plus a fixed path
     * and expects an array of models back.
     */
    @Override
    public final void sendRequest() {
        switch (mode) {
            case 0: {
                // the value itself is not used
                int serviceCode = ApiConstants.serviceCode;
                String url = util.Strings.concat(new StringBuilder(), VersionConfig.baseUrl,
                        "/Work/DirectWork/GetStaff");
                ApiClient client = ApiClient.getInstance(context);
                DirectWorkReceiverModel model = new DirectWorkReceiverModel();
                model.FullTitle = (String) payload;
                client.postJson(url, model, DirectWorkReceiverModel[].class, this, this);
                break;
            }
            case 1: {
                // the value itself is not used
                int serviceCode = ApiConstants.serviceCode;
                String url = util.Strings.concat(new StringBuilder(), VersionConfig.baseUrl,
                        "/Work/DirectWork/Search");
                ApiClient client = ApiClient.getInstance(context);
                // payload must be a DirectWorksFilterRequest. A null assignee or assigner list
                // leaves the matching guid list unset rather than empty.
                DirectWorksFilterRequest request = (DirectWorksFilterRequest) payload;
                DirectWorksRequestModel model = new DirectWorksRequestModel();
                if (request.assignees != null) {
                    model.AssigneeStaffGuids = new ArrayList<>(request.assignees.size());
                    for (StaffChip assignee : request.assignees)
                        model.AssigneeStaffGuids.add(assignee.staffGuid);
                }
                if (request.assigners != null) {
                    model.AssignerStaffGuids = new ArrayList<>(request.assigners.size());
                    // Assigners are sent by their staff's encId, while the assignees above are
                    // sent by staffGuid.
                    for (AssignerToken assigner : request.assigners)
                        model.AssignerStaffGuids.add(assigner.staff.encId);
                }
                model.Title = request.title;
                ReferenceSoftwareFilter software = request.referenceSoftware;
                // A missing software or due-date filter sends null; otherwise the filter's value
                // or tag id is boxed.
                model.SearchSoftware = software != null ? Integer.valueOf(software.getValue()) : null;
                FilterTagItem dueDate = request.dueDateFilter;
                model.DueDateType = dueDate != null ? Integer.valueOf(dueDate.id) : null;
                client.postJson(url, model, DirectWorkModel[].class, this, this);
                break;
            }
            case 2: {
                Context appContext = (Application) context;
                String androidId = null;
                if (appContext != null) {
                    // Reading ANDROID_ID may fail. The exception is swallowed, and an empty
                    // DeviceIdentifier is sent instead.
                    try {
                        androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    } catch (Exception ignored) {
                    }
                }

                UpdateType identifier = (UpdateType) target;
                int sdkVersion = Build.VERSION.SDK_INT;
                String deviceId = androidId == null ? "" : androidId;
                String deviceModelName = ApiClient.deviceModelName;
                // the value itself is not used
                String versionName = VersionConfig.versionName;
                // The update type is sent as the enum ordinal, so reordering its constants
                // changes the value sent. The device model name is URL-encoded.
                // The update service's host comes from the "update_service_address" setting.
                String updateServiceAddress = appContext.getSharedPreferences("client_config", Context.MODE_PRIVATE).getString("update_service_address", appContext.getString(com.jaltetec.didgah.taskmanager.R.string.update_service_address));
                // For version 57, an UpdateType of ordinal 1 and SDK 33, the query becomes
                // CurrentVersionNumber=57&ApplicationIdentifier=1&DeviceOSVersion=33&DeviceIdentifier=<id>&DeviceModelName=<encoded
                // model>. The device id is appended as is.
                final String url = updateServiceAddress + "/wp-content/apps/api/android/v2/versions?CurrentVersionNumber=" + requestCode + "&ApplicationIdentifier=" + identifier.ordinal() + "&DeviceOSVersion=" + sdkVersion + "&DeviceIdentifier=" + deviceId + "&DeviceModelName=" + Uri.encode(deviceModelName);
                ApiClient.getInstance(appContext).sendGetRequest(url, AppUpdateModel.class, this, this, false, 1000 * 15);
                break;
            }
            case 3: {
                // the value itself is not used
                int serviceCode = ApiConstants.serviceCode;
                String url = util.Strings.concat(new StringBuilder(), VersionConfig.baseUrl,
                        "/Work/Work/MyWorks");
                ApiClient client = ApiClient.getInstance(context);
                // payload must be a MyWorksFilterState. Each unset enum filter below falls back to
                // its getDefault(), so it is filled from the default rather than left empty,
                // unlike SearchSoftware and DueDateType, which may be null.
                MyWorksFilterState state = (MyWorksFilterState) payload;
                MyWorksRequestModel model = new MyWorksRequestModel();
                model.Title = state.title;
                ReferenceSoftwareFilter software = state.referenceSoftware;
                model.SearchSoftware = software != null ? Integer.valueOf(software.getValue()) : null;
                FilterTagItem dueDate = state.dueDateFilter;
                model.DueDateType = dueDate != null ? Integer.valueOf(dueDate.id) : null;
                CompletionFilter completion = state.completion;
                model.IncludeCompletedWorks = (completion == null ? CompletionFilter.getDefault() : completion).getValue();
                AttachmentFilter attachment = state.attachment;
                model.HasAttachment = (attachment == null ? AttachmentFilter.getDefault() : attachment).getValue();
                ArchiveFilter archive = state.archive;
                model.Archived = (archive == null ? ArchiveFilter.getDefault() : archive).getValue();
                OrderField orderField = state.orderField;
                model.OrderField = (orderField == null ? OrderField.getDefault() : orderField).getValue();
                SortDirection orderType = state.sortDirection;
                model.OrderType = (orderType == null ? SortDirection.getDefault() : orderType).getValue();
                SourceFilter source = state.source;
                model.Source = (source == null ? SourceFilter.getDefault() : source).getValue();
                model.PageNo = state.pageNumber;
                // onMyWorksLoaded compares against this page size of 20 to decide whether another
                // page exists, so change both together.
                model.PageSize = 20;
                if (state.assignees != null) {
                    // Workers are sent by workerId, and a null assignee list leaves Workers unset.
                    model.Workers = new ArrayList<>(state.assignees.size());
                    for (WorkerListItem worker : state.assignees)
                        model.Workers.add(worker.workerId);
                }
                client.postJson(url, model, MyWorkModel[].class, this, this);
                break;
            }
            case 4: {
                // the value itself is not used
                int serviceCode = ApiConstants.serviceCode;
                String url = util.Strings.concat(new StringBuilder(), VersionConfig.baseUrl,
                        "/TeamProject/Project/Projects");
                ApiClient client = ApiClient.getInstance(context);
                // payload must be a ProjectRequest. No team sends a null TeamID, and
                // onProjectsLoaded inserts team headers when the fragment's current request has no
                // team.
                ProjectRequest request = (ProjectRequest) payload;
                ProjectItemRequestModel model = new ProjectItemRequestModel();
                app.teams.TeamItem team = request.team;
                model.TeamID = team != null ? team.teamId : null;
                model.ProjectTitle = request.searchText;
                FavoriteMode favoriteMode = request.favoriteMode;
                // An unset favorite mode and an unset member role both default to BOTH.
                model.ProjectFavoriteFilterType = (favoriteMode == null ? FavoriteMode.BOTH : favoriteMode).getValue();
                MemberRole memberRole = request.memberRole;
                model.ProjectMemberRol = (memberRole == null ? MemberRole.BOTH : memberRole).getValue();
                model.PageNumber = request.pageNumber;
                // This page size of 20 matches the canLoadMore test in onProjectsLoaded.
                model.PageSize = 20;
                client.postJson(url, model, ProjectItemModel[].class, this, this);
                break;
            }
            default: {
                // the value itself is not used
                int serviceCode = ApiConstants.serviceCode;
                String url = util.Strings.concat(new StringBuilder(), VersionConfig.baseUrl,
                        "/Task/Task/MyTasks");
                ApiClient client = ApiClient.getInstance(context);
                // Mirrors the my-works branch, using the task filter types from app.task.filter.
                // These share names with the work filter types imported at the top but are
                // separate classes. payload must be a TaskFilterState.
                TaskFilterState state = (TaskFilterState) payload;
                MyTasksRequestModel model = new MyTasksRequestModel();
                model.Title = state.searchText;
                ReferenceSoftwareFilter software = state.referenceSoftwareFilter;
                model.SearchSoftware = software != null ? Integer.valueOf(software.getValue()) : null;
                FilterTagItem dueDate = state.dueDateFilter;
                model.DueDateType = dueDate != null ? Integer.valueOf(dueDate.id) : null;
                app.task.filter.CompletionFilter completion = state.completionFilter;
                model.IncludeCompletedTasks = (completion == null ? app.task.filter.CompletionFilter.getDefault() : completion).getValue();
                app.task.filter.ArchiveFilter archive = state.archiveFilter;
                model.Archived = (archive == null ? app.task.filter.ArchiveFilter.getDefault() : archive).getValue();
                app.task.filter.SourceFilter source = state.sourceFilter;
                model.Source = (source == null ? app.task.filter.SourceFilter.getDefault() : source).getValue();
                TaskOrderField orderField = state.orderField;
                model.OrderField = (orderField == null ? TaskOrderField.getDefault() : orderField).getValue();
                app.task.filter.SortDirection orderType = state.orderDirection;
                model.OrderType = (orderType == null ? app.task.filter.SortDirection.getDefault() : orderType).getValue();
                model.PageNo = state.pageNumber;
                // 20 is the same full-page size that onMyTasksLoaded tests against.
                model.PageSize = 20;
                if (state.workers != null) {
                    model.Workers = new ArrayList<>(state.workers.size());
                    for (WorkerListItem worker : state.workers)
                        model.Workers.add(worker.workerId);
                }
                client.postJson(url, model, MyTaskModel[].class, this, this);
                break;
            }
        }
    }

    /**
     * Wraps the exception in ErrorInfo and passes it to the target together with requestCode, so a
     * receiver can compare the code with its request counter, as ResultCallback does.
     */
    @Override
    public final void onFailure(Exception error) {
        switch (mode) {
            case 0:
                WorkRequestListener staffCallback = (WorkRequestListener) target;
                staffCallback.onExceptionOccurred(requestCode, new ErrorInfo(error));
                break;
            case 1:
                // The ResultCallback's own mode decides the handling. In its mode 0, only a
                // failure that matches DirectWorksFragment.requestCount is shown.
                ResultCallback callback = (ResultCallback) target;
                callback.onExceptionOccurred(requestCode, new ErrorInfo(error));
                break;
            case 2:
                // The check time is stored on failure too, the same as on success. The error goes
                // to the listener with code 0, because requestCode holds the version number in
                // this mode.
                Context context = (Application) this.context;
                if (context != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                            : context.getSharedPreferences("client_config", Context.MODE_PRIVATE)).edit()
                            .putLong("last_check_update", currentTimeMillis).commit();
                }
                ((AppUpdateListener) payload).onExceptionOccurred(0, new ErrorInfo(error));
                break;
            case 3:
                FragmentCallback myWorksCallback = (FragmentCallback) target;
                myWorksCallback.onExceptionOccurred(requestCode, new ErrorInfo(error));
                break;
            case 4:
                ProjectsCallback projectsLoaderCallback = (ProjectsCallback) target;
                projectsLoaderCallback.onExceptionOccurred(requestCode, new ErrorInfo(error));
                break;
            default:
                TaskCallback myTasksCallback = (TaskCallback) target;
                myTasksCallback.onExceptionOccurred(requestCode, new ErrorInfo(error));
                break;
        }
    }
}
