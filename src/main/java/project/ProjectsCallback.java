/*
 * One class serves three roles, chosen by kind, and casts target to the type that role expects.
 * The message handlers always consume their message. The error path also closes the list's loading
 * state before showing the dialog.
 */
package project;

import android.os.Handler;
import android.os.Message;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailFragment;

import errors.ErrorInfo;
import loader.ProjectsLoader;
import projects.ProjectsFragment;
import tasks.TaskListener;

/**
 * Kind 0: the project screen's handler (message 1000: typing of a new title has paused). Kind 1:
 * the projects list's handler (message 2: a search text). Kind 2: the error callback of a
 * ProjectsLoader request.
 */
public final class ProjectsCallback implements Handler.Callback, TaskListener {

    public final int kind;
    public final Object target;

    public ProjectsCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (kind) {
            case 0:
                // Other messages are ignored, but still reported as handled.
                if (msg.what == 1000)
                    ((ProjectDetailFragment) target).isPagerReady = true;
                return true;
            default: {
                ProjectsFragment fragment = (ProjectsFragment) target;
                // Other messages, or a fragment that has been detached, are consumed with no
                // action.
                if (msg.what != 2 || fragment.getActivity() == null)
                    return true;
                // The search restarts the list from page 1 with the new title.
                fragment.projectRequest.searchText = (String) msg.obj;
                // Resetting to page 1 makes later load-more requests count from the first page
                // again.
                fragment.recyclerView.setPageNumber(1);
                fragment.recyclerView.showLoading();
                // Page 1 also empties the loader's set of team headers.
                fragment.projectsLoader.loadPage(1);
                return true;
            }
        }
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        ProjectsLoader loader = (ProjectsLoader) target;
        // Only the answer to the latest request is shown.
        if (requestCode != ProjectsFragment.requestCounter)
            return;
        // The loading indicator, the paging and the refresh spinner are all closed before the
        // dialog, so the list does not stay busy.
        CustomRecyclerView recyclerView = loader.recyclerView;
        recyclerView.hideLoading();
        recyclerView.addItems(null, false);
        recyclerView.setRefreshing(false);
        ProjectsFragment fragment = loader.fragment;
        // The tag marks this as a projects-list failure in the log.
        fragment.errorHandler.handleException(fragment.getActivity(), errorInfo, "ProjectsController.getProjects()");
    }
}
