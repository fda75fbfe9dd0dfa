/*
 * Abstract screen for one task: it shows the task's work figures, assignee description and
 * attachments, and lets the user edit them, add files, and assign, unassign, complete or reopen
 * the task through menu items and confirm dialogs. onViewCreated reads a TaskResponse or
 * TaskSplittingResponse from the arguments into taskDetail through bindTaskResponse, which also
 * sets the isEditable and isCompletable flags and an attachment snapshot. loadTaskDetail then
 * renders through updateViews, or first requests configuration when no task is held. Saving runs
 * from submitTaskUpdate: it builds a TaskUpdateInfo, uploads any newly picked files first, then
 * sendTaskUpdate posts the update with taskCallback, which carries the chosen action code.
 * Subclasses supply the view setup, field binding, validation and state saving.
 */
package com.jaltetec.didgah.taskmanager.task;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import ui.attachment.AttachmentAction;
import androidx.fragment.app.FragmentActivity;

import startup.AppInitializer;

import attachment.AttachmentEntry;
import attachment.FileAttachment;

import callback.ConfigurationListener;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.onboarding.SharedClickListener;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.PermissionFragment;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.WorkApiTask;
import com.jaltetec.didgah.taskmanager.work.WorkHolder;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.configuration.AppConfiguration;
import app.configuration.ConfigurationCallbackAdapter;

import app.network.ApiClient;
import core.DismissMode;
import app.network.FileToken;
import base.FileTokenType;

import ui.attachment.AddFileBottomSheet;
import ui.attachment.AlertDialogFragment;
import ui.attachment.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionGrantListener;

import taskmanager.TaskAssignmentRequest;
import taskmanager.TaskBriefInfo;
import taskmanager.TaskCompletionRequest;
import taskmanager.TaskDetailActionListener;
import taskmanager.TaskDetailCallback;
import taskmanager.TaskDetailDialogListener;
import taskmanager.TaskDetailInfo;
import taskmanager.TaskResponse;
import taskmanager.TaskSplittingResponse;
import taskmanager.TaskUpdateInfo;

import app.taskui.FileCallback;
import app.taskui.FileInterfaceAdapter;
import app.taskui.PermissionCallbackAdapter;
import app.taskui.ServerErrorDialogs;

import project.MemberItem;

import util.FileItem;
import util.ViewUtils;

/**
 * The instance is retained across configuration changes (see onCreate), so every field below
 * survives activity recreation while the views are found again in onViewCreated.
 */
public abstract class TaskDetailFragment extends PermissionFragment {

