/*
 * Stacks a SwipeRefreshLayout around an EmptyRecyclerView, a centred empty TextView and a centred
 * ProgressBar in one FrameLayout, and keeps the shown rows in items. The listener is asked for a
 * refresh on a pull and, once the last row is visible, for the next page. addItems then ends the
 * load, replacing or appending rows according to pageNumber. The loading and canLoadMore flags
 * gate the scroll trigger, so at most one page request is open at a time. Call setup() after
 * setting the listener, so that the adapter exists before rows arrive.
 */
package com.jaltetec.didgah.customrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import list.CustomRecyclerViewListener;
import list.CustomRecyclerViewAdapter;

/**
 * A paged list: a pull-to-refresh RecyclerView with a loading indicator and an empty text. Its
 * listener makes the rows and loads the pages; a page of fewer rows than asked ends the paging.
 */
public class CustomRecyclerView extends FrameLayout {

    public final SwipeRefreshLayout swipeRefreshLayout;
    public final EmptyRecyclerView recyclerView;
    public final TextView emptyView;
    public final ProgressBar progressBar;
    /**
     * The rows the adapter shows. The field is final and is only cleared and refilled in place, so
     * a list taken from getItems() stays live.
     */
    public final ArrayList items = new ArrayList();
    public CustomRecyclerViewAdapter adapter;
    public CustomRecyclerViewListener listener;
    public boolean shouldGroup;
    public boolean reverseLayout;
    /**
     * True from a page request until addItems or hideLoading. While it is set, scrolling asks for
     * no further page and showEmptyView keeps the empty text hidden.
     */
    public boolean loading;
    /**
     * Starts false, so nothing is paged until addItems reports that another page may follow.
     */
    public boolean canLoadMore;
    /**
     * The page last asked for. The scroll listener increments it before each onLoadMore, and a
     * value of 1 or less makes addItems replace the rows instead of appending.
     */
    public int pageNumber = 1;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new EmptyRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, reverseLayout));
        // The list goes in first, and the empty text and progress bar are added after it, so they
        // draw above the list.
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (listener != null)
                listener.onRefresh();
        });
        // RecyclerView calls this on every scroll and also after layout passes. A page is
        // requested only when a listener is set, more pages may follow, none is loading and the
        // last row is on screen.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (listener != null && canLoadMore && !loading && manager != null
                    && manager.findLastVisibleItemPosition() >= items.size() - 1) {
                    // Set before the call, so a scroll that arrives while onLoadMore runs cannot
                    // ask for the same page twice. Example: pageNumber 1 becomes 2, and
                    // onLoadMore(2) is called.
                    loading = true;
                    listener.onLoadMore(++pageNumber);
                }
            }
        });
    }

    public void setCustomRecyclerViewListener(CustomRecyclerViewListener listener) {
        // Replaces only the listener; an adapter already made keeps the listener it was built
        // with.
        this.listener = listener;
    }

    /** Sets the listener and makes the adapter at once, so that a grouped layout can be built on it before setup(). */
    public void setCustomRecyclerViewListener(CustomRecyclerViewListener listener, boolean shouldGroup) {
        this.listener = listener;
        this.shouldGroup = shouldGroup;
        adapter = new CustomRecyclerViewAdapter(this, listener);
    }

    public CustomRecyclerViewListener getCustomRecyclerViewListener() {
        return listener;
    }

    /** Puts the adapter on the list, made now unless it already is; the listener must be set first. */
    public void setup() {
        if (adapter == null)
            adapter = new CustomRecyclerViewAdapter(this, listener);
        // Copied on every setup(), so the grouping chosen in the two-argument setter reaches the
        // adapter however it was made.
        adapter.shouldGroup = shouldGroup;
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void showLoading() {
        loading = true;
        emptyView.setVisibility(GONE);
        // While the pull indicator spins the central bar stays hidden, so only one indicator shows
        // at a time.
        if (!swipeRefreshLayout.isRefreshing())
            progressBar.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loading = false;
        progressBar.setVisibility(GONE);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Adds a loaded page; page 1 replaces the rows. Null (a failed load) adds nothing. canLoadMore
     * tells whether another page may follow.
     */
    public void addItems(List page, boolean canLoadMore) {
        // The load is ended first, so that showEmptyView below, which checks loading, can show the
        // empty text.
        hideLoading();
        // Example: after a refresh that set pageNumber back to 1, the old rows are dropped; for
        // page 3, the new rows follow the existing ones.
        if (pageNumber <= 1)
            items.clear();
        if (page != null)
            items.addAll(page);
        // A failed load turns paging off, so scrolling stops asking until a later addItems allows
        // it again.
        this.canLoadMore = page != null && canLoadMore;
        if (adapter != null)
            adapter.notifyDataSetChanged();
        showEmptyView();
    }

    /** Shows the listener's empty text while the list has no rows. */
    public void showEmptyView() {
        // The text shows only when there are no rows and no load is pending. Without a listener,
        // the view keeps whatever text it had.
        boolean empty = items.isEmpty() && !loading;
        if (empty && listener != null)
            emptyView.setText(listener.getEmptyText());
        emptyView.setVisibility(empty ? VISIBLE : GONE);
    }

    public ArrayList getItems() {
        return items;
    }

    public Object getItem(int index) {
        return items.get(index);
    }

    public void updateItem(Object item, int index) {
        // index must lie within the current rows, or ArrayList throws. Unlike removeItem, this
        // does not recheck the empty text.
        items.set(index, item);
        if (adapter != null)
            adapter.notifyItemChanged(index);
    }

    public void removeItem(int index) {
        items.remove(index);
        if (adapter != null)
            adapter.notifyItemRemoved(index);
        showEmptyView();
    }

    public void clearItems() {
        items.clear();
        // Paging restarts at page 1, but canLoadMore and the empty text are left as they were.
        pageNumber = 1;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /** Leaves grouped mode: the list lays out as a plain one again. */
    public void detachStickyHeader() {
        recyclerView.setLayoutManager(null);
    }
}
