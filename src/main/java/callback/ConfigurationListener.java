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

    public final int kind;
    public final Object fragment;

    public ConfigurationListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onConfigurationFetched(int id, Configuration configuration) {
        if (kind == 1) {
            WorkDetailFragment wdf = (WorkDetailFragment) fragment;
            if (wdf.getActivity() == null)
                return;
            wdf.appConfiguration = (AppConfiguration) configuration;
            new WorkCompletionTask(wdf.getActivity(), wdf.getActivity(), wdf.workItem.id, wdf.workCallback).execute();
        } else {
            TaskDetailFragment tdf = (TaskDetailFragment) fragment;
            if (tdf.getActivity() == null)
                return;
            tdf.appConfiguration = (AppConfiguration) configuration;
            new TaskCompletionRequest(tdf.getActivity(), tdf.getActivity(), tdf.taskItem.id, tdf.taskCallback).execute();
        }
    }

    @Override
    public void onStaffGroupsFetched(int requestId, List staffGroups) {
    }

    @Override
    public void onExceptionOccurred(int id, ErrorInfo errorInfo) {
        if (kind == 1) {
            WorkDetailFragment wdf = (WorkDetailFragment) fragment;
            wdf.errorHandler.handleException(wdf.getActivity(), errorInfo, "WorkDetailFragment.loadWorkDetail()");
        } else {
            TaskDetailFragment tdf = (TaskDetailFragment) fragment;
            tdf.errorHandler.handleException(tdf.getActivity(), errorInfo, "TaskDetailFragment.loadTaskDetail()");
        }
    }
}
