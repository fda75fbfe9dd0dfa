package app.compat;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import app.callback.InitCallback;
import dateformat.DueDateFormatException;
import dateformat.DueDateFormatter;
import errors.ErrorInfo;
import app.filter.FilterCallback;
import list.BaseViewHolder;
import list.CustomRecyclerViewListener;
import loader.ProjectsLoader;
import app.network.ActivityTask;
import app.network.ApiClient;
import app.network.DownloadInfo;
import app.teams.ListScreenPresenter;
import app.task.filter.MyTaskViewHolder;
import app.task.filter.TaskBriefInfoItem;
import util.ViewUtils;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.version.VersionChecker;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectFilterFragment;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFilterFragment;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFragment;
import com.google.android.material.behavior.SwipeDismissBehavior;
import logging.AppLogger;
import model.worker.WorkerListItem;
import model.worker.WorkerType;
import projects.ProjectItem;
import projects.ProjectTeamViewHolder;
import projects.ProjectViewHolder;
import projects.ProjectsFragment;
import projects.TeamHeaderItem;

import java.util.ArrayList;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

/* Imports of the members that only library code reaches (kept word for word, out of the compilation):
import app.clip.ClipDataCompat;
import app.reflect.InvalidTypeException;
import app.sheet.ExpandableBottomSheetDialog;
import app.sheet.InsetsListener;
import app.ui.Placeholder;
import app.ui.PlatformBinder26;
import app.ui.PlatformBinderLegacy;
*/

/**
 * One object serves many callback interfaces. `type` picks the branch and `target` must be of the
 * class that branch casts to; a mismatch throws ClassCastException. Type 11 expects
 * ProjectFilterFragment and type 13 ProjectsLoader; most defaults expect MyTasksFilterFragment or
 * ListScreenPresenter.
 */
public class MultiCallback implements InitCallback, CustomRecyclerViewListener, SearchView.OnQueryTextListener, FilterCallback {

    public final int type;
    /**
     * Not final: enqueueDownload replaces it with the completion receiver.
     */
    public Object target;

