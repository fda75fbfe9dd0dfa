package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a single row of the token list
 */
public final class TokenViewHolder extends RecyclerView.ViewHolder {

    public final TokenAdapter adapter;
    public final TextView name;
    public final ImageView icon;
    public final SmoothCheckBox checkBox;
    public final ImageView expandIndicator;

    /**
     * Every row layout that TokenAdapter.onCreateViewHolder inflates comes through here. A field stays null when
     * the inflated layout lacks its id.
     */
    public TokenViewHolder(@NonNull final TokenAdapter adapter, @NonNull final View itemView) {

        super(itemView);
        this.adapter = adapter;
        name = itemView.findViewById(ChipsIds.list_item_select_token__receiver_name);
        checkBox = itemView.findViewById(ChipsIds.list_item_select_token__checkbox);
        icon = itemView.findViewById(ChipsIds.list_item_select_token__icon);
        expandIndicator = itemView.findViewById(ChipsIds.list_item_select_token__expand_collapse_indicator);
    }
}
