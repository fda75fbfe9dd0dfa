package app.taskmanager.workfilter;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailFragment;
import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;
import com.jaltetec.didgah.taskmanager.work.WorkSummary;
import com.jaltetec.didgah.taskmanager.work.mywork.MyWorksFragment;
import com.jaltetec.didgah.taskmanager.work.WorkRequestListener;

import java.util.ArrayList;

import errors.ErrorInfo;
import page.PageErrorHandler;
import app.teams.ListScreenPresenter;
import project.WorkList;

/**
 * Callback shared by the my-works list (kind 0) and the project detail screen (kind 1).
 */
public final class FragmentCallback
        extends WorkRequestListener {
    /**
     * 0 means the owner is a ListScreenPresenter for the my-works list. Any other value means the owner
     * is a ProjectDetailFragment, and the casts below throw for any other owner type.
     */
    public final int kind;
    public final Object owner;

    public FragmentCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onExceptionOccurred(int instanceCount, ErrorInfo errorInfo) {
        switch (this.kind) {
            case 0:
                ListScreenPresenter presenter = (ListScreenPresenter) this.owner;
                CustomRecyclerView recyclerView = (CustomRecyclerView) presenter.recyclerView;
                // The error is shown only when the request's instance count equals the current
                // MyWorksFragment.requestCount. Otherwise the callback is dropped without
                // touching the list.
                if (instanceCount == MyWorksFragment.requestCount) {
                    recyclerView.hideLoading();
                    recyclerView.addItems(null, true);
                    recyclerView.setRefreshing(false);
                    ((PageErrorHandler) presenter.pageErrorHandler).handleException(((MyWorksFragment) presenter.fragment).getActivity(), errorInfo, "MyWorksController.getMyWorks()");
                }
                return;
            default:
                // Every non-zero kind takes this branch and casts the owner to
                // ProjectDetailFragment.
                ProjectDetailFragment projectDetailFragment = (ProjectDetailFragment) this.owner;
                projectDetailFragment.errorHandler.handleException(projectDetailFragment.getActivity(), errorInfo, "ProjectDetailFragmentWorkCallback.onExceptionOccurred():" + instanceCount);
                return;
        }
    }

    @Override
    public void onWorkCreated(WorkSummary workSummary) {
        // Only kind 1 reacts. For other kinds the summary is ignored.
        switch (this.kind) {
            case 1:
                ProjectDetailFragment projectDetailFragment = (ProjectDetailFragment) this.owner;
                // This is stored even when null, so it replaces any earlier created work.
                projectDetailFragment.createdWork = workSummary;
                if (workSummary != null) {
                    WorkBriefInfo work = workSummary.work;
                    if (work != null) {
                        ((WorkList) ((ArrayList) projectDetailFragment.projectDetail.lists).get(projectDetailFragment.selectedListIndex)).items.add(work);
                        projectDetailFragment.endInlineCreation(work, null);
                    }
                }
                break;
            default:
                break;
        }
    }
}
