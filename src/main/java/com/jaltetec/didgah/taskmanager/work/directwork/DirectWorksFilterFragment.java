/*
 * Filter screen for direct works: it reads a DirectWorksFilterRequest from its arguments, fills
 * the title, reference software, due date, assignee and assigner controls from it, and lets the
 * user edit them. If the fragment has no configuration yet, a configuration request is started
 * with configurationCallback and nothing is bound here. Otherwise bindFilter fills the controls,
 * wires their listeners, shows the container and creates the sensor manager. The current choices
 * live in fields and token views that survive recreation because the instance is retained. Apply
 * writes them back into the request and hands it to MainActivity's DirectWorksFragment. Clear
 * resets them, either from the menu or from a detected shake.
 */
package com.jaltetec.didgah.taskmanager.work.directwork;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.configuration.AppConfiguration;
import app.configuration.ConfigurationCallbackAdapter;
import app.taskmanager.callbacks.AssignerToken;
import app.taskmanager.callbacks.DirectWorksFilterRequest;
import directworkfilter.FilterOptionClickListener;
import app.taskmanager.callbacks.ResultCallback;
import app.taskmanager.callbacks.StaffChip;
import directworkfilter.TokenChangeListener;
import app.taskmanager.workfilter.ReferenceSoftwareFilter;

import com.jaltetec.didgah.chipsview.ChipAdapter;
import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.Staff;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import callbacks.DirectWorkConfigurationCallback;
import startup.AppInitializer;
import util.ViewUtils;
import page.PageErrorHandler;
import project.FilterTagItem;

import java.util.ArrayList;
import java.util.List;

public class DirectWorksFilterFragment extends BaseFragment implements SensorEventListener {

    public final PageErrorHandler errorHandler = new PageErrorHandler();
    public final MultiRoleDelegate dueDateFiltersCallback = new MultiRoleDelegate(27, this);
    public final DirectWorkConfigurationCallback configurationCallback = new DirectWorkConfigurationCallback(3, this);
    public final ResultCallback assigneeSearchCallback = new ResultCallback(1, this);
    /**
     * 0 means "all". Any other value n selects dueDateFilters.get(n - 1).
     */
    public int selectedDueDateFilterIndex;
    public ReferenceSoftwareFilter selectedReferenceSoftware;
    /**
     * Due date filter choices, each cast to FilterTagItem. The entry at position i corresponds to
     * selectedDueDateFilterIndex i + 1.
     */
    public List dueDateFilters;
    public SensorManager sensorManager;
    /**
     * Smoothed change in acceleration magnitude between readings. Once it passes 12, the filter is
     * cleared.
     */
    public float shakeAcceleration;
    /**
     * Magnitudes of the latest and the previous accelerometer readings. bindFilter seeds both with
     * standard gravity, so a device at rest starts with no change.
     */
    public float currentAcceleration;
    public float previousAcceleration;
    public DirectWorksFilterRequest directWorksRequest;
    public CircularProgressIndicator progressBar;
    public View container;
    public EditText titleEditText;
    public TextView referenceTypeLabel;
    public Button referenceTypeButton;
    public TextView dueDateTypeLabel;
    public Button dueDateFilterButton;
    public TokenCompleteTextView assigneesTokenView;
    public TokenCompleteTextView assignersTokenView;
    public AppConfiguration configuration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_direct_works_filter, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Retaining the instance keeps the selection fields and the request across configuration
        // changes. On a non-fresh bind, bindFilter relies on this and does not re-read the
        // request.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        container = view.findViewById(R.id.fragment_direct_works_filter__container);

        titleEditText = container.findViewById(R.id.fragment_direct_works_filter__edit_text_title);

        Group referenceTypeGroup = container.findViewById(
                R.id.fragment_direct_works_filter__group_reference_software_filter_type);

        referenceTypeLabel = container.findViewById(
                R.id.fragment_direct_works_filter__text_view_reference_software_filter_type_label);

