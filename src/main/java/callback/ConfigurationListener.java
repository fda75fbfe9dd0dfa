/*
 * Resumes a work or task detail screen after its configuration arrives. Success stores the
 * configuration on the fragment, then starts WorkCompletionTask or TaskCompletionRequest with the
 * item id and the fragment's own callback, so workItem or taskItem must already be set. Failure
 * goes to the fragment's errorHandler with a tag naming the load method; staff group results are
 * ignored.
 */
package callback;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;
import com.jaltetec.didgah.taskmanager.work.WorkCompletionTask;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

import app.configuration.AppConfiguration;

import errors.ErrorInfo;

import java.util.List;

import taskmanager.TaskCompletionRequest;

/**
 * Continues a detail screen's load once the configuration is fetched. Kind 1 is a
 * WorkDetailFragment, which then loads its work; kind 6 a TaskDetailFragment, which then loads
 * its task.
 */
public final class ConfigurationListener implements Configuration.ConfigurationCallback {

    /**
     * Only 1 is tested; 6 or any other value takes the task branch.
     */
    public final int kind;
    /**
     * Cast per kind, so a kind that does not match the fragment type throws ClassCastException.
     */
    public final Object fragment;

    public ConfigurationListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onConfigurationFetched(int id, Configuration configuration) {
        if (kind == 1) {
            WorkDetailFragment workDetailFragment = (WorkDetailFragment) fragment;
            // A detached fragment gets neither the configuration nor a load.
            if (workDetailFragment.getActivity() == null)
                return;
            // Set before the request starts, so the fragment holds it by the time the work result
            // comes back.
            workDetailFragment.appConfiguration = (AppConfiguration) configuration;
            new WorkCompletionTask(workDetailFragment.getActivity(), workDetailFragment.getActivity(), workDetailFragment.workItem.id, workDetailFragment.workCallback).execute();
        } else {
            TaskDetailFragment taskDetailFragment = (TaskDetailFragment) fragment;
            if (taskDetailFragment.getActivity() == null)
                return;
            taskDetailFragment.appConfiguration = (AppConfiguration) configuration;
            new TaskCompletionRequest(taskDetailFragment.getActivity(), taskDetailFragment.getActivity(), taskDetailFragment.taskItem.id, taskDetailFragment.taskCallback).execute();
        }
    }

    @Override
    public void onStaffGroupsFetched(int requestId, List staffGroups) {
    }

    @Override
    public void onExceptionOccurred(int id, ErrorInfo errorInfo) {
        if (kind == 1) {
            WorkDetailFragment workDetailFragment = (WorkDetailFragment) fragment;
            workDetailFragment.errorHandler.handleException(workDetailFragment.getActivity(), errorInfo, "WorkDetailFragment.loadWorkDetail()");
        } else {
            TaskDetailFragment taskDetailFragment = (TaskDetailFragment) fragment;
            taskDetailFragment.errorHandler.handleException(taskDetailFragment.getActivity(), errorInfo, "TaskDetailFragment.loadTaskDetail()");
        }
    }
}
