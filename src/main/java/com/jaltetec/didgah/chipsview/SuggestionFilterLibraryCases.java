/*
 * A Filter that produces cursor suggestions from the object held in source, which every method
 * casts to CursorSourceAdapter and b3_2. The Filter base class runs performFiltering on its worker
 * thread and publishResults afterwards on the main thread. The cursor is passed from one to the
 * other as FilterResults.values.
 */
package com.jaltetec.didgah.chipsview;

/*
 * Library mode of SuggestionFilter (a search view's cursor suggestions), moved here word for word:
 * only library code would create it, so the build leaves this file out.
 */

import android.database.Cursor;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.b3_2;

import cursors.CursorSourceAdapter;

final class SuggestionFilterLibraryCases extends android.widget.Filter {
    /**
     * Must be set before use; each method casts it to CursorSourceAdapter.
     */
    public Object source;
    /**
     * Selects the branch in each switch; it is always 1 here.
     */
    public final int mode = 1;

    /**
     * Leaves source null, so source must be assigned before this filter is used.
     */
    public SuggestionFilter() {
        super();
        this.mode = 1;
    }

    /**
     * Returns whatever the source's c gives for the chosen row, passed as a Cursor.
     */
    public CharSequence convertResultToString(Object cursor) {
        switch (mode) {
            case 1:
                CursorSourceAdapter source = (CursorSourceAdapter) this.source;
                return ((b3_2) source).c((Cursor) cursor);
        }
    }

    public final FilterResults performFiltering(CharSequence constraint) {
        switch (mode) {
            default:
                CursorSourceAdapter adapter = (CursorSourceAdapter) this.source;
                b3_2 adapter2 = (b3_2) adapter;
                View view = adapter2.y;
                // A null constraint is treated as the empty query.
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
                // count mirrors the cursor's row count; with no cursor it is 0 and values is null,
                // so publishResults leaves the adapter unchanged.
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

    public final void publishResults(CharSequence charSequence, FilterResults results) {
        switch (this.mode) {
            default:
                CursorSourceAdapter adapter = (CursorSourceAdapter) this.source;
                // The current cursor, compared by reference below so the same cursor is never
                // swapped in twice.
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
