/*
 * Reacts to scroll state changes of one of two lists, choosing the behaviour by kind and casting
 * target to match. Kind 1 must therefore get a ProjectDetailFragment, and any other kind a
 * ProjectsFragment. For the project pages it clears the detail fragment's isPagerReady while the
 * pages move and posts a PostedAction once they stop. For the projects list it only acts when a
 * drag starts.
 */
package com.jaltetec.didgah.taskmanager.project;

import com.jaltetec.didgah.taskmanager.PostedAction;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailFragment;

import projects.ProjectsFragment;
import util.ViewUtils;

/**
 * Scroll listener, chosen by {@code kind}: 1 the project screen's pages (target is a ProjectDetailFragment),
 * 2 the projects list (target is a ProjectsFragment).
 */
public final class ProjectScrollListener extends RecyclerView.OnScrollListener {

    public final int kind;
    public final Object target;

    public ProjectScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Any kind other than 1 takes the projects list path.
        switch (kind) {
            case 1:
                // The pager is ready again once a page has settled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    recyclerView.post(new PostedAction(22, this));
                else
                    ((ProjectDetailFragment) target).isPagerReady = false;
                break;
            default:
                // Dragging the list puts the search keyboard away.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && ((ProjectsFragment) target).getActivity() != null)
                    ViewUtils.hideKeyboard(((ProjectsFragment) target).getActivity());
                break;
        }
    }
}
