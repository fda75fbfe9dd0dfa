/*
 * Edit screen for a task: it fills text fields, a due date button and an assignee picker from the
 * inherited taskDetail, tracks what the user changes, and packs validated values into a
 * TaskUpdateInfo. initViews must run before the bind, state and validation methods, because they
 * all dereference the view fields it sets. Due date edits flow from onDateSet into
 * taskDetail.dueDate and back out through updateDueDate, while initialDueDate keeps the first
 * bound value so hasPendingChanges can detect an edit. The assignee picker is editable only when
 * the task has no assignee and holds at most one token, which saveState and restoreState carry
 * across recreation.
 */
package com.jaltetec.didgah.taskmanager.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.taskmanager.R;

import util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import datepicker.OnDateSetListener;

import dateformat.DueDateFormatException;
import dateformat.DueDateFormatter;

import taskmanager.DueDateClickListener;
import taskmanager.TaskBriefInfo;
import taskmanager.TaskUpdateInfo;

import project.MemberItem;

public class TaskUpdateFragment extends TaskDetailFragment implements OnDateSetListener {

    public EditText titleEditText;
    public EditText descriptionEditText;
    public TextView dueDateLabel;
    public Button dueDateButton;
    public Button removeDueDateButton;
    public TextView assigneeTextView;
    public TokenCompleteTextView assigneeTokenView;
    public Group notEditableAssigneeGroup;
    public Barrier assigneeBarrier;

    /**
     * Bundle key for the single selected assignee, written by saveState and read by restoreState.
     */
    private static final String KEY_SELECTED_ASSIGNEE = "key_selected_assignee";

