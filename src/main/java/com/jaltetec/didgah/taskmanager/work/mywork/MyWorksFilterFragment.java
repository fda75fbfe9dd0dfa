/*
 * Lets the user edit the filter for the works list: a title, five choice filters, a due date tag,
 * assignees, an order field and a sort direction. onViewCreated reads the incoming
 * MyWorksFilterState from the arguments. On the first view it asks FilterTagItem.load for the due
 * date tags through dueDateFiltersCallback; once filters are loaded, it calls bindFilters
 * directly. bindFilters copies request values into the selection fields and buttons, wires the
 * choosers, shows the form and sets filtersLoaded. Applying builds a state from those fields, pops
 * the back stack and makes MyWorksFragment reload. Clearing through the menu or by shaking
 * restores defaults.
 */
package com.jaltetec.didgah.taskmanager.work.mywork;

import android.app.Activity;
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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.delegate.DelegateHolder;

import project.FilterTagItem;

import startup.AppInitializer;

import app.taskmanager.workfilter.ArchiveFilter;
import app.taskmanager.workfilter.AttachmentFilter;
import app.taskmanager.workfilter.CompletionFilter;
import app.taskmanager.workfilter.FilterClickListener;
import app.taskmanager.workfilter.FilterWorkerCallback;
import app.taskmanager.workfilter.MyWorksFilterState;
import app.taskmanager.workfilter.OrderField;
import app.taskmanager.workfilter.ReferenceSoftwareFilter;
import app.taskmanager.workfilter.SortDirection;
import app.taskmanager.workfilter.SourceFilter;

import app.taskui.FragmentProvider;

import util.ViewUtils;

import model.worker.WorkerListItem;

import java.util.ArrayList;
import java.util.List;

public class MyWorksFilterFragment extends BaseFragment implements SensorEventListener {

    /**
     * Passed to FilterTagItem.load in onViewCreated when the due date tags are not loaded yet.
     */
    public final DelegateHolder dueDateFiltersCallback = new DelegateHolder(5, this);
    public final FilterWorkerCallback workersCallback = new FilterWorkerCallback(this, 0);

    /**
     * Filter state read from the "key_my_works_request" argument, or created on apply when absent.
     * bindFilters reads it only when shouldLoadFromPreviousState is true. Only apply writes it,
     * then hands this same object to MyWorksFragment.
     */
    public MyWorksFilterState request;
    public EditText titleEditText;
    public TextView referenceTypeLabel;
    public Button referenceTypeButton;
    public TextView archiveTypeLabel;
    public Button archiveTypeButton;
    public TextView attachmentTypeLabel;
    public Button attachmentTypeButton;
    public TextView completionTypeLabel;
    public Button completionTypeButton;
    public TextView sourceTypeLabel;
    public Button sourceTypeButton;
    public TextView dueDateTypeLabel;
    public Button dueDateTypeButton;
    public TokenCompleteTextView assignedToView;
    public TextView orderFieldLabel;
    public Button orderFieldButton;
    public RadioButton ascendingRadio;
    public RadioButton descendingRadio;

    /**
     * Current selections, kept apart from request so that leaving without applying does not change
     * the list's filter. bindFilters and resetFilters set them, and apply copies them into
     * request.
     */
    public ReferenceSoftwareFilter referenceFilter;
    public ArchiveFilter archiveFilter;
    public AttachmentFilter attachmentFilter;
    public CompletionFilter completionFilter;
    public SourceFilter sourceFilter;
    /**
     * Ranges from 0 to dueDateFilters.size(), with 0 meaning no due date tag.
     */
    public int selectedDueDateFilterIndex;
    public OrderField orderField;
    /**
     * bindFilters sets up the assignee view only when this list is non-null.
     */
    public List<WorkerListItem> workers;
    public List<FilterTagItem> dueDateFilters;

    /**
     * Obtained in bindFilters, so it is null until the first bind and onResume registers nothing
     * before then.
     */
    public SensorManager sensorManager;
    /**
     * Magnitude of the latest accelerometer reading and of the one before it, in m/s².
     */
    public float currentAcceleration;
    public float previousAcceleration;
    /**
     * Decaying sum of magnitude changes that onSensorChanged compares with 12 to detect a shake.
     */
    public float shakeValue;

