/*
 * Reports the outcome of task requests to a screen. When a task is created, kind 0 appends it to
 * the work detail's task list, shows the tasks tab, refreshes progress and records the new work
 * progress, task count and project progress in updateResult; other kinds ignore creation. Errors
 * go to the work detail's error handler for kind 0. For other kinds, the my-tasks list is reset
 * and the error is shown only when the request id matches the current request count.
 */
package app.taskui;

import app.teams.ListScreenPresenter;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFragment;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

import java.util.ArrayList;

import errors.ErrorInfo;
import page.PageErrorHandler;
import taskmanager.TaskBriefInfo;
import taskmanager.TaskCreationResult;
import work.TaskResultListener;

/**
 * One callback shared by several screens. `kind` decides the branch and the type `target` must
 * have. Kind 0 expects a WorkDetailFragment. In onExceptionOccurred, every other kind expects a
 * ListScreenPresenter.
 */
public final class TaskCallback extends TaskResultListener {

    public final int kind;
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onTaskCreated(TaskCreationResult pageState) {
        switch (kind) {
            case 0: {
                WorkDetailFragment workDetailFragment = (WorkDetailFragment) this.target;
                // A null result, or a result without a task, changes nothing, not even the
                // progress.
                if (pageState == null)
                    return;
                int workProgress = pageState.workProgress;
                TaskBriefInfo task = pageState.task;
                if (task == null)
                    return;

                // Created on demand so that the first task of a work with no task list can still
                // be added.
                if (workDetailFragment.workDetail.tasks == null)
                    workDetailFragment.workDetail.tasks = new ArrayList<>();

                // The tab is changed only when another tab is showing.
                if (workDetailFragment.viewPager.getCurrentItem() != workDetailFragment.tasksTabPosition)
                    workDetailFragment.viewPager.setCurrentItem(workDetailFragment.tasksTabPosition);

                // workProgress feeds both workDetail.progress and resultCode.workProgress.
                workDetailFragment.workDetail.progress = workProgress;
                workDetailFragment.workDetail.tasks.add(task);
                // Tell the adapter that one item was added at the end
                workDetailFragment.tasksAdapter.notifyItemRangeInserted(workDetailFragment.workDetail.tasks.size() - 1, 1);

                // Posted to the list's message queue, so it runs after this method and the insert
                // notification above.
                workDetailFragment.tasksRecyclerView.post(new com.jaltetec.didgah.taskmanager.PostedAction(10, workDetailFragment));

                workDetailFragment.updateTaskProgress();

                // Clears the title input after a successful creation.
                workDetailFragment.taskTitleEditText.setText("");
                // updateResult is created on first use and then overwritten field by field on each
                // created task, so it always holds the latest values.
                if (workDetailFragment.updateResult == null)
                    workDetailFragment.updateResult = new WorkProgressInfo();

                workDetailFragment.updateResult.workProgress = workProgress;
                workDetailFragment.updateResult.taskCount = pageState.workTaskCount;
                workDetailFragment.updateResult.projectProgress = pageState.projectProgress;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onExceptionOccurred(int requestId, ErrorInfo errorInfo) {
        switch (kind) {
            case 0: {
                WorkDetailFragment workDetailFragment = (WorkDetailFragment) this.target;
                workDetailFragment.errorHandler.handleException(workDetailFragment.getActivity(), errorInfo, "WorkDetailFragment$TaskCallback.onExceptionOccurred()");
                break;
            }
            default: {
                ListScreenPresenter presenter = (ListScreenPresenter) this.target;
                final CustomRecyclerView listView = (CustomRecyclerView) presenter.recyclerView;
                // Only an error whose request id equals MyTasksFragment.requestCount is
                // handled. Other request ids leave the list untouched.
                if (requestId == MyTasksFragment.requestCount) {
                    // Stops the loading indicator, empties the list and ends pull-to-refresh
                    // before the error is shown.
                    listView.hideLoading();
                    listView.clearItems();
                    listView.setRefreshing(false);
                    ((PageErrorHandler) presenter.pageErrorHandler).handleException(((MyTasksFragment) presenter.fragment).getActivity(), errorInfo, "MyTasksController.getMyTasks()");
                }
                break;
            }
        }
    }
}
