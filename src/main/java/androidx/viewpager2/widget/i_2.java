package androidx.viewpager2.widget;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailFragment;

/**
 * Lays the project screen's pages out side by side, one list per page.
 */
public final class i_2 extends LinearLayoutManager {

    public i_2(ProjectDetailFragment fragment) {
        super(fragment.getActivity(), HORIZONTAL, false);
    }
}