    public MultiCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onInitialized() {
        // The target must be an ActivityTask. With a null context the application is neither
        // registered nor marked ready, but the task still proceeds below.
        ActivityTask activityTask = (ActivityTask) target;
        Context context = (Context) activityTask.context;

        if (context != null) {
            BaseApplication.setInstance((Application) context.getApplicationContext());
        }

        // Both branches cast the application to BaseApplication, so the app class must extend it
        // or this throws ClassCastException.
        if (context instanceof Application) {
            VersionChecker.check((Application) context);
            ((BaseApplication) context).setReady(true);
        } else if (context instanceof Activity) {
            VersionChecker.check(((Activity) context).getApplication());
            ((BaseApplication) ((Activity) context).getApplication()).setReady(true);
        }

        // A BaseActivity that is not active does not proceed. Any other context, including null,
        // always proceeds.
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isActive()) {
                activityTask.proceed();
            }
        } else {
            activityTask.proceed();
        }
    }

    public void onNetworkError(ErrorInfo errorInfo) {
        ActivityTask activityTask = (ActivityTask) target;

        // Code 2000 is not shown to the user. A retry is posted on the main looper 10,000 ms
        // later, whatever thread reported the error.
        if (errorInfo.code == 2000) {
            new Handler(Looper.getMainLooper()).postDelayed(new com.jaltetec.didgah.taskmanager.PostedAction(25, this), 10_000L);
            AppLogger.getInstance().log("NetworkHandlerAsync.onExceptionOccurred()", "Login is in progress. Wait for 10 seconds.");
        } else if (errorInfo.serverError != null && ViewUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000")) {
            // Codes 10 to 14 and 23 close the dialog and set status 2, code 25 closes it and sets
            // status 0, and any other code is shown as an error.
            switch (errorInfo.serverError.referenceCode) {

                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 23:
                    activityTask.dismissDialog();
                    activityTask.setStatus(2);
                    break;

                case 25:
                    activityTask.dismissDialog();
                    activityTask.setStatus(0);
                    break;

                default:
                    activityTask.showError(errorInfo);
                    break;
            }
        } else {
            activityTask.showError(errorInfo);
        }
    }

    /**
     * The target must be a CountDownLatch; the single-int constructor creates one with count 1.
     * The first call frees waiters and later calls change nothing.
     */
    /* A member that only library code reaches: kept word for word, out of the compilation.
    @Override
    public void release() {
        ((CountDownLatch) target).countDown();
    }
    */

    /* A member that only library code reaches: kept word for word, out of the compilation.
    @Override
    public boolean dismissView(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;

        // If the behavior refuses, the view is left untouched and false is returned.
        if (behavior.canSwipeDismissView(view)) {
            boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int direction = behavior.swipeDirection;
            // Moves the view a full width off screen. Direction 0 in RTL or direction 1 in LTR
            // slides it left, any other case slides it right; for a 300 px wide view that is -300
            // or +300.
            int offset = direction == 0 && rtl || direction == 1 && !rtl ? -view.getWidth() : view.getWidth();

            // Reads the static map so that ViewCompat gets initialized
            WeakHashMap animatorMap = ViewCompat.a;
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0F);

            SwipeDismissBehavior.OnDismissListener listener = behavior.listener;
            // The listener may be absent; the view is hidden regardless.
            if (listener != null) {
                listener.onDismiss(view);
            }

            return true;
        }
        return false;
    }
    */

    @Override
    public void onFilterSelected(ArrayList selectedItems) {
        switch (type) {
            case 11: {//ProjectFilterFragment
                ((ProjectFilterFragment) target).dueDateFilterTypes = selectedItems;
                ((ProjectFilterFragment) target).restoreFilter(true);
            }
            break;
            default: {//MyTasksFilterFragment
                ((MyTasksFilterFragment) target).dueDateFilterTypes = selectedItems;
                // Workers load only while the fragment is attached.
                if (((MyTasksFilterFragment) target).getActivity() != null) {
                    WorkerListItem.loadWorkers(((MyTasksFilterFragment) target).getActivity(), ((MyTasksFilterFragment) target).workerCallback);
                }
            }
            break;
        }
    }

    /**
     * On failure the same follow-up step runs as on success, so the filter screen still proceeds;
     * the stored selection stays unchanged.
     */
    @Override
    public void onExceptionOccurred(int errorId, ErrorInfo errorInfo) {
        switch (type) {
            case 11: {//ProjectFilterFragment
                AppLogger.getInstance().logError("ProjectFilterFragment$DueDateFilterTypeCallback.onExceptionOccurred()", errorInfo);
                ((ProjectFilterFragment) target).restoreFilter(true);
            }
            break;
            default: {//MyTasksFilterFragment
                AppLogger.getInstance().logError("MyTasksFilterFragment$DueDateFilterTypeCallback.onExceptionOccurred()", errorInfo);
                if (((MyTasksFilterFragment) target).getActivity() != null) {
                    WorkerListItem.loadWorkers(((MyTasksFilterFragment) target).getActivity(), ((MyTasksFilterFragment) target).workerCallback);
                }
            }
            break;
        }
    }

    /* A member that only library code reaches: kept word for word, out of the compilation.
    @Override
    public Object createInstance() {
        switch (type) {
            case 21: {
                final Constructor<?> constructor = (Constructor<?>) target;
                try {
                    // A null argument array is accepted as zero arguments, so this calls the
                    // no-arg constructor.
                    return constructor.newInstance((Object[]) null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
                } catch (InvocationTargetException e) {
                    // The constructor's own exception is unwrapped so it becomes the cause, not
                    // the reflection wrapper.
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args",
                            e.getTargetException());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
            // The target must be a parameterized type whose first argument is a concrete class.
            // EnumSet<Day> yields an empty set of Day, while a type variable or wildcard argument
            // is rejected.
            default: {
                Type elementType = (Type) target;
                Type type = elementType;
                if (!(type instanceof ParameterizedType)) {
                    throw new InvalidTypeException("Invalid EnumSet type: " + elementType.toString());
                }
                Type elementClass = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(elementClass instanceof Class)) {
                    throw new InvalidTypeException("Invalid EnumSet type: " + elementType.toString());
                }
                return EnumSet.noneOf((Class) elementClass);
            }
        }
    }
    */

    /* A member that only library code reaches: kept word for word, out of the compilation.
    public Placeholder getHeaderPlaceholder(int dataSize) {
        return null;
    }
    */

    /* A member that only library code reaches: kept word for word, out of the compilation.
    public Placeholder getFooterPlaceholder(int dataSize) {
        return null;
    }
    */

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the row kind; type selects the owner.
        switch (this.type) {
            case 13: {//ProjectsLoader
                // View type 1 is the team header; every other view type gets a project row.
                if (viewType == 1) {
                    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                    View view = layoutInflater.inflate(R.layout.list_item_header_team, parent, false);
                    return new ProjectTeamViewHolder(view);
                } else {
                    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                    View view = layoutInflater.inflate(R.layout.list_item_project, parent, false);
                    return new ProjectViewHolder(view);
                }
            }
            default: {//ListScreenPresenter
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View view = layoutInflater.inflate(R.layout.list_item_my_task, parent, false);
                return new MyTaskViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position, int viewType) {
        switch (this.type) {
            case 13: {//ProjectsLoader
                CustomRecyclerView listView = (CustomRecyclerView) ((ProjectsLoader) target).recyclerView;
                if (viewType == 3) {
                    ProjectViewHolder holder = (ProjectViewHolder) viewHolder;
                    FragmentActivity activity = ((ProjectsFragment) ((ProjectsLoader) target).fragment).getActivity();
                    ProjectItem projectItem = (ProjectItem) listView.getItems().get(position);

                    TextView progressTextView = holder.progressTextView;
                    ProgressBar progressBar = holder.progressBar;

                    // With no activity the holder's views are left as they were.
                    if (activity != null) {
                        holder.colorBox.setBackgroundColor(projectItem.color);

                        ImageView iconView = holder.iconView;
                        // Not a member, or with no member type, gives the not-in-project icon.
                        // PERSON gives the person icon and any other member type the staff icon.
                        iconView.setImageResource(!projectItem.member || projectItem.workerType == null
                                ? R.drawable.ic_project_not_in_project
                                : projectItem.workerType == WorkerType.PERSON
                                ? R.drawable.ic_project_person
                                : R.drawable.ic_project_staff);

                        holder.adminIcon.setVisibility(projectItem.admin ? View.VISIBLE : View.GONE);
                        holder.favoriteIcon.setVisibility(projectItem.favorite ? View.VISIBLE : View.GONE);

                        holder.titleView.setText(projectItem.title);
                        // Text reads "completedWorkCount/workCount", e.g. 3 and 10 give "3/10".
                        holder.workProgressView.setText(ViewUtils.toLocalizedDigits(projectItem.completedWorkCount + "/" + projectItem.workCount));

                        progressBar.setProgress(projectItem.progress);

                        // Progress text and bar show only when the project shows its progress;
                        // progress 40 shows "40%".
                        if (!projectItem.showProgress) {
                            progressTextView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressTextView.setText(ViewUtils.toLocalizedDigits(projectItem.progress + "%"));
                            progressTextView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (viewType == 1) {
                    ProjectTeamViewHolder holder = (ProjectTeamViewHolder) viewHolder;
                    TeamHeaderItem teamItem = (TeamHeaderItem) listView.getItem(position);
                    holder.titleView.setText(teamItem.team.teamTitle);
                }
                return;
            }
            // Each optional field sets visibility in both branches, so a reused holder never keeps
            // a previous row's icon or text.
            default: {//ListScreenPresenter
                MyTaskViewHolder holder = (MyTaskViewHolder) viewHolder;

                TaskBriefInfoItem task = (TaskBriefInfoItem) ((CustomRecyclerView) ((ListScreenPresenter) target).recyclerView).getItems().get(position);
                Context dueDateContext = ((MyTasksFragment) ((ListScreenPresenter) target).fragment).getActivity();

                ImageView titleImage = holder.titleImage;
                ImageView projectImage = holder.projectImage;
                ImageView dueDateImage = holder.dueDateImage;
                ImageView referenceSoftwareImage = holder.referenceSoftwareImage;
                ImageView doneAmountImage = holder.doneAmountImage;
                ImageView remainingAmountImage = holder.remainingAmountImage;

                TextView titleTextView = holder.titleText;
                TextView workTextView = holder.workText;
                TextView projectTextView = holder.projectText;
                TextView dueDateTextView = holder.dueDateText;
                TextView referenceSoftwareTitleTextView = holder.referenceSoftwareText;
                TextView doneAmountTextView = holder.doneAmountText;
                TextView remainingAmountTextView = holder.remainingAmountText;

                String project = task.projectTitle;
                long dueDate = task.dueDate;
                String referenceSoftwareTitle = task.workReferenceSoftwareTitle;
                boolean isCompleted = task.completed;
                Double completedWorkAmount = task.completedWork;
                Double remainingWorkAmount = task.remainingWork;

                titleImage.setImageResource(
                        isCompleted
                                ? R.drawable.ic_task_completed
                                : R.drawable.ic_title);

                titleTextView.setText(task.title);
                workTextView.setText(task.workTitle);

                if (TextUtils.isEmpty(project)) {
                    projectImage.setVisibility(View.GONE);
                    projectTextView.setVisibility(View.GONE);
                } else {
                    projectImage.setVisibility(View.VISIBLE);
                    projectTextView.setVisibility(View.VISIBLE);
                    projectTextView.setText(project);
                }

                // A due date of zero or below counts as absent. A formatter is built from the
                // fragment's config on every bind.
                if (dueDate <= 0) {
                    dueDateImage.setVisibility(View.GONE);
                    dueDateTextView.setVisibility(View.GONE);
                } else {
                    dueDateImage.setVisibility(View.VISIBLE);
                    dueDateTextView.setVisibility(View.VISIBLE);
                    try {
                        DueDateFormatter dueDateFormatter = DueDateFormatter.getInstance(dueDateContext);
                        dueDateTextView.setText(dueDateFormatter.format(dueDate));
                    } catch (DueDateFormatException e) {
                        dueDateTextView.setText(null);
                    }
                }

                if (TextUtils.isEmpty(referenceSoftwareTitle)) {
                    referenceSoftwareImage.setVisibility(View.GONE);
                    referenceSoftwareTitleTextView.setVisibility(View.GONE);
                } else {
                    referenceSoftwareImage.setVisibility(View.VISIBLE);
                    referenceSoftwareTitleTextView.setVisibility(View.VISIBLE);
                    referenceSoftwareTitleTextView.setText(referenceSoftwareTitle);
                }

                // Both amounts hide only when both are null. If just one is null, all four views
                // show and that null is still passed to formatWork.
                if (completedWorkAmount == null && remainingWorkAmount == null) {
                    doneAmountImage.setVisibility(View.GONE);
                    doneAmountTextView.setVisibility(View.GONE);
                    remainingAmountImage.setVisibility(View.GONE);
                    remainingAmountTextView.setVisibility(View.GONE);
                } else {
                    doneAmountImage.setVisibility(View.VISIBLE);
                    doneAmountTextView.setVisibility(View.VISIBLE);
                    remainingAmountImage.setVisibility(View.VISIBLE);
                    remainingAmountTextView.setVisibility(View.VISIBLE);
                    doneAmountTextView.setText(ViewUtils.formatWork(completedWorkAmount, true));
                    remainingAmountTextView.setText(ViewUtils.formatWork(remainingWorkAmount, true));
                }
                return;
            }
        }
    }

    /* A member that only library code reaches: kept word for word, out of the compilation.
    @Override
    public InsetsCompat applyWindowInsets(View view, InsetsCompat windowInsets) {
        ExpandableBottomSheetDialog mDialog = ((ExpandableBottomSheetDialog) target);
        // The previous listener is removed first so the sheet keeps exactly one insets callback.
        // The new one is built from the latest insets, which are then returned as received.
        if (mDialog.insetsListener != null) {
            mDialog.behavior.removeBottomSheetCallback(mDialog.insetsListener);
        }
        mDialog.insetsListener = new InsetsListener(mDialog.maxHeight, windowInsets);
        mDialog.insetsListener.attach(mDialog.getWindow());
        mDialog.behavior.addBottomSheetCallback(mDialog.insetsListener);
        return windowInsets;
    }
    */

    @Override
    public String getEmptyText() {
        switch (type) {
            case 13: {//ProjectsLoader
                ProjectsFragment fragment = (ProjectsFragment) ((ProjectsLoader) target).fragment;
                // getString needs the fragment attached, so a detached fragment yields an empty
                // string.
                return fragment.getActivity() != null ? fragment.getString(R.string.fragment_projects__empty_title) : "";
            }
            default: {//ListScreenPresenter
                MyTasksFragment fragment = (MyTasksFragment) ((ListScreenPresenter) target).fragment;
                return fragment.getActivity() != null ? fragment.getString(R.string.fragment_my_tasks__empty_title) : "";
            }
        }
    }

    @Override
    public void onLoadMore(int page) {
        switch (type) {
            case 13: ((ProjectsLoader) target).loadPage(page); break;
            default: ((ListScreenPresenter) target).loadPage(page); break;
        }
    }

    @Override
    public void onItemClick(int position, boolean isLongClick) {
        switch (type) {
            case 13: {//ProjectsLoader
                // Acts only on plain clicks, not long ones, and only while the fragment has an activity,
                // which must be a MainActivity.
                if (!isLongClick) {
                    ProjectsLoader projectsLoader = (ProjectsLoader) target;
                    ProjectsFragment fragment = (ProjectsFragment) projectsLoader.fragment;
                    if (fragment.getActivity() != null) {
                        ViewUtils.hideKeyboard(fragment.getActivity());
                        ((MainActivity) fragment.getActivity()).backPressHandler.reset();
                        CustomRecyclerView listView = (CustomRecyclerView) projectsLoader.recyclerView;
                        ProjectItem projectItem = (ProjectItem) listView.getItems().get(position);

                        // Started from the fragment, so the result comes back to it with request
                        // code 1; the task branch uses 4.
                        fragment.startActivityForResult(new Intent(fragment.getActivity(), ProjectDetailActivity.class)
                                .putExtra("key_mode", 0)
                                .putExtra("key_project_item", projectItem)
                                .putExtra("key_index", position), 1);
                    }
                }
                return;
            }
            default: {//ListScreenPresenter
                if (!isLongClick) {
                    ListScreenPresenter presenter = (ListScreenPresenter) target;
                    MyTasksFragment fragment = (MyTasksFragment) presenter.fragment;
                    if (fragment.getActivity() != null) {
                        ViewUtils.hideKeyboard(fragment.getActivity());
                        ((MainActivity) fragment.getActivity()).backPressHandler.reset();
                        CustomRecyclerView listView = (CustomRecyclerView) presenter.recyclerView;
                        TaskBriefInfoItem task = (TaskBriefInfoItem) listView.getItems().get(position);

                        fragment.startActivityForResult(new Intent(fragment.getActivity(), ProjectDetailActivity.class)
                                .putExtra("key_mode", 2)
                                .putExtra("key_task", task)
                                .putExtra("key_index", position)
                                .putExtra("key_should_wat=it_for_init", true), 4);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onRefresh() {
        switch (type) {
            case 13: {//ProjectsLoader
                ProjectsFragment fragment = (ProjectsFragment) ((ProjectsLoader) target).fragment;
                // With a selected team, the list resets to page 1 and reloads. Without one, access
                // codes are reloaded if the fragment is attached.
                if (fragment != null && fragment.getConfiguration() != null) {
                    ((CustomRecyclerView) ((ProjectsLoader) target).recyclerView).setPageNumber(1);
                    ((ProjectsLoader) target).loadPage(1);
                } else if (fragment != null && fragment.getActivity() != null) {
                    ((MainActivity) fragment.getActivity()).loadAccessCodesAndValidateCache();
                }
            }
            break;
            default: {//ListScreenPresenter
                MyTasksFragment fragment = (MyTasksFragment) ((ListScreenPresenter) target).fragment;
                // Unlike the project branch, the fragment is not null-checked here.
                if (fragment.getAppConfiguration() != null) {
                    ((CustomRecyclerView) ((ListScreenPresenter) target).recyclerView).setPageNumber(1);
                    ((ListScreenPresenter) target).loadPage(1);
                } else if (fragment.getActivity() != null) {
                    ((MainActivity) fragment.getActivity()).loadAccessCodesAndValidateCache();
                }
            }
            break;
        }
    }

    /**
     * Each query is posted with what 2 and handled 500 ms later; earlier pending queries are not
     * removed here.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        ProjectsFragment fragment = (ProjectsFragment) target;
        Message message = new Message();
        message.obj = query;
        message.what = 2;
        fragment.handler.sendMessageDelayed(message, 500L);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ProjectsFragment fragment = (ProjectsFragment) target;

        ViewUtils.hideKeyboard(fragment.getActivity());
        // Drops any query still waiting from onQueryTextChange, so it cannot arrive after this
        // submitted one.
        fragment.handler.removeMessages(2);

        Message message = new Message();
        message.obj = query;
        message.what = 2;
        fragment.handler.sendMessage(message);

        return true;
    }

    public boolean canHandleRequest(int requestCode, int resultCode, Bundle data) {
        return false;
    }

    /**
     * Returns null when the fragment is detached. The host must be an AppCompatActivity.
     */
    @Override
    public AppCompatActivity getActivity() {
        switch (type) {
            case 13: return (AppCompatActivity) ((ProjectsFragment) ((ProjectsLoader) target).fragment).getActivity();
            default: return (AppCompatActivity) ((MyTasksFragment) ((ListScreenPresenter) target).fragment).getActivity();
        }
    }

    public static void showDownloadResult(MultiCallback callback, Context context, long downloadId) {
        // Starts as failed, so no cursor, no row or no status column all report failure. Pending,
        // running or paused states, or no context, show no toast.
        int status = DownloadManager.STATUS_FAILED;

        if (context != null) {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = manager.query(query);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (columnIndex >= 0) {
                        status = cursor.getInt(columnIndex);
                    }
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }

        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            Toast.makeText(context, R.string.download_file_finished_successful, Toast.LENGTH_LONG).show();
        } else if (status == DownloadManager.STATUS_FAILED && context != null) {
            Toast.makeText(context, R.string.download_file_finished_failed, Toast.LENGTH_LONG).show();
        }
    }

    public long enqueueDownload(Context context, DownloadInfo info) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(info.url);
        // The file lands in the public Downloads directory under info.fileName, and the request
        // carries the session cookie and client user agent.
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .addRequestHeader("Cookie", info.cookie)
                .addRequestHeader("User-Agent", ApiClient.userAgent)
                .addRequestHeader("Accept", "*/*")
                .setTitle(info.fileName)
                .setNotificationVisibility(info.visibility)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, info.fileName);

        long id = manager.enqueue(request);
        info.downloadId = id;

        // Receiver for the download-complete broadcast
        app.network.DownloadCompleteReceiver receiver = new app.network.DownloadCompleteReceiver(this, info);
        // From here target is the receiver, not whatever the constructor stored.
        target = receiver;

        context.getApplicationContext().registerReceiver(receiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        return id;
    }

    /**
     * Leaves target null until set elsewhere.
     */
    public MultiCallback(int type, boolean withoutTarget) {
        this.type = type;
    }
    /* A member that only library code reaches: kept word for word, out of the compilation.
    public MultiCallback(int type) {
        this.type = type;

        // Type 3 picks the binder by API level, 26 and up or older. Every other type gets a fresh
        // latch with count 1 for release().
        switch (type) {
            case 3:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    target = new PlatformBinder26(this);
                } else {
                    target = new PlatformBinderLegacy(this);
                }
                return;

            default:
                target = new CountDownLatch(1);
        }
    }
    */

    /* A member that only library code reaches: kept word for word, out of the compilation.
    public MultiCallback(View view) {
        this.type = 1;

        // Type 1: API 30 and up wraps the view in the newer controller wrapper.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerWrapper30 wrapper = new InsetsControllerWrapper30(view);
            wrapper.view = view;
            this.target = wrapper;
        } else {
            this.target = new InsetsControllerWrapperLegacy(view);
        }
    }
    */

    /* A member that only library code reaches: kept word for word, out of the compilation.
    public MultiCallback(WindowInsetsController insetsController) {
        this.type = 1;

        // Wraps an existing controller; no view is attached.
        InsetsControllerWrapper30 wrapper = new InsetsControllerWrapper30((View) null);
        wrapper.insetsController = insetsController;
        this.target = wrapper;
    }
    */

    /* A member that only library code reaches: kept word for word, out of the compilation.
    public MultiCallback(Uri uri, ClipDescription description, Uri linkUri) {
        this.type = 7;

        // Type 7: from API 25 the clip is held by ClipDataCompat, below it by AppLogger with the
        // same three values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.target = new ClipDataCompat(uri, description, linkUri);
        } else {
            this.target = new AppLogger(uri, description, linkUri, 21);
        }
    }
    */

}