        referenceTypeButton = container.findViewById(
                R.id.fragment_direct_works_filter__button_reference_software_filter_type);

        assigneesTokenView = container.findViewById(
                R.id.fragment_direct_works_filter__token_complete_text_view_assignees);

        assignersTokenView = container.findViewById(
                R.id.fragment_direct_works_filter__token_complete_text_view_assigners);

        dueDateTypeLabel = container.findViewById(
                R.id.fragment_direct_works_filter__text_view_due_date_filter_type_label);

        dueDateFilterButton = container.findViewById(
                R.id.fragment_direct_works_filter__button_due_date_filter_type);

        progressBar = view.findViewById(R.id.fragment_direct_works_filter__progress_bar);

        // DirectWorksFragment puts its current request under this key. The request can still be
        // null when there are no arguments.
        if (getArguments() != null)
            directWorksRequest = (DirectWorksFilterRequest) getArguments().getSerializable("key_direct_works_request");

        AppInitializer.initialize(requireActivity().getApplication());

        // On recreation the fields already hold the user's edits, so request values must not
        // overwrite them.
        boolean isFreshInstance = savedInstanceState == null;
        // Only bindFilter shows the container and hides the progress bar. While the configuration
        // is loading, the screen keeps its layout state.
        if (configuration == null) {
            if (this.getActivity() != null) {

                Application application = this.getActivity().getApplication();
                Configuration.getConfiguration(
                        0,
                        this.getActivity(),
                        application,
                        new ConfigurationCallbackAdapter(configurationCallback),
                        AppConfiguration.getAccessCodeRequests(application));
            }
        } else {
            bindFilter(isFreshInstance);
        }

        requireActivity().setTitle(R.string.fragment_direct_works_filter_title);
        ((MainActivity) requireActivity()).updateAssignFabVisibility();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already added to the menu, such as the list screen's filter item, so only
        // this screen's clear and apply items remain.
        menu.clear();
        inflater.inflate(R.menu.fragment_direct_works_filter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_direct_works_filter__item_clear_filter) {
            clearFilter();
            return true;
        } else if (item.getItemId() == R.id.menu_fragment_direct_works_filter__item_apply_filter) {
            if (getActivity() != null) {
                ViewUtils.hideKeyboard(getActivity());

                // Apply still works without an incoming request. A new one is created and filled
                // from the controls.
                if (directWorksRequest == null)
                    directWorksRequest = new DirectWorksFilterRequest();

                directWorksRequest.title = titleEditText.getText().toString().trim();

                directWorksRequest.referenceSoftware = selectedReferenceSoftware;

                // Index 0 means "all" and becomes null. Any other index is shifted down by one
                // into dueDateFilters, so index 2 picks dueDateFilters.get(1).
                directWorksRequest.dueDateFilter =
                        selectedDueDateFilterIndex == 0 ? null : (FilterTagItem) dueDateFilters.get(selectedDueDateFilterIndex - 1);

                // Fresh lists on each apply, so tokens removed from a view are also dropped from
                // the request.
                directWorksRequest.assignees = new ArrayList<>();
                for (ChipItem token : assigneesTokenView.getTokens()) {
                    directWorksRequest.assignees.add((StaffChip) token);
                }

                directWorksRequest.assigners = new ArrayList<>();
                for (ChipItem token : assignersTokenView.getTokens()) {
                    directWorksRequest.assigners.add((AssignerToken) token);
                }

                // The request is delivered only when MainActivity holds a list fragment. Otherwise
                // the edits stay only in directWorksRequest.
                if (getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
                    DirectWorksFilterRequest request = directWorksRequest;
                    if (activity.directWorksFragment != null) {
                        // Pops this screen back to the list. pendingRefresh = true makes
                        // refreshWorks skip its "already loaded" guard and reload with the new
                        // filter.
                        activity.getSupportFragmentManager().popBackStack();
                        DirectWorksFragment directWorksFragment = activity.directWorksFragment;
                        directWorksFragment.filterRequest = request;
                        directWorksFragment.pendingRefresh = true;
                        directWorksFragment.refreshWorks(directWorksFragment.getConfiguration());
                    }
                }
            }

            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration happens only once bindFilter has created the sensor manager. onPause removes the
        // same listener.
        if (sensorManager != null)
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }


