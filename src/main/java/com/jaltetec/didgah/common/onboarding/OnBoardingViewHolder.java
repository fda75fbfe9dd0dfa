/*
 * Row holder for one onboarding item; it keeps the data binding whose root is the row view, so the
 * adapter can rebind the item.
 */
package com.jaltetec.didgah.common.onboarding;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.databinding.ListItemOnBoardingBinding;

public final class OnBoardingViewHolder extends RecyclerView.ViewHolder {

    public final ListItemOnBoardingBinding binding;

    public OnBoardingViewHolder(ListItemOnBoardingBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
