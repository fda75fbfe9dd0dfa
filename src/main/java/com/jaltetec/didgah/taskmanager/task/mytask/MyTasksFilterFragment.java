/*
 * Edits the task-list filter for the my-tasks screen. It reads the incoming TaskFilterState from
 * the fragment arguments and shows each filter choice on a label and button pair. On the apply
 * menu item it copies the chosen values back into that state, pops the back stack and makes
 * MainActivity's myTasksFragment reload with it. Views are filled by populateFilterViews, either
 * directly in onViewCreated once initialized is true or after reference data is requested through
 * dueDateFilterTypeCallback. The clear menu item and a detected device shake both call
 * resetFilters; the accelerometer listener is registered in onResume or populateFilterViews and
 * removed in onPause.
 */
package com.jaltetec.didgah.taskmanager.task.mytask;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import app.compat.MultiCallback;
import project.FilterTagItem;
import startup.AppInitializer;
import app.task.filter.ArchiveFilter;
import app.task.filter.CompletionFilter;
import app.task.filter.FilterOptionClickListener;
import app.task.filter.SortDirection;
import app.task.filter.SourceFilter;
import app.task.filter.TaskFilterState;
import app.task.filter.TaskOrderField;
import app.taskui.FragmentProvider;
import app.taskmanager.workfilter.FilterWorkerCallback;
import app.taskmanager.workfilter.ReferenceSoftwareFilter;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import util.ViewUtils;

import model.worker.WorkerListItem;

import java.util.ArrayList;
import java.util.List;

public class MyTasksFilterFragment extends BaseFragment implements SensorEventListener
{
    /**
     * onSensorChanged calls resetFilters whenever the smoothed shakeAcceleration rises above this
     * value, which is in the accelerometer's unit of m/s².
     */
    private static final float FILTER_SHAKE_THRESHOLD = 12f;
    /**
     * Starting value for both current and previous magnitude. Because it equals standard gravity,
     * a device at rest gives a delta near zero on its first event.
     */
    private static final float FILTER_SHAKE_ACCELERATION = SensorManager.GRAVITY_EARTH;

