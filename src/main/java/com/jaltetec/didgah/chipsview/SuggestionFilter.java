package com.jaltetec.didgah.chipsview;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.b3_2;

import cursors.CursorSourceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode 0 filters a TokenAdapter's wrapped chips by title. Mode 1 runs a cursor query through the
 * source adapter.
 */
public final class SuggestionFilter extends Filter{


    public Filterable source;
    public final int mode;

    public SuggestionFilter(TokenAdapter source) {
        super();
        this.mode = 0;
        this.source = source;
    }
    /**
     * Leaves source null, so source must be assigned before this filter is used.
     */
    public SuggestionFilter() {
        super();
        this.mode = 1;
    }

    @Override
    public CharSequence convertResultToString(Object cursor) {
        switch (mode) {
            case 1:
                CursorSourceAdapter source = (CursorSourceAdapter) this.source;
                return ((b3_2) source).c((Cursor) cursor);
            default:
                return super.convertResultToString(cursor);
        }
    }

    /**
     * Filter calls this on a worker thread and passes the result to publishResults on the UI
     * thread.
     */
    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        switch (mode) {
            case 0:
                final TokenAdapter source = (TokenAdapter)this.source;
                String partialValue = constraint.toString();
                // An empty query puts back the full list itself, not a copy.
                if (partialValue.isEmpty()) {
                    source.items = source.allItems;
                } else {
                    ArrayList resultList = new ArrayList();
                    for (TokenWrapper wrapper : (List<TokenWrapper>) source.allItems) {
                        ChipItem tag = wrapper.token;
                        boolean contains;
                        // Example: the query "Ali" matches the titles "ali" and "Khalil". A token
                        // with a null title never matches.
                        if (tag != null && tag.getTitle() != null) {
                            // Matches case-insensitively, treating Arabic kaf and yeh as their Persian forms
                            String normalizedQuery = partialValue.toLowerCase().replace("\u0643", "\u06a9").replace("\u064a", "\u06cc");
                            contains = tag.getTitle().toLowerCase().replace("\u0643", "\u06a9").replace("\u064a", "\u06cc")
                                    .contains(normalizedQuery);
                        } else {
                            contains = false;
                        }
                        if (contains) {
                            resultList.add(wrapper);
                        }
                    }
                    source.items = resultList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = source.items;
                return filterResults;
            default:
                CursorSourceAdapter adapter = (CursorSourceAdapter) this.source;
                b3_2 adapter2 = (b3_2) adapter;
                View view = adapter2.y;
                if (constraint == null) {
                    constraint = "";
                }

                final String constraint2 = constraint.toString();
                Cursor cursor = null;
                // 0 is View.VISIBLE. A hidden view or window gets empty results, which
                // publishResults ignores, so the old cursor stays.
                if (view.getVisibility() != 0 || view.getWindowVisibility() != 0) {
                    return new FilterResults();
                }
                try {
                    cursor = adapter2.g(adapter2.z, constraint2);
                    if (cursor != null) {
                        // Calling getCount here makes the cursor run its query on the filtering
                        // thread.
                        cursor.getCount();
                    } else {
                        cursor = null;
                    }
                } catch (RuntimeException e) {
                    // A failing query is logged and treated as having no results.
                    Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                }
                FilterResults results = new FilterResults();
                if (cursor != null) {
                    results.count = cursor.getCount();
                    results.values = cursor;
                } else {
                    results.count = 0;
                    results.values = null;
                }
                return results;
        }
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults results) {
        switch (this.mode) {
            case 0:
                final TokenAdapter source = (TokenAdapter)this.source;
                // Replaces items with the list performFiltering returned, then refreshes the
                // adapter.
                source.items = (ArrayList) results.values;
                source.refresh();
                break;
            default:
                CursorSourceAdapter adapter = (CursorSourceAdapter) this.source;
                Cursor oldCursor = adapter.cursor;
                Object results2 = results.values;
                // Only a non-null cursor different from the current one is swapped in; null
                // results or the same cursor leave the adapter as it is.
                if (results2 != null && results2 != oldCursor) {
                    Cursor cursor = (Cursor) results2;
                    b3_2 adapter2 = (b3_2) adapter;
                    adapter2.b(cursor);
                }
        }
    }
}
