/*
 * Shows a form for editing a project's work filter: a title, member tokens and a due date type,
 * with the result handed back to the project detail fragment. Arguments supply the filter and the
 * member suggestions. Due date types come from a JSON value in shared preferences or, when that is
 * absent, from a DataRequestTask. restoreFilter fills the views, and in this file it runs only
 * when the types are already held. Apply writes the form into filterRequest, pops this fragment
 * and makes the detail fragment reload. Clear, from the menu or from a shake sensed by the
 * accelerometer, resets the form; the sensor listener is registered in onResume or restoreFilter
 * and removed in onPause.
 */
package com.jaltetec.didgah.taskmanager.project.detail;

import app.compat.MultiCallback;
import app.taskui.FragmentProvider;
import app.teams.DataRequestTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.onboarding.SharedClickListener;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.taskmanager.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import project.MemberItem;
import project.FilterTagItem;
import project.WorkFilter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class ProjectFilterFragment extends BaseFragment implements SensorEventListener
{
    /**
     * Argument keys for the serialized filter and member list; the third key names the preference
     * that caches the due date types as a JSON array.
     */
    private static final String KEY_PROJECT_REQUEST = "key_project_request";
    private static final String KEY_MEMBERS = "key_members";
    private static final String KEY_PROJECT_DUE_DATE_FILTER_TYPES = "key_project_due_date_filter_types";

    /**
     * Filter being edited; apply mutates this same object and then assigns it to the detail
     * fragment, so the two end up sharing it.
     */
    public WorkFilter filterRequest;
    public List<MemberItem> members;
    public List<FilterTagItem> dueDateFilterTypes;
    /**
     * 0 means no due date filter (shown as all); a value n > 0 selects dueDateFilterTypes.get(n -
     * 1).
     */
    public int dueDateFilterIndex;
    /**
     * Magnitude of the previous accelerometer reading in m/s², compared with currentAcceleration
     * to get the change per event.
     */
    public float lastAcceleration;

    public View container;
    public EditText titleEditText;
    public TokenCompleteTextView membersTokenView;
    public TextView dueDateFilterTypeLabel;
    public Button dueDateFilterTypeButton;
    public SensorManager sensorManager;
    public float currentAcceleration;
    /**
     * Decaying sum of magnitude changes; a value above 12 counts as a shake and clears the form.
     */
    public float shakeAcceleration;
    public CircularProgressIndicator progressBar;
    public final MultiCallback dueDateFilterTypeCallback = new MultiCallback(11, this);

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_project_filter, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        container = view.findViewById(R.id.fragment_project_filter__container);
        titleEditText = container.findViewById(R.id.fragment_project_filter__edit_text_title);
        membersTokenView = container.findViewById(R.id.fragment_project_filter__token_complete_text_view_members);
        dueDateFilterTypeLabel = container.findViewById(R.id.fragment_project_filter__text_view_due_date_filter_type_label);
        dueDateFilterTypeButton = container.findViewById(R.id.fragment_project_filter__button_due_date_filter_type);
        progressBar = view.findViewById(R.id.fragment_project_filter__progress_bar);

        // When arguments are present, the filter and member list are read from it; either may still come
        // back null.
        if (getArguments() != null)
        {
            filterRequest = (WorkFilter) getArguments().getSerializable(KEY_PROJECT_REQUEST);
            members = (List<MemberItem>) getArguments().getSerializable(KEY_MEMBERS);
        }

        // Null saved state marks a first creation; only then does restoreFilter seed the title,
        // tokens and index from filterRequest, so a recreated view keeps the user's edits.
        boolean firstTime = savedInstanceState == null;

        // Because setRetainInstance(true) keeps fields across recreation, types loaded earlier may
        // still be here, and then the views can be filled straight away.
        if (dueDateFilterTypes == null)
        {
            if (getActivity() != null)
            {
                Context context = getActivity();

                FilterTagItem[] types = null;
                if (context != null)
                {
                    // The cached types are read as a JSON array from the default shared
                    // preferences.
                    String json = (TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context)
                            : context.getSharedPreferences((String) null, Context.MODE_PRIVATE))
                            .getString(KEY_PROJECT_DUE_DATE_FILTER_TYPES, null);
                    if (json != null)
                    {
                        try
                        {
                            // Malformed JSON is swallowed, leaving types null so the request path
                            // is taken just as if nothing were cached.
                            types = new Gson().fromJson(json, FilterTagItem[].class);
                        }
                        catch (JsonParseException ignored)
                        {
                        }
                    }
                }

                ArrayList<FilterTagItem> list = null;

                if (types != null)
                    list = new ArrayList<>(Arrays.asList(types));

                // Cached types are used directly, otherwise they are requested
                if (list != null)
                    dueDateFilterTypeCallback.onFilterSelected(list);
                else
                    new DataRequestTask(context, context, dueDateFilterTypeCallback, 3).execute();
            }
        }
        else
        {
            restoreFilter(firstTime);
        }

        requireActivity().setTitle(R.string.fragment_project_filter_title);
    }

    public final void restoreFilter(boolean firstTime)
    {
        if (getActivity() == null)
            return;

        if (firstTime && filterRequest != null)
        {
            titleEditText.setText(filterRequest.title);
        }

        // With no members passed, an empty list is given instead, so the token view never receives
        // null.
        membersTokenView.setItems(members == null ? new ArrayList<>() : members);
        membersTokenView.allowDuplicates = false;
        membersTokenView.setTokenListener(new FragmentProvider(4, this));

        if (firstTime && filterRequest != null && filterRequest.members != null)
        {
            for (MemberItem memberItem : filterRequest.members)
            {
                membersTokenView.addToken(memberItem);
            }
        }

        if (firstTime)
        {
            // Finds the filter's due date among the types by equals: a match at position 2 gives
            // index 3, and no match leaves 0 (all).
            dueDateFilterIndex = 0;
            if (filterRequest != null && filterRequest.dueDateFilter != null && dueDateFilterTypes != null)
            {
                for (int i = 0; i < dueDateFilterTypes.size(); i++)
                {
                    if (filterRequest.dueDateFilter.equals(dueDateFilterTypes.get(i)))
                    {
                        dueDateFilterIndex = i + 1;
                        break;
                    }
                }
            }
        }

        // Index 0 shows the all label; otherwise index 3, for example, shows the title of
        // dueDateFilterTypes.get(2).
        String title = dueDateFilterIndex == 0 ? getString(R.string.search_filter_item_all) : dueDateFilterTypes.get(dueDateFilterIndex - 1).title;
        dueDateFilterTypeButton.setText(title);

        // The label and button react to clicks only when types exist.
        if (dueDateFilterTypes != null)
        {
            SharedClickListener onClickListener = new SharedClickListener(11, this);
            dueDateFilterTypeLabel.setOnClickListener(onClickListener);
            dueDateFilterTypeButton.setOnClickListener(onClickListener);
        }

        // initial values
        if (getActivity() != null)
        {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null)
            {
                // Seeding both readings with standard gravity makes the first event from a device
                // at rest give a change near 0 instead of a jump of about 9.8.
                shakeAcceleration = 0.00f;
                currentAcceleration = SensorManager.GRAVITY_EARTH;
                lastAcceleration = SensorManager.GRAVITY_EARTH;
                // Restored after onResume (filter types loaded late), the listener is registered here.
                if (isResumed())
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        // Reveals the form and hides the progress indicator once the views are filled.
        container.setVisibility(View.VISIBLE);
        progressBar.hide();
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        // Removes items already in the menu, so it holds just what R.menu.fragment_project_filter
        // defines.
        menu.clear();
        inflater.inflate(R.menu.fragment_project_filter, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_fragment_project_filter__item_apply_clear_filter:
                clearFilter();
                return true;

            case R.id.menu_fragment_project_filter__item_apply_filter:
                if (getActivity() != null)
                {
                    ViewUtils.hideKeyboard(getActivity());
                    // Builds the filter from the form: the trimmed title, the current tokens cast
                    // to MemberItem, and the due date type for the chosen index (null for index
                    // 0).
                    filterRequest.title = titleEditText.getText().toString().trim();

                    filterRequest.members = new ArrayList<>();
                    for (ChipItem chipItem : membersTokenView.getTokens())
                    {
                        filterRequest.members.add((MemberItem) chipItem);
                    }

                    filterRequest.dueDateFilter = dueDateFilterIndex == 0 ? null : dueDateFilterTypes.get(dueDateFilterIndex - 1);

                    // The result reaches the detail fragment only when the host is
                    // ProjectDetailActivity and the fragment tagged tag_fragment_project_detail is
                    // found; otherwise filterRequest is still updated but nothing reloads.
                    if (getActivity() instanceof ProjectDetailActivity)
                    {
                        ProjectDetailActivity projectDetailActivity = (ProjectDetailActivity) getActivity();
                        ProjectDetailFragment projectDetailFragment = (ProjectDetailFragment) projectDetailActivity.getSupportFragmentManager().findFragmentByTag("tag_fragment_project_detail");
                        if (projectDetailFragment != null)
                        {
                            // Pops this fragment off the back stack, then hands over the filter,
                            // marks the detail fragment as refreshing and reloads its work lists.
                            projectDetailActivity.getSupportFragmentManager().popBackStack();
                            projectDetailFragment.filterRequest = filterRequest;
                            projectDetailFragment.isRefreshing = true;
                            projectDetailFragment.loadWorkLists();
                        }
                    }
                }
                return true;
        }

        // Returning false for unhandled items lets other handlers process them.
        return false;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Registered here and unregistered in onPause(); both are skipped when no sensor manager was
        // obtained.
        if (sensorManager != null)
        {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        if (sensorManager != null)
        {
            // Stops readings while the fragment is not in the foreground; onResume registers
            // again.
            sensorManager.unregisterListener(this);
        }
    }

    // Clears the filter when the device is shaken
    @Override
    public final void onSensorChanged(SensorEvent event)
    {
        // values[0..2] are the accelerations along x, y and z, gravity included.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        lastAcceleration = currentAcceleration;
        currentAcceleration = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));
        float delta = currentAcceleration - lastAcceleration;
        // The 0.9 factor decays older changes. From rest, a reading of magnitude 25 gives a delta
        // of about 15.2, which is above 12, so the form clears. Readings of 15 and then 22 give
        // 5.2, then 5.2 × 0.9 + 7 ≈ 11.7, so nothing is cleared.
        shakeAcceleration = shakeAcceleration * 0.9f + delta;

        if (shakeAcceleration > 12)
        {
            clearFilter();
        }
    }

    /**
     * Resets the form to no title, no member tokens and index 0 (all); filterRequest itself
     * changes only if apply is chosen afterwards.
     */
    public final void clearFilter()
    {
        if (getActivity() == null)
            return;
        ViewUtils.hideKeyboard(getActivity());
        titleEditText.setText("");
        membersTokenView.clearTokens();
        dueDateFilterIndex = 0;
        dueDateFilterTypeButton.setText(R.string.search_filter_item_all);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called; the retained
        // instance keeps its fields across configuration changes.
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Handled only for request code 1000 with RESULT_OK and non-null data; the selected_tokens
        // extra is passed to setSelectedTokens.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK)
        {
            if (data != null)
            {
                @SuppressWarnings("unchecked")
                ArrayList<MemberItem> tokens = (ArrayList<MemberItem>) data.getSerializableExtra("selected_tokens");
                membersTokenView.setSelectedTokens(tokens);
            }
        }
    }

    /**
     * Accuracy changes are ignored; only the readings are used.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
}
