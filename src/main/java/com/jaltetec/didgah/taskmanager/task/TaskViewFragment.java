/*
 * Read-only display of a task, bound from the inherited taskDetail after initViews has found its
 * views. Title, description, due date and assignee title are bound on every call. The
 * isCompletable flag chooses between an editable assignee view and a plain one that also lists the
 * estimate, the remaining and completed work and the achieved description. validateTaskUpdate
 * never rejects anything: it copies the task's current values into the TaskUpdateInfo unchanged.
 */
package com.jaltetec.didgah.taskmanager.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltetec.didgah.common.ui.ExpandableTextView;
import com.jaltetec.didgah.taskmanager.R;

import util.ViewUtils;

import dateformat.DueDateFormatException;
import dateformat.DueDateFormatter;

import taskmanager.TaskBriefInfo;
import taskmanager.TaskUpdateInfo;

public class TaskViewFragment extends TaskDetailFragment {

    public ExpandableTextView titleTextView;
    public ExpandableTextView descriptionTextView;
    public TextView dueDateTextView;
    public TextView assigneeTextView;
    public View assigneeView;
    public View assigneeEditableView;
    public TextView estimationTextView;
    public TextView remainingWorkTextView;
    public TextView completedWorkTextView;
    public ExpandableTextView assigneeDescriptionTextView;

    @Override
    public final void initViews(View rootView) {
        titleTextView = rootView.findViewById(R.id.fragment_task_view__text_view_title);
        descriptionTextView = rootView.findViewById(R.id.fragment_task_view__text_view_description);
        dueDateTextView = rootView.findViewById(R.id.fragment_task_view__text_view_due_date);
        assigneeTextView = rootView.findViewById(R.id.fragment_task_view__text_view_assignee);
        estimationTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_estimation);
        remainingWorkTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_remaining_work);
        completedWorkTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_completed_work);
        assigneeDescriptionTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_assignee_description);
        assigneeView = rootView.findViewById(R.id.fragment_task_view__view_assignee);
        assigneeEditableView = rootView.findViewById(R.id.fragment_task_view__view_assignee_editable);
    }

    /**
     * All three expandable views read from the same bundle, in the same order saveState writes
     * them.
     */
    @Override
    public final void restoreState(Bundle savedInstanceState) {
        titleTextView.restoreInstanceState(savedInstanceState);
        descriptionTextView.restoreInstanceState(savedInstanceState);
        assigneeDescriptionTextView.restoreInstanceState(savedInstanceState);
    }

    @Override
    public final void saveState(Bundle outState) {
        titleTextView.saveInstanceState(outState);
        descriptionTextView.saveInstanceState(outState);
        assigneeDescriptionTextView.saveInstanceState(outState);
    }

    @Override
    public final void bindTaskFields() {
        // A null title or description is shown as an empty string.
        titleTextView.setText(taskDetail.title != null ? taskDetail.title : "");
        descriptionTextView.setText(taskDetail.description != null ? taskDetail.description : "");
        // A due date of zero or below, or one that fails to format, leaves the text view with
        // whatever text it already had.
        if (taskDetail.dueDate > 0)
            try {
                dueDateTextView.setText(DueDateFormatter.getInstance(getActivity()).format(taskDetail.dueDate));
            } catch (DueDateFormatException ex) {
                // the due date stays unset
            }
        assigneeTextView.setText(taskDetail.assigneeTitle);

        // In the completable branch the work figures and the achieved description are not bound,
        // so their views keep any earlier text.
        if (isCompletable) {
            assigneeView.setVisibility(View.GONE);
            assigneeEditableView.setVisibility(View.VISIBLE);
        } else {
            assigneeEditableView.setVisibility(View.GONE);
            assigneeView.setVisibility(View.VISIBLE);
            // A null figure is shown as empty text; a present one goes through
            // ViewUtils.formatNumber with its flag set to true.
            estimationTextView.setText(taskDetail.estimate != null
                    ? ViewUtils.formatNumber(taskDetail.estimate, true)
                    : "");
            remainingWorkTextView.setText(taskDetail.remainingWork != null
                    ? ViewUtils.formatNumber(taskDetail.remainingWork, true)
                    : "");
            completedWorkTextView.setText(taskDetail.completedWork != null
                    ? ViewUtils.formatNumber(taskDetail.completedWork, true)
                    : "");
            assigneeDescriptionTextView.setText(taskDetail.achievedDescription != null
                    ? taskDetail.achievedDescription
                    : "");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once; later calls return the same view.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_task_view, container, false);

        // taskItem is read from the "key_task_item" argument only while it is still null.
        if (getArguments() != null && taskItem == null)
            taskItem = (TaskBriefInfo) getArguments().getSerializable("key_task_item");

        return rootView;
    }

    @Override
    public final boolean validateTaskUpdate(TaskUpdateInfo info) {
        // Always returns true, and copies the task's stored values rather than reading any view.
        info.title = taskDetail.title;
        info.description = taskDetail.description;
        info.dueDate = taskDetail.dueDate;
        info.assigneeWorkerId = taskDetail.assigneeWorkerId;

        // The work figures and the achieved description are copied only when the task is neither
        // editable nor completable; otherwise info keeps whatever values it already held for them.
        if (!isEditable && !isCompletable) {
            info.estimate = taskDetail.estimate;
            info.remainingWork = taskDetail.remainingWork;
            info.completedWork = taskDetail.completedWork;
            info.achievedDescription = taskDetail.achievedDescription;
        }
        return true;
    }
}
