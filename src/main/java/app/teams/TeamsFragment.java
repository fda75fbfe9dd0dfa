/*
 * Retained fragment that shows the team list. It reuses its inflated view across re-creation,
 * wires a fresh ListScreenPresenter to its recycler view, and may start the first load. The
 * recycler view is set up only while it has no listener, so a reused view is not decorated twice.
 * Loading goes through loadTeamsIfReady, which needs an attached activity, no load in flight and
 * an AppConfiguration.
 */
package app.teams;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import page.PageErrorHandler;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;

import app.configuration.AppConfiguration;

public class TeamsFragment extends Fragment {

    public ListScreenPresenter presenter;
    public View rootView;

    public CustomRecyclerView recyclerView;

    public final PageErrorHandler errorHandler = new PageErrorHandler();

    public boolean loading;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps rootView and loading alive across configuration changes, which is what
        // lets onCreateView hand back the same view.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null)
            this.rootView = inflater.inflate(R.layout.fragment_teams, container, false);
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = view.findViewById(R.id.fragment_teams__custom_recycler_view_teams);
        final ListScreenPresenter presenter = new ListScreenPresenter();
        presenter.errorHandler = errorHandler;
        presenter.listener = new TeamListListener(presenter);
        presenter.fragment = this;
        presenter.recyclerView = this.recyclerView;
        this.presenter = presenter;
        if (this.recyclerView.getCustomRecyclerViewListener() == null) {
            final CustomRecyclerView customRecyclerView = this.recyclerView;
            customRecyclerView.getRecyclerView().addItemDecoration(new LastItemSpacingDecoration(
                            requireActivity(), 0)
            );
            customRecyclerView.setCustomRecyclerViewListener((TeamListListener) this.presenter.listener);
            customRecyclerView.setup();
            customRecyclerView.showLoading();
        }
        // Loads at once only when arguments exist and the wait flag is false or absent; otherwise
        // nothing is loaded here.
        if (getArguments() != null && !getArguments().getBoolean("key_should_wait_for_init", false))
            loadTeamsIfReady(getActivity() != null ? ((MainActivity) getActivity()).configuration
                    : null);
        this.errorHandler.attach(this.getActivity());
        requireActivity().setTitle(R.string.menu_navigation_drawer__item_teams_title);
        ((MainActivity) requireActivity()).mode = 1;
    }

    public final void loadTeamsIfReady(AppConfiguration configuration) {
        if (getActivity() == null) return;
        // Prevents a second request from starting while one is already running.
        if (this.loading) return;
        if (configuration == null) {
            this.recyclerView.hideLoading();
            // Without a configuration, the loading and refresh indicators are stopped and no
            // request is made.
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
