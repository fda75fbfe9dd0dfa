/*
 * Keeps an optional emptyView whose visibility follows the adapter's item count. setEmptyView and
 * setAdapter both recheck at once. setAdapter also registers, on each new adapter, a
 * DataChangeObserver built with this view. When no emptyView is set, nothing changes.
 */
package com.jaltetec.didgah.customrecyclerview.emptyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.chipsview.DataChangeObserver;

/**
 * A RecyclerView that shows its empty view in its place while its adapter has no rows.
 */
public class EmptyRecyclerView extends RecyclerView {

    public View emptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView(this);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null)
            adapter.registerAdapterDataObserver(new DataChangeObserver(2, this));
        updateEmptyView(this);
    }

    public static void updateEmptyView(EmptyRecyclerView view) {
        if (view.emptyView == null)
            return;
        // A missing adapter counts as empty: no adapter or 0 rows shows the view, and 3 rows hide
        // it.
        boolean empty = view.getAdapter() == null || view.getAdapter().getItemCount() == 0;
        view.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
