package com.jaltetec.didgah.common.onboarding;

import androidx.recyclerview.widget.o1_2;

import com.jaltetec.didgah.common.databinding.ListItemOnBoardingBinding;

/**
 * Keeps the item binding so onBindViewHolder can set the item on it.
 */
public final class OnBoardingViewHolder extends o1_2 {

    public final ListItemOnBoardingBinding binding;

    public OnBoardingViewHolder(ListItemOnBoardingBinding binding) {
        super(binding.s);
        this.binding = binding;
    }
}
