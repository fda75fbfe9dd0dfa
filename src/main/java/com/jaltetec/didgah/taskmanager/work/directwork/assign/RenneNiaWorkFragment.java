/*
 * Form for assigning direct work. The user picks an assigner from the configured staff, one
 * assignee chip, a title and a description, and the menu's done item then validates these and
 * submits them. onViewCreated caches the views; setupViews reads configuration, fills the assigner
 * choices, sets up the chip field and shows the form in place of the progress bar.
 * selectedStaffIndex is shared state between setupViews, the assigner click handler and
 * submission, and a valid submission builds a DirectWorkAssignment and runs WorkApiTask, which
 * reports to resultListener.
 */
package com.jaltetec.didgah.taskmanager.work.directwork.assign;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.configuration.AppConfiguration;
import app.taskmanager.callbacks.ResultCallback;
import app.taskmanager.callbacks.StaffChip;
import app.taskui.ClickDispatcher;
import app.taskui.FragmentProvider;

import com.jaltetec.didgah.chipsview.ChipAdapter;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.taskmanager.work.WorkApiTask;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import callbacks.DirectWorkConfigurationCallback;

import core.DismissMode;

import page.PageErrorHandler;

import teams.DirectWorkAssignment;

import util.ViewUtils;

import java.util.ArrayList;

