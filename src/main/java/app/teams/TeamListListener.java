/*
 * Connects the teams list to its presenter: it builds and binds team rows, supplies the
 * empty-state text, and reacts to load errors, paging, refresh and taps. Each callback reaches the
 * fragment, recycler view and error handler through the shared ListScreenPresenter fields, casting
 * them to TeamsFragment, CustomRecyclerView and PageErrorHandler. Fetching always goes through
 * presenter.loadTeams.
 */
package app.teams;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import page.PageErrorHandler;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;

import projects.ProjectRequest;

import list.BaseViewHolder;
import list.CustomRecyclerViewListener;

import errors.ErrorInfo;
import tasks.TaskListener;

public final class TeamListListener implements TaskListener,
        CustomRecyclerViewListener {
    public final ListScreenPresenter presenter;

    public TeamListListener(ListScreenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_team, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, int viewType) {
        // The adapter position indexes straight into the recycler view's item list, so the two
        // must stay in step.
        final TeamItem teamItem = (TeamItem) ((CustomRecyclerView)
                presenter.recyclerView).getItems().get(position);
        TeamViewHolder teamHolder = (TeamViewHolder) holder;
        teamHolder.titleView.setText(teamItem.teamTitle);
    }

    @Override
    public AppCompatActivity getActivity() {
        return (AppCompatActivity) ((TeamsFragment)
                presenter.fragment).getActivity();
    }

    @Override
    public String getEmptyText() {
        TeamsFragment fragment = (TeamsFragment) presenter.fragment;
        // Fragment.getString needs an attached context and throws when the fragment is detached,
        // hence the empty-string fallback.
        if (fragment.getActivity() == null) return "";
        return fragment.getString(R.string.fragment_teams_empty_title);
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        CustomRecyclerView recyclerView = (CustomRecyclerView) presenter.recyclerView;
        recyclerView.hideLoading();
        // Ends the loading and refresh indicators before the error, tagged with the operation
        // name, goes to the page error handler.
        recyclerView.addItems(null, false);
        recyclerView.setRefreshing(false);
        PageErrorHandler errorHandler = (PageErrorHandler) presenter.errorHandler;
        errorHandler.handleException(((TeamsFragment) presenter.fragment)
                .getActivity(), errorInfo, "TeamController.getTeams()");
    }

    @Override
    public void onLoadMore(int currentPageNumber) {
        // The requested page number is not passed on; loading is left wholly to
        // presenter.loadTeams.
        presenter.loadTeams();
    }

    @Override
    public void onItemClick(int position, boolean isLongClick) {
        if (isLongClick) return;
        TeamsFragment fragment = (TeamsFragment) presenter.fragment;
        if (fragment.getActivity() == null) return;
        ((MainActivity) fragment.getActivity()).backPressHandler.reset();
        // After the back-press handler is reset, the tapped row's TeamItem is attached to the
        // request that opens the projects screen.
        ProjectRequest request = new ProjectRequest(1);
        request.team = (TeamItem) ((CustomRecyclerView)
                presenter.recyclerView).getItems().get(position);
        ((MainActivity) fragment.getActivity()).showProjectsFragment(false, request);
        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onRefresh() {
        TeamsFragment fragment = (TeamsFragment) presenter.fragment;
        // With no activity this is false, and the else branch also does nothing, so a refresh
        // while detached is a no-op.
        boolean configurationAvailable = (fragment.getActivity() != null ? ((MainActivity) fragment.getActivity()).configuration :
                null) != null;
        if (configurationAvailable) {
            ((CustomRecyclerView) presenter.recyclerView).setPageNumber(1);
            presenter.loadTeams();
        } else {
            // Without a configuration, the activity is asked to load access codes instead of
            // fetching teams.
            if (fragment.getActivity() != null)
                ((MainActivity) fragment.getActivity()).loadAccessCodesAndValidateCache();
        }
    }
}