    public View rootView;
    public ScrollView scrollView;
    public EditText estimationEditText;
    public EditText remainingWorkEditText;
    public EditText completedWorkEditText;
    public EditText assigneeDescriptionEditText;
    public FileRecyclerView attachmentRecyclerView;
    public Button addAttachmentButton;
    public CircularProgressIndicator progressBar;
    /**
     * Task currently shown. It is null until arguments or a response are bound, and most actions
     * return early or hide their menu item while it is null.
     */
    public TaskDetailInfo taskDetail;
    /**
     * Shared callback for every request this screen starts. Its currentAction field tells
     * sendTaskUpdate which dismiss mode to use.
     */
    public final TaskDetailCallback taskCallback = new TaskDetailCallback(this);
    public PermissionGrantListener permissionCallback;
    public final PermissionCallbackAdapter fileListener = new PermissionCallbackAdapter(this, 1);
    public final FileInterfaceAdapter attachmentListener = new FileInterfaceAdapter(this, 1);
    public final FileCallback uploadCallback = new FileCallback(4, this);
    public final ServerErrorDialogs errorHandler = new ServerErrorDialogs(this, 1);
    public AppInitializer connectionChecker;
    public final TaskDetailDialogListener cancelWithSplittingListener = new TaskDetailDialogListener(this, 0);
    public final ConfigurationListener configurationListener = new ConfigurationListener(6, this);
    public AddFileBottomSheet attachmentHelper;
    /**
     * Passed to attachmentHelper.getPickedFiles on each picker result, so a photo destination set
     * before launching the picker can be resolved when the result arrives.
     */
    public Uri pendingPhotoUri;
    /**
     * Both flags come from the last bound TaskResponse. When both are false the screen is
     * read-only: the add button is hidden, hasPendingChanges reports nothing, and the done item is
     * hidden.
     */
    public boolean isEditable;
    public boolean isCompletable;
    /**
     * Copy of the task's attachment list taken when a response is bound. It is null when the task
     * has no list, and it is compared with the adapter's list to detect added or removed files.
     */
    public ArrayList originalAttachments;
    /**
     * Set to true in updateViews when the task arrives with at least one attachment.
     */
    public boolean hasAttachments;
    /**
     * Set only at the end of updateViews, after the edit fields are filled, so hasPendingChanges
     * never compares against fields that are still blank.
     */
    public boolean isLoaded;
    public TaskSplittingResponse taskSplittingResponse;
    /**
     * Source of the file token. Its attachment-type token supplies both the upload token for new
     * files and the size limit for picked files.
     */
    public WorkHolder taskInitialData;
    public ArrayList<MemberItem> workMembers;
    /**
     * Request being sent. It is held here between submitTaskUpdate and sendTaskUpdate because an
     * upload may run in between.
     */
    public TaskUpdateInfo taskUpdateRequest;
    /**
     * A non-null value tells onViewCreated that a task was already read, so the arguments are not
     * parsed again on the retained instance.
     */
    public TaskBriefInfo taskItem;
    public AppConfiguration appConfiguration;
    /**
     * Upload progress dialog, kept so it can still be reached after submitTaskUpdate returns.
     */
    public ProgressDialogFragment uploadDialogFragment;


