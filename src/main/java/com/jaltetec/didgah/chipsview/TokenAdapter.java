/*
 * Backs the token selection list. It keeps the full wrapper list, the list currently shown, the
 * selectedItems list that ItemClickListener edits in place, and the expanded state of each group
 * token. Binding reads that state to set each row's checkbox, icon, highlighted name and arrow,
 * and attaches new click and long-click listeners to the holder. collectSelectedTokens turns the
 * selection into tokens, collapsing a fully linked group into its group token.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.AttrIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter for the token list with all required data: list of all tokens, list of selected tokens
 * and accent color.
 */
public final class TokenAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * This list is filled only by collectSelectedTokens, which appends to it without clearing it
     * first.
     */
    public final ArrayList<ChipItem> selectedTokens;
    public final ArrayList<TokenWrapper> selectedItems;
    public final boolean linkGroupSelection;
    public final Context context;
    public final int accentColor;
    /**
     * A token with no entry here counts as collapsed in both binding and clicking.
     */
    public final HashMap<ChipItem, Boolean> expandedGroups = new HashMap<>();
    public final List<TokenWrapper> allItems;
    public final boolean readOnly;
    public SelectTokenFragment fragment;
    /**
     * items starts as the same list as allItems. It is the list that positions and getItemCount
     * refer to.
     */
    public List<TokenWrapper> items;
    public String filterText;

    public TokenAdapter(final FragmentActivity context, final ArrayList<TokenWrapper> allItems, final boolean linkGroupSelection, boolean readOnly) {
        this.allItems = allItems;
        this.items = allItems;
        this.context = context;
        this.selectedTokens = new ArrayList<>();
        this.selectedItems = new ArrayList<>();
        this.linkGroupSelection = linkGroupSelection;
        this.readOnly = readOnly;

        // A trick, get the attribute value directly
        final TypedValue typedValue = new TypedValue();
        // A new TypedValue has data 0, so this reads colorAccent from the context's theme. A color
        // of 0 is used when the attribute is absent.
        final TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, new int[]{AttrIds.colorAccent});
        accentColor = typedArray.getColor(0, 0);
        typedArray.recycle();//take care of memory

    }

    @Override
    public final int getItemCount() {

        // A null items list shows zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // The view types are 1 for a group row and 2 for a member row when groups are linked, and
        // 3 otherwise. onCreateViewHolder maps each one to a layout.
        return linkGroupSelection ? items.get(position).token.isGroup() ? 1 : 2 : 3;
    }


    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int bindPosition) {

        final TokenViewHolder holder = (TokenViewHolder) viewHolder;
        // The holder's adapter position is used instead of bindPosition to index items.
        final int position = holder.getAdapterPosition();
        final View itemView = holder.itemView;
        final ImageView indicator = holder.expandIndicator;
        final TextView name = holder.name;
        final ImageView icon = holder.icon;
        final SmoothCheckBox checkBox = holder.checkBox;

        final TokenWrapper wrapper = holder.adapter.items.get(position);
        final ChipItem token = wrapper.token;
        icon.setImageResource(token.getIconRes());
        // The checkbox is reset from selectedItems on every bind, because recycled holders keep
        // their last state.
        checkBox.setChecked(holder.adapter.selectedItems.contains(wrapper));

        if (holder.adapter.readOnly) {
            icon.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
        }

        name.setText(token.getName());

        if (token.isGroup()) {
            final Boolean isExpanded = holder.adapter.expandedGroups.get(token);
            indicator.setImageResource(isExpanded != null && isExpanded ? ChipsDrawables.ic_arrow_up_chips : ChipsDrawables.ic_arrow_down_chips);
        }

        // If we're given a constraint, search
        // the name with that constraint and highlight it
        if (!TextUtils.isEmpty(holder.adapter.filterText)) {
            int start = (token.getName()).indexOf(holder.adapter.filterText);
            final SpannableStringBuilder builder = new SpannableStringBuilder(token.getName());

            // Every occurrence gets a span. Matching is case-sensitive, and the search resumes at
            // start + 1, so overlapping matches count: filtering "aa" in "aaa" highlights from
            // indexes 0 and 1.
            while (start >= 0) {
                final ForegroundColorSpan span = new ForegroundColorSpan(holder.adapter.accentColor);
                builder.setSpan(span, start, start + holder.adapter.filterText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                start = token.getName().indexOf(holder.adapter.filterText, start + 1);
            }

            name.setText(builder);
        } else {
            name.setText(token.getName());
        }

        // The listeners are rebuilt on each bind and hold the holder, so the row's position is
        // read at click time.
        itemView.setOnClickListener(new ItemClickListener(holder, ItemClickListener.CHECK_ITEM));
        if (token.isGroup()) {
            indicator.setOnClickListener(new ItemClickListener(holder, ItemClickListener.EXPAND_COLLAPSE_GROUP));
        }
        itemView.setOnLongClickListener(new ItemLongClickListener(ItemLongClickListener.TOKEN_ROW, holder));
    }

    /**
     * Appends the token of each selected wrapper to selectedTokens and returns that same list. In a
     * linked list a selected group stands for its members, the rows below it down to the next group
     * row, so their tokens are left out.
     */
    public final ArrayList<ChipItem> collectSelectedTokens() {

        // The first pass adds every selected token in selection order.
        for (final TokenWrapper w : selectedItems) {
            selectedTokens.add(w.token);
        }
        // The second pass finds members through allItems, so a filter on items does not hide any
        // of them. Example: rows G, m1, m2 with G and m1 selected give [G, m1], then m1 is removed
        // to leave [G].
        for (final TokenWrapper w : selectedItems) {
            if (w.token.isGroup() && linkGroupSelection) {
                for (int i = allItems.indexOf(w) + 1; i < allItems.size() && !allItems.get(i).token.isGroup(); i++) {
                    selectedTokens.remove(allItems.get(i).token);
                }
            }
        }
        return this.selectedTokens;
    }


    @NonNull
    @Override
    public final Filter getFilter() {

        // Each call builds a new filter bound to this adapter.
        return new SuggestionFilter(this);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // 1 and 2 map to the group and member layouts, and any other type maps to the
        // single-select layout.
        if (viewType == 1) {
            return new TokenViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_group_select_token, parent, false));
        } else if (viewType == 2) {
            return new TokenViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_member_of_group_select_token, parent, false));
        }else {
            return new TokenViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_single_select_token, parent, false));

        }
    }
}
