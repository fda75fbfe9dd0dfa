/*
 * Shows a paged, filterable list of projects in a CustomRecyclerView, with page loading handed to
 * a ProjectsLoader built from this fragment. The current query lives in projectRequest. The role
 * toggle in the options menu, setFavoriteOnly and onActivityResult change the query or the list,
 * and each reload starts again at page 1. requestPending stops loadProjects from starting a second
 * load, and only setFavoriteOnly clears it. The instance is retained and rootView is cached, so
 * the recycler and search view setup runs only while the checks in onViewCreated find it missing.
 */
package projects;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jaltetec.didgah.taskmanager.PostedAction;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.jaltetec.didgah.taskmanager.project.ProjectScrollListener;

import app.compat.MultiCallback;
import app.configuration.AppConfiguration;
import app.teams.LastItemSpacingDecoration;

import loader.ProjectsLoader;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.customrecyclerview.sticky.StickyLayoutManager;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.WorkSummary;

import util.ViewUtils;
import list.CustomRecyclerViewAdapter;
import sticky.StickyConfig;
import page.PageErrorHandler;
import project.ProjectsCallback;

public class ProjectsFragment extends Fragment {

    public final PageErrorHandler errorHandler = new PageErrorHandler();

    public final Handler handler = new Handler(Looper.getMainLooper(), new ProjectsCallback(1, this));

    public ProjectRequest projectRequest;

    /**
     * Set when loadProjects starts a load; in this class only setFavoriteOnly sets it back to
     * false.
     */
    public boolean requestPending;

    public View rootView;

    public CustomRecyclerView recyclerView;

    public SearchView searchView;

    public View searchContainer;

    public MenuItem roleFilterItem;

    /**
     * onViewCreated sets up the search view only while this value is still 0.
     */
    public int searchContainerHeight;

    /**
     * Follows projectRequest.memberRole: true means ADMIN and false means BOTH.
     */
    public boolean adminOnly;

    public ProjectsLoader projectsLoader;

    public static int requestCounter = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results for request code 1 are handled; the result is dropped when the loader or
        // the intent is missing.
        if (requestCode != 1) {
            return;
        }

        ProjectsLoader loader = this.projectsLoader;
        if (loader == null) {
            return;
        }

        CustomRecyclerView recyclerView = loader.recyclerView;

        if (intent == null) {
            return;
        }
        int index = intent.getIntExtra("key_index", -1);
        WorkSummary summary = (WorkSummary) intent.getSerializableExtra("key_create_work_response");

