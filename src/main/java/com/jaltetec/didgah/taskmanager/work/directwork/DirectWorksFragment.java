/*
 * Shows the list of direct works through a ListScreenPresenter and opens DirectWorksFilterFragment
 * with the current filterRequest. The filter screen writes its result back into filterRequest,
 * sets pendingRefresh and calls refreshWorks. refreshWorks loads only once unless pendingRefresh
 * is set, and it invalidates the menu so the filter icon reflects the new criteria.
 * onActivityResult with request code 3 updates a single row in place instead of reloading.
 */
package com.jaltetec.didgah.taskmanager.work.directwork;

import app.configuration.AppConfiguration;
import app.taskmanager.callbacks.DirectWorksFilterRequest;
import app.taskmanager.callbacks.WorkListItem;
import app.taskmanager.workfilter.ReferenceSoftwareFilter;
import app.taskui.WorkProgressInfo;
import app.teams.LastItemSpacingDecoration;
import app.teams.ListScreenPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;

import util.ViewUtils;
import page.PageErrorHandler;

public class DirectWorksFragment extends BaseFragment {

    public static int requestCount;
    public final PageErrorHandler errorHandler = new PageErrorHandler();
    public DirectWorksFilterRequest filterRequest;
    public CustomRecyclerView recyclerView;
    public View rootView;
    public ListScreenPresenter listController;
    /**
     * Set by the filter screen to force one more load even after loaded is true. refreshWorks
     * clears it after starting a load.
     */
    public boolean pendingRefresh;
    /**
     * True after a load has been started with a configuration. Without pendingRefresh, later
     * refreshWorks calls return early.
     */
    public boolean loaded;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.fragment_direct_works, menu);

        MenuItem item = menu.findItem(R.id.menu_fragment_direct_works__item_filter);

        // The icon shows "filtered" if any criterion is set: assignees, assigners, a non-empty
        // title, a due date filter, or a reference software other than getDefault() (compared with
        // !=). For example, a request with only the title "x" is filtered.
        int icon = R.drawable.ic_filter_not_filtered;

        DirectWorksFilterRequest cachedFilterRequest = this.filterRequest;

        if (cachedFilterRequest != null) {
            if (cachedFilterRequest.assignees != null && !cachedFilterRequest.assignees.isEmpty()) {
                icon = R.drawable.ic_filter_filtered;
            } else if (cachedFilterRequest.assigners != null && !cachedFilterRequest.assigners.isEmpty()) {
                icon = R.drawable.ic_filter_filtered;
            } else if (!TextUtils.isEmpty(cachedFilterRequest.title)) {
                icon = R.drawable.ic_filter_filtered;
            } else if (cachedFilterRequest.dueDateFilter != null) {
                icon = R.drawable.ic_filter_filtered;
            } else if (cachedFilterRequest.referenceSoftware != ReferenceSoftwareFilter.getDefault()) {
                icon = R.drawable.ic_filter_filtered;
            }
        }

        // Filtering needs the configuration, so the item is hidden until MainActivity has one.
        item.setIcon(icon)
                .setVisible(getConfiguration() != null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is inflated once and returned again on later calls, so the list and its
        // items persist while the retained instance lives.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_direct_works, container, false);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The filter screen always receives a non-null request from here.
        if (filterRequest == null)
            filterRequest = new DirectWorksFilterRequest();

        recyclerView = view.findViewById(R.id.fragment_direct_works__custom_recycler_view_direct_works);
        ListScreenPresenter presenter = new ListScreenPresenter();
        presenter.pageErrorHandler = errorHandler;
        presenter.delegate = new MultiRoleDelegate(26, presenter);
        presenter.fragment = this;
        presenter.recyclerView = recyclerView;
        listController = presenter;

        // Because the root view is reused, the same recycler view comes back. A set listener means
        // setup, decoration and loading state were already done.
        if (recyclerView.getCustomRecyclerViewListener() == null) {
            recyclerView.getRecyclerView().addItemDecoration(new LastItemSpacingDecoration(requireActivity(), 1));
            recyclerView.setCustomRecyclerViewListener((MultiRoleDelegate) listController.delegate);
            recyclerView.setup();
            recyclerView.showLoading();
        }

        // Loads now unless the arguments ask to wait for initialization. With no arguments at all,
        // no load starts here.
        if (getArguments() != null && !getArguments().getBoolean("key_should_wait_for_init", false)) {
            AppConfiguration configuration = getConfiguration();
            refreshWorks(configuration);
        }

        errorHandler.attach(getActivity());
        requireActivity().setTitle(R.string.menu_navigation_drawer__item_direct_works_title);
        ((MainActivity) requireActivity()).updateAssignFabVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_fragment_direct_works__item_filter) {

            ViewUtils.hideKeyboard(getActivity());

            if (getActivity() != null) {

                DirectWorksFilterRequest request = filterRequest;

                Fragment fragment = new DirectWorksFilterFragment();

                Bundle args = new Bundle();
                args.putSerializable("key_direct_works_request", request);
                fragment.setArguments(args);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.activity_main__content, fragment, "tag_direct_works_filter_fragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 3 returns an index and an update. Missing, out-of-range or null data leaves
        // the list unchanged.
        if (requestCode == 3) {
            if (listController == null) {
                return;
            }

            CustomRecyclerView recyclerView = (CustomRecyclerView) listController.recyclerView;

            if (data != null) {
                int index = data.getIntExtra("key_index", -1);

                WorkProgressInfo updateResponse = (WorkProgressInfo) data.getSerializableExtra("key_update_work_response");
                if (index >= 0 && index < recyclerView.getItems().size() && updateResponse != null) {
                    WorkListItem existingWork = (WorkListItem) recyclerView.getItem(index);
                    // A full work copies all its fields. Otherwise only priority and position are
                    // set, from workProgress and taskCount.
                    if (updateResponse.work != null)
                        existingWork.copyFrom(updateResponse.work);
                    else {
                        existingWork.priority = updateResponse.workProgress;
                        existingWork.position = updateResponse.taskCount;
                    }
                    recyclerView.updateItem(existingWork, index);
                }
            }
        }
    }

    /**
     * Returns null when getActivity() is null. Otherwise returns the configuration held by MainActivity.
     */
    public final AppConfiguration getConfiguration() {
        if (getActivity() != null)
            return ((MainActivity) getActivity()).configuration;

        return null;
    }

    /**
     * Returns early with no activity, or when a load already ran and no refresh is pending. With a
     * null configuration it shows an empty list, stops the refresh indicator and leaves loaded
     * false, so a later call with a configuration still loads. Otherwise it refreshes the menu
     * icon, restarts at page 1, asks the presenter to load, and marks the state loaded.
     */
    public final void refreshWorks(AppConfiguration configuration) {
        if (getActivity() == null || loaded && !pendingRefresh) {
            return;
        }

        if (configuration == null) {
            recyclerView.clearItems();
            recyclerView.addItems(null, true);
            recyclerView.setRefreshing(false);
        } else {

            getActivity().invalidateOptionsMenu();
            recyclerView.setPageNumber(1);
            recyclerView.showLoading();
            listController.loadDirectWorks();

            loaded = true;
            pendingRefresh = false;
        }
    }
}
