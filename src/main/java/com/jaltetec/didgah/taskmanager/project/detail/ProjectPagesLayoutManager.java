/*
 * Builds a horizontal, non-reversed LinearLayoutManager that takes its context from the fragment's
 * activity when it is constructed.
 */
package com.jaltetec.didgah.taskmanager.project.detail;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays the project screen's pages out side by side, one list per page.
 */
public final class ProjectPagesLayoutManager extends LinearLayoutManager {

    public ProjectPagesLayoutManager(ProjectDetailFragment fragment) {
        super(fragment.getActivity(), HORIZONTAL, false);
    }
}
