/*
 * Applies project-load and list-create results to the target fragment, and sends failures to its
 * error handler; kind is ignored.
 */
package project;

import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetail;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailFragment;

import java.util.ArrayList;

import errors.ErrorInfo;
import app.network.RequestCallback;

/**
 * The project screen's callback (kind 0) for loading the project's lists and works and for
 * creating a list.
 */
public final class WorkOperationListener extends RequestCallback {

    public final int kind;
    public final Object target;

    public WorkOperationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProjectLoaded(ProjectDetail projectData) {
        ProjectDetailFragment fragment = (ProjectDetailFragment) target;
        // The project is stored before the pager is set up, because setupPagerView reads it.
        fragment.projectDetail = projectData;
        fragment.setupPagerView();
        if (fragment.getActivity() != null)
            fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onProjectListLoaded(WorkList projectList) {
        ProjectDetailFragment fragment = (ProjectDetailFragment) target;
        // A null list changes nothing and leaves the inline creation open.
        if (projectList == null)
            return;
        // The new list goes last, before the page that creates a list.
        ((ArrayList) fragment.projectDetail.lists).add(projectList);
        // The list is added before the inline creation ends, so what is shown next already
        // includes it.
        fragment.endInlineCreation(null, projectList);
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        ProjectDetailFragment fragment = (ProjectDetailFragment) target;
        fragment.errorHandler.handleException(fragment.getActivity(), errorInfo,
                "ProjectDetailFragment$WorkOperationListener.onExceptionOccurred():" + requestCode);
    }
}