    /**
     * Assigned only in populateFilterViews; while it is null, onResume and onPause skip sensor
     * registration.
     */
    public SensorManager sensorManager;
    /**
     * Running sum of magnitude changes that decays by 0.9 per event, so slow drift fades while
     * quick repeated jolts add up toward FILTER_SHAKE_THRESHOLD.
     */
    public float shakeAcceleration;
    public float currentAcceleration;
    public float previousAcceleration;
    /**
     * Kept across configuration changes by setRetainInstance, so a recreated view is populated
     * immediately in onViewCreated.
     */
    public boolean initialized;
    public View container;
    /**
     * Filter state read from the arguments and written back on apply; it is created as
     * TaskFilterState(1) if still null when applying.
     */
    public TaskFilterState request;
    public EditText titleEditText;
    public Button referenceSoftwareFilterTypeButton;
    public TextView referenceSoftwareFilterTypeLabel;
    public ReferenceSoftwareFilter referenceSoftwareFilter;
    public Button archiveFilterTypeButton;
    public TextView archiveFilterTypeLabel;
    public ArchiveFilter archiveFilter;
    public CompletionFilter taskCompletionFilter;
    public TextView taskCompletionFilterTypeLabel;
    public Button taskCompletionFilterTypeButton;
    public SourceFilter taskSourceFilter;
    public TextView taskSourceFilterTypeLabel;
    public Button taskSourceFilterTypeButton;
    public TextView dueDateFilterTypeLabel;
    public Button dueDateFilterTypeButton;
    public TokenCompleteTextView assignedToView;
    /**
     * Due-date options; while this list is null the due-date button gets no click listener and the
     * index must stay 0.
     */
    public List<FilterTagItem> dueDateFilterTypes;
    /**
     * 0 means "all". A value i + 1 means dueDateFilterTypes.get(i), so with dueDateFilterTypes [A, B] the index 2 selects B.
     */
    public int dueDateFilterIndex;
    /**
     * Candidate assignees; the assignee token view is configured in populateFilterViews only when
     * this is non-null.
     */
    public List<WorkerListItem> workers;
    public TextView orderFieldLabel;
    public Button orderFieldButton;
    public TaskOrderField orderField;
    public RadioButton ascendingRadioButton;
    public RadioButton descendingRadioButton;
    public CircularProgressIndicator progressBar;
    /**
     * Handed to FilterTagItem.load in onViewCreated on the first view creation.
     */
    public final MultiCallback dueDateFilterTypeCallback = new MultiCallback(20, this);
    public final FilterWorkerCallback workerCallback = new FilterWorkerCallback(this, 1);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Retaining the instance keeps the chosen filter fields and initialized across
        // configuration changes, which is what lets onViewCreated repopulate without loading
        // again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView
            (
                    LayoutInflater layoutInflater,
                    ViewGroup container,
                    Bundle savedInstanceState
            )
    {
        return layoutInflater.inflate(R.layout.fragment_my_tasks_filter, container, false);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater)
    {
        // Clearing first leaves only this screen's clear and apply items in the menu.
        menu.clear();
        inflater.inflate(R.menu.fragment_my_tasks_filter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.menu_fragment_my_tasks_filter__item_clear_filter)
        {
            // Clearing only resets the form; nothing is applied until the apply item is chosen.
            resetFilters();
            return true;
        }
        else if (item.getItemId() == R.id.menu_fragment_my_tasks_filter__item_apply_filter)
        {
            if (getActivity() != null)
            {
                ViewUtils.hideKeyboard(getActivity());

                if (request == null)
                    request = new TaskFilterState(1);

                // Trimmed, so text made only of spaces is stored as an empty string.
                request.searchText = titleEditText.getText().toString().trim();

                request.referenceSoftwareFilter = referenceSoftwareFilter;

                request.archiveFilter = archiveFilter;

                request.completionFilter = taskCompletionFilter;

                request.sourceFilter = taskSourceFilter;

                // Undoes the +1 offset: index 0 gives no project filter, and index 2 gives
                // dueDateFilterTypes.get(1).
                request.dueDateFilter = dueDateFilterIndex == 0 ? null : dueDateFilterTypes.get(dueDateFilterIndex - 1);

                // A fresh list on each apply, so assignee tokens removed since the last apply are
                // not kept.
                request.workers = new ArrayList<>();
                for (ChipItem token : assignedToView.getTokens())
                    request.workers.add((WorkerListItem) token);

                request.orderField = orderField;

                // If neither radio button is checked, orderDirection keeps whatever value request
                // already had.
                if (ascendingRadioButton.isChecked())
                    request.orderDirection = SortDirection.ASCENDING;
                else if (descendingRadioButton.isChecked())
                    request.orderDirection = SortDirection.DESCENDING;

                if (getActivity() instanceof MainActivity)
                {
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity.myTasksFragment != null)
                    {
                        // The back stack is popped first to return to the list; the new request is
                        // then handed over, and refreshPending is set so reloadTasks does not
                        // return early just because dataLoaded is true.
                        activity.getSupportFragmentManager().popBackStack();
                        MyTasksFragment myTasksFragment = activity.myTasksFragment;
                        myTasksFragment.request = request;
                        myTasksFragment.refreshPending = true;
                        myTasksFragment.reloadTasks(myTasksFragment.getAppConfiguration());
                    }
                }
            }
            // Returns true even when no activity or list fragment is found, so the item still
            // counts as handled.
            return true;
        }

        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // The remaining views are looked up inside this container, which populateFilterViews makes
        // visible once it finishes.
        container = view.findViewById(R.id.fragment_my_tasks_filter__container);

        titleEditText = container.findViewById(R.id.fragment_my_tasks_filter__edit_text_title);

        Group referenceSoftwareFilterTypeGroup =
                container.findViewById(R.id.fragment_my_tasks_filter__group_reference_software_filter_type);
        referenceSoftwareFilterTypeLabel =
                container.findViewById(R.id.fragment_my_tasks_filter__text_view_reference_software_filter_type_label);
        referenceSoftwareFilterTypeButton =
                container.findViewById(R.id.fragment_my_tasks_filter__button_reference_software_filter_type);

        archiveFilterTypeLabel = container.findViewById(R.id.fragment_my_tasks_filter__text_view_archive_filter_type_label);
        archiveFilterTypeButton = container.findViewById(R.id.fragment_my_tasks_filter__button_archive_filter_type);

