/*
 * Filters chips for an autocomplete list. As with Android's Filter, performFiltering runs on a
 * worker thread and publishResults posts to the adapter. When showAll is set, the filter skips
 * matching: it republishes whatever the adapter holds and, 500 ms later, asks the listener to
 * search remotely. Otherwise it matches names against a private snapshot set through setItems.
 */
package com.jaltetec.didgah.chipsview;

import android.os.Handler;
import android.os.Message;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ChipFilter extends Filter {
    public final ChipAdapter adapter;
    /**
     * The Handler(Callback) constructor binds to the Looper of the thread that builds this filter,
     * which is where delayed search callbacks run.
     */
    public final Handler handler = new Handler(new CallbackDispatcher(0, this));
    public ArrayList items;

    public ChipFilter(final ChipAdapter adapter, final List items) {
        super();
        this.adapter = adapter;
        setItems(items);
    }

    public final void setItems(final List items) {
        synchronized (this) {
            // Copying the list means a later change to the caller's list cannot alter the list a
            // filtering pass is reading.
            this.items = new ArrayList(items);
        }
    }

    @Override
    public final FilterResults performFiltering(final CharSequence constraint) {
        final FilterResults filterResults = new FilterResults();
        if (adapter.showAll) {
            // If showAll is set and the query is empty, the results keep count 0 and values null.
            // publishResults then clears the adapter and invalidates it.
            if (constraint != null && constraint.length() > 0) {
                // Each newer query overwrites this field. CallbackDispatcher compares against it,
                // which debounces typing: with "ab" and then "abc" typed within 500 ms, the "ab"
                // message finds "abc" stored and is ignored.
                adapter.constraint = constraint;
                final ArrayList items = new ArrayList(adapter.getCount());
                for (int i = 0; i < adapter.getCount(); i++) {
                    items.add((ChipItem) adapter.getItem(i));
                }
                filterResults.values = items;
                filterResults.count = items.size();
                final Message message = new Message();
                message.obj = constraint;
                message.what = 1;
                handler.sendMessageDelayed(message, 500);
            }
        } else if (constraint != null && constraint.length() > 0) {
            final String query = constraint.toString();
            final ArrayList matchItems = new ArrayList();
            final ArrayList allItems = this.items;
            final int size = allItems.size();
            for (int i = 0; i < size; i++) {
                final ChipItem item = (ChipItem) allItems.get(i);
                boolean match = false;
                if (item != null && item.getName() != null) {
                    // Arabic kaf and yeh are matched as their Persian forms.
                    final String normalizedQuery = query.toLowerCase()
                            .replace("ك", "ک")
                            .replace("ي", "ی");
                    final String normalizedName = item.getName().toLowerCase()
                            .replace("ك", "ک")
                            .replace("ي", "ی");
                    // The match is case-insensitive and by substring, anywhere in the name. For
                    // example, the query "TEAM" matches "Design team" because "design team"
                    // contains "team".
                    match = normalizedName.contains(normalizedQuery);
                }
                if (match) {
                    matchItems.add(item);
                }
            }
            filterResults.count = matchItems.size();
            filterResults.values = matchItems;
        } else {
            // With no query, the whole snapshot is returned as is. It is not copied, so the
            // adapter's addAll reads the same list setItems stored.
            final ArrayList values = items;
            filterResults.values = values;
            filterResults.count = values.size();
        }
        return filterResults;
    }

    @Override
    public final void publishResults(final CharSequence constraint, final FilterResults filterResults) {
        // The adapter is emptied on every publish, so only the current results are left. With zero
        // results it is invalidated rather than refreshed.
        adapter.clear();
        final int count = filterResults.count;
        if (count > 0) {
            adapter.addAll((Collection) filterResults.values);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
