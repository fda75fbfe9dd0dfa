package com.jaltetec.didgah.common.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.common.databinding.FragmentOnBoardingBinding;
import com.jaltetec.didgah.common.ui.BaseFragment;

import app.util.ViewUtils;

import java.util.List;

/**
 * Shows a header with the app name and a list of onboarding items, both taken from the arguments.
 */
public class OnBoardingFragment extends BaseFragment {

    public FragmentOnBoardingBinding binding;
    public List<OnboardingItem> items;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (FragmentOnBoardingBinding) androidx.databinding.c_2.a(R.layout.fragment_on_boarding, inflater, container);

        // Without arguments the items stay null and the list gets no adapter.
        if (this.t != null)
            this.items = (List<OnboardingItem>) this.t.getSerializable("key_on_boarding_items");

        return this.binding.s;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (u() != null) {
            // A missing app name falls back to an empty string in the header.
            this.binding.textHeader.setText(C(R.string.fragment_on_boarding__header, this.t != null ?
                    this.t.getString("key_app_name", "") : ""));
        }

        // Null or empty items leave the list without a layout manager or adapter.
        if (u() != null && !ViewUtils.isEmpty(this.items)) {
            this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
            this.binding.recyclerView.setAdapter(new MultiTypeAdapter(this.items));
        }

        if (u() == null)
            return;

        // The button listener is not set when u() returns null.
        this.binding.button.setOnClickListener(new OnboardingClickListener(0, this));
    }
}
