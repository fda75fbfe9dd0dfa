/*
 * Tests the task detail screen of ProjectDetailActivity from end to end against the stub server.
 * Each test first calls newTask to add a fresh task to the stub's shared state, then calls open to
 * launch the screen for it and wait until the load ends. The test acts through menu items and
 * confirmation dialogs, then checks both the stub's stored task and a reopened screen. newTask
 * must run before open, because newTask calls TestSupport.setUp and sets the server field that
 * later checks read.
 */
package com.jaltetec.didgah.taskmanager.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.task.model.TaskBriefInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;
import stub.StubState;
import taskmanager.TaskBriefInfo;
import testsupport.TestSupport;
import ui.attachment.AlertDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

    /**
     * Set by each call to newTask; tests read the stub's task list through it to check what a save
     * or split changed.
     */
    private StubServer server;
    /**
     * Replaced on every open, so the lambdas given to idleUntil always read the screen opened most
     * recently.
     */
    private ProjectDetailActivity activity;
    private TaskDetailFragment fragment;

    /** A task of its own for each test, in work w6 (user u1 acts), so the tests don't meet each other's changes. */
    private StubState.Task newTask(String title, String assignee, Double completedWork) throws Exception {
        // setUp runs inside newTask, so every test gets its server from here and never sets one up
        // on its own.
        server = TestSupport.setUp();
        StubState.Task task = new StubState.Task();
        // The ID comes from the current task count, so with 12 tasks already stored the new one is
        // td12 and its EncGuid is enc-td12.
        task.ID = "td" + server.state.tasks.size();
        task.EncGuid = "enc-" + task.ID;
        task.WorkID = "w6";
        task.Title = title;
        task.AssigneeWorkerID = assignee;
        // An assignee title is set only when an assignee is given, so an unassigned task has both
        // fields null.
        task.AssigneeTitle = assignee != null ? "Sara Ahmadi" : null;
        task.CompletedWork = completedWork;
        task.RemainingWork = 3.0;
        task.AchievedDescription = "Started";
        // The list is changed under the state object's monitor, which orders the add with any
        // other code that locks the same object.
        synchronized (server.state) {
            server.state.tasks.add(task);
        }
        return task;
    }

    /**
     * Builds the brief model the list would pass, sends it under key_task with mode 2, and marks
     * it editable so the screen opens in edit form.
     */
    private void open(StubState.Task task) throws Exception {
        TaskBriefInfoModel model = new TaskBriefInfoModel();
        model.ID = task.ID;
        model.Title = task.Title;
        model.EncGuid = task.EncGuid;
        model.TaskEditable = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra("key_mode", 2).putExtra("key_task", new TaskBriefInfo(model));
        // setup() runs the activity through create, start and resume, so the fragment is already
        // attached when it is looked up on the next line.
        activity = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        fragment = (TaskDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_task_detail");
        // The task detail loads asynchronously, so nothing may be read from the fragment until
        // isLoaded turns true.
        TestSupport.idleUntil(() -> fragment.isLoaded);
    }

    /** Picks a menu item and says yes to its confirmation. */
    private void pickAndConfirm(int itemId, String tag) throws Exception {
        shadowOf(activity).clickMenuItem(itemId);
        // Idling commits the dialog fragment's pending transaction; without it, findFragmentByTag
        // would return null.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment dialog = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is the failure message, so a missing dialog names itself in the report.
        assertNotNull(tag, dialog);
        // Calls the stored positive listener directly, the same path a tap on the yes button
        // takes.
        dialog.positiveListener.onClick(dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void editsAndSavesTheTask() throws Exception {
        StubState.Task task = newTask("Write the about page", "u1", 1.0);
        open(task);
        // This cast succeeds only when the editable screen is a TaskUpdateFragment, whose form
        // fields the steps below use.
        TaskUpdateFragment form = (TaskUpdateFragment) fragment;
        assertEquals("Write the about page", form.titleEditText.getText().toString());

        form.titleEditText.setText("Write the about and contact pages");
        form.completedWorkEditText.setText("2.5");
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_task_detail__item_done);
        // Saving is asynchronous; the activity finishes only after the server accepts the update.
        TestSupport.idleUntil(() -> activity.isFinishing());
        assertEquals("Write the about and contact pages", task.Title);
        // The typed text "2.5" reaches the stub as the Double 2.5, so the field is parsed as a
        // decimal number.
        assertEquals(Double.valueOf(2.5), task.CompletedWork);

        open(task);
        assertEquals("Write the about and contact pages", ((TaskUpdateFragment) fragment).titleEditText.getText().toString());
    }

    @Test
    public void refusesAWorkFigureThatIsNoNumber() throws Exception {
        StubState.Task task = newTask("Fix the footer", "u1", null);
        open(task);
        // A word in place of a number must be caught on the client: the toast appears, no update
        // request is built, and the screen stays open.
        fragment.estimationEditText.setText("two");
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_task_detail__item_done);
        assertEquals(activity.getString(R.string.fragment_task_update__error_invalid_estimation), ShadowToast.getTextOfLatestToast());
        assertNull(fragment.taskUpdateRequest);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void assignsTheTaskToMe() throws Exception {
        StubState.Task task = newTask("Compress the images", null, null);
        open(task);
        // An unassigned task must allow self-assignment, or the assign-to-me item would have
        // nothing to act on.
        assertTrue(fragment.taskDetail.selfAssignmentAllowed);
        pickAndConfirm(R.id.menu_fragment_task_detail__item_assign_to_me, "tag_dialog_confirm_action");
        // Waits for the fragment's own model to show u1, which happens only after the server
        // answers.
        TestSupport.idleUntil(() -> "u1".equals(fragment.taskDetail.assigneeWorkerId));
        assertEquals("u1", task.AssigneeWorkerID);

        open(task);
        // After reopening, the assignee view shows the title the stub now holds for u1, which is
        // read back from the server.
        assertEquals("Sara Ahmadi", ((TaskUpdateFragment) fragment).assigneeTextView.getText().toString());
    }

    @Test
    public void cancelsTheAssignment() throws Exception {
        StubState.Task task = newTask("Check the spelling", "u1", null);
        open(task);
        pickAndConfirm(R.id.menu_fragment_task_detail__item_cancel_assignment, "tag_dialog_confirm_action");
        // Waits until the screen's model no longer has an assignee, and only then checks the stub.
        TestSupport.idleUntil(() -> fragment.taskDetail.assigneeWorkerId == null);
        assertNull(task.AssigneeWorkerID);

        open(task);
        assertNull(fragment.taskDetail.assigneeWorkerId);
    }

    @Test
    public void cancelsTheAssignmentOfATaskWithWorkDoneBySplittingIt() throws Exception {
        StubState.Task task = newTask("Translate the menu", "u1", 2.0);
        // The count is taken before anything runs, so index tasks is the first task added later,
        // which is the split-off part.
        int tasks = server.state.tasks.size();
        open(task);
        pickAndConfirm(R.id.menu_fragment_task_detail__item_cancel_assignment, "tag_dialog_confirm_action");
        // The server answers reference code 25: a yes/no question whose yes splits the task.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // The question is recognised by its message prefix, because its full text comes from the
        // server.
        assertTrue(((TextView) question.findViewById(android.R.id.message)).getText().toString().startsWith("Work has already been done"));
        assertEquals(activity.getString(R.string.dialog__positive_button_title_yes),
                question.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.dialog__negative_button_title_no),
                question.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // While the question is still unanswered, the assignment must not have changed.
        assertEquals("u1", task.AssigneeWorkerID);
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Answering yes may either fill taskSplittingResponse on this fragment or put a new
        // fragment under the same tag, so the wait accepts either outcome.
        TestSupport.idleUntil(() -> fragment.taskSplittingResponse != null
                || activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_task_detail") != fragment);
        // The fragment is looked up again because it may be a new instance that has its own load
        // to finish.
        TaskDetailFragment shown = (TaskDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_task_detail");
        TestSupport.idleUntil(() -> shown.isLoaded);
        // With N tasks before the split, exactly one is added at index N, and its ID must match
        // the split task that the response reports.
        assertEquals(tasks + 1, server.state.tasks.size());
        assertEquals(server.state.tasks.get(tasks).ID, shown.taskSplittingResponse.splitTask.task.id);
    }

    @Test
    public void completesTheTaskAndCancelsTheCompletion() throws Exception {
        StubState.Task task = newTask("Publish the pages", "u1", 1.0);
        open(task);
        // Completing confirms, finishes the screen and shows the completed toast, and the stub
        // marks the task completed.
        pickAndConfirm(R.id.menu_fragment_task_detail__item_complete_task, "tag_dialog_confirm_action");
        TestSupport.idleUntil(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.fragment_task_detail__task_completed_title), ShadowToast.getTextOfLatestToast());
        assertTrue(task.Completed);

        // After reopening, the screen reports completed, which is what makes the cancel-completion
        // item the one to pick.
        open(task);
        assertTrue(fragment.taskDetail.completed);
        pickAndConfirm(R.id.menu_fragment_task_detail__item_cancel_complete_task, "tag_dialog_confirm_action");
        TestSupport.idleUntil(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.fragment_task_detail__complete_task_canceled_title), ShadowToast.getTextOfLatestToast());
        assertFalse(task.Completed);

        open(task);
        assertFalse(fragment.taskDetail.completed);
    }
}
