/*
 * Brings the last work of a page's list into view; the kind picks smooth or instant scrolling.
 */
package project;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a page's works to the last one, so that the inline title field below them is in view:
 * kind 0 smoothly after a work was added, kind 1 at once when the field opens.
 */
public final class ScrollToBottomRunnable implements Runnable {

    public final InlineCreateItemHolder holder;
    public final int kind;

    public ScrollToBottomRunnable(InlineCreateItemHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecyclerView list = holder.recyclerView;
        // If the list has no adapter or no items, nothing is scrolled.
        if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0)
            return;
        // For example, 5 works give a target of position 4.
        int last = list.getAdapter().getItemCount() - 1;
        if (kind == 0)
            list.smoothScrollToPosition(last);
        else
            list.scrollToPosition(last);
    }
}
