package com.jaltetec.didgah.chipsview;

import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode 0 filters a TokenAdapter's wrapped chips by title. Mode 1 (a search view's cursor
 * suggestions, library code) is kept in SuggestionFilterLibraryCases.
 */
public final class SuggestionFilter extends Filter{


    public Filterable source;
    public final int mode;

    public SuggestionFilter(TokenAdapter source) {
        super();
        this.mode = 0;
        this.source = source;
    }
    @Override
    public CharSequence convertResultToString(Object resultValue) {
        switch (mode) {
            default:
                return super.convertResultToString(resultValue);
        }
    }

    /**
     * Filter calls this on a worker thread and passes the result to publishResults on the UI
     * thread.
     */
    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        switch (mode) {
            default:
                final TokenAdapter source = (TokenAdapter)this.source;
                String partialValue = constraint.toString();
                // This runs off the UI thread, so it leaves source.items to publishResults. An
                // empty query puts back the full list itself, not a copy.
                List values;
                if (partialValue.isEmpty()) {
                    values = source.allItems;
                } else {
                    ArrayList resultList = new ArrayList();
                    for (TokenWrapper wrapper : (List<TokenWrapper>) source.allItems) {
                        ChipItem token = wrapper.token;
                        boolean contains;
                        // Example: the query "Ali" matches the titles "ali" and "Khalil". A token
                        // with a null title never matches.
                        if (token != null && token.getName() != null) {
                            // Matches case-insensitively, treating Arabic kaf and yeh as their Persian forms
                            String normalizedQuery = partialValue.toLowerCase().replace("\u0643", "\u06a9").replace("\u064a", "\u06cc");
                            contains = token.getName().toLowerCase().replace("\u0643", "\u06a9").replace("\u064a", "\u06cc")
                                    .contains(normalizedQuery);
                        } else {
                            contains = false;
                        }
                        if (contains) {
                            resultList.add(wrapper);
                        }
                    }
                    values = resultList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = values;
                return filterResults;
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
                source.notifyDataSetChanged();
                break;
        }
    }
}
