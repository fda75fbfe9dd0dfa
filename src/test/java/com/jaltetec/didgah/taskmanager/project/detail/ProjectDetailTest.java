/*
 * Opens projects in ProjectDetailActivity against the stub and checks their work lists and works.
 * Each list is a page in projectListsRecycler, and the last page creates a new list; creating a
 * list or a work goes through the same menu item, using that page's title field. The filter dialog
 * narrows works by member or due-date type and is reopened for each step, and an accelerometer
 * event clears its form. The helpers read fragment.projectDetail, which is refilled after every
 * load, so callers wait for refreshes before reading it.
 */
package com.jaltetec.didgah.taskmanager.project.detail;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;
import com.jaltetec.didgah.taskmanager.work.detail.WorkViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import project.InlineCreateItemHolder;
import project.MemberItem;
import project.WorkList;
import projects.ProjectItem;
import testsupport.TestSupport;
import ui.attachment.AlertDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectDetailTest {

    private ProjectDetailActivity activity;
    private ProjectDetailFragment fragment;

    /**
     * Fresh stub per call; each test opens exactly one project this way.
     */
    private void open(String id, String title) throws Exception {
        TestSupport.setUp();
        ProjectItem project = new ProjectItem();
        project.id = id;
        project.title = title;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra("key_mode", 0).putExtra("key_project_item", project);
        activity = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        fragment = (ProjectDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_project_detail");
        // projectDetail is null until the project's lists arrive.
        TestSupport.idleUntil(() -> fragment.projectDetail != null);
    }

    private List<String> lists() {
        List<String> titles = new ArrayList<>();
        // lists is handled as a raw ArrayList whose elements are WorkList.
        for (Object list : (ArrayList) fragment.projectDetail.lists)
            titles.add(((WorkList) list).title);
        return titles;
    }

    /**
     * list is an index into projectDetail.lists; an index past the end throws.
     */
    private List<String> works(int list) {
        List<String> titles = new ArrayList<>();
        for (Object work : ((WorkList) ((ArrayList) fragment.projectDetail.lists).get(list)).items)
            titles.add(((WorkBriefInfo) work).title);
        return titles;
    }

    /** Shows the list page and answers its holder. */
    private InlineCreateItemHolder page(int position) throws Exception {
        // Scrolling first makes the RecyclerView bind the page, since an unbound position has no
        // holder.
        fragment.projectListsRecycler.scrollToPosition(position);
        TestSupport.idleUntil(() -> fragment.projectListsRecycler.findViewHolderForAdapterPosition(position) != null);
        return (InlineCreateItemHolder) fragment.projectListsRecycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void showsTheListsWithTheirWorksAndOpensAWork() throws Exception {
        open("p1", "Finance");
        assertEquals(List.of("Reports"), lists());
        assertEquals(List.of("Prepare the budget report", "Archive old invoices"), works(0));
        assertEquals("Finance", activity.getTitle().toString());
        // One page per list, and the page that creates a list.
        assertEquals(2, fragment.listAdapter.getItemCount());

        RecyclerView worksList = page(0).recyclerView;
        // Position 1 in the work list is the second work, "Archive old invoices".
        TestSupport.idleUntil(() -> worksList.findViewHolderForAdapterPosition(1) != null);
        worksList.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_work_detail") != null);
        // The work is completed, so it opens read-only.
        WorkViewFragment work = (WorkViewFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_work_detail");
        TestSupport.idleUntil(() -> work.isLoaded);
        assertEquals("Archive old invoices", work.titleView.getText().toString());
        // The fragment records which list and which row opened the work: list 0, row 1.
        assertEquals(0, fragment.selectedListPosition);
        assertEquals(1, fragment.selectedItemPosition);
    }

    @Test
    public void createsAListThenAWorkInItAndRefusesAnEmptyTitle() throws Exception {
        open("p3", "Website");
        // The list count before creation, which is also the position of the creation page.
        int lists = lists().size();

        // The last page creates a list.
        InlineCreateItemHolder newList = page(lists);
        // Tapping create shows the title input on this page.
        newList.createButton.performClick();
        assertEquals(View.VISIBLE, newList.inputContainer.getVisibility());
        // A title of only spaces is refused like an empty one.
        newList.titleEditText.setText("   ");
        // The same menu item creates a list or a work, depending on the page whose input is shown.
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_project__item_create_work_list);
        assertEquals(activity.getString(R.string.fragment_project_detail__error_empty_title), ShadowToast.getTextOfLatestToast());
        // Nothing was added after the refused title.
        assertEquals(lists, lists().size());

        newList.titleEditText.setText("Launch");
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_project__item_create_work_list);
        TestSupport.idleUntil(() -> lists().size() == lists + 1);
        assertEquals("Launch", lists().get(lists));
        // selectedListIndex goes back to -1 after a list is created.
        assertEquals(-1, fragment.selectedListIndex);

        // After the new list, its page sits at the old count and creating from it adds a work to
        // that list.
        InlineCreateItemHolder launch = page(lists);
        launch.createButton.performClick();
        launch.titleEditText.setText("Write the press release");
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_project__item_create_work_list);
        // The work shows up after the project reloads, so the test waits for it.
        TestSupport.idleUntil(() -> works(lists).size() == 1);
        assertEquals("Write the press release", works(lists).get(0));
        // The fragment keeps the work it has just created.
        assertNotNull(fragment.createdWork);
    }

    @Test
    public void filterByMemberAndDueDateTypeAndShakeToClear() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the project opens, so the filter form can listen for
        // shakes.
        shadowOf(sensors).addSensor(accelerometer);
        open("p2", "Legal");
        // Unfiltered, p2's first list holds both works.
        assertEquals(List.of("Review the contract", "Plan the team meeting"), works(0));

        shadowOf(activity).clickMenuItem(R.id.menu_fragment_project__item_filter);
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_project_filter_fragment") != null);
        ProjectFilterFragment filter = (ProjectFilterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tag_project_filter_fragment");
        // The form shows only once its due-date types have loaded.
        TestSupport.idleUntil(() -> filter.dueDateFilterTypes != null && filter.container.getVisibility() == View.VISIBLE);

        // Filter by one member: Mina's work only.
        MemberItem mina = (MemberItem) filter.members.get(2);
        // Index 2 of the members is Mina Rostami; her work is the one expected to stay after
        // filtering.
        assertEquals("Mina Rostami", mina.title);
        filter.membersTokenView.addToken(mina);
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_project_filter__item_apply_filter);
        // Applying reloads the project; isRefreshing false marks that the filtered lists are in
        // place.
        TestSupport.idleUntil(() -> !fragment.isRefreshing);
        assertEquals(List.of("Plan the team meeting"), works(0));

        // Filter by the due-date type "Overdue", picked in its chooser: no work of the project is overdue.
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_project__item_filter);
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_project_filter_fragment") != null);
        ProjectFilterFragment second = (ProjectFilterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tag_project_filter_fragment");
        TestSupport.idleUntil(() -> second.container != null && second.container.getVisibility() == View.VISIBLE);
        // The reopened form still holds Mina's token, so it is cleared to filter by due date
        // alone.
        second.membersTokenView.clearTokens();
        second.dueDateFilterTypeButton.performClick();
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_dialog_due_date_filter_types") != null);
        AlertDialogFragment chooser = (AlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tag_dialog_due_date_filter_types");
        // Item 1, with id 1, of the due-date chooser is "Overdue".
        chooser.dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("Overdue", second.dueDateFilterTypeButton.getText().toString());
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_project_filter__item_apply_filter);
        TestSupport.idleUntil(() -> !fragment.isRefreshing);
        assertTrue(works(0).isEmpty());
        // The applied request keeps that type's id, 1.
        assertEquals(1, fragment.filterRequest.dueDateFilter.id);

        // Shaking the phone clears the filter form.
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_project__item_filter);
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_project_filter_fragment") != null);
        ProjectFilterFragment third = (ProjectFilterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tag_project_filter_fragment");
        TestSupport.idleUntil(() -> third.container != null && third.container.getVisibility() == View.VISIBLE);
        // The reopened form restores the chosen due-date index, 1.
        assertEquals(1, third.dueDateFilterIndex);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{25f, 0f, 0f}).build());
        // The shake puts the due-date type back to index 0, labelled "all", and leaves the title
        // field empty.
        assertEquals(0, third.dueDateFilterIndex);
        assertEquals(activity.getString(R.string.search_filter_item_all), third.dueDateFilterTypeButton.getText().toString());
        assertFalse(third.titleEditText.getText().length() > 0);
    }
}
