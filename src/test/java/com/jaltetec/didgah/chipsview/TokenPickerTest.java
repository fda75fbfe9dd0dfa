/*
 * Robolectric tests of the chip fields and the token picker. Two tests run the main activity
 * against the stub server: one drives the picker from the senders field and hands its result back,
 * and the other types into the receivers field and turns server suggestions into chips. The third
 * tests TokenAdapter on its own, covering group rows, selection, expansion and filtering with
 * Token test items.
 */
package com.jaltetec.didgah.chipsview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.directwork.DirectWorksFilterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testsupport.TestSupport;

/**
 * The chip fields of the direct works filter: the senders field opens the picker, the receivers
 * field completes from the server's staff search.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenPickerTest {

    /**
     * Waits for the configuration, opens the direct works screen and then its filter through the
     * menu handler, and returns the filter once its container is visible.
     * executePendingTransactions commits the filter fragment at once, so the tag lookup finds it.
     */
    static DirectWorksFilterFragment openFilter(MainActivity activity) throws Exception {
        TestSupport.idleUntil(() -> activity.configuration != null);
        activity.showDirectWorksFragment(false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.directWorksFragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_direct_works__item_filter));
        activity.getSupportFragmentManager().executePendingTransactions();
        DirectWorksFilterFragment filter = (DirectWorksFilterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tag_direct_works_filter_fragment");
        TestSupport.idleUntil(() -> filter.container.getVisibility() == View.VISIBLE);
        return filter;
    }

    /**
     * Sends a down and an up at the same place and time, 5 pixels from the top; x picks the
     * horizontal spot within the view.
     */
    static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /**
     * The number of rows the picker's adapter currently shows, after any filtering.
     */
    static int rows(SelectTokenFragment page) {
        return page.tokenAdapter.getItemCount();
    }

    @Test
    public void pickerListsSearchesAndReturnsTheCheckedPeopleAsChips() throws Exception {
        TestSupport.setUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DirectWorksFilterFragment filter = openFilter(activity);
        TokenCompleteTextView senders = filter.assignersTokenView;

        // A tap two pixels from the right edge of the senders field is what opens the picker.
        tap(senders, senders.getWidth() - 2);
        // Robolectric records the started activity instead of launching it, so the picker is built
        // by hand from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        SelectTokenActivity picker = Robolectric.buildActivity(SelectTokenActivity.class, started.intent).setup().get();
        SelectTokenFragment page = (SelectTokenFragment) picker.getSupportFragmentManager()
                .findFragmentById(ChipsIds.activity_select_token__fragment_container);
        // The stub offers three people before any search.
        assertEquals(3, rows(page));

        SearchView search = page.getView().findViewById(ChipsIds.fragment_select_token__search_view);
        // setQuery with false filters without submitting: one match first, then none with the
        // empty view shown, then all three again for the empty query.
        search.setQuery("karimi", false);
        TestSupport.idleUntil(() -> rows(page) == 1);
        search.setQuery("nobody", false);
        TestSupport.idleUntil(() -> rows(page) == 0);
        assertEquals(View.VISIBLE, page.firstTabView.findViewById(ChipsIds.fragment_select_token_container__text_view_empty).getVisibility());
        search.setQuery("", false);
        TestSupport.idleUntil(() -> rows(page) == 3);

        RecyclerView list = page.firstTabView.findViewById(ChipsIds.fragment_select_token_container__recycler_view);
        // Without measure and layout the list has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The first and third rows are checked; the done item then ends the picker with RESULT_OK.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(picker).clickMenuItem(ChipsIds.multi_select_token_menu__item_done);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        Intent result = shadowOf(picker).getResultIntent();
        // The picker's result intent is delivered to the main activity as the answer to its
        // request, and the chips appear in row order.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        List<ChipItem> chips = senders.getTokens();
        assertEquals(2, chips.size());
        assertEquals("Sara Ahmadi", chips.get(0).getName());
        assertEquals("Mina Rostami", chips.get(1).getName());
    }

    @Test
    public void receiversFieldCompletesFromTheServerAndBackspaceRemovesAChip() throws Exception {
        TestSupport.setUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TokenCompleteTextView receivers = openFilter(activity).assigneesTokenView;

        // For each name: type it, let 600 ms of delayed main-looper work run, wait until the only
        // suggestion contains the name in lower case, and accept it as a chip.
        for (String name : new String[]{"reza", "mina"}) {
            receivers.getText().append(name);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            TestSupport.idleUntil(() -> receivers.getAdapter().getCount() == 1
                    && ((ChipItem) receivers.getAdapter().getItem(0)).getName().toLowerCase().contains(name));
            receivers.performCompletion();
        }
        assertEquals(2, receivers.getTokens().size());
        assertEquals("Reza Karimi", receivers.getTokens().get(0).getName());

        // Text with no match leaves no suggestion, so completing adds no chip.
        receivers.getText().append("zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.idleUntil(() -> receivers.getAdapter().getCount() == 0);
        receivers.performCompletion();
        assertEquals(2, receivers.getTokens().size());

        // The typed text left after the chips is removed and the cursor moved to the end, so
        // delete acts on the last chip.
        receivers.getText().replace(receivers.tokensEnd(), receivers.getText().length(), "");
        receivers.setSelection(receivers.getText().length());
        // A single delete removes the last chip whole and leaves the first.
        receivers.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(1, receivers.getTokens().size());
        assertEquals("Reza Karimi", receivers.getTokens().get(0).getName());
    }

    /**
     * Test item with a fixed name and mode; equals is identity, so two items with the same name
     * still count as different.
     */
    static final class Token extends ChipItem {
        final String name;
        final SelectMode mode;

        Token(String name, SelectMode mode) {
            this.name = name;
            this.mode = mode;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public SelectMode getMode() {
            return mode;
        }

        @Override
        public boolean equals(Object obj) {
            return obj == this;
        }
    }

    @Test
    public void aLinkedGroupChecksItsMembersAndReturnsAlone() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Token group = new Token("Group one", SelectMode.GROUP);
        ArrayList<TokenWrapper> items = new ArrayList<>();
        // The order matters: each group row is followed by its members up to the next group.
        for (Token token : new Token[]{group, new Token("Ali", SelectMode.SINGLE), new Token("Babak", SelectMode.SINGLE),
                new Token("Group two", SelectMode.GROUP), new Token("Cyrus", SelectMode.SINGLE)}) {
            items.add(new TokenWrapper(token));
        }
        TokenAdapter adapter = new TokenAdapter(activity, items, true, false);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TokenViewHolder groupRow = (TokenViewHolder) list.findViewHolderForAdapterPosition(0);

        // A click on the group checks it and the two members after it. A second click clears all.
        // A third checks them again, yet collectSelectedTokens returns the group alone.
        groupRow.itemView.performClick();
        assertEquals(items.subList(0, 3), adapter.selectedItems);
        groupRow.itemView.performClick();
        assertEquals(0, adapter.selectedItems.size());
        groupRow.itemView.performClick();
        assertEquals(Collections.singletonList(group), adapter.collectSelectedTokens());

        // The expand indicator records the group as expanded, apart from checking it.
        groupRow.expandIndicator.performClick();
        assertEquals(Boolean.TRUE, adapter.expandedGroups.get(group));

        // Android runs this half of the filter on a worker thread: it must leave the rows alone.
        new SuggestionFilter(adapter).performFiltering("ali");
        // performFiltering alone leaves all five rows. Only filter, whose results are published on
        // the main thread, narrows the list to one row for "ali".
        assertEquals(5, adapter.getItemCount());
        adapter.getFilter().filter("ali");
        TestSupport.idleUntil(() -> adapter.getItemCount() == 1);
        assertEquals(2, adapter.getItemViewType(0));
    }
}