        taskCompletionFilterTypeLabel =
                container.findViewById(R.id.fragment_my_tasks_filter__text_view_task_completion_filter_type_label);
        taskCompletionFilterTypeButton =
                container.findViewById(R.id.fragment_my_tasks_filter__button_task_completion_filter_type);

        taskSourceFilterTypeLabel = container.findViewById(R.id.fragment_my_tasks_filter__text_view_task_source_filter_type_label);
        taskSourceFilterTypeButton = container.findViewById(R.id.fragment_my_tasks_filter__button_task_source_filter_type);

        dueDateFilterTypeLabel = container.findViewById(R.id.fragment_my_tasks_filter__text_view_due_date_filter_type_label);
        dueDateFilterTypeButton = container.findViewById(R.id.fragment_my_tasks_filter__button_due_date_filter_type);

        assignedToView = container.findViewById(R.id.fragment_my_tasks_filter__token_complete_text_view_assigned_to);

        orderFieldLabel = container.findViewById(R.id.fragment_my_tasks_filter__text_view_order_field_label);
        orderFieldButton = container.findViewById(R.id.fragment_my_tasks_filter__button_order_field);

        ascendingRadioButton = container.findViewById(R.id.fragment_my_tasks_filter__radio_button_ascending);
        descendingRadioButton = container.findViewById(R.id.fragment_my_tasks_filter__radio_button_descending);
        progressBar = view.findViewById(R.id.fragment_my_tasks_filter__progress_bar);

        // Read on every view creation, but populateFilterViews copies its values into the fields
        // only when isCreating is true.
        if (getArguments() != null)
            request = (TaskFilterState) getArguments().getSerializable("key_my_tasks_request");

        AppInitializer.initialize(requireActivity().getApplication());

        boolean isCreating = savedInstanceState == null; // freshly created fragment (not a re-creation after rotation eg.)
        // On the first view creation, populateFilterViews is not called here; reference data is
        // loaded with dueDateFilterTypeCallback instead. initialized turns true only at the end of
        // populateFilterViews, so later view creations populate right away.
        if (!initialized)
        {
            if (getActivity() != null)
                FilterTagItem.load(0, getActivity(), dueDateFilterTypeCallback);
        }
        else
            populateFilterViews(isCreating);

        requireActivity().setTitle(R.string.fragment_my_tasks_filter_title);

