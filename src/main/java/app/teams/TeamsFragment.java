package app.teams;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import base.PageState;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;

import app.configuration.AppConfiguration;

/**
 * Shows the team list. The presenter is rebuilt on every view creation.
 */
public class TeamsFragment extends Fragment {

    public TeamsPresenter presenter;
    public View rootView;

    public CustomRecyclerView recyclerView;

    public final PageState errorHandler = new PageState();

    public boolean loading;

    @Override
    public final void M(Bundle savedInstanceState) {
        super.M(savedInstanceState);
        j0();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused, so the recycler view and its setup survive
        // view recreation.
        if (this.rootView == null)
            this.rootView = inflater.inflate(R.layout.fragment_teams, container, false);
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = view.findViewById(R.id.fragment_teams__custom_recycler_view_teams);
        final TeamsPresenter presenter = new TeamsPresenter();
        presenter.errorHandler = new PageState();
        presenter.listener = new TeamListListener(presenter);
        presenter.fragment = this;
        presenter.recyclerView = this.recyclerView;
        this.presenter = presenter;
        // Setup runs only the first time. A reused recycler view already has its listener and
        // decoration, and a second decoration would add to them.
        if (this.recyclerView.getCustomRecyclerViewListener() == null) {
            final CustomRecyclerView customRecyclerView = this.recyclerView;
            customRecyclerView.getRecyclerView().i(new LastItemSpacingDecoration(
                            c0(), 0)
            );
            customRecyclerView.setCustomRecyclerViewListener((TeamListListener) this.presenter.listener);
            customRecyclerView.setup();
            customRecyclerView.showLoading();
        }
        // The initial load needs arguments with key_should_wait_for_init false. Without arguments
        // nothing is loaded here.
        if (this.t != null && !this.t.getBoolean("key_should_wait_for_init", false))
            loadTeamsIfReady(u() != null ? ((MainActivity) u()).configuration
                    : null);
        this.errorHandler.attach(this.u());
        c0().setTitle(R.string.menu_navigation_drawer__item_teams_title);
        ((MainActivity) c0()).mode = 1;
    }

    public final void loadTeamsIfReady(AppConfiguration configuration) {
        if (u() == null) return;
        // Once a load has started, later calls return early.
        if (this.loading) return;
        // Without a configuration the list is closed as empty instead of requesting teams.
        if (configuration == null) {
            this.recyclerView.stopLoading();
            this.recyclerView.addItems(null, true);
            this.recyclerView.setRefreshing(false);
        } else {
            this.recyclerView.setPageNumber(1);
            this.recyclerView.showLoading();
            this.presenter.loadTeams();
            this.loading = true;
        }
    }
}
