/*
 * Shows the user's task list in a CustomRecyclerView driven by a ListScreenPresenter and holds the
 * current TaskFilterState in request. The filter menu item opens MyTasksFilterFragment with that
 * state in its arguments. That fragment later writes a new state back into request, sets
 * refreshPending and calls reloadTasks. reloadTasks loads page 1 through the presenter when
 * MainActivity has a configuration, and uses dataLoaded and refreshPending so recreating the view
 * does not reload by itself. Results from a task edit update or remove the edited row in place.
 */
package com.jaltetec.didgah.taskmanager.task.mytask;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.compat.MultiCallback;
import app.configuration.AppConfiguration;
import app.task.filter.ArchiveFilter;
import app.task.filter.CompletionFilter;
import app.task.filter.SourceFilter;
import app.task.filter.TaskBriefInfoItem;
import app.task.filter.TaskFilterState;
import app.teams.LastItemSpacingDecoration;
import app.teams.ListScreenPresenter;
import app.taskmanager.workfilter.ReferenceSoftwareFilter;

import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;

import util.ViewUtils;

import taskmanager.TaskBriefInfo;

import page.PageErrorHandler;

public class MyTasksFragment extends BaseFragment
{
    public static int requestCount;
    public TaskFilterState request;
    public ListScreenPresenter listController;
    public View rootView;
    public CustomRecyclerView recyclerView;
    /**
     * Attached to the activity in onViewCreated and given to each new presenter as its
     * pageErrorHandler.
     */
    public final PageErrorHandler pageTracker = new PageErrorHandler();

