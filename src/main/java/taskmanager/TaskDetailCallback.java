package taskmanager;

import android.os.Bundle;
import android.widget.Toast;

import androidx.emoji2.text.s_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.o0_2;
import androidx.fragment.app.w_2;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;
import com.jaltetec.didgah.taskmanager.task.TaskUpdateFragment;
import com.jaltetec.didgah.taskmanager.task.TaskViewFragment;
import com.jaltetec.didgah.taskmanager.work.WorkApiTask;
import com.jaltetec.didgah.taskmanager.work.WorkHolder;

import connectivity.OnlineConnectionChecker;

import errors.ErrorInfo;

import logging.AppLogger;

import work.ParcelReader;

/**
 * Delivers request results to the detail fragment. Most handlers return early when fragment.u() is
 * null.
 */
public final class TaskDetailCallback extends ParcelReader {

    public final TaskDetailFragment fragment;

    public int currentAction;

    public TaskDetailCallback(TaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancelCompleted(TaskResponse response) {
        if (fragment.u() != null) {
            fragment.restoredTaskDetail = response != null ? response.task : null;
            Toast.makeText(fragment.u(), R.string.fragment_task_detail__complete_task_canceled_title, Toast.LENGTH_SHORT).show();
            if (fragment.u() != null) {
                ((BaseActivity) fragment.u()).dataChanged = true;
                fragment.u().onBackPressed();
            }
        }
    }

    @Override
    public final void onCompleteSucceeded(TaskResponse resp) {
        if (fragment.u() != null) {
            fragment.restoredTaskDetail = resp != null ? resp.task : null;
            Toast.makeText(fragment.u(), R.string.fragment_task_detail__task_completed_title, Toast.LENGTH_SHORT).show();
            if (fragment.u() != null) {
                ((BaseActivity) fragment.u()).dataChanged = true;
                fragment.u().onBackPressed();
            }
        }
    }

    @Override
    public final void onWorkLoaded(WorkHolder result) {
        // Unlike the other handlers, this one does not check fragment.u().
        fragment.assignedWorkItem = result;
        fragment.updateViews();
    }

    @Override
    public final void onTaskInfoRefreshed(TaskResponse taskResponse) {
        if (fragment.u() == null) {
            return;
        }
        fragment.bindTaskResponse(taskResponse, false);
        // Only an online checker with an editable or completable task fetches the work item;
        // otherwise views are refreshed right away.
        if (fragment.connectionChecker instanceof OnlineConnectionChecker && (fragment.isEditable || fragment.isCompletable)) {
            FragmentActivity activity = fragment.u();
            // restoredTaskDetail is read after bindTaskResponse, so the fetch uses whatever state
            // binding left. A null detail sends a null id.
            final TaskBriefInfo temp = fragment.restoredTaskDetail;
            final String taskId = temp != null ? temp.encGuid : null;
            s_2 workRequest = new s_2(3);
            workRequest.p = taskId;
            new WorkApiTask(activity,
                activity, workRequest, fragment.taskCallback,
                7).execute();
        } else {
            fragment.updateViews();
        }
    }

    @Override
    public final void onTaskLoaded(TaskResponse response) {
        fragment.restoredTaskDetail = response != null ? response.task : null;
        fragment.bindTaskResponse(response, true);
    }

    @Override
    public final void onTaskAssigned(TaskResponse response) {
        fragment.restoredTaskDetail = response != null ? response.task : null;
        fragment.bindTaskResponse(response, true);
    }

    @Override
    public final void onActionCompleted(TaskResponse resp) {
        if (fragment.u() != null) {
            fragment.restoredTaskDetail = resp != null ? resp.task : null;
            // Code 3 leaves the screen. Codes 4 and 5 rebind and then restart with true. Codes 8
            // and 9 restart without rebinding. Any other code only stores the task.
            if (currentAction == 3) {
                ((BaseActivity) fragment.u()).dataChanged = true;
                fragment.u().onBackPressed();
            } else if (currentAction == 4) {
                fragment.bindTaskResponse(resp, true);
                fragment.startTaskOperation(true);
            } else if (currentAction == 5) {
                fragment.bindTaskResponse(resp, true);
                fragment.startCompleteTaskOperation(true);
            } else if (currentAction == 8) {
                fragment.startAssignmentOperationAlt(true);
            } else if (currentAction == 9) {
                fragment.startAssignmentOperation(true);
            }
        }
    }

    @Override
    public final void onSplittingResponse(TaskSplittingResponse response) {
        if (fragment.u() == null) {
            return;
        }
        fragment.taskSplittingResponse = response;
        // The cast comes before the null check, so the host must be a ProjectDetailActivity even
        // when response is null.
        final ProjectDetailActivity activity = (ProjectDetailActivity) fragment.u();
        if (response == null) {
            AppLogger.getInstance().error("ProjectDetailActivity.onCreate()", "TaskSplittingResponse is null.");
            return;
        }
        activity.h().O();
        w_2 workFragment;
        // Editable tasks open the update fragment; others open the read-only view.
        if (response.info.editable) {
            workFragment = new TaskUpdateFragment();
        } else {
            workFragment = new TaskViewFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_task_splitting_response", response);
        // These keys are used exactly as written; readers must use the same strings.
        bundle.putBoolean("key_should_wat=it_for_init", false);
        workFragment.h0(bundle);
        o0_2 fragmentManager = activity.h();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.h(R.id.activity_project_detail__fragment_container, workFragment, "tag_fragment_task_detail");
        transaction.c();
        transaction.e(false);
    }

    @Override
    public final void onExceptionOccurred(int action, ErrorInfo ex) {
        // The action code is appended to the log context so failures from different calls can be
        // told apart.
        fragment.permissionChecker.handleException(fragment.u(), ex, "TaskDetailFragment$TaskCallback.onExceptionOccurred(): " + action);
    }
}