public class RenneNiaWorkFragment extends Fragment {
    public final PageErrorHandler progressHelper = new PageErrorHandler();
    public TextView assignerLabel;
    public Button assignerButton;
    public TokenCompleteTextView assigneeTokenView;
    public EditText titleEditText;
    public EditText descriptionEditText;
    public CircularProgressIndicator progressBar;
    public View viewContainer;
    public AppConfiguration configuration;
    /**
     * Index into configuration.staffs, and -1 while no assigner is chosen; submission rejects any
     * negative value.
     */
    public int selectedStaffIndex = -1;
    public final DirectWorkConfigurationCallback configurationCallback = new DirectWorkConfigurationCallback(4, this);
    /**
     * Handed to WorkApiTask to receive the submission result.
     */
    public final ResultCallback resultListener = new ResultCallback(2, this);

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // Retaining keeps configuration and selectedStaffIndex across configuration changes.
        this.setRetainInstance(true);
    }

    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(com.jaltetec.didgah.taskmanager.R.menu.fragment_assign_direct_work, menu);
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.jaltetec.didgah.taskmanager.R.layout.fragment_assign_direct_work, viewGroup, false);
    }

    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the done item is handled here; other items return false so other handlers can take
        // them.
        if (menuItem.getItemId() == com.jaltetec.didgah.taskmanager.R.id.menu_fragment_assign_direct_work__item_done) {
            if (this.getActivity() == null) {
                return true;
            } else {
                ViewUtils.hideKeyboard(this.getActivity());
                // Checks run in this order and stop at the first failure.
                if (this.selectedStaffIndex < 0) {
                    Toast.makeText(this.getActivity(), com.jaltetec.didgah.taskmanager.R.string.fragment_assign_direct_work__error_empty_staff, Toast.LENGTH_LONG).show();
                    return true;
                } else if (this.assigneeTokenView.getTokens().isEmpty()) {
                    Toast.makeText(this.getActivity(), com.jaltetec.didgah.taskmanager.R.string.fragment_assign_direct_work__error_empty_receiver, Toast.LENGTH_LONG).show();
                    return true;
                } else if (this.titleEditText.getText().toString().isEmpty()) {
                    Toast.makeText(this.getActivity(), com.jaltetec.didgah.taskmanager.R.string.fragment_assign_direct_work__error_empty_title, Toast.LENGTH_LONG).show();
                    return true;
                } else if (this.titleEditText.getText().length() > 256) {
                    Toast.makeText(this.getActivity(), this.getString(com.jaltetec.didgah.taskmanager.R.string.fragment_assign_direct_work__error_long_title, ViewUtils.formatNumber(256L)), Toast.LENGTH_LONG).show();
                    return true;
                } else {
                    DirectWorkAssignment argument = new DirectWorkAssignment();
                    // Relies on selectedStaffIndex being a valid index into the current
                    // configuration.staffs.
                    argument.assigner = this.configuration.staffs.get(this.selectedStaffIndex);
                    // Only the first token is sent; setupViews limits the field to one token.
                    argument.assignee = (StaffChip) this.assigneeTokenView.getTokens().get(0);
                    argument.title = this.titleEditText.getText().toString();
                    argument.description = this.descriptionEditText.getText().toString();
                    FragmentActivity activity = this.getActivity();
                    // The task runs with automatic dismissal and reports to resultListener.
                    new WorkApiTask(activity, DismissMode.DISMISS_AUTOMATICALLY, activity, argument, this.resultListener, 3).execute();
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    public final void onViewCreated(View view, Bundle bundle) {
        // Form fields are looked up inside the container, while the progress bar sits outside it,
        // so setupViews can hide one and show the other.
        this.viewContainer = view.findViewById(com.jaltetec.didgah.taskmanager.R.id.fragment_assign_direct_work__view_container);
        this.assignerLabel = this.viewContainer.findViewById(com.jaltetec.didgah.taskmanager.R.id.fragment_assign_direct_work__text_view_assigner_label);
        this.assignerButton = this.viewContainer.findViewById(com.jaltetec.didgah.taskmanager.R.id.fragment_assign_direct_work__button_assigner);
        this.assigneeTokenView = this.viewContainer.findViewById(com.jaltetec.didgah.taskmanager.R.id.fragment_assign_direct_work__token_complete_text_view_assignee);
        this.titleEditText = this.viewContainer.findViewById(com.jaltetec.didgah.taskmanager.R.id.fragment_assign_direct_work__edit_text_title);
        this.descriptionEditText = this.viewContainer.findViewById(com.jaltetec.didgah.taskmanager.R.id.fragment_assign_direct_work__edit_text_description);
        this.progressBar = view.findViewById(com.jaltetec.didgah.taskmanager.R.id.fragment_assign_direct_work__progress_bar);
    }

    public final void setupViews() {
        // Assigner choices are set up only when staff exist; otherwise the label and button get no
        // click listener and submission asks for an assigner.
        if (this.configuration != null && this.configuration.staffs != null && !this.configuration.staffs.isEmpty()) {
            int staffCount = this.configuration.staffs.size();
            String[] staffTitles = new String[staffCount];

            // Titles are copied in list order, so staffTitles[j] matches staffs.get(j). The first
            // default staff is chosen only while nothing is selected, which keeps an earlier
            // choice on a repeat call: with A, B(default), C(default) and index -1, the index
            // becomes 1.
            for(int j = 0; j < staffCount; ++j) {
                staffTitles[j] = this.configuration.staffs.get(j).title;
                if (this.selectedStaffIndex < 0 && this.configuration.staffs.get(j).isDefaultStaff) {
                    this.selectedStaffIndex = j;
                }
            }

            // If no staff is flagged as default, the button text stays as it was until the user
            // picks one.
            if (this.selectedStaffIndex >= 0) {
                this.assignerButton.setText(staffTitles[this.selectedStaffIndex]);
            }

            // One dispatcher serves both the label and the button, given titles whose indices
            // match the staff list.
            ClickDispatcher onClickListener = new ClickDispatcher(3, this, staffTitles);
            this.assignerLabel.setOnClickListener(onClickListener);
            this.assignerButton.setOnClickListener(onClickListener);
        }

        // The adapter starts with an empty list and uses the token view's chip styling.
        ChipAdapter adapter = new ChipAdapter(this.assigneeTokenView.getContext(), new ArrayList(), true);
        adapter.chipConfig = this.assigneeTokenView.chipConfig;
        this.assigneeTokenView.setAdapter(adapter);
        // A single assignee only, matching submission reading token 0.
        this.assigneeTokenView.setTokenLimit(1);
        this.assigneeTokenView.setTokenListener(new FragmentProvider(2, this));
        // Caps the title at 256 characters, the same limit checked on submit.
        this.titleEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});
        // Hiding the progress bar and showing the container marks the form as ready for input.
        this.progressBar.hide();
        this.viewContainer.setVisibility(View.VISIBLE);
    }
}