    /**
     * Due date captured on the first bind and never reset there, so later edits of
     * taskDetail.dueDate are compared against it; null means no bind has happened yet.
     */
    public Long initialDueDate;

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // Only an unassigned task has an editable picker, so only then is a saved token restored;
        // with no saved token the picker's current tokens are left as they are.
        if (TextUtils.isEmpty(taskDetail.assigneeWorkerId)) {
            ChipItem selectedAssignee = (ChipItem) savedInstanceState.getSerializable(KEY_SELECTED_ASSIGNEE);
            if (selectedAssignee != null) {
                // Clearing first keeps the one-token limit: the restored token replaces any token
                // already present rather than joining it.
                assigneeTokenView.clearTokens();
                assigneeTokenView.addToken(selectedAssignee);
            }
        }
    }

    @Override
    public final void saveState(Bundle outState) {
        if (TextUtils.isEmpty(taskDetail.assigneeWorkerId)) {
            List<ChipItem> selectedAssignee = assigneeTokenView.getTokens();
            // Only the first token is saved, which covers the whole selection because
            // bindTaskFields caps the picker at one token; an empty selection writes nothing.
            if (!ViewUtils.isEmpty(selectedAssignee))
                outState.putSerializable(KEY_SELECTED_ASSIGNEE, selectedAssignee.get(0));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 is handled entirely here and never forwarded to the parent, even when
        // the result is cancelled or carries no data.
        if (requestCode == 1000) {
            // Only a successful result with an intent replaces the selection, using the list
            // stored under the "selected_tokens" extra.
            if (resultCode == Activity.RESULT_OK && data != null)
                assigneeTokenView.setSelectedTokens((ArrayList<ChipItem>) data.getSerializableExtra("selected_tokens"));
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void initViews(View rootView) {
        titleEditText = rootView.findViewById(R.id.fragment_task_update__edit_text_title);
        descriptionEditText = rootView.findViewById(R.id.fragment_task_update__edit_text_description);
        dueDateLabel = rootView.findViewById(R.id.fragment_task_update__text_view_due_date_label);
        dueDateButton = rootView.findViewById(R.id.fragment_task_update__button_due_date);
        removeDueDateButton = rootView.findViewById(R.id.fragment_task_update__button_remove_due_date);
        assigneeTextView = rootView.findViewById(R.id.fragment_task_update__text_view_assignee);
        assigneeTokenView = rootView.findViewById(R.id.fragment_task_update__token_complete_text_view_assignee);
        notEditableAssigneeGroup = rootView.findViewById(R.id.fragment_task_update__group_assignee_not_editable);
        assigneeBarrier = rootView.findViewById(R.id.fragment_task_update__barrier_assignee_bottom);
    }

    @Override
    public final void bindTaskFields() {
        // Set only once, so rebinding after a date pick keeps the original value: a task first
        // bound with due date D and then changed to E through onDateSet still has initialDueDate
        // D.
        if (initialDueDate == null)
            initialDueDate = taskDetail.dueDate;

        titleEditText.setText(taskDetail.title);
        descriptionEditText.setText(taskDetail.description);
        // Passing true attaches the click listeners; onDateSet later refreshes with false so they
        // are not rebuilt.
        updateDueDate(true);

        // Without arguments, the assignee section keeps its layout defaults.
        if (getArguments() == null) return;

        // A task that already has an assignee shows it as read-only text, hides the picker and
        // puts a 16 dp margin on the barrier below.
        if (!TextUtils.isEmpty(taskDetail.assigneeWorkerId)) {
            notEditableAssigneeGroup.setVisibility(View.VISIBLE);
            assigneeTokenView.setVisibility(View.GONE);
            assigneeTextView.setText(taskDetail.assigneeTitle);
            assigneeBarrier.setDpMargin(16);
        } else {
            notEditableAssigneeGroup.setVisibility(View.GONE);
            assigneeTokenView.setVisibility(View.VISIBLE);
            assigneeBarrier.setMargin(0);

            // A null member list is replaced by an empty one and stored back, so the picker and
            // any later code get a non-null list.
            if (workMembers == null)
                workMembers = new ArrayList<>();
            assigneeTokenView.setItems(workMembers);
            assigneeTokenView.setTokenLimit(1);

            if (!TextUtils.isEmpty(taskDetail.assigneeWorkerId)) {
                MemberItem assigneeItem = null;
                for (MemberItem item : workMembers) {
                    if (TextUtils.equals(taskDetail.assigneeWorkerId, item.id)) {
                        assigneeItem = item;
                        break;
                    }
                }

                if (assigneeItem != null)
                    assigneeTokenView.addToken(assigneeItem);
            }

            assigneeTokenView.setTokenListener(new TokenCompleteTextView.TokenListener<ChipItem>() {
                @Override
                public void onTokenAdded(ChipItem token) {
                    // no reaction to token changes
                }

                @Override
                public void onTokenRemoved(ChipItem token) {

                }
            });
        }
    }

    public final void updateDueDate(boolean bindListeners) {
        // A positive value counts as a set date; zero or below shows the not-selected text and
        // hides the remove button.
        if (taskDetail.dueDate > 0) {
            try {
                dueDateButton.setText(DueDateFormatter.getInstance(getActivity()).format(taskDetail.dueDate));
            } catch (DueDateFormatException ex) {
                // the button keeps its previous text
            }
            // The remove button is shown even when formatting failed, because the date itself is
            // still set.
            removeDueDateButton.setVisibility(View.VISIBLE);
        } else {
            dueDateButton.setText(R.string.not_selected);
            removeDueDateButton.setVisibility(View.GONE);
        }

        if (bindListeners) {
            // The label and the date button share one listener built with 0, while the remove
            // button gets its own listener built with 1.
            View.OnClickListener dueDateListener = new DueDateClickListener(this, 0);
            dueDateLabel.setOnClickListener(dueDateListener);
            dueDateButton.setOnClickListener(dueDateListener);
            removeDueDateButton.setOnClickListener(new DueDateClickListener(this, 1));
        }
    }

    @Override
    public final void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Calendar.set with year, month and day leaves the hour, minute, second and millisecond of
        // the current moment unchanged, so the stored due date carries the current time of day;
        // Calendar months are zero-based, so 0 is January.
        calendar.set(year, monthOfYear, dayOfMonth);
        taskDetail.dueDate = calendar.getTimeInMillis();
        // false refreshes only the text and visibility and keeps the listeners bound earlier.
        updateDueDate(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused if onCreateView runs again.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_task_update, container, false);

        // taskItem is taken from the "key_task_item" argument only while it is still null, so a
        // value that is already set is kept.
        if (getArguments() != null && taskItem == null)
            taskItem = (TaskBriefInfo) getArguments().getSerializable("key_task_item");

        return rootView;
    }

    @Override
    public final boolean hasPendingChanges(boolean checkAssignee) {
        // The keyboard is hidden on every call, even when the method then returns false.
        ViewUtils.hideKeyboard(getActivity()); // hide soft keyboard

        // Before the task is loaded, nothing counts as changed.
        if (!isLoaded || taskDetail == null)
            return false;

        // A change is a differing title, description or due date, or the parent's own changes. A
        // selected assignee counts only when checkAssignee is set and the task had no
        // assignee.
        return !(ViewUtils.textEquals(titleEditText.getText().toString(), taskDetail.title) &&
                ViewUtils.textEquals(descriptionEditText.getText().toString(), taskDetail.description) &&
                ViewUtils.objectEquals(taskDetail.dueDate, initialDueDate) &&
                (!checkAssignee || !TextUtils.isEmpty(taskDetail.assigneeWorkerId) || ViewUtils.isEmpty(assigneeTokenView.getTokens()))) ||
                super.hasPendingChanges(checkAssignee);
    }

    @Override
    public final boolean validateTaskUpdate(TaskUpdateInfo info) {
        // Without a host activity no toast can be shown, so the update is refused without a
        // message.
        if (getActivity() == null)
            return false;

        // Surrounding whitespace is trimmed before both checks, so "  a  " is accepted as "a" and
        // a title made only of spaces counts as empty.
        String title = titleEditText.getText().toString().trim();

        if (title.isEmpty()) {
            Toast.makeText(getActivity(), R.string.fragment_task_update__error_empty_title, Toast.LENGTH_LONG).show();
            return false;
        }

        // The limit applies to the trimmed length: 256 characters pass and 257 fail, and the
        // message shows the limit formatted by ViewUtils.formatNumber.
        if (title.length() > 256) {
            Toast.makeText(getActivity(),
                    getString(R.string.fragment_task_update__error_long_title, ViewUtils.formatNumber(256L)),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        // info is written only after both title checks pass, so a refused update leaves it
        // unchanged.
        info.title = title;
        info.description = descriptionEditText.getText().toString().trim();
        info.dueDate = taskDetail.dueDate;

        List<ChipItem> selectedAssigneeWorkers = assigneeTokenView.getTokens();
        // With no token selected, assigneeWorkerId in info is left untouched. The cast assumes
        // every token is a MemberItem.
        if (selectedAssigneeWorkers != null && !selectedAssigneeWorkers.isEmpty())
            info.assigneeWorkerId = ((MemberItem) selectedAssigneeWorkers.get(0)).id;

        return true;
    }
}
