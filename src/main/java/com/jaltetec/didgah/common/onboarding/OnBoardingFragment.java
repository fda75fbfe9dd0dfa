/*
 * Shows the onboarding header, the list of onboarding items and a button. onCreateView inflates
 * the binding and reads the items from the arguments. onViewCreated then fills the header, sets up
 * the list and wires the button.
 */
package com.jaltetec.didgah.common.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.common.databinding.FragmentOnBoardingBinding;
import com.jaltetec.didgah.common.ui.BaseFragment;

import util.ViewUtils;

import java.util.List;

public class OnBoardingFragment extends BaseFragment {

    public FragmentOnBoardingBinding binding;
    public List<OnboardingItem> items;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_on_boarding, container, false);

        // With no arguments, items stays null and no list is shown.
        if (this.getArguments() != null)
            this.items = (List<OnboardingItem>) this.getArguments().getSerializable("key_on_boarding_items");

        return this.binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (getActivity() != null) {
            // The app name is filled into the header string, with an empty string when there are
            // no arguments or no name.
            this.binding.textHeader.setText(getString(R.string.fragment_on_boarding__header, this.getArguments() != null ?
                    this.getArguments().getString("key_app_name", "") : ""));
        }

        // An empty or missing item list leaves the recycler view without an adapter.
        if (getActivity() != null && !ViewUtils.isEmpty(this.items)) {
            this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            this.binding.recyclerView.setAdapter(new MultiTypeAdapter(this.items));
        }

        if (getActivity() == null)
            return;

        // The button listener is not set when getActivity() returns null.
        this.binding.button.setOnClickListener(new SharedClickListener(0, this));
    }
}
