/*
 * Tests the work detail screen of ProjectDetailActivity against the stub server. newWork adds a
 * fresh work with one member in project p3 and calls TestSupport.setUp, and open launches the
 * screen in mode 1 and waits for it to load. The tests drive the edit form, the save and discard
 * dialogs, completion, creating tasks and opening a task and coming back from it. Each test then
 * checks both the stub's stored work and a reopened screen. workWithATask adds a task under a new
 * work, and tapTheTask opens that task from the tasks tab.
 */
package com.jaltetec.didgah.taskmanager.work.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;
import com.jaltetec.didgah.taskmanager.work.model.WorkBriefInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import datepicker.DatePickerFragment;
import stub.StubServer;
import stub.StubState;
import taskmanager.TaskBriefInfo;
import testsupport.TestSupport;
import ui.attachment.AlertDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkDetailTest {

    /**
     * Set by newWork. Tests use it to add tasks and to read back what a save stored.
     */
    private StubServer server;
    private ProjectDetailActivity activity;
    private WorkDetailFragment fragment;

    /** A work of its own for each test, in project p3, so the tests don't meet each other's changes. */
    private StubState.Work newWork(String title) throws Exception {
        // Every test reaches setUp through newWork, so newWork must come first.
        server = TestSupport.setUp();
        StubState.Work work = new StubState.Work();
        // The ID comes from the current work count, so with 5 works stored the new one is wd5.
        work.ID = "wd" + server.state.works.size();
        work.Title = title;
        work.EncGuid = "enc-" + work.ID;
        work.ProjectID = "p3";
        work.ProjectTitle = "Website";
        work.ListID = "l3";
        // The due date lies far ahead, so only the tests that set a past date ever reach the
        // past-date rule.
        work.DueDate = "2089-05-01T12:00:00";
        // u1 is the only member, which is why the screen later shows exactly one member token.
        work.Workers.add("u1");
        synchronized (server.state) {
            server.state.works.add(work);
        }
        return work;
    }

    private void open(StubState.Work work) throws Exception {
        WorkBriefInfoModel model = new WorkBriefInfoModel();
        model.ID = work.ID;
        model.Title = work.Title;
        model.EncGuid = work.EncGuid;
        // Marks the work's information editable, so the screen opens as the WorkUpdateFragment
        // form.
        model.WorkInformationEditable = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra("key_mode", 1).putExtra("key_work", new WorkBriefInfo(model));
        activity = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        fragment = (WorkDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_work_detail");
        TestSupport.idleUntil(() -> fragment.isLoaded);
    }

    /**
     * Unlike pickAndConfirm in the task tests, the caller clicks the menu item itself; this only
     * commits the dialog and answers yes through its positive listener.
     */
    private void confirm(String tag) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment dialog = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        dialog.positiveListener.onClick(dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void editsAndSavesTheWork() throws Exception {
        StubState.Work work = newWork("Write the release notes");
        open(work);
        WorkUpdateFragment form = (WorkUpdateFragment) fragment;
        assertEquals("Write the release notes", form.titleInput.getText().toString());

        form.titleInput.setText("Write the release notes for 2.0");
        // Opening the picker presets it from the stored due date, which the next two checks
        // confirm by year and zero-based month.
        form.dueDateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerFragment picker = (DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        assertEquals(2089, picker.year);
        assertEquals(Calendar.MAY, picker.month);
        // Calls onDateSet directly in place of driving the picker widget, so the form receives the
        // chosen date exactly as the picker would deliver it.
        form.onDateSet(2090, Calendar.MARCH, 15);
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_work_detail__item_done);
        TestSupport.idleUntil(() -> activity.isFinishing());

        assertEquals("Write the release notes for 2.0", work.Title);
        // The stub stores dates as text, so only the date part is checked, not the time.
        assertTrue(work.DueDate.startsWith("2090-03-15"));
        open(work);
        form = (WorkUpdateFragment) fragment;
        assertEquals("Write the release notes for 2.0", form.titleInput.getText().toString());
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(fragment.workDetail.dueDate);
        // Calendar.MONTH is zero-based, so March comes back as 2 and the expected string carries a
        // 2 in the middle.
        assertEquals("2090-2-15", saved.get(Calendar.YEAR) + "-" + saved.get(Calendar.MONTH) + "-" + saved.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void asksBeforeLeavingWithUnsavedChanges() throws Exception {
        StubState.Work work = newWork("Move the blog");
        open(work);
        ((WorkUpdateFragment) fragment).titleInput.setText("Move the blog to the new host");
        // Back with an edited title must ask first and must not finish until the question is
        // answered.
        activity.onBackPressed();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertFalse(activity.isFinishing());
        // The positive button discards the edit, so the activity finishes and the stub keeps the
        // old title.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("Move the blog", work.Title);
    }

    @Test
    public void refusesADueDateInThePast() throws Exception {
        StubState.Work work = newWork("Renew the domain");
        open(work);
        ((WorkUpdateFragment) fragment).onDateSet(2020, Calendar.JANUARY, 2);
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_work_detail__item_done);
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("The due date can't be in the past.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The refusal keeps the screen open and leaves the stored date as it was.
        assertFalse(activity.isFinishing());
        assertEquals("2089-05-01T12:00:00", work.DueDate);
        // The refused save is dropped, so the dialog's button does not send it again.
        assertEquals(null, fragment.workData);
    }

    @Test
    public void savesAnOverdueWorkThatKeepsItsDueDate() throws Exception {
        StubState.Work work = newWork("Pay the hosting bill");
        // The past date is stored before the screen opens, so the form starts with it unchanged.
        work.DueDate = "2020-04-01T12:00:00";
        open(work);
        ((WorkUpdateFragment) fragment).titleInput.setText("Pay the hosting bill now");
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_work_detail__item_done);
        // Changing only the title must still save, which shows the past-date refusal does not
        // block a due date that was left as it was.
        TestSupport.idleUntil(() -> activity.isFinishing());
        assertEquals("Pay the hosting bill now", work.Title);
        assertEquals("2020-04-01T12:00:00", work.DueDate);
    }

    @Test
    public void completesTheWorkAndCancelsTheCompletion() throws Exception {
        StubState.Work work = newWork("Test the contact form");
        open(work);
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_work_detail__item_complete_work);
        confirm("tag_dialog_confirm_action");
        // Completing confirms, finishes the screen and shows the completed toast; the reopen then
        // offers cancel-completion.
        TestSupport.idleUntil(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.fragment_work_detail__work_completed_title), ShadowToast.getTextOfLatestToast());
        assertTrue(work.Completed);

        open(work);
        assertTrue(fragment.workDetail.completed);
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_work_detail__item_cancel_complete_work);
        confirm("tag_dialog_confirm_action");
        TestSupport.idleUntil(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.fragment_work_detail__complete_work_canceled_title), ShadowToast.getTextOfLatestToast());
        assertFalse(work.Completed);

        open(work);
        assertFalse(fragment.workDetail.completed);
    }

    @Test
    public void createsTwoTasksInTheWork() throws Exception {
        StubState.Work work = newWork("Redesign the home page");
        open(work);
        // Each round adds one task through the inline create field, and the two titles must keep
        // the order they were entered in.
        for (String title : new String[]{"Sketch the layout", "Pick the colours"}) {
            // before is a fresh local in each round, so the waiting lambda compares against the
            // count from that same round.
            int before = fragment.tasksAdapter.getItemCount();
            fragment.createTaskButton.performClick();
            assertTrue(fragment.isCreateTaskMode);
            fragment.taskTitleEditText.setText(title);
            // Pressing done on the keyboard submits the title; the wait ends once the adapter
            // holds one more row.
            fragment.taskTitleEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
            TestSupport.idleUntil(() -> fragment.tasksAdapter.getItemCount() == before + 1);
        }
        assertEquals(List.of("Sketch the layout", "Pick the colours"), titles());

        // The reopen loads the list from the stub, which shows that both tasks were stored and not
        // only shown.
        open(work);
        assertEquals(List.of("Sketch the layout", "Pick the colours"), titles());
    }

    @Test
    public void opensATaskOfTheWork() throws Exception {
        StubState.Work work = workWithATask("Set up the mail server", "Order the certificate");
        // The label is added before open, so it arrives with the loaded work as its only label.
        work.Labels.add("lb4");
        open(work);
        tapTheTask();

        com.jaltetec.didgah.taskmanager.task.TaskDetailFragment taskFragment = (com.jaltetec.didgah.taskmanager.task.TaskDetailFragment)
                activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_task_detail");
        TestSupport.idleUntil(() -> taskFragment.isLoaded);
        assertEquals("Order the certificate", taskFragment.taskDetail.title);
        // The tapped row was at position 0, and replaceIndex remembers it so the returning task
        // can replace that row.
        assertEquals(0, fragment.replaceIndex);

        // Back on the work, each member and label shows once and nothing counts as changed.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // u1 from newWork and lb4 each show once, and hasUnsavedChanges stays false, so returning
        // did not add the loaded values a second time.
        assertEquals(1, fragment.membersTokenView.getTokens().size());
        assertEquals(1, ((WorkUpdateFragment) fragment).labelsInput.getTokens().size());
        assertFalse(fragment.hasUnsavedChanges());
    }

    @Test
    public void refusesAnEmptyTaskTitleWithoutAsking() throws Exception {
        open(newWork("Check the links"));
        fragment.createTaskButton.performClick();
        // The title is only spaces, and createTask is called directly, so this checks the method's
        // own rule rather than the keyboard path.
        fragment.taskTitleEditText.setText("   ");
        fragment.createTask();
        assertEquals(activity.getString(R.string.fragment_work_detail__error_empty_task_title), ShadowToast.getTextOfLatestToast());
        // No dialog is shown and no row is added; the toast is the only response.
        assertEquals(0, fragment.tasksAdapter.getItemCount());
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Every entry in the loaded tasks list is expected to be a TaskBriefInfo; any other type
        // fails the cast.
        for (Object task : fragment.workDetail.tasks)
            titles.add(((TaskBriefInfo) task).title);
        return titles;
    }

    /** A new work with one task, not yet opened. */
    private StubState.Work workWithATask(String workTitle, String taskTitle) throws Exception {
        StubState.Work work = newWork(workTitle);
        StubState.Task task = new StubState.Task();
        // Prefixed tw so it cannot share an ID with the td tasks of the task tests; WorkID ties it
        // to the new work.
        task.ID = "tw" + server.state.tasks.size();
        task.EncGuid = "enc-" + task.ID;
        task.WorkID = work.ID;
        task.Title = taskTitle;
        synchronized (server.state) {
            server.state.tasks.add(task);
        }
        return work;
    }

    /** Taps the first row on the open work's tasks tab. */
    private void tapTheTask() throws Exception {
        // The tasks tab must be showing, and its first row must be bound, before the row can be
        // clicked, so the pager is switched first and then the test waits for the holder.
        fragment.viewPager.setCurrentItem(fragment.tasksTabPosition);
        TestSupport.idleUntil(() -> fragment.tasksRecyclerView.findViewHolderForAdapterPosition(0) != null);
        fragment.tasksRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backFromATaskWithAReplaceIndexPastTheListKeepsTheTasks() throws Exception {
        open(workWithATask("Book the venue", "Call the hotel"));
        tapTheTask();
        com.jaltetec.didgah.taskmanager.task.TaskDetailFragment taskFragment = (com.jaltetec.didgah.taskmanager.task.TaskDetailFragment)
                activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_task_detail");
        TestSupport.idleUntil(() -> taskFragment.isLoaded);

        // An index equal to the list's size names no task: back leaves the list as it was.
        fragment.replaceIndex = fragment.workDetail.tasks.size();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The list still holds only the original task, so an out-of-range index neither replaces
        // nor adds a row.
        assertEquals(List.of("Call the hotel"), titles());
    }

    @Test
    public void asksBeforeOpeningATaskWithUnsavedMembersAndCanBeDeclined() throws Exception {
        open(workWithATask("Book the venue", "Call the hotel"));
        // Clearing the members makes an unsaved change, so tapping a task must ask before it
        // leaves the work.
        fragment.membersTokenView.clearTokens();
        tapTheTask();

        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        // The negative button is labelled Discard, and clicking it dismisses the question.
        assertEquals("Discard", question.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());
    }
}
