/*
 * A TaskResultListener that applies request outcomes to a TaskDetailFragment. Completion and
 * cancel-completion store the task, show a toast and leave the screen through a forced back press.
 * Assignment changes rebind in place. A refresh may chain a WorkApiTask, and a splitting reply
 * swaps in an edit or view fragment. currentAction, assigned outside this class, decides what
 * onTaskUpdated does after an update succeeds. Errors go to fragment.errorHandler, tagged with the
 * action code.
 */
package taskmanager;

import android.os.Bundle;
import android.widget.Toast;

import com.jaltetec.didgah.taskmanager.work.InitialDataRequest;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;
import com.jaltetec.didgah.taskmanager.task.TaskUpdateFragment;
import com.jaltetec.didgah.taskmanager.task.TaskViewFragment;
import com.jaltetec.didgah.taskmanager.work.WorkApiTask;
import com.jaltetec.didgah.taskmanager.work.WorkHolder;

import startup.AppInitializer;

import errors.ErrorInfo;

import logging.AppLogger;

import work.TaskResultListener;

/**
 * Delivers request results to the detail fragment. Most handlers return early when fragment.getActivity() is
 * null.
 */
public final class TaskDetailCallback extends TaskResultListener {

    public final TaskDetailFragment fragment;

    /**
     * Read only by onTaskUpdated: 3 leaves the screen; 4, 5, 8 and 9 continue the matching action
     * with true; any other value does nothing.
     */
    public int currentAction;

    public TaskDetailCallback(TaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancelCompleted(TaskResponse response) {
        if (fragment.getActivity() != null) {
            // A null response clears taskItem instead of keeping the old task.
            fragment.taskItem = response != null ? response.task : null;
            Toast.makeText(fragment.getActivity(), R.string.fragment_task_detail__complete_task_canceled_title, Toast.LENGTH_SHORT).show();
            if (fragment.getActivity() != null) {
                ((BaseActivity) fragment.getActivity()).forceBackPressed = true;
                fragment.getActivity().onBackPressed();
            }
        }
    }

    @Override
    public final void onCompleteSucceeded(TaskResponse response) {
        if (fragment.getActivity() != null) {
            fragment.taskItem = response != null ? response.task : null;
            Toast.makeText(fragment.getActivity(), R.string.fragment_task_detail__task_completed_title, Toast.LENGTH_SHORT).show();
            if (fragment.getActivity() != null) {
                ((BaseActivity) fragment.getActivity()).forceBackPressed = true;
                fragment.getActivity().onBackPressed();
            }
        }
    }

    @Override
    public final void onTaskInitialDataLoaded(WorkHolder result) {
        // Unlike the other handlers, this one does not check fragment.getActivity().
        fragment.taskInitialData = result;
        fragment.updateViews();
    }

    @Override
    public final void onTaskInfoRefreshed(TaskResponse taskResponse) {
        if (fragment.getActivity() == null) {
            return;
        }
        // Binding runs first because the branch below reads isEditable, isCompletable and taskItem
        // as binding left them.
        fragment.bindTaskResponse(taskResponse, false);
        // Only with an initializer and an editable or completable task is the work item fetched;
        // otherwise views are refreshed right away.
        if (fragment.connectionChecker instanceof AppInitializer && (fragment.isEditable || fragment.isCompletable)) {
            FragmentActivity activity = fragment.getActivity();
            // taskItem is read after bindTaskResponse, so the fetch uses whatever state
            // binding left. A null detail sends a null id.
            final TaskBriefInfo taskItem = fragment.taskItem;
            final String taskId = taskItem != null ? taskItem.encGuid : null;
            InitialDataRequest workRequest = new InitialDataRequest();
            workRequest.encryptedGuid = taskId;
            // The result comes back through fragment.taskCallback; 7 is passed to WorkApiTask as
            // is.
            new WorkApiTask(activity,
                activity, workRequest, fragment.taskCallback,
                7).execute();
        } else {
            fragment.updateViews();
        }
    }

    @Override
    public final void onAssignmentCancelled(TaskResponse response) {
        // Runs without the getActivity() check used by the completion handlers.
        fragment.taskItem = response != null ? response.task : null;
        fragment.bindTaskResponse(response, true);
    }

    @Override
    public final void onTaskAssigned(TaskResponse response) {
        fragment.taskItem = response != null ? response.task : null;
        fragment.bindTaskResponse(response, true);
    }

    @Override
    public final void onTaskUpdated(TaskResponse response) {
        if (fragment.getActivity() != null) {
            fragment.taskItem = response != null ? response.task : null;
            // Codes 4 and 5 rebind before continuing, while 8 and 9 go straight to completion or
            // cancellation.
            if (currentAction == 3) {
                ((BaseActivity) fragment.getActivity()).forceBackPressed = true;
                fragment.getActivity().onBackPressed();
            } else if (currentAction == 4) {
                fragment.bindTaskResponse(response, true);
                fragment.assignTaskToMe(true);
            } else if (currentAction == 5) {
                fragment.bindTaskResponse(response, true);
                fragment.cancelAssignment(true);
            } else if (currentAction == 8) {
                fragment.completeTask(true);
            } else if (currentAction == 9) {
                fragment.cancelTaskCompletion(true);
            }
        }
    }

    @Override
    public final void onSplittingResponse(TaskSplittingResponse response) {
        if (fragment.getActivity() == null) {
            return;
        }
        // Stored before the null check, so a null reply also replaces any earlier response.
        fragment.taskSplittingResponse = response;
        // The host must be a ProjectDetailActivity; any other activity throws ClassCastException
        // here.
        final ProjectDetailActivity activity = (ProjectDetailActivity) fragment.getActivity();
        if (response == null) {
            AppLogger.getInstance().error("ProjectDetailActivity.onCreate()", "TaskSplittingResponse is null.");
            return;
        }
        // The pop is queued before the replace transaction, so the current entry is removed first
        // and the new fragment is added on top.
        activity.getSupportFragmentManager().popBackStack();
        Fragment workFragment;
        // canEdit chooses between the editing fragment and the read-only one.
        if (response.sourceTask.canEdit) {
            workFragment = new TaskUpdateFragment();
        } else {
            workFragment = new TaskViewFragment();
        }
        Bundle bundle = new Bundle();
        // The whole response travels in the fragment arguments, so its fields must themselves be
        // serializable when the state is saved.
        bundle.putSerializable("key_task_splitting_response", response);
        // The key must match the reader's key exactly as written, including its spelling.
        bundle.putBoolean("key_should_wat=it_for_init", false);
        workFragment.setArguments(bundle);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reusing the detail tag lets later findFragmentByTag lookups find the new fragment.
        transaction.replace(R.id.activity_project_detail__fragment_container, workFragment, "tag_fragment_task_detail");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void onExceptionOccurred(int action, ErrorInfo errorInfo) {
        // getActivity() may be null and is passed as is; the action code ends the tag, so code 8
        // gives "...onExceptionOccurred(): 8".
        fragment.errorHandler.handleException(fragment.getActivity(), errorInfo, "TaskDetailFragment$TaskCallback.onExceptionOccurred(): " + action);
    }
}
