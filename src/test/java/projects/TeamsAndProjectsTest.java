/*
 * Robolectric tests drive MainActivity against the stub server and check the rows of the teams
 * list and the projects list. Each test calls start, which prepares TestSupport and waits for the
 * configuration to arrive. reload runs one action, waits until ProjectsFragment has answered a
 * newer request and left its loading state, then returns the rows. titles flattens the mixed row
 * types into strings, bracketing team headers, so a single assertEquals checks both the grouping
 * and the order. The expected titles come from the stub's first state, which TestSupport.setUp
 * restores for each test's application.
 */
package projects;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.teams.TeamItem;
import app.teams.TeamsFragment;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamsAndProjectsTest {

    /** The rows' titles: a team header as "[team]", a project by its title. */
    private static List<String> titles(CustomRecyclerView list) {
        List<String> titles = new ArrayList<>();
        // A row that is neither a header nor a ProjectItem is cast to TeamItem, so an unexpected
        // row type fails with a ClassCastException instead of being skipped.
        for (Object item : list.getItems())
            titles.add(item instanceof projects.TeamHeaderItem ? "[" + ((projects.TeamHeaderItem) item).team.teamTitle + "]"
                    : item instanceof ProjectItem ? ((ProjectItem) item).title : ((TeamItem) item).teamTitle);
        return titles;
    }

    private static MainActivity start() throws Exception {
        // Must run before the activity is built, so the activity's first requests already go to
        // the stub with the test's address and account.
        TestSupport.setUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The configuration is filled in later from the stub's answer, and the fragments are read
        // only after it is there.
        TestSupport.idleUntil(() -> activity.configuration != null);
        return activity;
    }

    /** Waits for the list's next answer (the loading state ends) and answers the rows. */
    private static List<String> reload(ProjectsFragment fragment, Runnable action) throws Exception {
        // Reading the counter before the action means an earlier answer can't end the wait;
        // loading alone isn't enough, because it may still be false right after run, before the
        // new request begins.
        int before = ProjectsFragment.requestCounter;
        action.run();
        TestSupport.idleUntil(() -> ProjectsFragment.requestCounter > before && !fragment.recyclerView.loading);
        return titles(fragment.recyclerView);
    }

    @Test
    public void teamsListOpensTheTeamsProjects() throws Exception {
        MainActivity activity = start();
        activity.showTeamsFragment(false);
        TeamsFragment teams = activity.teamsFragment;
        // The fragment and its list are created and filled later, so the wait checks for a null
        // view first and then for rows.
        TestSupport.idleUntil(() -> teams.recyclerView != null && !teams.recyclerView.getItems().isEmpty());
        assertEquals(List.of("Head office", "Web team"), titles(teams.recyclerView));

        // Tapping a team shows only its projects, without team headers.
        ProjectsFragment before = activity.projectsFragment;
        ((app.teams.TeamListListener) teams.presenter.listener).onItemClick(1, false);
        // Tapping puts a new ProjectsFragment in place, and the identity check keeps the wait from
        // passing on the old fragment's rows.
        TestSupport.idleUntil(() -> activity.projectsFragment != before && activity.projectsFragment.recyclerView != null
                && !activity.projectsFragment.recyclerView.getItems().isEmpty());
        assertEquals(List.of("Website"), titles(activity.projectsFragment.recyclerView));
        assertEquals("Web team", activity.getTitle().toString());
    }

    @Test
    public void projectsGroupedByTeamNarrowByRoleAndFavourites() throws Exception {
        MainActivity activity = start();
        ProjectsFragment fragment = activity.projectsFragment;
        TestSupport.idleUntil(() -> !fragment.recyclerView.getItems().isEmpty());
        assertEquals(List.of("[Head office]", "Finance", "Legal", "[Web team]", "Website"), titles(fragment.recyclerView));

        // A team header opens nothing; a project row opens the project.
        RecyclerView rows = fragment.recyclerView.recyclerView;
        // Position 0 is the "[Head office]" header, so no activity should be started; position 1
        // is "Finance".
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(ProjectDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The role filter keeps the projects the user manages.
        List<String> admin = reload(fragment, () -> shadowOf(activity)
                .clickMenuItem(R.id.menu_fragment_projects__item_project_member_role_filter));
        // Of the first list, only "Legal" drops out under the role filter.
        assertEquals(List.of("[Head office]", "Finance", "[Web team]", "Website"), admin);

        // Favourites start a fresh request: only the favourite project, whatever the role.
        assertEquals(List.of("[Head office]", "Finance"), reload(fragment, () -> fragment.setFavoriteOnly(true)));
        assertEquals(activity.getString(R.string.menu_navigation_drawer__item_favorites_title), activity.getTitle().toString());
    }

    @Test
    public void searchNarrowsAndNoMatchShowsTheEmptyState() throws Exception {
        MainActivity activity = start();
        ProjectsFragment fragment = activity.projectsFragment;
        TestSupport.idleUntil(() -> !fragment.recyclerView.getItems().isEmpty());
        SearchView search = fragment.searchView;

        // Passing true submits the query, which makes the new request that reload waits for.
        assertEquals(List.of("[Web team]", "Website"), reload(fragment, () -> search.setQuery("web", true)));
        assertTrue(reload(fragment, () -> search.setQuery("no such project", true)).isEmpty());
        // An empty answer leaves no rows, and the list then shows its empty view with the empty
        // title.
        assertEquals(View.VISIBLE, fragment.recyclerView.emptyView.getVisibility());
        assertEquals(activity.getString(R.string.fragment_projects__empty_title), fragment.recyclerView.emptyView.getText().toString());
    }
}
