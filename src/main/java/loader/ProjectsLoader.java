/*
 * Builds each page request from the fragment's shared request object and numbers it with a
 * fragment-wide counter. Errors come back through a ProjectsCallback of kind 2, which uses that
 * number to ignore stale answers.
 */
package loader;

import androidx.fragment.app.FragmentActivity;

import app.compat.MultiCallback;
import app.taskmanager.callbacks.WorkDataCallback;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import java.util.HashSet;

import project.ProjectsCallback;
import projects.ProjectRequest;
import projects.ProjectsFragment;

/**
 * Loads the projects list page by page with the fragment's request (WorkDataCallback kind 4) and
 * keeps the team headers already shown, so that a later page adds no header twice.
 */
public final class ProjectsLoader {

    public final ProjectsFragment fragment;
    public final CustomRecyclerView recyclerView;
    /**
     * Emptied only when page 1 is requested.
     */
    public final HashSet shownTeamHeaders = new HashSet();
    public final MultiCallback callback;

    public ProjectsLoader(ProjectsFragment fragment) {
        this.fragment = fragment;
        this.recyclerView = fragment.recyclerView;
        this.callback = new MultiCallback(13, this);
    }

    public final void loadPage(int page) {
        FragmentActivity activity = fragment.getActivity();
        // Without an activity, no request is sent and the headers are kept.
        if (activity == null)
            return;
        // A first page starts the list anew, headers included.
        if (page == 1)
            shownTeamHeaders.clear();
        ProjectRequest request = fragment.projectRequest;
        // This changes the fragment's own request object, so it keeps the last page number that
        // was asked for.
        request.pageNumber = page;
        // Each call raises the counter before it is sent. If two searches send requests 7 and 8,
        // an error for 7 no longer matches the counter and is dropped.
        new WorkDataCallback(activity, activity, request, new ProjectsCallback(2, this), ++ProjectsFragment.requestCounter, 4).execute();
    }
}