    /**
     * Set after loadPage is started; with the retained instance it survives view recreation, so
     * returning from the filter screen reloads only when refreshPending is also set.
     */
    public boolean dataLoaded;
    public boolean refreshPending;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps request, rootView and the load flags across configuration
        // changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated root is kept and returned again on later view creations, so the same view
        // tree and recycler view come back.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_my_tasks, container, false);
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.fragment_my_tasks, menu);

        MenuItem item = menu.findItem(R.id.menu_fragment_my_tasks__item_filter);
        // Shows the "filtered" icon when any filter differs from its default. Defaults are
        // compared by reference. orderField and orderDirection are not checked, so a sort change
        // alone keeps the unfiltered icon. The item is hidden while getAppConfiguration() is null.
        item.setIcon(request != null &&
                (
                        (request.workers != null && !request.workers.isEmpty()) ||
                                !TextUtils.isEmpty(request.searchText) ||
                                request.completionFilter != CompletionFilter.getDefault() ||
                                request.archiveFilter != ArchiveFilter.getDefault() ||
                                request.sourceFilter != SourceFilter.getDefault() ||
                                request.dueDateFilter != null ||
                                request.referenceSoftwareFilter != ReferenceSoftwareFilter.getDefault()
                ) ?
                R.drawable.ic_filter_filtered :
                R.drawable.ic_filter_not_filtered)
                .setVisible(getAppConfiguration() != null);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.menu_fragment_my_tasks__item_filter)
        {
            ViewUtils.hideKeyboard(getActivity());

            if (getActivity() != null)
            {

                MyTasksFilterFragment filterFragment = new MyTasksFilterFragment();

                Bundle bundleArgs = new Bundle();
                bundleArgs.putSerializable("key_my_tasks_request", request);
                filterFragment.setArguments(bundleArgs);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace
                        (
                                R.id.activity_main__content,
                                filterFragment,
                                "tag_my_tasks_filter_fragment"
                        );
                transaction.addToBackStack(null);
                transaction.commit();
            }

            return true;
        }

        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // A default filter state is created on first use so later code can read request without
        // null checks.
        if (request == null)
            request = new TaskFilterState(1);

        recyclerView = view.findViewById(R.id.fragment_my_tasks__custom_recycler_view_my_tasks);
        // A new presenter is built on each view creation and bound to the current recycler view,
        // this fragment and pageTracker.
        ListScreenPresenter presenter = new ListScreenPresenter();
        presenter.pageErrorHandler = pageTracker;
        presenter.callback = new MultiCallback(19, presenter);
        presenter.fragment = this;
        presenter.recyclerView = recyclerView;
        listController = presenter;

        // The listener check stops the decoration, setup and loading state from being applied
        // twice to a reused rootView that already has them.
        if (recyclerView.getCustomRecyclerViewListener() == null)
        {
            recyclerView.getRecyclerView().addItemDecoration(new LastItemSpacingDecoration(requireActivity(), 4));
            recyclerView.setCustomRecyclerViewListener((MultiCallback) listController.callback);
            recyclerView.setup();
            recyclerView.showLoading();
        }

        // Loading here is skipped when the arguments are null or its key_should_wait_for_init flag is true.
        // reloadTasks must then be triggered by another caller.
        if (getArguments() != null && !getArguments().getBoolean("key_should_wait_for_init", false))
            reloadTasks(getAppConfiguration());

        pageTracker.attach(getActivity());
        requireActivity().setTitle(R.string.menu_navigation_drawer__item_my_tasks_title);

        MainActivity activity = (MainActivity) requireActivity();
        activity.updateAssignFabVisibility();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 4:
                if (listController != null)
                {
                    CustomRecyclerView recyclerView = (CustomRecyclerView) listController.recyclerView;
                    if (data != null)
                    {
                        int index = data.getIntExtra("key_index", -1);
                        TaskBriefInfo response = (TaskBriefInfo) data.getSerializableExtra("key_update_task_response");
                        // The default of -1 marks a missing index, and the size check rejects
                        // positions no longer in the list.
                        if (index >= 0 && index < recyclerView.getItems().size() && response != null)
                        {
                            // Reads request through the presenter's fragment, which onViewCreated
                            // set to this fragment.
                            TaskFilterState request = ((MyTasksFragment) listController.fragment).request;
                            TaskBriefInfoItem item = (TaskBriefInfoItem) recyclerView.getItem(index);

                            // A task that no longer matches the completion filter is removed; for
                            // example, completing a task while the UNCOMPLETED filter is active
                            // drops its row.
                            if
                                    (
                                            (response.completed && request.completionFilter == CompletionFilter.UNCOMPLETED)
                                                    ||
                                                    (!response.completed && request.completionFilter == CompletionFilter.COMPLETED)
                                    )
                            {
                                recyclerView.removeItem(index);
                                return;
                            }

                            // Updates the existing item in place so it keeps its position in the
                            // list. workReferenceSoftwareTitle is final and keeps its value.
                            item.id = response.id;
                            item.title = response.title;
                            item.completed = response.completed;
                            item.dueDate = response.dueDate;
                            item.assigneeWorkerId = response.assigneeWorkerId;
                            item.assigneeTitle = response.assigneeTitle;
                            item.completedWork = response.completedWork;
                            item.remainingWork = response.remainingWork;
                            item.taskEditable = response.taskEditable;
                            item.canComplete = response.canComplete;
                            item.canCancelComplete = response.canCancelComplete;
                            item.encGuid = response.encGuid;
                            recyclerView.updateItem(item, index);
                        }
                    }
                }

                break;
        }
    }

    public AppConfiguration getAppConfiguration()
    {
        // Returns null when getActivity() is null; reloadTasks then clears the list instead of loading.
        if (getActivity() != null)
            return ((MainActivity) getActivity()).configuration;
        return null;
    }

    public void reloadTasks(AppConfiguration configuration)
    {
        // Because && binds tighter than ||, this returns when getActivity() is null, or when data is loaded
        // and no refresh is pending. Set refreshPending to force a reload.
        if (getActivity() == null || dataLoaded && !refreshPending)
            return;

        if (configuration != null)
        {
            // Rebuilding the menu reruns onCreateOptionsMenu, so the filter icon reflects the new
            // request and becomes visible once a configuration exists.
            getActivity().invalidateOptionsMenu();
            // Paging restarts at page 1 because a new filter makes any previously loaded pages
            // stale.
            recyclerView.setPageNumber(1);
            recyclerView.showLoading();
            listController.loadPage(1);
            dataLoaded = true;
            refreshPending = false;
        }
        else
        {
            // Without a configuration the list is emptied, and dataLoaded is left unchanged so a
            // later call can still load.
            recyclerView.clearItems();
            recyclerView.addItems(null, true);
            recyclerView.setRefreshing(false);
        }
    }
}
