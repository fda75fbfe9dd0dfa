/*
 * Tests the my-works and my-tasks lists on MainActivity against the stub server's seeded data.
 * start sets up the server and waits for the activity's configuration. load runs an action and
 * waits until the list's load has finished. openFilter and choose drive the filter screens and
 * their chooser dialogs, and row lays out the first list row so its text views can be read. Tests
 * check default contents, row text, opening a detail, filter choices, reset, the empty state, a
 * failed load and filter defaults.
 */
package mywork;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.delegate.DelegateHolder;
import app.task.filter.TaskBriefInfoItem;
import app.taskmanager.workfilter.WorkListItem;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFilterFragment;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFragment;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;
import com.jaltetec.didgah.taskmanager.work.detail.WorkUpdateFragment;
import com.jaltetec.didgah.taskmanager.work.directwork.DirectWorksFilterFragment;
import com.jaltetec.didgah.taskmanager.work.mywork.MyWorksFilterFragment;
import com.jaltetec.didgah.taskmanager.work.mywork.MyWorksFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.TestSupport;
import ui.attachment.AlertDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWorksAndTasksTest {

    /**
     * The default open works and open tasks, in the order the lists show them after setUp.
     */
    private static final List<String> OPEN_WORKS =
            List.of("Prepare the budget report", "Update the website", "Sign the delivery note");
    private static final List<String> OPEN_TASKS =
            List.of("Collect the invoices", "Write the new texts", "Count the delivered boxes");

    private static MainActivity start() throws Exception {
        TestSupport.setUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> activity.configuration != null);
        return activity;
    }

    /**
     * Items are read as WorkListItem when they are one; anything else is cast to
     * TaskBriefInfoItem, so only those two types may appear.
     */
    private static List<String> titles(CustomRecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object item : list.getItems())
            titles.add(item instanceof WorkListItem ? ((WorkListItem) item).title : ((TaskBriefInfoItem) item).title);
        return titles;
    }

    /** Runs action (which starts a load) and waits until the list has its answer. */
    private static List<String> load(MainActivity activity, boolean works, Runnable action) throws Exception {
        // requestCount is static and may keep counting across tests, so the wait compares against
        // a count taken just before the action and never against a fixed value.
        int before = works ? MyWorksFragment.requestCount : MyTasksFragment.requestCount;
        action.run();
        // The list must exist, a new request must have been counted and loading must be false;
        // without the count check, the wait could accept the result of an earlier load.
        TestSupport.idleUntil(() -> {
            CustomRecyclerView list = list(activity, works);
            return list != null && (works ? MyWorksFragment.requestCount : MyTasksFragment.requestCount) > before
                    && !list.loading;
        });
        return titles(list(activity, works));
    }

    /**
     * Returns null until the matching fragment has been shown, which load's wait allows for.
     */
    private static CustomRecyclerView list(MainActivity activity, boolean works) {
        if (works)
            return activity.myWorksFragment != null ? activity.myWorksFragment.recyclerView : null;
        return activity.myTasksFragment != null ? activity.myTasksFragment.recyclerView : null;
    }

    /** The first row of the list, laid out. */
    private static View row(CustomRecyclerView list) {
        RecyclerView rows = list.getRecyclerView();
        // Measures and lays out at a fixed exact size, so the layout manager creates the first row
        // without a window.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getLayoutManager().findViewByPosition(0);
    }

    /** Opens the filter screen from the list's menu and waits until its choosers are bound. */
    private static Fragment openFilter(MainActivity activity, int item, String tag) throws Exception {
        // Each filter type signals readiness in its own way: filtersLoaded for works and
        // initialized for tasks.
        shadowOf(activity).clickMenuItem(item);
        TestSupport.idleUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f instanceof MyWorksFilterFragment ? ((MyWorksFilterFragment) f).filtersLoaded
                    : f instanceof MyTasksFilterFragment && ((MyTasksFilterFragment) f).initialized;
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps a chooser button and picks the row at position in the dialog it opens. */
    private static void choose(MainActivity activity, View button, String dialogTag, int position) throws Exception {
        button.performClick();
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(dialogTag) != null);
        // The chooser dialog must be attached before its list can be read, hence the wait on the
        // tag.
        ListView rows = ((AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag)).dialog.getListView();
        // The row's position is passed as both its position and its id.
        rows.performItemClick(rows.getChildAt(position), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void myWorksListsTheOpenWorksAndOpensADetail() throws Exception {
        MainActivity activity = start();
        // Showing the fragment is the action that starts the first load.
        assertEquals(OPEN_WORKS, load(activity, true, () -> activity.showMyWorksFragment(false)));
        WorkListItem first = (WorkListItem) list(activity, true).getItem(0);
        assertEquals("Finance", first.projectTitle);
        assertEquals(com.jaltetec.didgah.taskmanager.work.DueDateStatus.PAST, first.dueDateStatus);
        // 40 is the work's progress as a whole percent, which the row shows below as "40%".
        assertEquals(40, first.progress);
        // The row shows the project, the done tasks and the progress.
        View row = row(list(activity, true));
        assertEquals("Finance", ((TextView) row.findViewById(R.id.list_item_my_work__text_view_project_title)).getText().toString());
        // The count reads as done tasks over all tasks, here one of two.
        assertEquals("1/2", ((TextView) row.findViewById(R.id.list_item_my_work__text_view_count)).getText().toString());
        assertEquals("40%", ((TextView) row.findViewById(R.id.list_item_my_work__text_view_progress)).getText().toString());

        // Tapping a row opens the work's detail, which answers to the list under request code 2.
        ((DelegateHolder) activity.myWorksFragment.presenter.listener).onItemClick(0, false);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ProjectDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Mode 1 opens the work detail, and the work is passed as a serialized WorkListItem under
        // key_work.
        assertEquals(1, intent.getIntExtra("key_mode", -1));
        assertEquals("w1", ((WorkListItem) intent.getSerializableExtra("key_work")).id);
        // The detail waits for its activity's init, then loads.
        WorkDetailFragment work = (WorkDetailFragment) Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentByTag("tag_fragment_work_detail");
        TestSupport.idleUntil(() -> work.isLoaded);
        assertEquals("Prepare the budget report", ((WorkUpdateFragment) work).titleInput.getText().toString());
    }

    @Test
    public void myWorksFilterChangesTheListAndResetRestoresIt() throws Exception {
        MainActivity activity = start();
        load(activity, true, () -> activity.showMyWorksFragment(false));

        // Completed only, ordered by due date descending.
        MyWorksFilterFragment filter = (MyWorksFilterFragment) openFilter(activity, R.id.menu_fragment_my_works__item_filter, "tag_my_works_filter_fragment");
        // Position 2 of the completion chooser keeps completed works only, and descending sorts
        // them in reverse order.
        choose(activity, filter.completionTypeButton, "tag_dialog_work_completion_filter_types", 2);
        filter.descendingRadio.performClick();
        assertEquals(List.of("Review the contract", "Archive old invoices"),
                load(activity, true, () -> shadowOf(activity).clickMenuItem(R.id.menu_fragment_my_works_filter__item_apply_filter)));

        // Each chooser narrows as its name says: all completions, without archived, direct works only.
        filter = (MyWorksFilterFragment) openFilter(activity, R.id.menu_fragment_my_works__item_filter, "tag_my_works_filter_fragment");
        choose(activity, filter.completionTypeButton, "tag_dialog_work_completion_filter_types", 0);
        choose(activity, filter.archiveTypeButton, "tag_dialog_archive_filter_types", 2);
        choose(activity, filter.sourceTypeButton, "tag_dialog_work_source_filter_types", 2);
        assertEquals(List.of("Sign the delivery note"),
                load(activity, true, () -> shadowOf(activity).clickMenuItem(R.id.menu_fragment_my_works_filter__item_apply_filter)));

        // Reset brings back the default list.
        openFilter(activity, R.id.menu_fragment_my_works__item_filter, "tag_my_works_filter_fragment");
        // Clear resets the choices, but the list reloads only when apply is clicked, which load
        // does next.
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_my_works_filter__item_clear_filter);
        assertEquals(OPEN_WORKS,
                load(activity, true, () -> shadowOf(activity).clickMenuItem(R.id.menu_fragment_my_works_filter__item_apply_filter)));

        // A title that matches nothing shows the empty state.
        filter = (MyWorksFilterFragment) openFilter(activity, R.id.menu_fragment_my_works__item_filter, "tag_my_works_filter_fragment");
        // A title that matches no work must still finish loading, leaving an empty list rather
        // than an old one.
        filter.titleEditText.setText("no such work");
        assertEquals(List.of(),
                load(activity, true, () -> shadowOf(activity).clickMenuItem(R.id.menu_fragment_my_works_filter__item_apply_filter)));
        CustomRecyclerView list = list(activity, true);
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        // The empty view shows the list's own empty text, not a generic one.
        assertEquals(activity.getString(R.string.fragment_my_works__empty_title), list.emptyView.getText().toString());
    }

    @Test
    public void myTasksListsTheOpenTasksAndOpensADetail() throws Exception {
        MainActivity activity = start();
        assertEquals(OPEN_TASKS, load(activity, false, () -> activity.showMyTasksFragment(false)));
        TaskBriefInfoItem first = (TaskBriefInfoItem) list(activity, false).getItem(0);
        assertEquals("Prepare the budget report", first.workTitle);
        assertEquals("Finance", first.projectTitle);
        View row = row(list(activity, false));
        assertEquals("Prepare the budget report", ((TextView) row.findViewById(R.id.list_item_my_task__text_view_work)).getText().toString());
        // The remaining amount shows as "3" with no decimals.
        assertEquals("3", ((TextView) row.findViewById(R.id.list_item_my_task__text_view_remaining_amount)).getText().toString());

        ((list.CustomRecyclerViewListener) activity.myTasksFragment.listController.callback).onItemClick(0, false);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Mode 2 opens the task detail, with the task under key_task.
        assertEquals(2, intent.getIntExtra("key_mode", -1));
        assertEquals("t1", ((TaskBriefInfoItem) intent.getSerializableExtra("key_task")).id);
        TaskDetailFragment task = (TaskDetailFragment) Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentByTag("tag_fragment_task_detail");
        TestSupport.idleUntil(() -> task.isLoaded);
        assertEquals("Collect the invoices", task.taskDetail.title);
    }

    @Test
    public void myTasksFilterChangesTheListAndResetRestoresIt() throws Exception {
        MainActivity activity = start();
        load(activity, false, () -> activity.showMyTasksFragment(false));

        // Completed only, ordered by project title descending.
        MyTasksFilterFragment filter = (MyTasksFilterFragment) openFilter(activity, R.id.menu_fragment_my_tasks__item_filter, "tag_my_tasks_filter_fragment");
        // Position 2 keeps completed tasks, and order-field position 1 sorts by project title;
        // with descending set, the two completed tasks come back in the order shown.
        choose(activity, filter.taskCompletionFilterTypeButton, "tag_dialog_task_completion_filter_types", 2);
        choose(activity, filter.orderFieldButton, "tag_dialog_order_fields", 1);
        filter.descendingRadioButton.performClick();
        assertEquals(List.of("Read the clauses", "Draft the summary"),
                load(activity, false, () -> shadowOf(activity).clickMenuItem(R.id.menu_fragment_my_tasks_filter__item_apply_filter)));

        // Direct-work tasks of every completion.
        filter = (MyTasksFilterFragment) openFilter(activity, R.id.menu_fragment_my_tasks__item_filter, "tag_my_tasks_filter_fragment");
        choose(activity, filter.taskCompletionFilterTypeButton, "tag_dialog_task_completion_filter_types", 0);
        // Completion position 0 takes every state, and source position 2 limits the list to
        // direct-work tasks, leaving one task.
        choose(activity, filter.taskSourceFilterTypeButton, "tag_dialog_task_source_filter_types", 2);
        assertEquals(List.of("Count the delivered boxes"),
                load(activity, false, () -> shadowOf(activity).clickMenuItem(R.id.menu_fragment_my_tasks_filter__item_apply_filter)));

        openFilter(activity, R.id.menu_fragment_my_tasks__item_filter, "tag_my_tasks_filter_fragment");
        // Clear then apply restores the default open tasks.
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_my_tasks_filter__item_clear_filter);
        assertEquals(OPEN_TASKS,
                load(activity, false, () -> shadowOf(activity).clickMenuItem(R.id.menu_fragment_my_tasks_filter__item_apply_filter)));

        filter = (MyTasksFilterFragment) openFilter(activity, R.id.menu_fragment_my_tasks__item_filter, "tag_my_tasks_filter_fragment");
        // An unmatched title leaves the list empty, and the empty view shows.
        filter.titleEditText.setText("no such task");
        assertEquals(List.of(),
                load(activity, false, () -> shadowOf(activity).clickMenuItem(R.id.menu_fragment_my_tasks_filter__item_apply_filter)));
        assertTrue(list(activity, false).emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void myTasksShowsAFailedLoadInADialog() throws Exception {
        MainActivity activity = start();
        load(activity, false, () -> activity.showMyTasksFragment(false));
        // The server can't be reached any more; pulling the list down asks it again.
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(com.jaltetec.didgah.common.version.VersionConfig.KEY_SERVER_ADDRESS, "http://127.0.0.1:9").commit();
        com.jaltetec.didgah.common.version.VersionConfig.init(activity.getApplication());
        // A refresh asks the server again; the failed answer clears the list and shows the error
        // in a dialog.
        list(activity, false).getCustomRecyclerViewListener().onRefresh();
        TestSupport.idleUntil(() -> list(activity, false).getItems().isEmpty());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the refused-connection part of the message is checked, since the rest of the text
        // depends on the platform.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Connection refused"));
    }

    @Test
    public void filtersOpenedWithoutARequestShowTheirDefaults() throws Exception {
        MainActivity activity = start();
        // Each filter is put in the content area under one tag, with no request passed, and
        // commitNow attaches it at once; the wait uses each type's own readiness signal.
        for (Fragment filter : new Fragment[]{new MyWorksFilterFragment(), new DirectWorksFilterFragment(), new MyTasksFilterFragment()}) {
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.activity_main__content, filter, "tag_filter").commitNow();
            TestSupport.idleUntil(() -> filter instanceof MyWorksFilterFragment ? ((MyWorksFilterFragment) filter).filtersLoaded
                    : filter instanceof DirectWorksFilterFragment ? ((DirectWorksFilterFragment) filter).container.getVisibility() == View.VISIBLE
                    : ((MyTasksFilterFragment) filter).initialized);
        }
        // The last filter put in is the tasks filter; with no request passed, its order button
        // starts with no text.
        assertEquals("", ((MyTasksFilterFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_filter")).orderFieldButton.getText().toString());
    }
}
