/*
 * Routes RecyclerView adapter change callbacks to one of several targets, chosen by the actionType
 * given at construction, with container cast to whatever that mode expects. Full changes,
 * insertions and removals each forward to the same handler for the select-token and empty-view
 * modes. Work-tasks mode reacts only to full changes and insertions. Any other actionType is
 * handled only in onChanged, where it sets dataChanged on a StickyConfig instead of acting at
 * once.
 */
package com.jaltetec.didgah.chipsview;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.onboarding.MultiTypeAdapter;
import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

import sticky.StickyConfig;

public final class DataChangeObserver extends RecyclerView.AdapterDataObserver {

    /**
     * actionType and container must agree: a container of the wrong type for its mode fails the
     * cast with a ClassCastException on the first callback.
     */
    private static final int SELECT_TOKEN_MODE = 0;
    private static final int WORK_TASKS_MODE = 1;
    private static final int EMPTY_VIEW_MODE = 2;

    public final int actionType;
    public final Object container;

    public DataChangeObserver(final int actionType, final Object container) {

        this.actionType = actionType;
        this.container = container;
    }

    @Override
    public final void onChanged() {

        switch (actionType) {
            case SELECT_TOKEN_MODE:
                ((SelectTokenFragment) container).onAdapterDataChanged();
                break;
            // Here container is a MultiTypeAdapter, and its source field must hold the
            // WorkDetailFragment whose empty-tasks view is refreshed.
            case WORK_TASKS_MODE:
                ((WorkDetailFragment) ((MultiTypeAdapter) container).source).updateEmptyTasksView();
                break;
            case EMPTY_VIEW_MODE:
                EmptyRecyclerView.updateEmptyView(((EmptyRecyclerView) container));
                break;
            // Every actionType outside 0 to 2 lands here, so container must then be a
            // StickyConfig.
            default:
                ((StickyConfig) container).dataChanged = true;
                break;
        }
    }

    @Override
    public void onItemRangeInserted(final int positionStart, final int itemCount) {

        // Unlike onChanged there is no default branch, so a StickyConfig observer is not flagged
        // on insertions.
        switch (actionType) {
            case SELECT_TOKEN_MODE:
                ((SelectTokenFragment) container).onAdapterDataChanged();
                break;
            case WORK_TASKS_MODE:
                ((WorkDetailFragment) ((MultiTypeAdapter) container).source).updateEmptyTasksView();
                break;
            case EMPTY_VIEW_MODE:
                EmptyRecyclerView.updateEmptyView(((EmptyRecyclerView) container));
                break;
        }
    }

    /**
     * Only SELECT_TOKEN_MODE and EMPTY_VIEW_MODE react here. The others ignore this callback.
     */
    @Override
    public void onItemRangeRemoved(final int positionStart, final int itemCount) {

        switch (actionType) {
            case SELECT_TOKEN_MODE:
                ((SelectTokenFragment) container).onAdapterDataChanged();
                break;
            case EMPTY_VIEW_MODE:
                EmptyRecyclerView.updateEmptyView(((EmptyRecyclerView) container));
                break;
        }
    }
}
