/*
 * Each constructor fixes listKind and source, and onCreateViewHolder, onBindViewHolder and
 * getItemCount each switch on listKind and cast source to the matching type. Onboarding rows use a
 * data-bound OnBoardingViewHolder, work tasks use WorkTaskViewHolder, and bottom sheet options use
 * AttachmentOptionHolder. Because holders are recycled, each bind sets every visible part afresh,
 * including visibility in both directions. Clicks go to a new ClickDispatcher or
 * SharedClickListener created on each bind.
 */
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
 * WorkDetailFragment's tasks, and 2 for bottom sheet options. The type of source depends on
 * listKind, and every cast below relies on that pairing.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter {

    /**
     * The onboarding item list, the WorkDetailFragment or the BottomSheetBase; it is read on every
     * call, so changes to that object's data show on the next bind.
     */
    public final Object source;
    /**
     * Fixed at construction; any listKind other than 0 or 1 falls into the bottom sheet branches.
     */
    public final int listKind;

    public MultiTypeAdapter(List<OnboardingItem> items) {

        this.listKind = 0;
        this.source = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Switches on the adapter's own listKind, not the viewType parameter, so all rows of one adapter
        // share one kind of holder.
        switch (this.listKind) {

            case 0: {

                // The binding is inflated and kept by the holder, so onBindViewHolder can set its
                // item later.
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                ListItemOnBoardingBinding binding = DataBindingUtil.inflate(
                        inflater, R.layout.list_item_on_boarding, parent, false);
                return new OnBoardingViewHolder(binding);
            }

            case 1: {

                // The fragment's activity supplies the inflater; parent is still passed so the row
                // gets its layout params, while false keeps it unattached.
                WorkDetailFragment fragment = (WorkDetailFragment) source;

                View view = LayoutInflater
                        .from(fragment.getActivity())
                        .inflate(R.layout.list_item_work_task, parent, false);
                return new WorkTaskViewHolder(view);
            }

            default:

                BottomSheetBase bottomSheet = (BottomSheetBase) this.source;

                // columnCount chooses the row layout: for example, 3 columns give the grid layout
                // and 1 gives the list layout.
                View view = LayoutInflater
                        .from(bottomSheet.getContext())
                        .inflate(bottomSheet.columnCount > 1
                                ? R.layout.list_item_action_grid
                                : R.layout.list_item_action_list, parent, false);

                // The holder also gets the bottom sheet.
                return new AttachmentOptionHolder(bottomSheet, view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (this.listKind) {

            case 0:

                // position indexes the onboarding list directly, one row per item.
                OnboardingItem item = ((List<OnboardingItem>) source).get(position);
                OnBoardingViewHolder onBoardingHolder = (OnBoardingViewHolder) holder;
                ListItemOnBoardingBinding binding = onBoardingHolder.binding;
                binding.item = item;
                // mark the item binding as changed before rebinding
                synchronized (binding) {
                    binding.dirtyFlags |= 1L;
                }
                binding.notifyChange();
                binding.invalidateAll();

                // Links in the description are clickable only for enabled items; null removes a
                // movement method left by a recycled holder.
                onBoardingHolder.binding.description.setMovementMethod(item.enabled
                        ? LinkMovementMethod.getInstance()
                        : null);
                // Runs the bindings now rather than on the next frame, so a recycled row does not
                // briefly show its previous item.
                onBoardingHolder.binding.executePendingBindings();

                break;

            case 1:
                WorkDetailFragment fragment = (WorkDetailFragment) source;
                // position indexes workDetail.tasks. getItemCount returns 0 when the details or
                // the tasks are missing.
                TaskBriefInfo task = (TaskBriefInfo) fragment.workDetail.tasks.get(position);
                WorkTaskViewHolder workHolder = (WorkTaskViewHolder) holder;

                // The fragment's activity is the context for date formatting.
                Context context = fragment.getActivity();

                // Completed tasks get the completed icon, others the title icon.
                workHolder.imageTitle.setImageResource(
                        task.completed
                                ? R.drawable.ic_task_completed
                                : R.drawable.ic_title);
                workHolder.textTitle.setText(task.title);

                // Both branches set visibility, because a recycled holder may carry the other
                // state.
                if (TextUtils.isEmpty(task.assigneeTitle)) {
                    workHolder.imageAssignee.setVisibility(View.GONE);
                    workHolder.textAssignee.setVisibility(View.GONE);
                } else {
                    workHolder.imageAssignee.setVisibility(View.VISIBLE);
                    workHolder.textAssignee.setVisibility(View.VISIBLE);
                    workHolder.textAssignee.setText(task.assigneeTitle);
                }

                // A dueDate of 0 or less counts as no due date and hides the row's date parts.
                if (task.dueDate > 0) {
                    workHolder.imageDueDate.setVisibility(View.VISIBLE);
                    workHolder.textDueDate.setVisibility(View.VISIBLE);
                    try {
                        // If formatting fails, the text is cleared, not left from a recycled row.
                        workHolder.textDueDate.setText(DueDateFormatter.getInstance(context).format(task.dueDate));
                    } catch (DueDateFormatException ignored) {
                        workHolder.textDueDate.setText(null);
                    }
                } else {
                    workHolder.imageDueDate.setVisibility(View.GONE);
                    workHolder.textDueDate.setVisibility(View.GONE);
                }

                // Either amount being non-null shows both pairs, so one null amount is still
                // passed to ViewUtils.formatNumber.
                if (task.completedWork != null || task.remainingWork != null) {
                    workHolder.imageDoneAmount.setVisibility(View.VISIBLE);
                    workHolder.textDoneAmount.setVisibility(View.VISIBLE);
                    workHolder.imageRemainingAmount.setVisibility(View.VISIBLE);
                    workHolder.textRemainingAmount.setVisibility(View.VISIBLE);

                    workHolder.textDoneAmount.setText(
                            ViewUtils.formatNumber(task.completedWork, true));
                    workHolder.textRemainingAmount.setText(
                            ViewUtils.formatNumber(task.remainingWork, true));
                } else {
                    workHolder.imageDoneAmount.setVisibility(View.GONE);
                    workHolder.textDoneAmount.setVisibility(View.GONE);
                    workHolder.imageRemainingAmount.setVisibility(View.GONE);
                    workHolder.textRemainingAmount.setVisibility(View.GONE);
                }

                // A new ClickDispatcher on each bind ties the click to this adapter and this
                // holder.
                workHolder.itemView.setOnClickListener(
                        new ClickDispatcher(0, this, workHolder));

                break;

            default:

                BottomSheetBase bottomSheet = (BottomSheetBase) this.source;

                AttachmentOptionHolder optionHolder = (AttachmentOptionHolder) holder;
                // position indexes options; getItemCount returns 0 when options is null, so no
                // bind happens then.
                AttachmentOption option = bottomSheet.options.get(position);

                optionHolder.icon.setImageResource(option.iconResId);
                // Both the icon and the title are resource ids stored on the option.
                optionHolder.title.setText(option.titleResId);
                // A new SharedClickListener on each bind carries the holder.
                optionHolder.itemView.setOnClickListener(new SharedClickListener(4, optionHolder));

                break;
        }
    }

    @Override
    public final int getItemCount() {

        switch (this.listKind) {

            case 1:
                WorkDetailFragment fragment = (WorkDetailFragment) source;
                // Missing details or tasks count as an empty list.
                return fragment.workDetail != null
                        && fragment.workDetail.tasks != null
                        ? fragment.workDetail.tasks.size()
                        : 0;

            case 0:
                List<OnboardingItem> items = (List<OnboardingItem>) source;
                // Checks the list through ViewUtils.isEmpty before calling size.
                return ViewUtils.isEmpty(items) ? 0 : items.size();

            default:
                ArrayList options = ((BottomSheetBase) source).options;
                // A null options list counts as empty.
                return options != null ? options.size() : 0;
        }
    }

    /**
     * Used for bottom sheets; no data observer is registered.
     */
    public MultiTypeAdapter(BottomSheetBase bottomSheet) {

        // Bottom sheet options use listKind 2, which the default branches handle.
        this.listKind = 2;
        this.source = bottomSheet;
    }

    public MultiTypeAdapter(WorkDetailFragment fragment) {

        this.listKind = 1;
        this.source = fragment;

        // Only the work-detail variant creates a DataChangeObserver and registers it.
        DataChangeObserver observer = new DataChangeObserver(1, this);
        // The adapter's change notifications, such as notifyDataSetChanged, now also reach this
        // observer.
        registerAdapterDataObserver(observer);
    }
}
