package com.jaltetec.didgah.common.onboarding;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import dateformat.DueDateFormatException;
import dateformat.DueDateFormatter;
import app.taskui.ClickDispatcher;
import app.taskui.WorkTaskViewHolder;

import com.jaltetec.didgah.chipsview.DataChangeObserver;
import com.jaltetec.didgah.common.databinding.ListItemOnBoardingBinding;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

import taskmanager.TaskBriefInfo;

import ui.attachment.AttachmentOption;
import ui.attachment.AttachmentOptionHolder;
import ui.attachment.BottomSheetBase;

import util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter for three lists, chosen by the constructor: 0 for onboarding items, 1 for a
 * WorkDetailFragment's comments, and 2 for bottom sheet options. The type of source depends on
 * viewType, and every cast below relies on that pairing.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter {

    public final Object source;
    public final int viewType;

    public MultiTypeAdapter(List<OnboardingItem> items) {

        this.viewType = 0;
        this.source = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Switches on the adapter's own viewType, not the parameter, so all rows of one adapter
        // share one kind of holder.
        switch (this.viewType) {

            case 0: {

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                ListItemOnBoardingBinding binding = (ListItemOnBoardingBinding) DataBindingUtil.inflate(
                        inflater, com.jaltetec.didgah.taskmanager.R.layout.list_item_on_boarding, parent, false);
                return new OnBoardingViewHolder(binding);
            }

            case 1: {

                WorkDetailFragment fragment = (WorkDetailFragment) source;

                View view = LayoutInflater
                        .from(fragment.getActivity())
                        .inflate(R.layout.list_item_work_task, parent, false);
                return new WorkTaskViewHolder(view);
            }

            default:

                BottomSheetBase bottomSheet = (BottomSheetBase) this.source;

                View view = LayoutInflater
                        .from(bottomSheet.getContext())
                        .inflate(bottomSheet.columnCount > 1
                                ? com.jaltetec.didgah.taskmanager.R.layout.list_item_action_grid
                                : com.jaltetec.didgah.taskmanager.R.layout.list_item_action_list, parent, false);

                return new AttachmentOptionHolder(bottomSheet, view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (this.viewType) {

            case 0:

                // position indexes the list given to the constructor.
                OnboardingItem item = ((List<OnboardingItem>) source).get(position);
                OnBoardingViewHolder siteHolder = (OnBoardingViewHolder) holder;
                ListItemOnBoardingBinding binding = siteHolder.binding;
                binding.item = item;
                // mark the item binding as changed before rebinding
                synchronized (binding) {
                    binding.dirtyFlags |= 1L;
                }
                binding.notifyChange();
                binding.invalidateAll();

                // Links in the description are clickable only for enabled items. For disabled ones
                // a recycled holder has the movement method cleared.
                siteHolder.binding.description.setMovementMethod(item.enabled
                        ? LinkMovementMethod.getInstance()
                        : null);
                siteHolder.binding.executePendingBindings();

                break;

            case 1:
                WorkDetailFragment fragment = (WorkDetailFragment) source;
                // position indexes workDetail.tasks. getItemCount returns 0 when the details or
                // the tasks are missing.
                TaskBriefInfo comment = (TaskBriefInfo) fragment.workDetail.tasks.get(position);
                WorkTaskViewHolder workHolder = (WorkTaskViewHolder) holder;

                Context formatInfo = fragment.getActivity();

                workHolder.imageTitle.setImageResource(
                        comment.completed
                                ? R.drawable.ic_task_completed
                                : R.drawable.ic_title);
                workHolder.textTitle.setText(comment.title);

                // The assignee row is hidden when the title is null or empty.
                if (TextUtils.isEmpty(comment.assigneeTitle)) {
                    workHolder.imageAssignee.setVisibility(View.GONE);
                    workHolder.textAssignee.setVisibility(View.GONE);
                } else {
                    workHolder.imageAssignee.setVisibility(View.VISIBLE);
                    workHolder.textAssignee.setVisibility(View.VISIBLE);
                    workHolder.textAssignee.setText(comment.assigneeTitle);
                }

                // A due date of zero or less hides the due-date row.
                if (comment.dueDate > 0) {
                    workHolder.imageDueDate.setVisibility(View.VISIBLE);
                    workHolder.textDueDate.setVisibility(View.VISIBLE);
                    try {
                        // If formatting fails, the text is cleared, not left from a recycled row.
                        workHolder.textDueDate.setText(DueDateFormatter.getInstance(formatInfo).format(comment.dueDate));
                    } catch (DueDateFormatException ignored) {
                        workHolder.textDueDate.setText(null);
                    }
                } else {
                    workHolder.imageDueDate.setVisibility(View.GONE);
                    workHolder.textDueDate.setVisibility(View.GONE);
                }

                // Both amounts are shown if either one is set. A null amount is still passed to
                // formatNumber.
                if (comment.completedWork != null || comment.remainingWork != null) {
                    workHolder.imageDoneAmount.setVisibility(View.VISIBLE);
                    workHolder.textDoneAmount.setVisibility(View.VISIBLE);
                    workHolder.imageRemainingAmount.setVisibility(View.VISIBLE);
                    workHolder.textRemainingAmount.setVisibility(View.VISIBLE);

                    workHolder.textDoneAmount.setText(
                            ViewUtils.formatNumber(comment.completedWork, true));
                    workHolder.textRemainingAmount.setText(
                            ViewUtils.formatNumber(comment.remainingWork, true));
                } else {
                    workHolder.imageDoneAmount.setVisibility(View.GONE);
                    workHolder.textDoneAmount.setVisibility(View.GONE);
                    workHolder.imageRemainingAmount.setVisibility(View.GONE);
                    workHolder.textRemainingAmount.setVisibility(View.GONE);
                }

                workHolder.itemView.setOnClickListener(
                        new ClickDispatcher(0, this, workHolder));

                break;

            default:

                int position_ = position;
                BottomSheetBase bottomSheet = (BottomSheetBase) this.source;

                AttachmentOptionHolder holder_ = (AttachmentOptionHolder) holder;
                AttachmentOption option = (AttachmentOption) bottomSheet.options.get(position_);

                holder_.icon.setImageResource(option.iconResId);
                holder_.title.setText(option.title);
                holder_.itemView.setOnClickListener(new SharedClickListener(4, holder_));

                break;
        }
    }

    @Override
    public final int getItemCount() {

        switch (this.viewType) {

            case 1:
                WorkDetailFragment fragment = (WorkDetailFragment) source;
                // Missing details or tasks count as an empty list.
                return fragment.workDetail != null
                        && fragment.workDetail.tasks != null
                        ? fragment.workDetail.tasks.size()
                        : 0;

            case 0:
                List<OnboardingItem> items = (List<OnboardingItem>) source;
                // Null or empty items count as zero rows.
                return ViewUtils.isEmpty(items) ? 0 : items.size();

            default:
                ArrayList options = ((BottomSheetBase) source).options;
                return options != null ? options.size() : 0;
        }
    }

    public MultiTypeAdapter(BottomSheetBase bottomSheet) {

        // Bottom sheet options use viewType 2, which the default branches handle.
        this.viewType = 2;
        this.source = bottomSheet;
    }

    public MultiTypeAdapter(WorkDetailFragment fragment) {

        this.viewType = 1;
        this.source = fragment;

        // Only the work-detail variant creates a DataChangeObserver and passes it to j.
        DataChangeObserver observer = new DataChangeObserver(1, this);
        registerAdapterDataObserver(observer);
    }
}
