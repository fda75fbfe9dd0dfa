/*
 * Shows the user's works in a CustomRecyclerView whose ListScreenPresenter is rebuilt in each
 * onViewCreated. Because the instance and rootView are retained, the list view is set up only
 * once. The filter menu item passes request to MyWorksFilterFragment and puts that screen on the
 * back stack. The filter screen writes back request and needsRefresh, then calls loadWorks, which
 * loads page 1 only on the first call or after needsRefresh is set. onActivityResult updates or
 * removes one row after an edit made elsewhere.
 */
package com.jaltetec.didgah.taskmanager.work.mywork;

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
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;

import app.delegate.DelegateHolder;

import app.taskui.WorkProgressInfo;

import app.configuration.AppConfiguration;

import app.taskmanager.workfilter.ArchiveFilter;
import app.taskmanager.workfilter.AttachmentFilter;
import app.taskmanager.workfilter.CompletionFilter;
import app.taskmanager.workfilter.MyWorksFilterState;
import app.taskmanager.workfilter.ReferenceSoftwareFilter;
import app.taskmanager.workfilter.SourceFilter;
import app.taskmanager.workfilter.WorkListItem;

import util.ViewUtils;

import page.PageErrorHandler;

/**
 * List of the user's works, loaded page by page through ListScreenPresenter. It receives a new filter
 * state from MyWorksFilterFragment.
 */
public class MyWorksFragment extends BaseFragment {

    /**
     * Kept across view recreations so that onCreateView returns the same tree and the recycler
     * view stays set up.
     */
    public View rootView;

    /**
     * Filter used for loading. It defaults to MyWorksFilterState(1) in onViewCreated and is
     * replaced by the filter screen on apply.
     */
    public MyWorksFilterState request;

