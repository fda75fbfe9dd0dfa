/*
 * Lists app releases in a CustomRecyclerView, with a header row before each one, and offers a menu
 * item to get a newer version. The instance is retained, so rootView, appUpdate and listPopulated
 * outlive its views. onViewCreated uses them to refresh the existing list, build it from
 * appUpdate, or start an update check.
 */
package com.jaltetec.didgah.common.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.history.ChangesHistoryListener;
import app.history.ReleaseHeaderItem;

import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import appupdate.AppRelease;
import appupdate.AppUpdateInfo;

import page.PageErrorHandler;

import java.util.ArrayList;

public class ChangesHistoryFragment extends BaseFragment {

    public CustomRecyclerView recyclerView;
    public View rootView;

    public final PageErrorHandler exceptionHandler = new PageErrorHandler();
    /**
     * Two separate listener instances: this one is given to the recycler view, and fetchCallback
     * goes to the update check.
     */
    public final ChangesHistoryListener recyclerListener = new ChangesHistoryListener(this);
    public final ChangesHistoryListener fetchCallback = new ChangesHistoryListener(this);

    public AppUpdateInfo appUpdate;
    /**
     * Set by populateReleases and kept with the retained instance, so a recreated view is
     * refreshed instead of rebuilt.
     */
    public boolean listPopulated;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Retaining the instance is what lets rootView and the loaded data survive configuration
        // changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.fragment_changes_history, menu);
        MenuItem item = menu.findItem(R.id.menu_fragment_changes_history__item_get_new_version);
        // Re-evaluated when populateReleases invalidates the menu, so the item appears once data
        // with a newer release is listed.
        item.setVisible(
                this.appUpdate != null && this.appUpdate.hasNewerRelease);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_changes_history, container, false);
        }

        return this.rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.menu_fragment_changes_history__item_get_new_version) {

            if (getActivity() != null) {
                if (this.appUpdate != null) {
                    ((BaseActivity) getActivity()).getNewVersion(this.appUpdate);
                }
            }

            // The item counts as handled even when no activity or update info is available.
            return true;
        }

        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        this.recyclerView = view.findViewById(R.id.fragment_changes_history__custom_recycler_view_releases);

        // Arguments are read only when no retained value exists.
        if (this.appUpdate == null) {
            if (this.getArguments() != null)
                this.appUpdate = (AppUpdateInfo) this.getArguments().getSerializable("key_app_update");
        }

        // A missing listener marks a fresh recycler view, so setup and the loading state happen
        // once, not again on a reused view.
        if (this.recyclerView.getCustomRecyclerViewListener() == null) {
            this.recyclerView.setCustomRecyclerViewListener(this.recyclerListener);
            this.recyclerView.setup();
            this.recyclerView.showLoading();
        }

        if (getActivity() != null) {
            // Three cases: a list already built just redraws, available update info is listed
            // directly, and otherwise an update check starts with fetchCallback.
            if (this.listPopulated) {
                if (isAdded()) {
                    RecyclerView.Adapter adapter = this.recyclerView.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (this.appUpdate != null) {
                populateReleases();
            } else if (getActivity() != null) {
                AppUpdateInfo.startUpdateCheck(getActivity().getApplication(), this.fetchCallback, 0, true);
            }
        }
    }

    public final void populateReleases() {

        // Without an activity nothing changes and listPopulated stays false, so the next
        // onViewCreated tries again.
        if (getActivity() == null)
            return;

        ArrayList releases = this.appUpdate != null ? this.appUpdate.releases : null;

        this.recyclerView.clearItems();

        // When releases is null, items stays null and is passed to addItems as it is, after the
        // old rows are cleared.
        ArrayList items = null;
        if (releases != null) {
            // For example, two releases give four rows: header 1, release 1, header 2, release 2.
            items = new ArrayList<>();
            // each release is listed after a header item that refers to it
            for (int i = 0; i < releases.size(); i++) {
                AppRelease release = (AppRelease) releases.get(i);
                ReleaseHeaderItem header = new ReleaseHeaderItem();
                header.release = release;
                items.add(header);
                items.add(release);
            }
        }

        this.recyclerView.addItems(items, false);
        getActivity().invalidateOptionsMenu();
        this.listPopulated = true;
    }
}
