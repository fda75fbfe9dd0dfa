package androidx.recyclerview.widget;

import androidx.activity.d_2;

import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailFragment;

import projects.ProjectsFragment;
import util.ViewUtils;

/**
 * Scroll listener, chosen by {@code a}: 1 the project screen's pages (b is a ProjectDetailFragment),
 * 2 the projects list (b is a ProjectsFragment).
 */
public final class l_2 extends RecyclerView.OnScrollListener {

    public final int a;
    public final Object b;

    public l_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (a) {
            case 1:
                // The pager is ready again once a page has settled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    recyclerView.post(new d_2(22, this));
                else
                    ((ProjectDetailFragment) b).isPagerReady = false;
                break;
            default:
                // Dragging the list puts the search keyboard away.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && ((ProjectsFragment) b).getActivity() != null)
                    ViewUtils.hideKeyboard(((ProjectsFragment) b).getActivity());
                break;
        }
    }
}