    public static int requestCount;
    public ListScreenPresenter presenter;
    /**
     * hasLoaded blocks repeat loads in loadWorks. needsRefresh, set by the filter screen, lifts
     * that block once.
     */
    public boolean hasLoaded;
    public boolean needsRefresh;
    public CustomRecyclerView recyclerView;
    public final PageErrorHandler errorHandler = new PageErrorHandler();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 carries "key_index" and "key_update_work_response". A missing index
        // defaults to -1 and fails the bounds check, so nothing changes.
        if (requestCode == 2) {
            if (presenter != null) {
                CustomRecyclerView myWorksRecyclerView = (CustomRecyclerView) presenter.recyclerView;
                if (data != null) {
                    int index = data.getIntExtra("key_index", -1);
                    WorkProgressInfo response = (WorkProgressInfo) data.getSerializableExtra("key_update_work_response");
                    if (index >= 0 && index < myWorksRecyclerView.getItems().size() && response != null) {
                        // presenter.fragment is this fragment (set in onViewCreated), so this
                        // reads the current filter.
                        MyWorksFilterState filterState = ((MyWorksFragment) presenter.fragment).request;
                        WorkListItem workListItem = (WorkListItem) myWorksRecyclerView.getItem(index);

                        if (response.work != null) {
                            WorkBriefInfo work = response.work;
                            // A work that no longer matches the completion filter leaves the list
                            if (work.completed && filterState.completion == CompletionFilter.UNCOMPLETED || !work.completed && filterState.completion == CompletionFilter.COMPLETED)
                                myWorksRecyclerView.removeItem(index);
                            else {
                                // A work that still matches is refreshed in place from the brief
                                // info.
                                workListItem.copyFrom(work);
                                myWorksRecyclerView.updateItem(workListItem, index);
                            }
                        } else {
                            // Without a full work, only the progress and task count of the row
                            // change.
                            workListItem.progress = response.workProgress;
                            workListItem.taskCount = response.taskCount;
                            myWorksRecyclerView.updateItem(workListItem, index);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_my_works, menu);
        MenuItem filterItem = menu.findItem(R.id.menu_fragment_my_works__item_filter);
        int filterIconResId = R.drawable.ic_filter_not_filtered;
        // The icon shows as filtered when any criterion differs from its default. The order field
        // and sort direction are not checked, so changing only the sorting keeps the plain icon.
        if (request != null &&
                ((request.assignees != null && !request.assignees.isEmpty()) ||
                        !TextUtils.isEmpty(request.title) ||
                        request.completion != CompletionFilter.getDefault() ||
                        request.archive != ArchiveFilter.getDefault() ||
                        request.attachment != AttachmentFilter.getDefault() ||
                        request.source != SourceFilter.getDefault() ||
                        request.dueDateFilter != null ||
                        request.referenceSoftware != ReferenceSoftwareFilter.getDefault()))
            filterIconResId = R.drawable.ic_filter_filtered;
        // Hidden while no configuration is available, which is also when loadWorks loads nothing.
        filterItem.setIcon(filterIconResId).setVisible(getConfiguration() != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_my_works, container, false);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_my_works__item_filter) {
            ViewUtils.hideKeyboard(getActivity());
            if (getActivity() != null) {
                FragmentActivity activity = getActivity();
                Fragment fragment = new MyWorksFilterFragment();

                Bundle bundle = new Bundle();
                // The filter screen reads the state back from the arguments under this key.
                bundle.putSerializable("key_my_works_request", request);
                fragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction transaction =
                        activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(
                            R.id.activity_main__content,
                            fragment,
                            "tag_my_works_filter_fragment"
                        );
                // Adding to the back stack lets the filter screen return here with popBackStack on
                // apply.
                transaction.addToBackStack(null);
                transaction.commit();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (request == null)
            request = new MyWorksFilterState(1);
        recyclerView = view.findViewById(R.id.fragment_my_works__custom_recycler_view_my_works);

        presenter = new ListScreenPresenter();
        presenter.pageErrorHandler = errorHandler;
        presenter.listener = new DelegateHolder(4, presenter);
        presenter.fragment = this;
        presenter.recyclerView = recyclerView;

        // The listener is set only on first setup of the retained view. This avoids adding the
        // spacing decoration twice and re-running setup.
        if (recyclerView.getCustomRecyclerViewListener() == null) {
            recyclerView.getRecyclerView().addItemDecoration(new LastItemSpacingDecoration(requireActivity(), 2));
            recyclerView.setCustomRecyclerViewListener((DelegateHolder) presenter.listener);
            recyclerView.setup();
            recyclerView.showLoading();
        }

        // Loads unless the arguments ask to wait for initialization. With no arguments at all,
        // nothing is loaded here.
        if (getArguments() != null && !getArguments().getBoolean("key_should_wait_for_init", false))
            loadWorks(getConfiguration());

        errorHandler.attach(getActivity());
        requireActivity().setTitle(R.string.menu_navigation_drawer__item_my_works_title);
        ((MainActivity) requireActivity()).updateAssignFabVisibility();
    }

    public final void loadWorks(AppConfiguration configuration) {
        // Makes repeat calls from view recreation no-ops until needsRefresh is set.
        if (getActivity() == null || (hasLoaded && !needsRefresh))
            return;

        // Without a configuration, the list is emptied and refreshing stops without requesting a
        // page. hasLoaded stays false, so a later call can still load.
        if (configuration == null) {
            recyclerView.clearItems();
            recyclerView.addItems(null, true);
            recyclerView.setRefreshing(false);
            return;
        }

        // Rebuilds the menu so the filter icon reflects the current request.
        getActivity().invalidateOptionsMenu();
        // A new load restarts paging at page 1 so earlier pages from another filter are not kept.
        recyclerView.setPageNumber(1);
        recyclerView.showLoading();
        presenter.loadPage(1);

        hasLoaded = true;
        needsRefresh = false;
    }

    public final AppConfiguration getConfiguration() {
        // Null while detached, which loadWorks treats as having no configuration.
        return getActivity() != null ? ((MainActivity) getActivity()).configuration : null;
    }

}