        // The index must address an existing row, so the default -1 or an index past the end of
        // the list is ignored.
        if (index >= 0 && index < recyclerView.getItems().size() && summary != null) {
            // The row is cast to ProjectItem without a check, so key_index must point at a project
            // row and not at a team header.
            ProjectItem item = (ProjectItem) recyclerView.getItem(index);

            // A negative workCount leaves workCount as it was. progress is always overwritten with
            // projectProgress.
            if (summary.workCount >= 0) {
                item.workCount = summary.workCount;
            }
            item.progress = summary.projectProgress;

            recyclerView.updateItem(item, index);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps rootView, the recycler setup and projectRequest across
        // configuration changes; the rootView and listener checks below rely on that.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_projects, menu);
        this.roleFilterItem = menu.findItem(R.id.menu_fragment_projects__item_project_member_role_filter);
        // roleFilterItem is set only here, so updateRoleFilterIcon must not run before the menu
        // exists.
        updateRoleFilterIcon();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The first inflated view is returned on every later call, so the list and search state
        // live on while the fragment is retained.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_projects, container, false);
        }
        return this.rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_projects__item_project_member_role_filter) {
            ViewUtils.hideKeyboard(this.getActivity());
            // Each tap switches between ADMIN and BOTH and reloads page 1 straight through the
            // loader, without checking or setting requestPending.
            this.adminOnly = !this.adminOnly;
            this.projectRequest.memberRole = this.adminOnly ? MemberRole.ADMIN : MemberRole.BOTH;
            this.updateRoleFilterIcon();
            this.recyclerView.setPageNumber(1);
            this.recyclerView.showLoading();
            this.projectsLoader.loadPage(1);
            return true;
        }

        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Arguments are read only when there is no saved bundle; otherwise the retained
        // projectRequest is kept.
        if (bundle == null && getArguments() != null) {
            this.projectRequest = (ProjectRequest) getArguments().getSerializable("key_project_item_request");
        }

        if (this.projectRequest == null) {
            // Default request: page 1 and no filters.
            this.projectRequest = new ProjectRequest(1);
        }

        this.recyclerView = view.findViewById(R.id.fragment_projects__custom_recycler_view_project_items);
        this.searchContainer = view.findViewById(R.id.fragment_projects__search_view_container);
        this.searchView = searchContainer.findViewById(R.id.fragment_projects__search_view);
        this.projectsLoader = new ProjectsLoader(this);

        // A null listener means the recycler view has not been set up yet, so this block is
        // skipped once a listener is attached.
        if (this.recyclerView.getCustomRecyclerViewListener() == null) {
            this.recyclerView.getRecyclerView().addItemDecoration(new LastItemSpacingDecoration(this.requireActivity(), 3));
            this.recyclerView.setCustomRecyclerViewListener(this.projectsLoader.callback, true);

            CustomRecyclerView customRecyclerView = this.recyclerView;
            ProjectRequest request = this.projectRequest;
            // Group items under sticky team headers only when no single team is selected
            boolean shouldGroup = request == null || request.team == null;
            customRecyclerView.shouldGroup = shouldGroup;
            CustomRecyclerViewAdapter adapter = customRecyclerView.adapter;
            if (adapter != null) {
                adapter.shouldGroup = shouldGroup;
            }
            // With no team, shouldGroup is true, and a plain layout manager is replaced by a
            // StickyLayoutManager whose header elevation is 5. With a team, an existing sticky
            // manager is detached and replaced by a vertical LinearLayoutManager that keeps
            // reverseLayout.
            if (shouldGroup && !(customRecyclerView.recyclerView.getLayoutManager() instanceof StickyLayoutManager)) {
                StickyLayoutManager layoutManager = new StickyLayoutManager(customRecyclerView.adapter);
                layoutManager.headerElevation = 5;
                StickyConfig stickyConfig = layoutManager.stickyConfig;
                if (stickyConfig != null) {
                    stickyConfig.headerElevation = 5;
                }
                customRecyclerView.recyclerView.setLayoutManager(layoutManager);
            }
            else if (!customRecyclerView.shouldGroup && customRecyclerView.recyclerView.getLayoutManager() instanceof StickyLayoutManager) {
                customRecyclerView.detachStickyHeader();
                customRecyclerView.recyclerView.setLayoutManager(new LinearLayoutManager(customRecyclerView.getContext(), LinearLayoutManager.VERTICAL, customRecyclerView.reverseLayout));
            }
            this.recyclerView.setup();
            this.recyclerView.showLoading();
            this.recyclerView.getRecyclerView().addOnScrollListener(new ProjectScrollListener(2, this));
        }

        // The search view is set up only while the container height is not yet measured.
        if (this.searchContainerHeight == 0) {
            this.searchView.setIconifiedByDefault(false);
            // View.post queues the action on the main thread so that it runs after the container
            // is attached.
            searchContainer.post(new PostedAction(24, this));
            this.searchView.setOnQueryTextListener(new MultiCallback(14, this));
        }

        // No initial load happens without arguments or when key_should_wait_for_init is true. In
        // those cases a later loadProjects call starts it.
        if (getArguments() != null && !getArguments().getBoolean("key_should_wait_for_init", false)) {
            this.loadProjects(this.getConfiguration());
        }

        this.errorHandler.attach(this.getActivity());
        this.updateTitle();
    }

    public final AppConfiguration getConfiguration() {
        // Returns null when detached; the activity is cast to MainActivity without a check.
        return this.getActivity() != null ? ((MainActivity) this.getActivity()).configuration : null;
    }

    public final void loadProjects(AppConfiguration configuration) {
        if (this.getActivity() == null) {
            return;
        }

        // While a load is pending, repeated calls return here, so at most one load is started
        // until requestPending is cleared.
        if (this.requestPending) {
            return;
        }

        // With no configuration, the list is emptied and loading ends without a request.
        // requestPending stays false, so a later configuration still triggers a load.
        if (configuration == null) {
            this.recyclerView.clearItems();
            this.recyclerView.addItems(null, true);
            this.recyclerView.setRefreshing(false);
            return;
        }

        this.recyclerView.setPageNumber(1);
        this.recyclerView.showLoading();
        this.projectsLoader.loadPage(1);
        this.requestPending = true;
    }

    public final void setFavoriteOnly(boolean favorite) {
        if (this.getActivity() == null) {
            return;
        }

        this.adminOnly = false;
        // The new request drops any team, search text and role filter; only the favorite mode
        // comes from the argument.
        this.projectRequest = new ProjectRequest(1);
        this.projectRequest.favoriteMode = favorite ? FavoriteMode.FAVORITE : FavoriteMode.BOTH;
        // Cleared first, or loadProjects would return without loading.
        this.requestPending = false;
        this.updateRoleFilterIcon();
        // setQuery with submit false empties the search box without submitting a query.
        this.searchView.setQuery("", false);
        this.searchView.clearFocus();
        this.loadProjects(this.getConfiguration());
    }

    public final void updateTitle() {
        if (this.getActivity() == null) {
            return;
        }

        // The favorite mode outranks the team. A FAVORITE request with ADMIN gets the
        // favorite-admin title even if a team is set, while a team with ADMIN puts teamTitle into
        // the team-admin format string.
        if (this.projectRequest.favoriteMode == FavoriteMode.FAVORITE) {
            if (this.projectRequest.memberRole == MemberRole.ADMIN) {
                this.getActivity().setTitle(R.string.fragment_projects_title_favorite_admin);
            }
            else {
                this.getActivity().setTitle(R.string.menu_navigation_drawer__item_favorites_title);
            }
        }
        else if (this.projectRequest.team != null) {
            if (this.projectRequest.memberRole == MemberRole.ADMIN) {
                String title = getString(R.string.fragment_projects_title_team_projects_admin, this.projectRequest.team.teamTitle);
                this.getActivity().setTitle(title);
            }
            else {
                this.getActivity().setTitle(this.projectRequest.team.teamTitle);
            }
        }
        else if (this.projectRequest.memberRole == MemberRole.ADMIN) {
            this.getActivity().setTitle(R.string.fragment_projects_title_admin);
        }
        else {
            this.getActivity().setTitle(R.string.menu_navigation_drawer__item_projects_title);
        }
    }

    public final void updateRoleFilterIcon() {
        if (this.getActivity() == null) {
            return;
        }

        // The icon and title follow adminOnly, not projectRequest.memberRole, so the two must
        // change together.
        this.roleFilterItem.setIcon(this.adminOnly ? R.drawable.ic_member_role_admin : R.drawable.ic_member_role_both);
        this.roleFilterItem.setTitle(this.adminOnly ? R.string.menu_fragment_projects__item_member_role_filter_admin_title : R.string.menu_fragment_projects__item_member_role_filter_both_title);
        // Ends with updateTitle, so one call refreshes both the menu item and the activity title.
        this.updateTitle();
    }
}
