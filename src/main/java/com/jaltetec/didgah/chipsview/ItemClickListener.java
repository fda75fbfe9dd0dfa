/*
 * Handles a click on a token row. For CHECK_ITEM it toggles the row's wrapper in the adapter's
 * selectedItems list. When groups are linked, toggling a group row sets all of its member rows to
 * the same state, and toggling a member row re-derives the state of its group. It then animates
 * the row's checkbox and reports the new selection to the owning fragment. Any other action type
 * flips the expanded state of a group row. All state lives in the adapter reached through the
 * holder, so the listener itself keeps none between clicks.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Click listener for the clickable elements of a {@link TokenViewHolder} that determines the sequence
 * of what happens when the user clicks on any of these elements
 */
public final class ItemClickListener implements View.OnClickListener {

    /**
     * onClick treats any value other than CHECK_ITEM as expand/collapse.
     */
    static final int CHECK_ITEM = 0;
    static final int EXPAND_COLLAPSE_GROUP = 1;

    public final TokenViewHolder holder;
    public final int actionType;

    public ItemClickListener(final TokenViewHolder holder, final int actionType) {

        this.actionType = actionType;
        this.holder = holder;
    }

    @Override
    public final void onClick(@NonNull final View v) {

        switch (actionType) {
            case CHECK_ITEM:
                // The position indexes items, which is the list currently shown and may be
                // filtered, not allItems.
                final int position = holder.getAdapterPosition();
                final TokenWrapper wrapper = holder.adapter.items.get(position);
                final ChipItem token = wrapper.token;
                final List<TokenWrapper> selectedItems = holder.adapter.selectedItems;

                if (selectedItems.contains(wrapper)) {
                    // removeAll drops every equal entry, whereas remove drops only the first, so a
                    // wrapper listed twice is fully deselected.
                    final List<TokenWrapper> toRemove = new ArrayList<>();
                    toRemove.add(wrapper);
                    selectedItems.removeAll(toRemove);
                    // In a linked list a group's members are the rows below it down to the next
                    // group row; unchecking the group unchecks them.
                    if (token.isGroup() && holder.adapter.linkGroupSelection) {
                        // The loop stops at the next group row or at the end of the list, leaving
                        // i one past the last member. Example: a group at 3, members at 4 and 5,
                        // and the next group at 6 give i = 6 and notifyItemRangeChanged(4, 2). A
                        // group with no members gives a count of 0.
                        int i = position + 1;
                        for (; i < holder.adapter.items.size() && !holder.adapter.items.get(i).token.isGroup(); i++) {
                            selectedItems.remove(holder.adapter.items.get(i));
                        }
                        holder.adapter.notifyItemRangeChanged(position + 1, i - position - 1);
                    }
                } else {
                    if (selectedItems.contains(wrapper)) {
                        selectedItems.remove(wrapper);
                    } else {
                        if (selectedItems.contains(wrapper)) {
                            selectedItems.remove(wrapper);
                        } else {
                            selectedItems.add(wrapper);
                        }
                    }
                    // Checking a linked group checks its member rows.
                    if (token.isGroup() && holder.adapter.linkGroupSelection) {
                        int i = position + 1;
                        for (; i < holder.adapter.items.size() && !holder.adapter.items.get(i).token.isGroup(); i++) {
                            // The contains check keeps members that were already selected from
                            // being added twice.
                            if (!selectedItems.contains(holder.adapter.items.get(i))) {
                                selectedItems.add(holder.adapter.items.get(i));
                            }
                        }
                        holder.adapter.notifyItemRangeChanged(position + 1, i - position - 1);
                    }
                }
                // For a member row, this checks whether every sibling under the same group now
                // shares the clicked row's state.
                if (holder.adapter.linkGroupSelection && !token.isGroup()) {
                    boolean isSelected = selectedItems.contains(wrapper);
                    TokenWrapper group = null;
                    int groupIndex = 0;
                    boolean isAllChildrenChanged = false;
                    // This walks upward to the nearest group row, noting any sibling whose state
                    // differs on the way. When no group row lies above, group stays null and no
                    // group is updated.
                    for (int i = position - 1; i >= 0; i--) {
                        if (holder.adapter.items.get(i).token.isGroup()) {
                            group = holder.adapter.items.get(i);
                            groupIndex = i;
                            break;
                        } else {
                            if (isSelected != selectedItems.contains(holder.adapter.items.get(i))) {
                                isAllChildrenChanged = true;
                            }
                        }
                    }
                    // Siblings below are scanned only when those above all matched. The scan stops
                    // at the next group row or at the first mismatch.
                    if (!isAllChildrenChanged) {
                        TokenWrapper sibling;
                        for (int i = position + 1; i < holder.adapter.items.size(); i++) {
                            sibling = holder.adapter.items.get(i);
                            if (sibling.token.isGroup()) {
                                break;
                            } else if (isSelected != selectedItems.contains(sibling)) {
                                isAllChildrenChanged = true;
                                break;
                            }
                        }
                    }
                    // Example: a group G with members A and B, and B already selected. Selecting A
                    // leaves both selected, so G is added. Deselecting A then makes the states
                    // mixed, so G is removed. Unselecting the last member also removes G.
                    if (isSelected & !isAllChildrenChanged) {
                        if (group != null && !selectedItems.contains(group)) {
                            selectedItems.add(group);
                            holder.adapter.notifyItemChanged(groupIndex);
                        }
                    } else {
                        if (group != null && selectedItems.contains(group)) {
                            selectedItems.remove(group);
                            holder.adapter.notifyItemChanged(groupIndex);
                        }
                    }
                }

                // The checkbox is toggled after selectedItems is updated, and checked is read
                // after the toggle to pick the animation. The tick fields are reset first so the
                // animation starts from nothing.
                holder.checkBox.toggle();
                holder.checkBox.tickDrawing = false;
                holder.checkBox.tickDrawnDistance = 0.0F;
                if (holder.checkBox.checked) {
                    holder.checkBox.startCheckedAnimation();
                } else {
                    holder.checkBox.startUncheckedAnimation();
                }

                // The count is taken after the group cascade, so it includes group rows and member
                // rows.
                final int selectedItemsCount = holder.adapter.selectedItems.size();

                // Nothing is reported when fragment or getActivity() is null. Single choice reports at once.
                // Otherwise the count is stored and the options menu is invalidated.
                if (holder.adapter.fragment != null && holder.adapter.fragment.getActivity() != null) {
                    if (holder.adapter.fragment.choiceMode == AbsListView.CHOICE_MODE_SINGLE) {
                        holder.adapter.fragment.onSingleItemSelected();
                    } else {
                        holder.adapter.fragment.selectedCount = selectedItemsCount;
                        holder.adapter.fragment.getActivity().invalidateOptionsMenu();
                    }
                }
                break;

            default:
                // The group's stored state is looked up by its token. A missing entry counts as
                // collapsed, so the first click stores true.
                final ChipItem groupToken = holder.adapter.items.get(holder.getAdapterPosition()).token;
                final Boolean isGroupExpanded = holder.adapter.expandedGroups.get(groupToken);
                // The arrow chosen here is the reverse of the one onBindViewHolder binds for the same stored
                // state, and the state is flipped to match it.
                holder.expandIndicator.setImageResource(isGroupExpanded != null && isGroupExpanded ? ChipsDrawables.ic_arrow_down_chips : ChipsDrawables.ic_arrow_up_chips);
                holder.adapter.expandedGroups.put(groupToken, !(isGroupExpanded != null && isGroupExpanded));
        }

    }
}
