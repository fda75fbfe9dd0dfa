/*
 * Tests the direct-works list on MainActivity and the screen for assigning a direct work.
 * openDirectWorks starts the main activity, waits for its configuration, and then shows the
 * direct-works fragment. titles reads the row titles so a test can wait on the list's contents.
 * One test adds a direct work to the stub and filters the list by title. The other assigns a work
 * through the floating button's screen, covering the one-receiver limit and the empty-title
 * refusal.
 */
package com.jaltetec.didgah.taskmanager.work.directwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.directwork.assign.RenneNiaWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.taskmanager.callbacks.WorkListItem;
import com.jaltetec.didgah.taskmanager.work.directwork.assign.RenneNiaWorkFragment;
import stub.StubServer;
import stub.StubState;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DirectWorksTest {

    /**
     * Package-visible and static so other tests can open the same screen; showDirectWorksFragment
     * runs only after configuration is set, because the fragment is expected to need it.
     */
    static MainActivity openDirectWorks() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> activity.configuration != null);
        activity.showDirectWorksFragment(false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static List<String> titles(DirectWorksFragment fragment) {
        List<String> titles = new ArrayList<>();
        // Every list item is expected to be a WorkListItem; the titles come out in the list's own
        // order.
        for (Object item : fragment.recyclerView.getItems())
            titles.add(((WorkListItem) item).title);
        return titles;
    }

    @Test
    public void listShowsTheDirectWorksAndTheFilterNarrowsIt() throws Exception {
        StubServer server = TestSupport.setUp();
        synchronized (server.state) {
            StubState.Work work = new StubState.Work();
            work.ID = "dwt1";
            work.Title = "Sign the lease";
            // Marked direct, with its assigner and one worker, so it belongs in the direct-works
            // list.
            work.Direct = true;
            work.AssignerStaffGuid = "u2";
            work.Workers.add("u3");
            server.state.works.add(work);
        }
        MainActivity activity = openDirectWorks();
        DirectWorksFragment list = activity.directWorksFragment;
        // Waits for both the new work and the seeded "Call the supplier" work, which shows the
        // list merges the added entry with what setUp provides.
        TestSupport.idleUntil(() -> titles(list).contains("Sign the lease") && titles(list).contains("Call the supplier"));
        // Finds the new work's row by its title's index, since its position in the list is not
        // fixed.
        assertEquals("Mina Rostami", ((WorkListItem) list.recyclerView.getItems().get(titles(list).indexOf("Sign the lease"))).assigneeTitle);

        // The menu item is passed straight to onOptionsItemSelected; executePendingTransactions
        // then attaches the filter fragment so it can be found by tag.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_direct_works__item_filter));
        activity.getSupportFragmentManager().executePendingTransactions();
        DirectWorksFilterFragment filter = (DirectWorksFilterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tag_direct_works_filter_fragment");
        // The filter's container becomes visible only once its choices are ready, so the title
        // field is filled in after that.
        TestSupport.idleUntil(() -> filter.container.getVisibility() == View.VISIBLE);
        filter.titleEditText.setText("lease");
        filter.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_direct_works_filter__item_apply_filter));
        shadowOf(Looper.getMainLooper()).idle();

        // Applying the filter starts a new load, so the test waits until the list holds just one
        // row.
        TestSupport.idleUntil(() -> titles(list).size() == 1);
        assertEquals("Sign the lease", titles(list).get(0));
    }

    @Test
    public void fabAssignsADirectWorkThatThenShowsAndRefusesOneWithoutTitle() throws Exception {
        TestSupport.setUp();
        MainActivity main = openDirectWorks();
        main.assignDirectWorkFab.performClick();
        // The floating button starts the assign screen by intent; that same intent is used to
        // build the activity under test.
        Intent started = shadowOf(main).getNextStartedActivity();
        RenneNiaWorkActivity activity = Robolectric.buildActivity(RenneNiaWorkActivity.class, started).setup().get();
        RenneNiaWorkFragment form = activity.fragment;
        // The form stays hidden until its data arrives; after that the assigner button shows the
        // current user's name.
        TestSupport.idleUntil(() -> form.viewContainer.getVisibility() == View.VISIBLE);
        assertEquals("Sara Ahmadi", form.assignerButton.getText().toString());

        TokenCompleteTextView receiver = form.assigneeTokenView;
        receiver.getText().append("reza");
        // Moves the main looper clock 600 ms forward, so any delayed search that the typing posted
        // can run before the suggestions are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.idleUntil(() -> receiver.getAdapter().getCount() == 1);
        // Takes the single suggestion as the receiver token.
        receiver.performCompletion();
        // The form sends one receiver: at the limit the field takes no more text.
        receiver.getText().append("mina");
        assertEquals("Reza Karimi", ((ChipItem) receiver.getTokens().get(0)).getName());
        assertEquals(1, receiver.getTokens().size());
        // tokensEnd equal to the text length shows the appended "mina" was not kept after the
        // token.
        assertEquals(receiver.tokensEnd(), receiver.getText().length());

        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_assign_direct_work__item_done));
        // A missing title is refused on the client with a toast, and the screen stays open.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fragment_assign_direct_work__error_empty_title),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        form.titleEditText.setText("Buy new chairs");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_assign_direct_work__item_done));
        TestSupport.idleUntil(activity::isFinishing);

        // A fresh main activity reloads from the stub, so the new work must appear next to the
        // seeded one.
        DirectWorksFragment list = openDirectWorks().directWorksFragment;
        TestSupport.idleUntil(() -> titles(list).contains("Buy new chairs"));
        assertTrue(titles(list).contains("Call the supplier"));
    }
}