        // Requires the host activity to be MainActivity; the cast fails for any other host.
        MainActivity activity = (MainActivity) requireActivity();
        activity.updateAssignFabVisibility();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // sensorManager is still null before the first populateFilterViews, so an early resume
        // registers nothing; populateFilterViews registers the listener itself if the fragment is
        // already resumed.
        if (sensorManager != null)
            sensorManager.registerListener
                    (
                            this,
                            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_NORMAL
                    );
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Balances the registration done in onResume, so no sensor events arrive after onPause.
        if (sensorManager != null)
            sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent)
    {
        // Accelerometer readings along the three device axes, in m/s².
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];

        previousAcceleration = currentAcceleration;
        // Magnitude of the acceleration vector; a device lying still reads about 9.81 because
        // gravity is included.
        currentAcceleration = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));
        // Only the change between events matters. For example, three deltas of 5 give sums of 5,
        // 9.5 and 13.55, so the third event crosses the threshold of 12.
        float delta = currentAcceleration - previousAcceleration;
        shakeAcceleration = shakeAcceleration * 0.9f + delta; // perform low-cut filter

        // shakeAcceleration is not reset after firing, so each following event that stays above
        // the threshold calls resetFilters again.
        if (shakeAcceleration > FILTER_SHAKE_THRESHOLD)
            resetFilters();
    }

    /**
     * Restores every control to its default and clears the title and assignee tokens. Does nothing
     * when getActivity() is null. request is not touched.
     */
    public void resetFilters()
    {
        // Also returns early when the fragment is detached, leaving fields and views unchanged.
        if (getActivity() == null)
            return;

        ViewUtils.hideKeyboard(getActivity());

        titleEditText.setText("");

        referenceSoftwareFilter = ReferenceSoftwareFilter.getDefault();
        archiveFilter = ArchiveFilter.getDefault();
        taskCompletionFilter = CompletionFilter.getDefault();
        taskSourceFilter = SourceFilter.getDefault();
        dueDateFilterIndex = 0; // all
        orderField = TaskOrderField.getDefault();

        // Button texts are set from the new defaults, since changing the fields alone does not
        // update what is shown.
        referenceSoftwareFilterTypeButton.setText(referenceSoftwareFilter.getTitle(getActivity()));
        archiveFilterTypeButton.setText(archiveFilter.getTitle(getActivity()));
        taskCompletionFilterTypeButton.setText(taskCompletionFilter.getTitle(getActivity()));
        taskSourceFilterTypeButton.setText(taskSourceFilter.getTitle(getActivity()));
        dueDateFilterTypeButton.setText(R.string.search_filter_item_all);

        assignedToView.clearTokens();

        orderFieldButton.setText(orderField.getTitle(getActivity()));

        // Checks the radio button matching SortDirection's default; if the default is neither
        // value, neither button changes.
        SortDirection direction = SortDirection.getDefault();
        if (direction == SortDirection.ASCENDING)
            ascendingRadioButton.setChecked(true);
        else if (direction == SortDirection.DESCENDING)
            descendingRadioButton.setChecked(true);
    }

    /**
     * Copies request into the fields and views when isCreating, otherwise redisplays the retained
     * field values. It then wires each label and button pair to a FilterOptionClickListener with
     * its own title array and a distinct number, sets up assignee tokens, prepares shake
     * detection, and finally reveals the form and sets initialized.
     */
    public void populateFilterViews(boolean isCreating)
    {
        // When detached, the form stays hidden and initialized stays false, so the next view
        // creation tries again.
        if (getActivity() == null)
            return;

        // search title
        if (isCreating && request != null)
            titleEditText.setText(request.searchText);

        // reference software filter type
        if (getActivity() != null)
        {
            // If request holds null for this filter, the field becomes null and the button shows
            // an empty title.
            if (isCreating && request != null)
                referenceSoftwareFilter = request.referenceSoftwareFilter;
            referenceSoftwareFilterTypeButton.setText(referenceSoftwareFilter != null ? referenceSoftwareFilter.getTitle(getActivity()) : "");
            // The same listener serves both the label and the button, so tapping either opens the
            // same option list.
            String[] titles = getResources().getStringArray(ReferenceSoftwareFilter.getTitlesResourceId());
            FilterOptionClickListener listener = new FilterOptionClickListener(this, titles, 1);
            referenceSoftwareFilterTypeLabel.setOnClickListener(listener);
            referenceSoftwareFilterTypeButton.setOnClickListener(listener);
        }

        // archive filter type
        if (getActivity() != null)
        {
            // Same pattern as above: restore from request on creation, show the title or an empty
            // string, then attach a listener with this filter's titles.
            if (isCreating && request != null)
                archiveFilter = request.archiveFilter;
            archiveFilterTypeButton.setText(archiveFilter != null ? archiveFilter.getTitle(getActivity()) : "");
            String[] titles = getResources().getStringArray(ArchiveFilter.getTitlesResourceId());
            FilterOptionClickListener listener = new FilterOptionClickListener(this, titles, 5);
            archiveFilterTypeLabel.setOnClickListener(listener);
            archiveFilterTypeButton.setOnClickListener(listener);
        }

        // task completion state
        if (getActivity() != null)
        {
            if (isCreating && request != null)
                taskCompletionFilter = request.completionFilter;
            taskCompletionFilterTypeButton.setText(taskCompletionFilter != null ? taskCompletionFilter.getTitle(getActivity()) : "");
            String[] titles = getResources().getStringArray(CompletionFilter.getTitlesResourceId());
            FilterOptionClickListener listener = new FilterOptionClickListener(this, titles, 3);
            taskCompletionFilterTypeLabel.setOnClickListener(listener);
            taskCompletionFilterTypeButton.setOnClickListener(listener);
        }

        // task source filter type
        if (getActivity() != null)
        {
            if (isCreating && request != null)
                taskSourceFilter = request.sourceFilter;
            taskSourceFilterTypeButton.setText(taskSourceFilter != null ? taskSourceFilter.getTitle(getActivity()) : "");
            String[] titles = getResources().getStringArray(SourceFilter.getTitlesResourceId());
            FilterOptionClickListener listener = new FilterOptionClickListener(this, titles, 0);
            taskSourceFilterTypeLabel.setOnClickListener(listener);
            taskSourceFilterTypeButton.setOnClickListener(listener);
        }

        // due date filter type
        if (isCreating)
        {
            // Looks up request.dueDateFilter in dueDateFilterTypes with equals. If it is not found, or either
            // list is missing, the index falls back to 0 ("all").
            int index = 0;
            if (request != null && request.dueDateFilter != null && dueDateFilterTypes != null)
            {
                for (int i = 0; i < dueDateFilterTypes.size(); i++)
                    if (request.dueDateFilter.equals(dueDateFilterTypes.get(i)))
                    {
                        index = i + 1;
                        break;
                    }
            }
            dueDateFilterIndex = index;
        }
        // A non-zero index reads dueDateFilterTypes, so the index may only be non-zero while that
        // list is set.
        dueDateFilterTypeButton.setText(dueDateFilterIndex == 0 ? getString(R.string.search_filter_item_all) :
                dueDateFilterTypes.get(dueDateFilterIndex - 1).title);
        // titles[0] is "all" and titles[i] is dueDateFilterTypes[i - 1]. With 2 types the array has 3 entries,
        // matching the dueDateFilterIndex offset.
        if (dueDateFilterTypes != null)
        {
            String[] titles = new String[dueDateFilterTypes.size() + 1];
            titles[0] = getString(R.string.search_filter_item_all);
            for (int i = 1; i < titles.length; i++)
                titles[i] = dueDateFilterTypes.get(i - 1).title;
            FilterOptionClickListener listener = new FilterOptionClickListener(this, titles, 4);
            dueDateFilterTypeLabel.setOnClickListener(listener);
            dueDateFilterTypeButton.setOnClickListener(listener);
        }

        // assigned to
        if (workers != null)
        {
            // Without workers the assignee view gets no items, no token listener and no restored
            // tokens.
            assignedToView.setItems(workers);
            assignedToView.createOnCommaChar = false;
            assignedToView.setTokenListener(new FragmentProvider(6, this));
            // Earlier assignees from request are restored as tokens only when isCreating.
            if (isCreating && request != null && request.workers != null)
                for (WorkerListItem workerListItem : request.workers)
                    assignedToView.addToken(workerListItem);
        }

        // order field
        if (getActivity() != null)
        {
            if (isCreating && request != null)
                orderField = request.orderField;
            orderFieldButton.setText(orderField != null ? orderField.getTitle(getActivity()) : "");
            String[] titles = getResources().getStringArray(TaskOrderField.getTitlesResourceId());
            FilterOptionClickListener listener = new FilterOptionClickListener(this, titles, 2);
            orderFieldLabel.setOnClickListener(listener);
            orderFieldButton.setOnClickListener(listener);
        }

        // asc & desc
        if (isCreating)
        {
            // A missing request or a null orderDirection both fall back to SortDirection's
            // default.
            SortDirection direction = request != null ? request.orderDirection : SortDirection.getDefault();
            if (direction == null)
                direction = SortDirection.getDefault();
            if (direction == SortDirection.DESCENDING)
                descendingRadioButton.setChecked(true);
            else if (direction == SortDirection.ASCENDING)
                ascendingRadioButton.setChecked(true);
        }

        if (getActivity() != null)
        {
            // Fetched on every population so a new activity after recreation supplies its own
            // sensor service.
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null)
            {
                // Starting both magnitudes at gravity and the sum at 0 stops the first reading
                // from being counted as a jump from zero.
                shakeAcceleration = 0;
                currentAcceleration = FILTER_SHAKE_ACCELERATION;
                previousAcceleration = FILTER_SHAKE_ACCELERATION;
                // Populated after onResume (reference data loaded late), the listener is registered here.
                if (isResumed())
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        // The form is shown and the progress indicator hidden only after every view has been
        // filled.
        container.setVisibility(View.VISIBLE);
        progressBar.hide();
        initialized = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 1000 replaces the assignee tokens with the list returned under
        // "selected_tokens"; other codes, cancelled results and null data are ignored.
        switch (requestCode)
        {
            case 1000:
                if (resultCode == Activity.RESULT_OK && data != null)
                {
                    ArrayList<ChipItem> selectedTokens =
                            (ArrayList<ChipItem>) data.getSerializableExtra("selected_tokens");
                    assignedToView.setSelectedTokens(selectedTokens);
                }
                break;
        }
    }
}
