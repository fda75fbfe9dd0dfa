package com.jaltetec.didgah.taskmanager.work.directwork;

import app.configuration.AppConfiguration;
import app.taskmanager.callbacks.DirectWorksFilterRequest;
import app.taskmanager.callbacks.WorkListItem;
import app.taskmanager.workfilter.ReferenceSoftwareFilter;
import app.taskui.WorkProgressInfo;
import app.teams.LastItemSpacingDecoration;
import app.teams.TeamsPresenter;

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

import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;

import viewutils.ViewUtils;
import pagestate.PageState;
import v8.MultiRoleDelegate;

public class DirectWorksFragment extends BaseFragment {

    public static int requestCount;
    public final PageState stateHelper = new PageState();
    public DirectWorksFilterRequest filterRequest;
    public CustomRecyclerView recyclerView;
    public View rootView;
    public TeamsPresenter listController;
    public boolean pendingRefresh;
    public boolean loaded;

    @Override
    public void N(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.fragment_direct_works, menu);

        MenuItem item = menu.findItem(R.id.menu_fragment_direct_works__item_filter);

        int icon = R.drawable.ic_filter_not_filtered;

        DirectWorksFilterRequest cachedFilterRequest = this.filterRequest;

        // The filtered icon shows when any criterion differs from its empty or default value. All
        // branches set the same icon, so their order does not matter.
        if (cachedFilterRequest != null) {
            if (cachedFilterRequest.assignees != null && !cachedFilterRequest.assignees.isEmpty()) {
                icon = R.drawable.ic_filter_filtered;
            } else if (cachedFilterRequest.assigners != null && !cachedFilterRequest.assigners.isEmpty()) {
                icon = R.drawable.ic_filter_filtered;
            } else if (!TextUtils.isEmpty(cachedFilterRequest.title)) {
                icon = R.drawable.ic_filter_filtered;
            } else if (cachedFilterRequest.selectedStaff != null) {
                icon = R.drawable.ic_filter_filtered;
            } else if (cachedFilterRequest.selectedFilterType != ReferenceSoftwareFilter.getDefault()) {
                icon = R.drawable.ic_filter_filtered;
            }
        }

        // The filter item is hidden while MainActivity has no configuration, because refreshWorks
        // cannot load without one.
        item.setIcon(icon)
                .setVisible(getFilterConfig() != null);

    }

    @Override
    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is inflated once and returned on later calls, so the list and its state
        // are kept.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_direct_works, container, false);
        }

        return rootView;
    }

    @Override
    public void M(Bundle savedInstanceState) {
        super.M(savedInstanceState);
        j0();
        i0();
    }

    @Override
    public void Z(View view, Bundle savedInstanceState) {

        // A non-null filterRequest is always present, so the menu and the filter screen always
        // have a request to read.
        if (filterRequest == null)
            filterRequest = new DirectWorksFilterRequest();

        recyclerView = view.findViewById(R.id.fragment_direct_works__custom_recycler_view_direct_works);
        TeamsPresenter presenter = new TeamsPresenter();
        presenter.pageState = new PageState();
        presenter.delegate = new MultiRoleDelegate(26, presenter);
        presenter.fragment = this;
        presenter.recyclerView = recyclerView;
        listController = presenter;

        // The listener check makes sure the reused view gets its decoration and setup only once.
        if (recyclerView.getCustomRecyclerViewListener() == null) {
            recyclerView.getRecyclerView().i(new LastItemSpacingDecoration(c0(), 1));
            recyclerView.setCustomRecyclerViewListener((MultiRoleDelegate) listController.delegate);
            recyclerView.setupViews();
            recyclerView.showLoading();
        }

        // A load starts here only when arguments exist and do not ask to wait for init. With no
        // arguments, no load starts.
        if (this.t != null && !this.t.getBoolean("key_should_wait_for_init", false)) {
            AppConfiguration configuration = getFilterConfig();
            refreshWorks(configuration);
        }

        stateHelper.attach(u());
        c0().setTitle(R.string.menu_navigation_drawer__item_direct_works_title);
        ((MainActivity) c0()).updateAssignFabVisibility();
    }

    @Override
    public boolean T(MenuItem item) {

        if (item.getItemId() == R.id.menu_fragment_direct_works__item_filter) {

            ViewUtils.hideKeyboard(u());

            if (u() != null) {

                DirectWorksFilterRequest request = filterRequest;

                Fragment fragment = new DirectWorksFilterFragment();

                Bundle args = new Bundle();
                args.putSerializable("key_direct_works_request", request);
                fragment.h0(args);

                FragmentManager fragmentManager = u().h();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.h(R.id.activity_main__content, fragment, "tag_direct_works_filter_fragment");
                transaction.c();
                transaction.e(false);
            }
            return true;
        }

        return false;
    }

    @Override
    public void K(int requestCode, int resultCode, Intent data) {

        // requestCode 3 updates one list item in place. The index must fall within the current
        // items. A full work replaces the item's data; otherwise only priority and position
        // change.
        if (requestCode == 3) {
            if (listController == null) {
                return;
            }

            CustomRecyclerView recyclerView = (CustomRecyclerView) listController.recyclerView;

            if (data != null) {
                int index = data.getIntExtra("key_index", -1);

                WorkProgressInfo updateResponse = (WorkProgressInfo) data.getSerializableExtra("key_update_work_response");
                if (index >= 0 && index < recyclerView.getItems().size() && updateResponse != null) {
                    WorkListItem existWork = (WorkListItem) recyclerView.getItem(index);
                    if (updateResponse.work != null)
                        existWork.copyFrom(updateResponse.work);
                    else {
                        existWork.priority = updateResponse.priority;
                        existWork.position = updateResponse.position;
                    }
                    recyclerView.updateItem(existWork, index);
                }
            }
        }
    }

    /**
     * Returns null when u() is null. Otherwise returns the configuration held by MainActivity.
     */
    public final AppConfiguration getFilterConfig() {
        if (u() != null)
            return ((MainActivity) u()).configuration;

        return null;
    }

    /**
     * Once loaded, this does nothing until pendingRefresh is set. A null configuration shows an
     * empty list without changing either flag.
     */
    public final void refreshWorks(AppConfiguration configuration) {
        if (u() == null || loaded && !pendingRefresh) {
            return;
        }

        if (configuration == null) {
            recyclerView.clearItems();
            recyclerView.addItems(null, true);
            recyclerView.setRefreshing(false);
        } else {

            // The menu is rebuilt so the filter icon reflects the current filterRequest. Loading
            // then restarts from page 1.
            u().invalidateOptionsMenu();
            recyclerView.setPageNumber(1);
            recyclerView.showLoading();
            listController.load();

            loaded = true;
            pendingRefresh = false;
        }
    }
}
