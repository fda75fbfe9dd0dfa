/*
 * An ArrayAdapter of ChipItem rows, each showing the item's name with its mode icon at the start.
 * Filtering goes through one ChipFilter, created on first getFilter call and reused after. It
 * searches the full list held in items. Each notify call copies items into that filter again, so
 * entries added to the list become searchable on the next query.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class ChipAdapter extends ArrayAdapter {
    public final List items;
    public final boolean showAll;
    public ChipFilter filter;
    public CharSequence constraint;
    public SearchListener listener;
    public Object chipConfig;

    public ChipAdapter(final Context context, final List all, final boolean showAll) {
        // The superclass gets its own copy of the list. When the filter calls clear and addAll, it
        // changes only that copy and never items, which keeps the full set to search later.
        super(context, 0, 0, new ArrayList(all));
        items = all;
        this.showAll = showAll;
    }

    @Override
    public final Filter getFilter() {
        ChipFilter filter = this.filter;
        if (filter == null) {
            // Creating the filter lazily also creates its Handler, so the first getFilter call
            // must happen on a thread with a Looper.
            filter = new ChipFilter(this, items);
            this.filter = filter;
        }
        return filter;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            // If the layout inflater service is missing and there is no convertView, this returns
            // null.
            final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                itemView = layoutInflater.inflate(LayoutIds.person_layout, parent, false);
            }
        }
        final ChipItem item = (ChipItem) getItem(position);
        if (item != null && itemView != null) {
            final TextView nameTextView = itemView.findViewById(ChipsIds.name);
            nameTextView.setText(item.getName());
            nameTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
        }
        return itemView;
    }

    @Override
    public final void notifyDataSetChanged() {
        ((ChipFilter) getFilter()).setItems(items);
        super.notifyDataSetChanged();
    }

    @Override
    public final void notifyDataSetInvalidated() {
        ((ChipFilter) getFilter()).setItems(items);
        super.notifyDataSetInvalidated();
    }
}