    public View containerView;
    public CircularProgressIndicator progressIndicator;
    /**
     * Set at the end of bindFilters. Because the instance is retained, it stays true when the view
     * is recreated, so onViewCreated rebinds instead of loading the tags again.
     */
    public boolean filtersLoaded;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1000 is handled. It replaces the assignee
        // chips with the list stored under "selected_tokens", and a null intent is ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //noinspection unchecked
                ArrayList<WorkerListItem> items = (ArrayList<WorkerListItem>) data.getSerializableExtra("selected_tokens");
                assignedToView.setSelectedTokens(items);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the clear and apply items would not be shown.
        this.setHasOptionsMenu(true);
        // Keeps the selections, dueDateFilters, workers and filtersLoaded when the activity is
        // recreated, which the filtersLoaded branch in onViewCreated relies on.
        this.setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops items already in the menu so it holds only this fragment's clear and apply items.
        menu.clear();
        inflater.inflate(R.menu.fragment_my_works_filter, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_works_filter, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_my_works_filter__item_clear_filter) {
            // Resets only the form; request and the works list stay as they are until apply.
            this.resetFilters();
            return true;
        } else if (item.getItemId() == R.id.menu_fragment_my_works_filter__item_apply_filter) {
            if (getActivity() != null) {
                ViewUtils.hideKeyboard(getActivity());

                if (request == null) {
                    // Uses the same default as MyWorksFragment when no state came in the
                    // arguments.
                    request = new MyWorksFilterState(1);
                }

                request.title = titleEditText.getText().toString().trim();
                request.referenceSoftware = referenceFilter;
                request.archive = archiveFilter;
                request.attachment = attachmentFilter;
                request.completion = completionFilter;
                request.source = sourceFilter;
                // Index 0 is the "All" entry, so it maps to no tag. Index i maps to dueDateFilters[i -
                // 1]; for example, index 2 with dueDateFilters [A, B] picks B.
                request.dueDateFilter = selectedDueDateFilterIndex == 0 ? null : dueDateFilters.get(selectedDueDateFilterIndex - 1);

                // A new list on every apply, so the assignees match the current chips exactly and
                // earlier ones do not build up.
                request.assignees = new ArrayList<>();

                for (ChipItem assignee : assignedToView.getTokens()) {
                    // The cast holds because freeTextAllowed is false and the chips are added only
                    // from workers, request.assignees or the result handled in onActivityResult.
                    request.assignees.add((WorkerListItem) assignee);
                }

                request.orderField = orderField;

                // If neither radio is checked, request keeps the sort direction it already had.
                if (ascendingRadio.isChecked()) {
                    request.sortDirection = SortDirection.ASCENDING;
                } else if (descendingRadio.isChecked()) {
                    request.sortDirection = SortDirection.DESCENDING;
                }

                // With any other host, or with no works list fragment, the state is built but not
                // delivered anywhere.
                if (this.getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
                    MyWorksFilterState filterState = request;
                    if (activity.myWorksFragment != null) {
                        // Return to the works list and reload it with the new filter
                        activity.getSupportFragmentManager().popBackStack();
                        MyWorksFragment myWorksFragment = activity.myWorksFragment;
                        myWorksFragment.request = filterState;
                        // needsRefresh is what lets loadWorks run again, because its guard skips
                        // the load when hasLoaded is already true.
                        myWorksFragment.needsRefresh = true;
                        myWorksFragment.loadWorks(myWorksFragment.getConfiguration());
                    }
                }
            }
            // Consumes the click even when the fragment is detached and nothing was applied.
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops shake detection while paused, so leaving the screen cannot clear the form.
        if (sensorManager != null)
            sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on each resume. Before the first bindFilters, sensorManager is null, so
        // bindFilters registers the listener itself.
        if (sensorManager != null)
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The form fields are looked up inside the container. The progress indicator is looked up
        // from the root view, because bindFilters later makes the container visible and hides the
        // indicator.
        containerView = view.findViewById(R.id.fragment_my_works_filter__container);
        titleEditText = containerView.findViewById(R.id.fragment_my_works_filter__edit_text_title);

        Group referenceTypeLayout = containerView.findViewById(R.id.fragment_my_works_filter__group_reference_software_filter_type);
        referenceTypeLabel = containerView.findViewById(R.id.fragment_my_works_filter__text_view_reference_software_filter_type_label);
        referenceTypeButton = containerView.findViewById(R.id.fragment_my_works_filter__button_reference_software_filter_type);

        archiveTypeLabel = containerView.findViewById(R.id.fragment_my_works_filter__text_view_archive_filter_type_label);
        archiveTypeButton = containerView.findViewById(R.id.fragment_my_works_filter__button_archive_filter_type);

        attachmentTypeLabel = containerView.findViewById(R.id.fragment_my_works_filter__text_view_attachment_filter_type_label);
        attachmentTypeButton = containerView.findViewById(R.id.fragment_my_works_filter__button_attachment_filter_type);

        completionTypeLabel = containerView.findViewById(R.id.fragment_my_works_filter__text_view_work_completion_filter_type_label);
        completionTypeButton = containerView.findViewById(R.id.fragment_my_works_filter__button_work_completion_filter_type);

        sourceTypeLabel = containerView.findViewById(R.id.fragment_my_works_filter__text_view_work_source_filter_type_label);
        sourceTypeButton = containerView.findViewById(R.id.fragment_my_works_filter__button_work_source_filter_type);

        dueDateTypeLabel = containerView.findViewById(R.id.fragment_my_works_filter__text_view_due_date_filter_type_label);
        dueDateTypeButton = containerView.findViewById(R.id.fragment_my_works_filter__button_due_date_filter_type);

        assignedToView = containerView.findViewById(R.id.fragment_my_works_filter__token_complete_text_view_assigned_to);

        orderFieldLabel = containerView.findViewById(R.id.fragment_my_works_filter__text_view_order_field_label);
        orderFieldButton = containerView.findViewById(R.id.fragment_my_works_filter__button_order_field);
        ascendingRadio = containerView.findViewById(R.id.fragment_my_works_filter__radio_button_ascending);
        descendingRadio = containerView.findViewById(R.id.fragment_my_works_filter__radio_button_descending);

        progressIndicator = view.findViewById(R.id.fragment_my_works_filter__progress_bar);

        if (getArguments() != null) {
            // May be null, in which case bindFilters keeps the current field values and apply
            // creates a new state.
            request = (MyWorksFilterState) getArguments().getSerializable("key_my_works_request");
        }

        AppInitializer.initialize(requireActivity().getApplication());
        // True on a fresh view, where the request values overwrite the fields. With saved state,
        // the retained selections win and the request is not read again.
        boolean shouldLoadFromPreviousState = savedInstanceState == null;
        // Only the first view loads the due date tags. Later views rebind with the tags already
        // loaded.
        if (!filtersLoaded) {
            if (getActivity() != null)
                FilterTagItem.load(0, getActivity(), dueDateFiltersCallback);
        } else {
            bindFilters(shouldLoadFromPreviousState);
        }

        requireActivity().setTitle(R.string.fragment_my_works_filter_title);

        ((MainActivity) requireActivity()).updateAssignFabVisibility();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Reduces the three axes to one magnitude. A device lying still reads about 9.81.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The old magnitude has to be saved before it is overwritten, or delta would always be
        // zero.
        previousAcceleration = currentAcceleration;
        currentAcceleration = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));
        float delta = currentAcceleration - previousAcceleration;
        // Each event keeps 90% of the old value and adds the change. At rest, delta is near 0, so
        // the value decays toward 0, and falling magnitudes pull it down.
        shakeValue = shakeValue * 0.9f + delta;

        // Shaking the device clears the filters
        if (shakeValue > 12) {
            resetFilters();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public final void resetFilters() {
        // Does nothing when detached, since the titles need the activity as a context.
        if (getActivity() != null) {
            ViewUtils.hideKeyboard(getActivity());

            titleEditText.setText("");
            referenceFilter = ReferenceSoftwareFilter.getDefault();
            archiveFilter = ArchiveFilter.getDefault();
            attachmentFilter = AttachmentFilter.getDefault();
            completionFilter = CompletionFilter.getDefault();
            sourceFilter = SourceFilter.getDefault();
            // Set together with the button text below so the form and the fields agree.
            selectedDueDateFilterIndex = 0;
            orderField = OrderField.getDefault();

            // Buttons are updated from the same default values just stored, so apply reads exactly
            // what is shown.
            referenceTypeButton.setText(referenceFilter.getTitle(getActivity()));
            archiveTypeButton.setText(archiveFilter.getTitle(getActivity()));
            attachmentTypeButton.setText(attachmentFilter.getTitle(getActivity()));
            completionTypeButton.setText(completionFilter.getTitle(getActivity()));
            sourceTypeButton.setText(sourceFilter.getTitle(getActivity()));
            // selectedDueDateFilterIndex 0 is the "All" entry, so the button shows that label.
            dueDateTypeButton.setText(R.string.search_filter_item_all);
            assignedToView.clearTokens();

            orderFieldButton.setText(orderField.getTitle(getActivity()));

            // Only a checked radio changes, and request is not touched, so the list keeps its
            // filter until apply.
            SortDirection sortDirection = SortDirection.getDefault();
            if (sortDirection == SortDirection.ASCENDING) {
                ascendingRadio.setChecked(true);
            } else if (sortDirection == SortDirection.DESCENDING) {
                descendingRadio.setChecked(true);
            }
        }
    }

    public final void bindFilters(boolean shouldLoadFromPreviousState) {
        // Every filter title needs the activity's resources, so nothing is bound while detached.
        if (getActivity() == null)
            return;

        // On a recreated view, the EditText keeps its own text and the request title is not
        // applied.
        if (shouldLoadFromPreviousState && request != null)
            titleEditText.setText(request.title);

        if (getActivity() != null) {
            if (shouldLoadFromPreviousState && request != null) {
                // When request is null, or on a recreated view, the retained field is kept. A null
                // filter shows an empty button.
                referenceFilter = request.referenceSoftware;
            }

            referenceTypeButton.setText(referenceFilter != null ? referenceFilter.getTitle(getActivity()) : "");

            // The full title list for this filter, passed to the listener that both the label and
            // the button share.
            final String[] referenceItems = getResources().getStringArray(ReferenceSoftwareFilter.getTitlesResourceId());

            FilterClickListener dialogClickListener = new FilterClickListener(this, referenceItems, 6);
            referenceTypeLabel.setOnClickListener(dialogClickListener);
            referenceTypeButton.setOnClickListener(dialogClickListener);
        }

        if (getActivity() != null) {
            if (shouldLoadFromPreviousState && request != null) {
                archiveFilter = request.archive;
            }

            archiveTypeButton.setText(archiveFilter != null ? archiveFilter.getTitle(getActivity()) : "");

            final String[] archiveItems = getResources().getStringArray(ArchiveFilter.getTitlesResourceId());

            // The archive, attachment, completion and source blocks follow the same steps as the
            // reference software block, each with its own field, titles and listener.
            FilterClickListener dialogClickListener = new FilterClickListener(this, archiveItems, 2);
            archiveTypeLabel.setOnClickListener(dialogClickListener);
            archiveTypeButton.setOnClickListener(dialogClickListener);
        }

        if (getActivity() != null) {
            if (shouldLoadFromPreviousState && request != null) {
                attachmentFilter = request.attachment;
            }

            attachmentTypeButton.setText(attachmentFilter != null ? attachmentFilter.getTitle(getActivity()) : "");

            final String[] attachmentItems = getResources().getStringArray(AttachmentFilter.getTitlesResourceId());

            FilterClickListener dialogClickListener = new FilterClickListener(this, attachmentItems, 4);
            attachmentTypeLabel.setOnClickListener(dialogClickListener);
            attachmentTypeButton.setOnClickListener(dialogClickListener);
        }

        if (getActivity() != null) {
            if (shouldLoadFromPreviousState && request != null) {
                completionFilter = request.completion;
            }

            completionTypeButton.setText(completionFilter != null ? completionFilter.getTitle(getActivity()) : "");

            final String[] completionItems = getResources().getStringArray(CompletionFilter.getTitlesResourceId());

            FilterClickListener dialogClickListener = new FilterClickListener(this, completionItems, 0);
            completionTypeLabel.setOnClickListener(dialogClickListener);
            completionTypeButton.setOnClickListener(dialogClickListener);
        }

        if (getActivity() != null) {
            if (shouldLoadFromPreviousState && request != null) {
                sourceFilter = request.source;
            }

            sourceTypeButton.setText(sourceFilter != null ? sourceFilter.getTitle(getActivity()) : "");

            final String[] sourceItems = getResources().getStringArray(SourceFilter.getTitlesResourceId());

            FilterClickListener dialogClickListener = new FilterClickListener(this, sourceItems, 5);
            sourceTypeLabel.setOnClickListener(dialogClickListener);
            sourceTypeButton.setOnClickListener(dialogClickListener);
        }

        // Finds the request's tag in dueDateFilters by equals. Position i is stored as i + 1 because
        // slot 0 is "All". If the tag is not found, the index stays 0.
        if (shouldLoadFromPreviousState) {
            selectedDueDateFilterIndex = 0;
            if (request != null && request.dueDateFilter != null && this.dueDateFilters != null) {
                for (int i = 0; i < dueDateFilters.size(); i++) {
                    if (request.dueDateFilter.equals(dueDateFilters.get(i))) {
                        selectedDueDateFilterIndex = i + 1;
                        break;
                    }
                }
            }
        }

        // On a recreated view, the retained index is shown unchanged. Index 0 shows the "All"
        // text.
        dueDateTypeButton.setText(selectedDueDateFilterIndex == 0 ? getString(R.string.search_filter_item_all) : dueDateFilters.get(selectedDueDateFilterIndex - 1).title);
        // With no loaded tags, the due date chooser is not wired, so only the button text is set.
        if (dueDateFilters != null) {
            // The chooser list is "All" followed by each due date filter title. For dueDateFilters [A, B] it
            // becomes ["All", A, B], matching the index offset above.
            String[] referenceItems = new String[dueDateFilters.size() + 1];
            referenceItems[0] = getString(R.string.search_filter_item_all);
            for (int i = 1; i < referenceItems.length; i++) {
                referenceItems[i] = dueDateFilters.get(i - 1).title;
            }

            FilterClickListener dialogClickListener = new FilterClickListener(this, referenceItems, 1);
            dueDateTypeLabel.setOnClickListener(dialogClickListener);
            dueDateTypeButton.setOnClickListener(dialogClickListener);
        }

        if (workers != null) {
            // The workers are offered as suggestions, and freeTextAllowed false restricts chips to
            // those items.
            assignedToView.setItems(workers);
            assignedToView.freeTextAllowed = false;
            assignedToView.setTokenListener(new FragmentProvider(3, this));

            // Previous assignees are added only on a fresh view and only when the workers list
            // exists.
            if (shouldLoadFromPreviousState && request != null && request.assignees != null)
                for (WorkerListItem assignee : request.assignees) {
                    assignedToView.addToken(assignee);
                }
        }

        if (getActivity() != null) {
            if (shouldLoadFromPreviousState && request != null) {
                // Done like the filter blocks above. The order field is read from request on a
                // fresh view and otherwise kept from the retained field.
                orderField = request.orderField;
            }

            orderFieldButton.setText(orderField != null ? orderField.getTitle(getActivity()) : "");

            final String[] orderItems = getResources().getStringArray(OrderField.getTitlesResourceId());

            FilterClickListener dialogClickListener = new FilterClickListener(this, orderItems, 3);
            orderFieldLabel.setOnClickListener(dialogClickListener);
            orderFieldButton.setOnClickListener(dialogClickListener);
        }

        SortDirection sortDirection;

        // On a recreated view, the radios keep their state. On a fresh view, a missing request or
        // direction falls back to SortDirection.getDefault().
        if (shouldLoadFromPreviousState) {
            if (request != null) {
                sortDirection = request.sortDirection != null ? request.sortDirection : SortDirection.getDefault();
            } else {
                sortDirection = SortDirection.getDefault();
            }

            if (sortDirection == SortDirection.DESCENDING) {
                descendingRadio.setChecked(true);
            } else if (sortDirection == SortDirection.ASCENDING) {
                ascendingRadio.setChecked(true);
            }
        }

        if (getActivity() != null) {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                // Setting both magnitudes to standard gravity means the first reading at rest
                // gives a delta near 0, not about 9.8 from a zero start.
                shakeValue = 0f;
                currentAcceleration = SensorManager.GRAVITY_EARTH;
                previousAcceleration = SensorManager.GRAVITY_EARTH;
                // Bound after onResume (tags loaded late), the listener is registered here.
                if (isResumed())
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        containerView.setVisibility(View.VISIBLE);
        progressIndicator.hide();

        // Set last, so filtersLoaded is true only after every field and listener has been bound.
        filtersLoaded = true;
    }
}