    /**
     * Fills every control from the current state and wires its listeners. isFreshInstance decides
     * whether values are copied from the request. Returns without binding when getActivity() is null.
     */
    public final void bindFilter(boolean isFreshInstance) {
        if (getActivity() == null) {
            return;
        }

        // The title is copied only on a fresh instance. On recreation the EditText keeps its own
        // text.
        if (isFreshInstance && directWorksRequest != null) {
            titleEditText.setText(directWorksRequest.title);
        }

        {
            if (getActivity() != null) {

                if (isFreshInstance && directWorksRequest != null)
                    selectedReferenceSoftware = directWorksRequest.referenceSoftware;
                // A null selection shows an empty button label.
                referenceTypeButton.setText(selectedReferenceSoftware != null ? selectedReferenceSoftware.getTitle(getActivity()) : "");

                String[] filterTitles =
                        this.getResources().getStringArray(ReferenceSoftwareFilter.getTitlesResourceId());

                // The last argument is 0 for the reference software listener and 1 for the due
                // date listener below.
                FilterOptionClickListener optionClickListener = new FilterOptionClickListener(this, filterTitles, 0);
                referenceTypeLabel.setOnClickListener(optionClickListener);
                referenceTypeButton.setOnClickListener(optionClickListener);
            }
        }

        // due date filter type control
        {

            // Finds the request's due date filter in the list and stores its position plus one.
            // For example, a match at dueDateFilters.get(2) gives index 3. With no match, no
            // filter or no list, the index stays 0 ("all").
            if (isFreshInstance) {
                int selectedIndex = 0;

                if (directWorksRequest != null && directWorksRequest.dueDateFilter != null && dueDateFilters != null) {
                    for (int index = 0; index < dueDateFilters.size(); index++) {
                        if (directWorksRequest.dueDateFilter.equals(dueDateFilters.get(index))) {
                            selectedIndex = index + 1;
                            break;
                        }
                    }
                }

                selectedDueDateFilterIndex = selectedIndex;
            }

            // The label is picked with the same shift as on apply. Index 0 shows the "all" string.
            dueDateFilterButton.setText(
                    selectedDueDateFilterIndex == 0
                            ? getString(R.string.search_filter_item_all)
                            : ((FilterTagItem) dueDateFilters.get(selectedDueDateFilterIndex - 1)).title);

            if (dueDateFilters != null) {
                // The titles array is one longer than dueDateFilters, with "all" at position 0. That
                // keeps each title position equal to selectedDueDateFilterIndex. Example: 3 filter types
                // give 4 titles, and title 2 is dueDateFilters.get(1).
                String[] filterTitles = new String[dueDateFilters.size() + 1];
                filterTitles[0] = getString(R.string.search_filter_item_all);
                for (int i = 1; i < filterTitles.length; i++) {
                    filterTitles[i] = ((FilterTagItem) dueDateFilters.get(i - 1)).title;
                }

                FilterOptionClickListener optionClickListener = new FilterOptionClickListener(this, filterTitles, 1);
                dueDateTypeLabel.setOnClickListener(optionClickListener);
                dueDateFilterButton.setOnClickListener(optionClickListener);
            }
        }

        // The assignee view starts with an empty adapter that reuses the token view's chip
        // configuration.
        ChipAdapter assigneesAdapter = new ChipAdapter(assigneesTokenView.getContext(), new ArrayList<>(), true);
        assigneesAdapter.chipConfig = assigneesTokenView.chipConfig;
        assigneesTokenView.setAdapter(assigneesAdapter);

        if (isFreshInstance && directWorksRequest != null && directWorksRequest.assignees != null) {
            for (StaffChip token : directWorksRequest.assignees) {
                assigneesTokenView.addToken(token);
            }
        }

        // Argument 0 marks assignee changes, and 1 below marks assigner changes.
        assigneesTokenView.setTokenListener(new TokenChangeListener(this, 0));

        // The assigner view is filled and wired only when the configuration has staff. Each Staff
        // is wrapped in an AssignerToken.
        if (configuration != null && configuration.staffs != null) {

            List<ChipItem> assignerStaffTokens = new ArrayList<>(this.configuration.staffs.size());
            for (Staff staff : this.configuration.staffs) {
                AssignerToken token = new AssignerToken();
                token.staff = staff;
                assignerStaffTokens.add(token);
            }

            assignersTokenView.setItems(assignerStaffTokens);
            // Assigner tokens cannot be deleted from the view itself. clearFilter and
            // onActivityResult still replace them.
            assignersTokenView.deletionEnabled = false;
            assignersTokenView.setTokenListener(new TokenChangeListener(this, 1));

            // Request assigners are added only after setItems has supplied the selectable tokens.
            if (isFreshInstance && directWorksRequest != null && directWorksRequest.assigners != null) {
                for (AssignerToken token : directWorksRequest.assigners) {
                    assignersTokenView.addToken(token);
                }
            }
        }

        if (getActivity() != null) {
            // The sensor manager exists only from here on, so an onResume that runs before binding
            // registers nothing.
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                // Resetting to gravity keeps the first reading at rest from looking like a large
                // jump.
                shakeAcceleration = 0.00f;
                currentAcceleration = SensorManager.GRAVITY_EARTH;
                previousAcceleration = SensorManager.GRAVITY_EARTH;
                // Bound after onResume (configuration loaded late), the listener is registered here.
                if (isResumed())
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        // Reveals the filled form and ends the loading state.
        container.setVisibility(View.VISIBLE);
        progressBar.hide();
    }

    /**
     * Resets the controls and the selection fields to their defaults: empty title, default
     * reference software, due date "all", and no tokens. directWorksRequest is left alone, so the
     * list changes only after apply.
     */
    public final void clearFilter() {
        if (getActivity() == null) {
            return;
        }
        ViewUtils.hideKeyboard(getActivity());
        titleEditText.setText("");
        selectedDueDateFilterIndex = 0;
        selectedReferenceSoftware = ReferenceSoftwareFilter.getDefault();
        referenceTypeButton.setText(selectedReferenceSoftware.getTitle(getActivity()));
        dueDateFilterButton.setText(R.string.search_filter_item_all);
        assigneesTokenView.clearTokens();
        assignersTokenView.clearTokens();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result with request code 1000 carries the chosen tokens, which replace the assigner
        // view's selection.
        if (requestCode == 1000
                && resultCode == Activity.RESULT_OK
                && data != null) {
            ArrayList<ChipItem> selected =
                    (ArrayList<ChipItem>) data.getSerializableExtra("selected_tokens");
            assignersTokenView.setSelectedTokens(selected);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Acceleration along each device axis, in m/s².
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        previousAcceleration = currentAcceleration;

        // Length of the acceleration vector. At rest it is about 9.81, which is gravity.
        currentAcceleration = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));

        // shaking the device clears the filter
        shakeAcceleration = shakeAcceleration * 0.9f + (currentAcceleration - previousAcceleration);
        // Each reading keeps 90% of the old value and adds the latest change. At rest the change
        // is about 0, so the value decays toward 0. A jump from 9.81 to 25 adds 15.19, which
        // exceeds 12 and clears the filter.
        if (shakeAcceleration > 12) {
            clearFilter();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