    /**
     * Reports whether the user changed anything since the task was bound, and hides the keyboard
     * as a side effect. It is false before loading or when no task is held, and true when an
     * editable or completable screen has a work field or the description that differs from the
     * task. Only when all four fields match, and the task is editable, are the attachments
     * compared. On a completable but non-editable screen with unchanged fields the answer is false
     * without checking files.
     */
    public boolean hasPendingChanges(boolean checkAssignee) {
        ViewUtils.hideKeyboard(getActivity());

        if (isLoaded && taskDetail != null) {
            // Each field is compared as text against the value formatted the same way updateViews
            // writes it, so a field the user never touched compares equal.
            if (!isEditable && !isCompletable
                    || estimationEditText.getText().toString().equals(ViewUtils.formatNumber(taskDetail.estimate, false))
                    && remainingWorkEditText.getText().toString().equals(ViewUtils.formatNumber(taskDetail.remainingWork, false))
                    && completedWorkEditText.getText().toString().equals(ViewUtils.formatNumber(taskDetail.completedWork, false))
                    && ViewUtils.textEquals(assigneeDescriptionEditText.getText().toString(), taskDetail.achievedDescription)) {
                // A read-only screen, or a completable-only one with unchanged fields, ends here
                // and never looks at attachments.
                if (!isEditable) {
                    return false;
                }

                // The adapter's live list, which includes files added through onActivityResult and
                // reflects removals.
                List currentAttachments = attachmentRecyclerView.getFileAdapter().files;
                // No change when both lists count as empty, so a null snapshot and an empty
                // adapter list are treated as equal. Otherwise the lists must be equal element by
                // element.
                if (ViewUtils.isEmpty(currentAttachments) && ViewUtils.isEmpty(originalAttachments)
                        || currentAttachments != null && currentAttachments.equals(originalAttachments)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final void loadTaskDetail() {
        // Once loaded, the task is rendered again only when isAdded() returns true.
        if (getActivity() == null || isLoaded && !isAdded()) {
            return;
        }

        // A task already in hand is rendered directly. Otherwise configuration is requested first
        // and its result goes to configurationListener.
        if (taskDetail != null) {
            updateViews();
        } else {
            if (getActivity() != null) {
                FragmentActivity currentActivity = getActivity();
                Application application = getActivity().getApplication();

                // The configuration answer goes to configurationListener through the adapter.
                // Nothing is rendered here.
                Configuration.getConfiguration(
                        7,
                        currentActivity,
                        application,
                        new ConfigurationCallbackAdapter(configurationListener),
                        AppConfiguration.getAccessCodeRequests(application)
                );
            }
        }
    }

    /**
     * Asks the server to assign the task to the current user. When isBackgroundJob is true the
     * request dismisses its progress automatically without showing it, and otherwise it shows
     * progress and dismisses it when done. The result arrives in taskCallback.
     */
    public final void assignTaskToMe(boolean isBackgroundJob) {
        if (getActivity() == null || taskDetail == null) {
            return;
        }

        FragmentActivity activity = getActivity();

        new TaskAssignmentRequest(
                activity,
                isBackgroundJob
                        ? DismissMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING
                        : DismissMode.DISMISS_AUTOMATICALLY,
                activity,
                taskDetail,
                taskCallback,
                0)
                .execute();
    }

    /**
     * Same request type and dismiss rule as assignTaskToMe. Only the trailing code passed to
     * TaskAssignmentRequest differs, and it selects cancelling instead of assigning.
     */
    public final void cancelAssignment(boolean isBackgroundJob) {
        if (getActivity() == null) {
            return;
        }

        FragmentActivity activity = getActivity();

        new TaskAssignmentRequest(
                activity,
                isBackgroundJob
                        ? DismissMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING
                        : DismissMode.DISMISS_AUTOMATICALLY,
                activity,
                taskDetail,
                taskCallback,
                1)
                .execute();
    }

    /**
     * Sends only the task id through TaskCompletionRequest. This method and completeTask differ
     * only in the trailing code, 2 here and 1 there.
     */
    public final void cancelTaskCompletion(boolean isBackgroundJob) {
        if (getActivity() == null) {
            return;
        }

        FragmentActivity activity = getActivity();

        new TaskCompletionRequest(
                activity,
                isBackgroundJob
                        ? DismissMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING
                        : DismissMode.DISMISS_AUTOMATICALLY,
                activity,
                taskDetail.id,
                taskCallback,
                2)
                .execute();
    }

    /**
     * Marks the task complete by id, using the same background and foreground dismiss choice as
     * the other task actions.
     */
    public final void completeTask(boolean isBackgroundJob) {
        if (getActivity() == null) {
            return;
        }

        FragmentActivity activity = getActivity();

        new TaskCompletionRequest(
                activity,
                isBackgroundJob
                        ? DismissMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING
                        : DismissMode.DISMISS_AUTOMATICALLY,
                activity,
                taskDetail.id,
                taskCallback,
                1)
                .execute();
    }

    /**
     * Copies taskDetail into the views. It does nothing without an activity or a task, and it is
     * the only place that sets isLoaded.
     */
    public final void updateViews() {
        if (getActivity() != null && taskDetail != null) {
            // Rebuilds the options menu, so onCreateOptionsMenu sees the current task and
            // permission flags.
            getActivity().invalidateOptionsMenu();

            // Editable work values
            if (isEditable || isCompletable) {
                // A null value becomes empty text rather than a formatted zero, so the field stays
                // blank and submitTaskUpdate sends null back for it.
                estimationEditText.setText(taskDetail.estimate != null
                        ? ViewUtils.formatNumber(taskDetail.estimate, false)
                        : ""
                );

                remainingWorkEditText.setText(taskDetail.remainingWork != null
                        ? ViewUtils.formatNumber(taskDetail.remainingWork, false)
                        : ""
                );

                completedWorkEditText.setText(taskDetail.completedWork != null
                        ? ViewUtils.formatNumber(taskDetail.completedWork, false)
                        : ""
                );

                assigneeDescriptionEditText.setText(taskDetail.achievedDescription);
            }
            // Subclass hook for the remaining task fields. It runs after the shared edit fields
            // are filled.
            bindTaskFields();

            // Reload attachments
            attachmentRecyclerView.setFileAdapter(attachmentListener, taskDetail.attachments);

            if (!ViewUtils.isEmpty(taskDetail.attachments)) {
                hasAttachments = true;
                attachmentRecyclerView.setVisibility(View.VISIBLE);
            } else {
                attachmentRecyclerView.setVisibility(View.GONE);
            }


            // Readonly check
            if (!isEditable && !isCompletable) {
                addAttachmentButton.setVisibility(View.GONE);
            } else {
                addAttachmentButton.setVisibility(View.VISIBLE);
                addAttachmentButton.setOnClickListener(new SharedClickListener(12, this));
            }

            // Posted to the scroll view's message queue, so it runs after the current layout work
            // instead of inline.
            scrollView.post(new com.jaltetec.didgah.taskmanager.PostedAction(26, this));

            isLoaded = true;
        }
    }

    /**
     * Maps the action codes used by the menu handler to dialog titles: 4 assign to me, 5 cancel
     * assignment, 8 complete, 9 cancel completion. Any other code gets an empty title.
     */
    public final String getConfirmDialogTitle(int action) {
        switch (action) {
            case 4:
                return getString(R.string.fragment_task_detail__assign_to_me_confirm_dialog_title);

            case 5:
                return getString(R.string.fragment_task_detail__cancel_assignment_confirm_dialog_title);

            case 8:
                return getString(R.string.fragment_task_detail__complete_task_confirm_dialog_title);

            case 9:
                return getString(R.string.fragment_task_detail__cancel_complete_task_confirm_dialog_title);
        }

        return "";
    }

    /**
     * Confirms a task action. When unsaved edits exist, the update dialog is shown in place of the
     * plain confirmation, so the user can decide about the edits first. Both dialogs use the same
     * fragment tag.
     */
    public final void showConfirmActionDialog(final int action) {
        // Completing or cancelling completion asks about unsaved changes first
        if (hasPendingChanges(action == 8 || action == 9)) {
            showConfirmUpdateDialog(action);
            return;
        }

        if (getActivity() == null) {
            return;
        }

        ViewUtils.hideKeyboard(getActivity());

        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.messageResId = R.string.dialog__message_confirm;
        dialog.message = null;
        dialog.title = getConfirmDialogTitle(action);
        String positiveTitle = getString(R.string.yes);
        // The listener gets the action code plus a trailing 0, which sets it apart from the 1 used
        // by the update dialog below.
        TaskDetailActionListener listener = new TaskDetailActionListener(this, action, 0);
        dialog.positiveText = positiveTitle;
        dialog.positiveListener = listener;
        dialog.negativeText = getString(R.string.no);
        dialog.negativeListener = null;
        dialog.show(
                getActivity().getSupportFragmentManager(),
                "tag_dialog_confirm_action");
    }

    /**
     * Shows the unsaved-changes dialog titled for the pending action. Its positive listener
     * carries the action with the trailing code 1, and the negative button just closes it.
     */
    public final void showConfirmUpdateDialog(final int action) {
        if (getActivity() == null) {
            return;
        }

        ViewUtils.hideKeyboard(getActivity());

        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.messageResId = R.string.fragment_task_detail__confirm_update_change_message;
        dialog.message = null;
        dialog.title = getConfirmDialogTitle(action);
        String positiveTitle = getString(R.string.fragment_task_detail__confirm_update_change_positive_button);
        TaskDetailActionListener listener = new TaskDetailActionListener(this, action, 1);
        dialog.positiveText = positiveTitle;
        dialog.positiveListener = listener;
        dialog.negativeText = getString(R.string.dialog__negative_button_title_cancel);
        dialog.negativeListener = null;
        dialog.show(
                getActivity().getSupportFragmentManager(),
                "tag_dialog_confirm_action");
    }

    /**
     * Builds and sends a task update, with mode as the action code stored for sendTaskUpdate (the
     * done item passes 3). Steps: subclass validation, parsing of the three work fields,
     * collecting new files, then either an upload followed by sending, or sending at once. A parse
     * failure shows a toast and stops before anything is sent. For example, "1.5" parses to 1.5,
     * while "1,5" or "abc" makes Double.parseDouble throw.
     */
    public final void submitTaskUpdate(int mode) {
        if (getActivity() == null) {
            return;
        }

        ViewUtils.hideKeyboard(getActivity());

        TaskUpdateInfo request = new TaskUpdateInfo();
        // Assumes a task is bound, since the id is read with no null check on taskDetail.
        request.id = taskDetail.id;

        // The subclass may reject the request. The request then becomes null and the rest of the
        // method sends nothing.
        if (!validateTaskUpdate(request)) {
            request = null;
        } else if (isEditable || isCompletable) {
            // An empty field sends null for that value instead of failing to parse.
            if (estimationEditText.getText().toString().isEmpty()) {
                request.estimate = null;
            } else {
                try {
                    request.estimate = Double.parseDouble(estimationEditText.getText().toString());
                } catch (Exception e) {
                    Toast.makeText(getActivity(),
                            R.string.fragment_task_update__error_invalid_estimation, Toast.LENGTH_LONG)
                            .show();
                    taskUpdateRequest = null;
                    return;
                }
            }

            if (remainingWorkEditText.getText().toString().isEmpty()) {
                request.remainingWork = null;
            } else {
                try {
                    request.remainingWork = Double.parseDouble(remainingWorkEditText.getText().toString());
                } catch (Exception e) {
                    Toast.makeText(getActivity(),
                            R.string.fragment_task_update__error_invalid_remaining_work, Toast.LENGTH_LONG)
                            .show();
                    taskUpdateRequest = null;
                    return;
                }
            }

            if (completedWorkEditText.getText().toString().isEmpty()) {
                request.completedWork = null;
            } else {
                try {
                    request.completedWork = Double.parseDouble(completedWorkEditText.getText().toString());
                } catch (Exception e) {
                    Toast.makeText(getActivity(),
                            R.string.fragment_task_update__error_invalid_completed_work, Toast.LENGTH_LONG)
                            .show();
                    taskUpdateRequest = null;
                    return;
                }
            }

            // The description is trimmed, so surrounding spaces are not sent.
            request.achievedDescription = assigneeDescriptionEditText.getText().toString().trim();
        }

        // Kept on the fragment because sendTaskUpdate reads this field, possibly later, after the
        // file uploads are posted. It stays null when validateTaskUpdate rejects the request, and
        // nothing is sent.
        taskUpdateRequest = request;

        if (taskUpdateRequest != null) {
            // This is the adapter's own list, not a copy, so the request shows exactly what the
            // view holds.
            taskUpdateRequest.attachments = attachmentRecyclerView.getFileAdapter().files;


            ArrayList<FileItem> uploadList = new ArrayList<>();

            // Fetch files that are uploadable
            List attachments = taskUpdateRequest.attachments;
            if (attachments != null && !attachments.isEmpty()) {
                // Use the upload token only when the task's file token is for attachments
                String uploadToken = null;
                WorkHolder initialData = taskInitialData;
                if (initialData != null) {
                    FileToken fileToken = initialData.fileToken;
                    if (fileToken != null && fileToken.type == FileTokenType.ATTACHMENT) {
                        uploadToken = fileToken.id;
                    }
                }

                // Only FileAttachment entries are treated as new local files to upload. Other
                // entries stay in the request as they are.
                for (AttachmentEntry fileItem : (List<AttachmentEntry>) taskUpdateRequest.attachments) {
                    if (fileItem instanceof FileAttachment) {
                        FileItem transferItem = ((FileAttachment) fileItem).item;
                        // Every new file gets the upload token, or null when the task's file token is
                        // not for attachments, replacing any token it carried.
                        transferItem.token = uploadToken;

                        uploadList.add(transferItem);
                    }
                }
            }

            // The mode is stored before either path, so sendTaskUpdate reads it after a deferred
            // upload as well as on the direct path.
            taskCallback.currentAction = mode;



            // Upload new files first, otherwise submit right away
            if (!uploadList.isEmpty()) {
                // The cookie header is built once here and handed to the upload action together
                // with the file list.
                if (getActivity() != null) {
                    ApiClient.getInstance(getActivity());
                    String cookieValue = ApiClient.buildCookieHeader();

                    if (getActivity() != null) {
                        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
                        String title = dialogFragment.title = getString(R.string.dialog_attachments_upload__title);
                        // The inner ProgressDialog may not exist yet, so the title and style are
                        // stored on the fragment and applied directly only when that dialog
                        // already exists.
                        if (dialogFragment.progressDialog != null) {
                            dialogFragment.progressDialog.setTitle(title);
                        }
                        dialogFragment.style = ProgressDialog.STYLE_HORIZONTAL;
                        dialogFragment.cancelable = true;
                        dialogFragment.indeterminate = true;
                        if (dialogFragment.progressDialog != null) {
                            dialogFragment.progressDialog.setIndeterminate(true);
                        }
                        uploadDialogFragment = dialogFragment;
                        dialogFragment.show(
                                getActivity().getSupportFragmentManager(),
                                "tag_fragment_upload_dialog");
                    }

                    // Runs on the main looper after this method returns, which is after the
                    // dialog's show has been queued. The upload action receives the cookie and the
                    // token-stamped files.
                    new Handler(Looper.getMainLooper()).post(new AttachmentAction(this, cookieValue, uploadList, 6));
                }


            } else {
                // With no new files the update goes out directly, using the mode stored above.
                sendTaskUpdate();
            }

        }
    }

    /**
     * Sends taskUpdateRequest through WorkApiTask with taskCallback. The done action (code 3)
     * dismisses automatically, and any other code keeps the progress open unless an error occurs.
     */
    public final void sendTaskUpdate() {
        if (getActivity() == null) {
            return;
        }

        FragmentActivity activity = getActivity();

        // Select operation mode
        DismissMode currentOperationMode = taskCallback.currentAction != 3
                ? DismissMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR
                : DismissMode.DISMISS_AUTOMATICALLY;


        // Execute operation
        new WorkApiTask(
                activity,
                currentOperationMode,
                activity,
                taskUpdateRequest,
                taskCallback,
                6)
                .execute();
    }


    /**
     * Subclass check run before any field is parsed. Returning false cancels the update without a
     * message from this class.
     */
    public abstract boolean validateTaskUpdate(TaskUpdateInfo taskUpdateRequest);

    /**
     * Fills the subclass's own views from taskDetail. It is called from updateViews after the
     * shared fields.
     */
    public abstract void bindTaskFields();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 500-503 are the file picker request codes
        if (getActivity() != null && resultCode == Activity.RESULT_OK
                && (requestCode == 500
                || requestCode == 501
                || requestCode == 502
                || requestCode == 503)) {

            // The helper turns the picker result into file items and uses pendingPhotoUri for a
            // camera capture.
            ArrayList pickedFiles =
                    attachmentHelper.getPickedFiles(requestCode, data, pendingPhotoUri);

            WorkHolder initialData = taskInitialData;
            FileToken fileToken;
            int maxSizeKb;
            // New files are limited to the attachment file token's size (its maxSizeKb)
            // when one exists, otherwise not limited (0).
            if (initialData != null && (fileToken = initialData.fileToken) != null && fileToken.type == FileTokenType.ATTACHMENT) {
                maxSizeKb = fileToken.maxSizeKb;
            } else {
                maxSizeKb = 0;
            }
            // For example, a token with maxSizeKb 2048 passes 2048 as the limit, while a missing
            // or non-attachment token passes 0.
            attachmentRecyclerView.addFiles(maxSizeKb, pickedFiles);
        }
    }


    /**
     * Called instead of loadTaskDetail when a saved state exists, so the subclass decides how to
     * rebuild the screen.
     */
    public abstract void restoreState(Bundle savedInstanceState);

    /**
     * Finds the views, reads the task from the arguments once, lets the subclass set up its views,
     * and then either restores saved state or starts loading. The task is bound without updating
     * views because the subclass views are not set up yet when the arguments are read.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((BaseActivity) requireActivity()).forceBackPressed = false;

        // Determine editable controls
        scrollView = view.findViewById(R.id.fragment_task_detail__view_container);
        estimationEditText = scrollView.findViewById(R.id.fragment_task_detail__edit_text_estimation);
        remainingWorkEditText = scrollView.findViewById(R.id.fragment_task_detail__edit_text_remaining_work);
        completedWorkEditText = scrollView.findViewById(R.id.fragment_task_detail__edit_text_completed_work);
        assigneeDescriptionEditText = scrollView.findViewById(R.id.fragment_task_detail__edit_text_assignee_description);

        // Prepare files stuff
        attachmentRecyclerView = scrollView.findViewById(R.id.fragment_task_detail__file_recycler_view_attachments);
        addAttachmentButton = scrollView
                .findViewById(R.id.fragment_task_detail___button_add_attachment);

        progressBar = view.findViewById(R.id.fragment_task_detail__progress_bar);

        // Read the task from the arguments only when no task object has been restored yet
        Bundle arguments = getArguments();
        // Because the instance is retained, later calls find taskItem already set and keep the
        // task in hand instead of the arguments.
        if (arguments != null && taskItem == null) {
            TaskResponse taskResponse =
                    (TaskResponse) arguments.getSerializable("key_task_response");
            if (taskResponse != null) {
                taskItem = taskDetail = taskResponse.task;
                bindTaskResponse(taskResponse, false);
            }

            TaskSplittingResponse splittingResponse =
                    (TaskSplittingResponse) arguments
                            .getSerializable("key_task_splitting_response");

            // When both responses are present, the split one is read second and replaces the plain
            // task with its source task.
            if (splittingResponse != null) {
                TaskResponse splitTaskResponse = splittingResponse.sourceTask;
                taskItem = taskDetail = splitTaskResponse.task;
                taskSplittingResponse = splittingResponse;
                bindTaskResponse(splitTaskResponse, false);
            }
        }

        // Prepare task update stuff
        connectionChecker = AppInitializer.getInstance(requireActivity().getApplication());
        // Runs after the task is bound, so subclass setup can read taskDetail and the flags.
        initViews(scrollView);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (arguments != null && !arguments.getBoolean("key_should_wat=it_for_init", false)) {
            loadTaskDetail();
        }

        requireActivity().setTitle(R.string.fragment_task_detail_title);
        // The error dialogs are bound to the current activity on each view creation.
        errorHandler.attach(getActivity());
    }

    /**
     * Subclass setup for its own views inside the scroll container. It runs before any load or
     * restore.
     */
    public abstract void initViews(View v);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass call runs before setRetainInstance and setHasOptionsMenu.
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps taskDetail, the flags and the pending request across
        // activity recreation, which is why onViewCreated checks taskItem before reading
        // arguments.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    /**
     * All saving is delegated to the subclass through saveState.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        saveState(outState);
    }

    public abstract void saveState(Bundle outState);

    /**
     * Stores a server response as the current task. The flags come from the response, not the
     * task. Passing true also renders at once, while onViewCreated passes false because the views
     * are not ready yet.
     */
    public final void bindTaskResponse(TaskResponse taskResponse, boolean loadWasInitiated) {
        // A null response clears the task, both permission flags and workMembers. Menus and
        // editing then fall back to read-only.
        taskDetail = taskResponse != null ? taskResponse.task : null;

        originalAttachments = null;
        if (taskDetail != null && taskDetail.attachments != null) {
            // The copy is a snapshot independent of taskDetail.attachments, so hasPendingChanges
            // can compare the adapter's list against it. When the new task has no attachment list,
            // the snapshot stays null, as its empty file list.
            originalAttachments = new ArrayList<>(taskDetail.attachments);
        }

        isCompletable = taskResponse != null && taskResponse.canComplete;
        isEditable = taskResponse != null && taskResponse.canEdit;
        workMembers = taskResponse != null ? taskResponse.workMembers : null;

        // Only a load that was actually started renders here. Other callers rely on loadTaskDetail
        // to call updateViews later.
        if (loadWasInitiated) {
            updateViews();
        }
    }

    /**
     * Inflates nothing while no task is held, so the menu stays empty until a task is bound and
     * invalidateOptionsMenu runs.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (taskDetail != null) {
            inflater.inflate(R.menu.fragment_task_detail, menu);

            MenuItem doneItem = menu.findItem(R.id.menu_fragment_task_detail__item_done);
            doneItem.setVisible(isEditable || isCompletable);

            menu.findItem(R.id.menu_fragment_task_detail__item_assign_to_me)
                    .setVisible(taskDetail.selfAssignmentAllowed);

            // Cancelling assignment needs edit rights and a non-empty assignee id.
            menu.findItem(R.id.menu_fragment_task_detail__item_cancel_assignment)
                    .setVisible(isEditable && !TextUtils.isEmpty(taskDetail.assigneeWorkerId));

            // Both completion items also require a connection. Since one needs completed false and
            // the other completed true, at most one of them is shown.
            menu.findItem(R.id.menu_fragment_task_detail__item_complete_task).setVisible(
                    connectionChecker.isConnected()
                            && taskDetail.canComplete && !taskDetail.completed);

            menu.findItem(R.id.menu_fragment_task_detail__item_cancel_complete_task).setVisible(
                    connectionChecker.isConnected()
                            && taskDetail.canCancelComplete && taskDetail.completed);
        }
    }

    /**
     * Maps each menu item to an action code: done submits with 3, and the task actions go through
     * confirmation with 4, 5, 8 or 9. Unknown items return false so other handlers can take them.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_task_detail__item_done) {
            submitTaskUpdate(3);
            return true;
        }

        if (item.getItemId() == R.id.menu_fragment_task_detail__item_assign_to_me) {
            showConfirmActionDialog(4);
            return true;
        }

        if (item.getItemId() == R.id.menu_fragment_task_detail__item_cancel_assignment) {
            showConfirmActionDialog(5);
            return true;
        }

        if (item.getItemId() == R.id.menu_fragment_task_detail__item_complete_task) {
            if (getActivity() == null) {
                return true;
            }

            ViewUtils.hideKeyboard(getActivity());

            // Completing without a description needs an extra confirmation
            if (assigneeDescriptionEditText.getText().toString().isEmpty()) {
                AlertDialogFragment dialog = new AlertDialogFragment();
                dialog.messageResId = R.string.fragment_task_detail__complete_task_confirm_title;
                dialog.message = null;
                String positiveTitle = getString(R.string.yes);
                TaskDetailDialogListener listener = new TaskDetailDialogListener(this, 1);
                dialog.positiveText = positiveTitle;
                dialog.positiveListener = listener;
                dialog.negativeText = getString(R.string.no);
                dialog.negativeListener = null;
                // A separate tag keeps this dialog apart from the action confirmation. Its
                // positive listener then continues with the completion.
                dialog.show(
                        getActivity().getSupportFragmentManager(),
                        "tag_dialog_confirm_complete");
                return true;
            }

            showConfirmActionDialog(8);
            return true;
        }

        if (item.getItemId() == R.id.menu_fragment_task_detail__item_cancel_complete_task) {
            showConfirmActionDialog(9);
            return true;
        }


        return false;
    }

    /**
     * Request code 1 runs the stored permission callback, if any, and 504 starts voice recording
     * through the attachment helper. Other codes are ignored.
     */
    @Override
    public final void onPermissionsGranted(int requestCode, String[] permissions) {
        if (requestCode == 1) {
            if (permissionCallback != null) {
                permissionCallback.onGranted();
                return;
            }
        } else {
            if (attachmentHelper != null && requestCode == 504) {
                attachmentHelper.startVoiceRecorder();
            }
        }
    }
}
