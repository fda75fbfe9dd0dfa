/*
 * Shows one work item in a two-page pager and lets the user change its members, attachments and
 * tasks, then submit those changes. The pager has a details tab and a tasks tab. onCreateView
 * inflates the root and both tab views once, and the retained instance keeps them. onViewCreated
 * looks up the views and either restores subclass state or calls loadWorkDetail, which binds a
 * work detail already held or requests configuration through configurationListener. bindWorkDetail
 * fills members, attachments, task progress and the organizer reference, then reveals the pager
 * and marks the fragment loaded. Saving runs submitWork, then an optional due-date request 0, then
 * uploadAttachments or submitWorkChanges (request 1), with workCallback carrying pendingAction
 * between steps. Subclasses supply the details tab, its binding, state save and restore, and the
 * save request.
 */
package com.jaltetec.didgah.taskmanager.work.detail;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import startup.AppInitializer;

import app.configuration.AppConfiguration;
import app.configuration.ConfigurationCallbackAdapter;

import attachment.AttachmentEntry;
import attachment.FileAttachment;

import base.ActivityUtils;
import app.network.ApiClient;
import core.DismissMode;
import base.FileTokenType;
import app.network.FileToken;

import callback.ConfigurationListener;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.TabPagerAdapter;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.onboarding.MultiTypeAdapter;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.PermissionFragment;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.work.WorkApiTask;
import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;
import com.jaltetec.didgah.taskmanager.work.WorkCompletionTask;
import com.jaltetec.didgah.taskmanager.work.WorkHolder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import dateformat.DueDateFormatException;
import dateformat.DueDateFormatter;

import ui.attachment.AddFileBottomSheet;
import ui.attachment.AlertDialogFragment;
import ui.attachment.ProgressDialogFragment;

import project.MemberItem;

import permission.PermissionGrantListener;

import request.TaskCreateRequest;

import taskmanager.TaskBriefInfo;

import util.FileItem;
import util.ViewUtils;

import app.taskui.EditorActionListener;
import app.taskui.FileCallback;
import app.taskui.FileInterfaceAdapter;
import app.taskui.FragmentProvider;
import app.taskui.PermissionCallbackAdapter;
import app.taskui.TitleTextWatcher;
import app.taskui.ServerErrorDialogs;
import app.taskui.TaskCallback;
import app.taskui.WorkCallback;
import app.taskui.WorkDataModel;
import app.taskui.WorkDetailClickListener;
import app.taskui.WorkDetailDialogListener;
import app.taskui.WorkDetailOptionListener;
import app.taskui.WorkProgressInfo;
import app.taskui.WorkCompleteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply six pieces: the details tab view, its view lookup and binding, state save
 * and restore, and the save request. The DialogInterface.OnClickListener side is used as the
 * positive button of the members-changed dialog in openTask.
 */
public abstract class WorkDetailFragment extends PermissionFragment implements DialogInterface.OnClickListener {

    /**
     * These callback and adapter objects are built once per instance and each holds this fragment.
     * workCallback also carries pendingAction, which submitWork sets and submitWorkChanges reads
     * to pick a dismiss mode.
     */
    public final WorkCallback workCallback = new WorkCallback(this);
    public final PermissionCallbackAdapter permissionCallbackAdapter = new PermissionCallbackAdapter(this, 0);
    public final FileInterfaceAdapter fileInterfaceAdapter = new FileInterfaceAdapter(this, 0);
    public final TaskCallback taskCallback = new TaskCallback(0, this);
    public final FileCallback fileCallback = new FileCallback(0, this);
    public final ServerErrorDialogs errorHandler = new ServerErrorDialogs(this, 0);
    public final WorkDetailDialogListener workDetailDialogListener = new WorkDetailDialogListener(this, 0);
    /**
     * The same adapter instance is attached to tasksRecyclerView on every bind, so it outlives
     * view lookups.
     */
    public final MultiTypeAdapter tasksAdapter = new MultiTypeAdapter(this);
    public final ConfigurationListener configurationListener = new ConfigurationListener(1, this);
    /**
     * The view references below are filled in onViewCreated. The tab views come from
     * detailsTabView or tasksTabView, which onCreateView inflates only once for the retained
     * instance.
     */
    public TabLayout tabLayout;
    public CircularProgressIndicator progressIndicator;
    public View rootView;
    public ViewPager viewPager;
    public AppInitializer appInitializer;
    /**
     * Both are set in onViewCreated from the right-to-left flag, so one is 0 and the other 1.
     */
    public int detailsTabPosition;
    public int tasksTabPosition;
    public TextView membersLabelView;
    public TextView membersTextView;
    public TokenCompleteTextView membersTokenView;
    public ImageView attachmentsImageView;
    public FileRecyclerView attachmentsRecyclerView;
    public Button addAttachmentButton;
    public ImageView referenceImageView;
    public Group referenceGroup;
    public ViewStub referenceViewStub;
    public View referenceView;
    public ProgressBar progressBar;
    public TextView progressTextView;
    public ImageButton createTaskButton;
    public EditText taskTitleEditText;
    public RecyclerView tasksRecyclerView;
    public TextView emptyTasksTextView;
    /**
     * Stays null until onCreateOptionsMenu inflates the menu, which it does only once workDetail
     * is set; updateDoneMenu does nothing while it is null.
     */
    public MenuItem doneMenuItem;
    public AppConfiguration appConfiguration;
    /**
     * Holds the progress dialog shown by uploadAttachments.
     */
    public ProgressDialogFragment uploadDialog;
    public View detailsTabView;
    public View tasksTabView;
    /**
     * Stays null until the detail is loaded or restored. Most methods either check it or are
     * reached only after bindWorkDetail.
     */
    public WorkCompleteInfo workDetail;
    public AddFileBottomSheet addFileSheet;
    public PermissionGrantListener permissionListener;
    public Uri pickerUri;
    public int pendingRequestCode = -1;
    /**
     * Baseline that hasUnsavedChanges compares against the adapter's current file list.
     */
    public ArrayList originalFiles;
    public WorkDataModel workData;
    public WorkBriefInfo workItem;
    /**
     * When true, onViewCreated loads the detail even if the arguments ask to wait. bindWorkDetail
     * clears it.
     */
    public boolean shouldWaitForInit;
    public boolean hasAttachments;
    /**
     * Set only at the end of bindWorkDetail. Before that, hasUnsavedChanges reports no changes.
     */
    public boolean isLoaded;
    /**
     * Switches the done menu to task creation and sets the screen title and home icon in onResume.
     * exitTaskCreation clears it.
     */
    public boolean isCreateTaskMode;
    public boolean tasksChanged;
    public int replaceIndex = -1;
    /**
     * Its fileToken, when typed ATTACHMENT, supplies the token id stamped on uploaded files in
     * submitWork and the size limit in onActivityResult.
     */
    public WorkHolder initialData;
    /**
     * Written by finishWithResult just before the back press, so the hosting code can read the
     * outcome.
     */
    public WorkProgressInfo updateResult;

    /**
     * Does nothing once the fragment is detached. Otherwise it stores the result and sets the
     * activity's forceBackPressed flag before triggering back, and onCreateView resets that flag
     * to false on the next view creation.
     */
    public static void finishWithResult(WorkDetailFragment workDetailFragment, WorkProgressInfo value) {
        if (workDetailFragment.getActivity() == null) {
            return;
        }

        workDetailFragment.updateResult = value;

        BaseActivity activity = (BaseActivity) workDetailFragment.getActivity();
        activity.forceBackPressed = true;

        workDetailFragment.getActivity().onBackPressed();
    }

    /**
     * Hides the keyboard as a side effect, even when it returns false. Member edits are checked
     * first; attachment edits count only when attachments are editable.
     */
    public boolean hasUnsavedChanges() {
        ViewUtils.hideKeyboard(getActivity());

        if (!isLoaded || workDetail == null) {
            return false;
        }

        if (hasMemberChanges()) {
            return true;
        }

        if (!workDetail.attachmentEditable) {
            return false;
        }

        // Two empty lists (null or no items) mean no change. Otherwise a null current list or one
        // not equal to originalFiles is a change. Example: original [a] and current [a] give
        // false, while original empty and current [b] give true.
        List currentList = attachmentsRecyclerView.getFileAdapter().files;
        return !(ViewUtils.isEmpty(currentList)
                && ViewUtils.isEmpty(originalFiles))
                && (currentList == null || !currentList.equals(originalFiles));
    }

    /**
     * Reads workDetail without a null check, so callers need the detail loaded. When both sides
     * are empty there is no change. Empty tokens against non-empty members is a change. Otherwise
     * the result follows List.equals, which is order-sensitive, so members [A, B] shown as tokens
     * [B, A] count as changed.
     */
    public final boolean hasMemberChanges() {
        if (!workDetail.membersEditable) {
            return false;
        }

        List<ChipItem> tokens = membersTokenView.getTokens();
        return (!ViewUtils.isEmpty(tokens)
                || !ViewUtils.isEmpty(workDetail.members))
                && (ViewUtils.isEmpty(tokens)
                || !tokens.equals(workDetail.members));
    }

    /**
     * Can run again on a retained instance when loadWorkDetail finds workDetail already set.
     * invalidateOptionsMenu makes onCreateOptionsMenu rebuild the menu with the loaded detail, and
     * bindDetails lets the subclass fill its own part of the details tab before the shared
     * sections.
     */
    public final void bindWorkDetail() {
        if (getActivity() == null || workDetail == null) {
            return;
        }

        getActivity().invalidateOptionsMenu();

        bindDetails();

        // Editable members appear as removable tokens. Read-only members appear as one plain text
        // line with its label.
        if (workDetail.membersEditable) {
            membersLabelView.setVisibility(View.GONE);
            membersTextView.setVisibility(View.GONE);
            membersTokenView.setVisibility(View.VISIBLE);
            if (workDetail.projectMembers == null) {
                workDetail.projectMembers = new ArrayList<>();
            }

            // Merges the current members into projectMembers, skipping ones already present by
            // equals. This way every shown token is also among the suggestion items.
            ArrayList tasks = workDetail.members;
            if (tasks != null) {
                for (Object item : tasks) {
                    MemberItem task = (MemberItem) item;
                    if (!workDetail.projectMembers.contains(task)) {
                        workDetail.projectMembers.add(task);
                    }
                }
            }

            // Suggestions come from projectMembers, with the current members merged in above, and
            // then each current member is added as a token.
            membersTokenView.setItems(workDetail.projectMembers);
            membersTokenView.setTokenListener(new FragmentProvider(0, this));

            ArrayList workTasks = workDetail.members;
            if (workTasks != null) {
                for (Object item : workTasks) {
                    MemberItem task = (MemberItem) item;
                    membersTokenView.addToken(task);
                }
            }
        } else {
            membersLabelView.setVisibility(View.VISIBLE);
            membersTextView.setVisibility(View.VISIBLE);
            membersTokenView.setVisibility(View.GONE);
            ArrayList tasks = workDetail.members;
            if (tasks != null && !tasks.isEmpty()) {
                // The first title seeds the builder so the comma_space string goes only between
                // names. Example: titles A, B and C give A, then separator and B, then separator
                // and C.
                StringBuilder memberNames = new StringBuilder(((MemberItem) tasks.get(0)).title);
                final String comma = getString(R.string.comma_space);
                for (int i = 1; i < tasks.size(); i++) {
                    memberNames.append(comma);
                    memberNames.append(((MemberItem) tasks.get(i)).title);
                }

                membersTextView.setText(memberNames.toString());
            }
        }

        // The adapter receives the detail's own attachments list, which may be null.
        // hasAttachments becomes true once a bind finds any attachments.
        ArrayList assigneeList = workDetail.attachments;
        attachmentsRecyclerView.setFileAdapter(fileInterfaceAdapter, assigneeList);
        if (!ViewUtils.isEmpty(workDetail.attachments)) {
            hasAttachments = true;
            attachmentsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            attachmentsRecyclerView.setVisibility(View.GONE);
        }

        if (workDetail.attachmentEditable) {
            addAttachmentButton.setVisibility(View.VISIBLE);
            addAttachmentButton.setOnClickListener(new WorkDetailClickListener(this, 2));
        } else {
            addAttachmentButton.setVisibility(View.GONE);
        }

        // The tasks tab part: progress text and bar, the create-task controls when allowed, and
        // the task list with its empty-state text.
        if (getActivity() != null) {
            updateTaskProgress();
            if (workDetail.allowCreateTask) {
                createTaskButton.setVisibility(View.VISIBLE);
                createTaskButton.setOnClickListener(new WorkDetailClickListener(this, 1));
                taskTitleEditText.addTextChangedListener(new TitleTextWatcher(0, this));
                // The 256-character cap matches the length check in createTask, so typed titles
                // cannot pass that limit.
                taskTitleEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});
                taskTitleEditText.setOnEditorActionListener(new EditorActionListener(0, this));
            } else {
                createTaskButton.setVisibility(View.GONE);
            }

            tasksRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            tasksRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            tasksRecyclerView.setAdapter(tasksAdapter);
            updateEmptyTasksView();
        }

        if (getActivity() != null) {
            // The organizer reference section is hidden entirely when the detail has no reference.
            if (workDetail.organizerReference == null) {
                referenceGroup.setVisibility(View.GONE);
                referenceViewStub.setVisibility(View.GONE);
            } else {
                // Inflation only runs while the group is GONE and the stub is still in the layout.
                // Later binds reuse referenceView instead of inflating the stub again.
                if (referenceGroup.getVisibility() == View.GONE) {
                    if (referenceViewStub.getParent() != null) {
                        referenceViewStub.setLayoutResource(
                                R.layout.fragment_work_detail_tab_details__reference_software_organizer);
                        referenceView = referenceViewStub.inflate();
                    }

                    referenceViewStub.setVisibility(View.VISIBLE);
                    referenceGroup.setVisibility(View.VISIBLE);
                }

                TextView forgatherTitle = referenceView.findViewById(
                        R.id.fragment_work_detail_tab_details__reference_software_organizer__text_view_forgather_title);
                TextView forgatherNumber = referenceView.findViewById(
                        R.id.fragment_work_detail_tab_details__reference_software_organizer__text_view_forgather_number);
                TextView forgatherDate = referenceView.findViewById(
                        R.id.fragment_work_detail_tab_details__reference_software_organizer__text_view_forgather_date);
                Button forgatherShowButton = referenceView.findViewById(
                        R.id.fragment_work_detail_tab_details__reference_software_organizer__button_show_forgather);

                forgatherTitle.setText(workDetail.organizerReference.title);
                forgatherNumber.setText(ViewUtils.toDisplayString(workDetail.organizerReference.forgatherNumber));
                // If formatting fails, the date view keeps whatever text it already had and the
                // rest of the section still binds.
                try {
                    forgatherDate.setText(ViewUtils.toDisplayString(DueDateFormatter.getInstance(getActivity())
                            .format(ViewUtils.requireValue(workDetail.organizerReference.startTime,
                                    "WorkDetailFragmentsetupReferenceSoftware().start"))));
                } catch (DueDateFormatException ignored) {
                }

                // The show button is wired only when canOpenReference is set; otherwise it is
                // hidden.
                if (workDetail.organizerReference.canOpenReference) {
                    forgatherShowButton.setVisibility(View.VISIBLE);
                    forgatherShowButton.setOnClickListener(new WorkDetailClickListener(this, 0));
                } else {
                    forgatherShowButton.setVisibility(View.GONE);
                }
            }
        }

        // Runs last so the pager is shown and the spinner hidden only after every section is
        // bound.
        viewPager.setVisibility(View.VISIBLE);
        progressIndicator.hide();
        isLoaded = true;
        shouldWaitForInit = false;
    }

    /**
     * Needs workDetail set. It is called from bindWorkDetail after the progress value is known.
     */
    public final void updateTaskProgress() {
        // progress is used as a percentage, e.g. 40 gives "40%" and a bar progress of 40.
        progressTextView.setText(ViewUtils.toDisplayString(workDetail.progress + "%"));
        progressBar.setProgress(workDetail.progress);
    }

    public final void updateEmptyTasksView() {
        // Visible when there is no detail or no tasks, which is the list the tasks tab treats
        // as its items.
        emptyTasksTextView
                .setVisibility(workDetail == null
                        || workDetail.tasks == null
                        || workDetail.tasks
                        .isEmpty()
                        ? View.VISIBLE
                        : View.GONE);
    }

    /**
     * Visible once a detail is loaded and either create mode is on or any of work info, members or
     * attachments is editable. This reads workItem, which onCreateView takes from the arguments.
     * In create mode it is enabled by the raw text, so a title of only spaces enables it, and
     * createTask then rejects it after trimming.
     */
    public final void updateDoneMenu() {
        if (doneMenuItem == null) {
            return;
        }

        doneMenuItem.setVisible(workDetail != null
                && (isCreateTaskMode
                || workItem.workInformationEditable
                || workDetail.membersEditable
                || workDetail.attachmentEditable));
        doneMenuItem.setTitle(isCreateTaskMode
                ? R.string.menu_fragment_work_detail__item_create_task_title
                : R.string.menu_fragment_work_detail__item_update_work_title);
        doneMenuItem.setEnabled(!isCreateTaskMode || !TextUtils.isEmpty(taskTitleEditText.getText()
                .toString()));
    }

    /**
     * setRetainInstance keeps fields and inflated views across configuration changes, which lets
     * onCreateView reuse rootView and loadWorkDetail reuse workDetail.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    /**
     * The title and home icon follow isCreateTaskMode; the cancel icon marks create mode. The
     * error dialogs helper is re-attached to the current activity on each resume.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (isCreateTaskMode) {
            ((ProjectDetailActivity) requireActivity()).setHomeIconResource(R.drawable.ic_cancle);
            requireActivity().setTitle(R.string.fragment_work_detail_title_create_task);
        } else {
            requireActivity().setTitle(R.string.fragment_work_detail_title);
            ((ProjectDetailActivity) requireActivity()).setHomeIconResource(R.mipmap.ic_back);
        }
        errorHandler.attach(getActivity());
    }

    /**
     * The menu is inflated only after the detail is known. Before that, only updateDoneMenu runs,
     * and it returns early because doneMenuItem is still null.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (workDetail != null) {
            inflater.inflate(R.menu.fragment_work_detail, menu);

            doneMenuItem = menu.findItem(R.id.menu_fragment_work_detail__item_done);

            MenuItem completeWorkItem = menu.findItem(R.id.menu_fragment_work_detail__item_complete_work);
            // Complete and cancel-complete need the same permission but exclude each other on
            // completed.
            completeWorkItem.setVisible(appInitializer.hasWorkPermission() && !workDetail.completed &&
                    workDetail.canComplete);

            MenuItem cancelCompleteWorkItem = menu.findItem(R.id.menu_fragment_work_detail__item_cancel_complete_work);
            cancelCompleteWorkItem.setVisible(appInitializer.hasWorkPermission() && workDetail.completed &&
                    workDetail.canCancelComplete);
        }
        updateDoneMenu();
    }

    /**
     * Done creates a task in create mode and otherwise submits with pending action 5. Complete and
     * cancel-complete go through confirmation with codes 8 and 9, and they still return false as
     * unhandled items do.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_work_detail__item_done) {
            if (isCreateTaskMode) {
                createTask();
            } else {
                submitWork(5);
            }

            return true;
        }

        if (item.getItemId() == R.id.menu_fragment_work_detail__item_complete_work) {
            confirmWorkStatusChange(8);
        } else if (item.getItemId() == R.id.menu_fragment_work_detail__item_cancel_complete_work) {
            confirmWorkStatusChange(9);
        }

        return false;
    }

    /**
     * With unsaved changes, it shows a dialog about updating changes whose positive listener is
     * built with mode 0. Otherwise it shows a plain yes/no confirmation with mode 1. Both use the
     * same dialog tag. The title matches action 8 or 9 and is empty for any other code.
     */
    public final void confirmWorkStatusChange(int actionType) {
        if (hasUnsavedChanges()) {
            if (getActivity() != null) {
                ViewUtils.hideKeyboard(getActivity());

                AlertDialogFragment fragment = new AlertDialogFragment();
                fragment.messageResId = R.string.fragment_work_detail__confirm_update_change_message;

                String title = "";
                if (actionType == 8) {
                    title = getString(R.string.fragment_work_detail__complete_work_confirm_dialog_title);
                } else if (actionType == 9) {
                    title = getString(R.string.fragment_work_detail__cancel_complete_work_confirm_dialog_title);
                }

                fragment.message = null;
                fragment.title = title;
                fragment.positiveText = getString(R.string.fragment_work_detail__confirm_update_change_positive_button);
                fragment.positiveListener = new WorkDetailOptionListener(this, actionType, 0);
                fragment.negativeText = getString(R.string.dialog__negative_button_title_cancel);
                fragment.negativeListener = null;

                fragment.show(getActivity().getSupportFragmentManager(),
                        "tag_dialog_confirm_action");
            }
        } else if (getActivity() != null) {
            ViewUtils.hideKeyboard(getActivity());

            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.messageResId = R.string.dialog__message_confirm;

            String title = "";
            if (actionType == 8) {
                title = getString(R.string.fragment_work_detail__complete_work_confirm_dialog_title);
            } else if (actionType == 9) {
                title = getString(R.string.fragment_work_detail__cancel_complete_work_confirm_dialog_title);
            }

            fragment.message = null;
            fragment.title = title;
            fragment.positiveText = getString(R.string.yes);
            fragment.positiveListener = new WorkDetailOptionListener(this, actionType, 1);
            fragment.negativeText = getString(R.string.no);
            fragment.negativeListener = null;

            fragment.show(getActivity().getSupportFragmentManager(),
                    "tag_dialog_confirm_action");
        }
    }

    /**
     * Resets the activity's forceBackPressed flag on each view creation. The layout and both tab
     * views are inflated only when rootView is null, so a retained instance returns the same
     * views. workItem is re-read from the arguments every time.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseActivity activity = (BaseActivity) requireActivity();
        activity.forceBackPressed = false;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_work_detail, container, false);
            detailsTabView = createDetailsTab(inflater, container);
            tasksTabView = inflater.inflate(R.layout.fragment_work_detail_tab_tasks, container, false);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            workItem = (WorkBriefInfo) arguments.getSerializable("key_work_item");
        }
        return rootView;
    }

    /**
     * Saves the selected page first, then lets the subclass add its own state to the same bundle.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("key_last_selected_tab_position", viewPager.getCurrentItem());
        saveState(outState);
    }

    /**
     * All lookups run against the tab views from onCreateView, so they work even before the pager
     * attaches those views.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        tabLayout = view.findViewById(R.id.fragment_work_detail__tab_layout);
        viewPager = view.findViewById(R.id.fragment_work_detail__view_pager);
        progressIndicator = view.findViewById(R.id.fragment_work_detail__progress_bar);
        bindViews(detailsTabView);

        membersLabelView = detailsTabView.findViewById(
                R.id.fragment_work_detail_tab_details__members__text_view_members_label);
        membersTextView = detailsTabView.findViewById(
                R.id.fragment_work_detail_tab_details__members__text_view_members);
        membersTokenView = detailsTabView.findViewById(
                R.id.fragment_work_detail_tab_details__members__token_complete_text_view_members);

        attachmentsImageView = detailsTabView.findViewById(
                R.id.fragment_work_detail_tab_details__attachments__image_view_attachments);
        attachmentsRecyclerView = detailsTabView.findViewById(
                R.id
                        .fragment_work_detail_tab_details__attachments__file_recycler_view_attachments);
        addAttachmentButton = detailsTabView.findViewById(
                R.id.fragment_work_detail_tab_details__attachments__button_add_attachment);

        referenceImageView = detailsTabView.findViewById(
                R.id
                        .fragment_work_detail_tab_details__reference_software__image_view_reference);
        referenceGroup = detailsTabView.findViewById(
                R.id.fragment_work_detail_tab_details__reference_software_group);
        referenceViewStub = detailsTabView.findViewById(
                R.id.fragment_work_detail_tab_details__reference_software__view_stub_reference_software_details);

        progressTextView = tasksTabView.findViewById(
                R.id.fragment_work_detail_tab_tasks__text_view_progress);
        progressBar = tasksTabView.findViewById(
                R.id.fragment_work_detail_tab_tasks__progress_bar_progress);

        createTaskButton = tasksTabView.findViewById(
                R.id.fragment_work_detail_tab_tasks__button_create_task);
        taskTitleEditText = tasksTabView.findViewById(
                R.id.fragment_work_detail_tab_tasks__edit_text_task_title);
        tasksRecyclerView = tasksTabView.findViewById(
                R.id.fragment_work_detail_tab_tasks__recycler_view_tasks);
        emptyTasksTextView = tasksTabView.findViewById(
                R.id.fragment_work_detail_tab_tasks__text_view_empty);

        // Used by onCreateOptionsMenu to check work permission.
        appInitializer = AppInitializer.getInstance(requireActivity().getApplication());

        if (getActivity() != null) {
            // The two indices are always complementary: 1 and 0 in a right-to-left locale, 0 and 1
            // otherwise. The default tab follows detailsTabPosition.
            detailsTabPosition = getResources().getBoolean(R.bool.locale_is_rtl) ? 1 : 0;
            tasksTabPosition = getResources().getBoolean(R.bool.locale_is_rtl) ? 0 : 1;

            TabPagerAdapter pagerAdapter = new TabPagerAdapter(1, this);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // A saved bundle restores the last page; otherwise, or if the key is missing, the
            // details tab is selected.
            viewPager.setCurrentItem(savedInstanceState != null
                    ? savedInstanceState.getInt("key_last_selected_tab_position", detailsTabPosition)
                    : detailsTabPosition);
        }

        // With saved state, only the subclass restores. Otherwise the detail loads if
        // shouldWaitForInit is set or the arguments do not ask to wait. Example: arguments with
        // the wait flag true and shouldWaitForInit false load nothing here, and null arguments
        // with the flag false also load nothing.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (shouldWaitForInit
                || (getArguments() != null && !getArguments().getBoolean("key_should_wat=it_for_init", false))) {
            loadWorkDetail();
        }
    }

    public abstract void restoreState(Bundle savedInstanceState);

    public abstract void saveState(Bundle outState);

    /**
     * A detail already held, as on a retained instance, is bound directly with no request.
     * Otherwise configuration is requested with code 7 and the result is handed to
     * configurationListener through the adapter.
     */
    public final void loadWorkDetail() {
        // Returns early once loaded, unless isAdded() returns true. Detached calls also do nothing.
        if (getActivity() == null || (isLoaded && !isAdded())) {
            return;
        }

        if (workDetail != null) {
            bindWorkDetail();
            return;
        }

        if (getActivity() != null) {
            Configuration.getConfiguration(7,
                    getActivity(),
                    getActivity().getApplication(),
                    new ConfigurationCallbackAdapter(configurationListener),
                    AppConfiguration.getAccessCodeRequests(getActivity().getApplication()));
        }
    }

    public abstract View createDetailsTab(LayoutInflater inflater, ViewGroup container);

    public abstract void bindDetails();

    public abstract void bindViews(View view);

    /**
     * The title is trimmed before checks, so a blank title shows the empty-title toast. More than
     * 256 characters shows the limit toast. A valid title is sent with the work id as task request
     * 5, and its result goes to taskCallback.
     */
    public final void createTask() {
        if (getActivity() == null) {
            return;
        }

        final String taskTitle = taskTitleEditText.getText()
                .toString()
                .trim();
        if (taskTitle.isEmpty()) {
            Toast.makeText(getActivity(), R.string.fragment_work_detail__error_empty_task_title, Toast.LENGTH_LONG)
                    .show();
            return;
        }

        if (taskTitle.length() > 256) {
            Toast.makeText(getActivity(),
                            getString(R.string.fragment_work_detail__error_long_task_title,
                                    ViewUtils.formatNumber(256L)),
                            Toast.LENGTH_LONG)
                    .show();
            return;
        }

        final String workId = workDetail.id;
        TaskCreateRequest request = new TaskCreateRequest();
        request.workId = workId;
        request.title = taskTitle;
        new WorkApiTask(getActivity(),
                DismissMode.DISMISS_AUTOMATICALLY,
                getActivity(),
                request,
                taskCallback,
                5).execute();
    }

    /**
     * Returns the screen from task creation to normal detail: the button is shown again, the title
     * field hidden and the soft keyboard closed. The done menu is refreshed and the home icon and
     * title restored, matching what onResume sets outside create mode.
     */
    public final void exitTaskCreation() {
        if (getActivity() == null) {
            return;
        }

        isCreateTaskMode = false;
        createTaskButton.setVisibility(View.VISIBLE);
        taskTitleEditText.setVisibility(View.GONE);
        View focusedView = taskTitleEditText;
        if (focusedView != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) focusedView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
        updateDoneMenu();

        ((ProjectDetailActivity) getActivity()).setHomeIconResource(R.mipmap.ic_back);
        getActivity().setTitle(R.string.fragment_work_detail_title);
    }

    public abstract WorkDataModel createSaveRequest();

    /**
     * pendingAction records what started the save: 5 from the done menu, 6 from the
     * members-changed dialog. A null save request from the subclass stops the submit before
     * anything is sent.
     */
    public final void submitWork(int pendingAction) {
        if (getActivity() == null) {
            return;
        }

        ViewUtils.hideKeyboard(getActivity());

        workData = createSaveRequest();
        if (workData == null) {
            return;
        }

        // The id always comes from the loaded detail, whatever the subclass put in the request.
        workData.id = workDetail.id;

        // The token view is the member source only when membersEditable is set. Otherwise the loaded
        // members are sent unchanged.
        if (workDetail.membersEditable) {
            List<ChipItem> tokens = membersTokenView.getTokens();
            if (tokens != null) {
                workData.members = new ArrayList<>(tokens.size());
                for (Object item : tokens) {
                    workData.members.add((MemberItem) item);
                }
            }
        } else {
            workData.members = workDetail.members;
        }

        // The request holds the adapter's own files list, not a copy, so new entries added while a
        // save is running also appear in it.
        workData.attachments = attachmentsRecyclerView.getFileAdapter().files;
        workData.filesToUpload = new ArrayList<>();

        if (workData.attachments != null && !workData.attachments.isEmpty()) {
            String fileId = null;

            if (initialData != null) {
                FileToken settings = initialData.fileToken;
                if (settings != null && settings.type == FileTokenType.ATTACHMENT) {
                    fileId = settings.id;
                }
            }
            // Only FileAttachment entries are queued in filesToUpload, each stamped with the ATTACHMENT
            // delegate's id, or null without one. Other entries stay in attachments only.
            for (AttachmentEntry item : (List<AttachmentEntry>) workData.attachments) {
                if (item instanceof FileAttachment) {
                    FileAttachment fileAttachment = ((FileAttachment) item);
                    FileItem fileItem = fileAttachment.item;
                    fileItem.token = fileId;
                    workData.filesToUpload.add(fileItem);
                }
            }
        }
        // Stored before any request starts so that workCallback and submitWorkChanges see the
        // action that began this save.
        workCallback.pendingAction = pendingAction;

        // A work with a due date of 0 or less goes straight to upload or save. A positive one first sends the
        // work id and due date as request 0, and workCallback continues from there.
        if (workData.dueDate <= 0) {
            if (!workData.filesToUpload.isEmpty()) {
                uploadAttachments();
            } else {
                submitWorkChanges();
            }
            return;
        }

        if (getActivity() == null) {
            return;
        }

        String workId = workData.id;
        long deadline = workData.dueDate;
        com.jaltetec.didgah.taskmanager.work.DueDateCheck request = new com.jaltetec.didgah.taskmanager.work.DueDateCheck();
        request.workId = workId;
        request.dueDate = deadline;

        ArrayList entries = workData.filesToUpload;
        final boolean isEntryEmpty = entries == null || entries.isEmpty();
        new WorkApiTask(getActivity(),
                isEntryEmpty
                        ? DismissMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR
                        : DismissMode.DISMISS_AUTOMATICALLY,
                getActivity(),
                request,
                workCallback,
                0).execute();
    }

    /**
     * Sends workData as request 1 to workCallback. The dismiss mode depends on two things: whether
     * a dialog was already shown earlier in the same save, and which action began it.
     */
    public final void submitWorkChanges() {
        if (getActivity() == null) {
            return;
        }

        ArrayList entries = workData.filesToUpload;
        boolean isEntryEmpty = entries == null || entries.isEmpty();

        // After this line the flag is false only when no new files are queued and the work has a
        // positive due date. In that case the earlier request in submitWork already showed a dialog, so
        // this one runs without showing. Example: due date 0 with no files gives true and a visible
        // dialog; due date 12 with no files gives false and a hidden one.
        isEntryEmpty =
                isEntryEmpty ? workData.dueDate <= 0 : true;
        // Action 5 lets the dialog close automatically; any other action closes it automatically
        // only on error. Example: action 5, due date 12 and no files give
        // DISMISS_AUTOMATICALLY_WITHOUT_SHOWING, while action 6, due date 0 and no files give
        // DISMISS_AUTOMATICALLY_ONLY_ON_ERROR.
        boolean dismissOnlyOnError = workCallback.pendingAction != 5;
        new WorkApiTask(getActivity(),
                isEntryEmpty ? (dismissOnlyOnError
                        ? DismissMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR
                        : DismissMode.DISMISS_AUTOMATICALLY) : (dismissOnlyOnError
                        ? DismissMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING
                        : DismissMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING),
                getActivity(),
                workData,
                workCallback,
                1).execute();
    }

    /**
     * The cookie header is built after ApiClient.getInstance is called with the activity. The
     * indeterminate, cancelable upload dialog is shown and kept in uploadDialog. The upload step
     * is then posted to the main looper with the cookie, so it runs after the current message
     * completes and not inside this call.
     */
    public final void uploadAttachments() {
        if (getActivity() == null) {
            return;
        }

        ApiClient.getInstance(getActivity());
        String authCookie = ApiClient.buildCookieHeader();
        if (getActivity() != null) {
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            String title = fragment.title = getString(R.string.dialog_attachments_upload__title);
            Dialog titleDialog = fragment.progressDialog;
            if (titleDialog != null) {
                titleDialog.setTitle(title);
            }
            fragment.style = ProgressDialog.STYLE_HORIZONTAL;
            fragment.cancelable = true;
            fragment.indeterminate = true;
            ProgressDialog progressDialog = fragment.progressDialog;
            if (progressDialog != null) {
                progressDialog.setIndeterminate(true);
            }

            uploadDialog = fragment;
            fragment.show(getActivity().getSupportFragmentManager(), "tag_fragment_upload_dialog");
        }
        new Handler(Looper.getMainLooper()).post(new com.jaltetec.didgah.taskmanager.PostedPairAction(10, this, authCookie));
    }

    /**
     * Needs workDetail set for its id. The result goes to workCallback.
     */
    public final void requestWorkComplete(boolean afterSave) {
        if (getActivity() == null) {
            return;
        }

        // Task code 1 completes the work; a request that follows a save runs without showing a dialog.
        new WorkCompletionTask(getActivity(),
                afterSave
                        ? DismissMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING
                        : DismissMode.DISMISS_AUTOMATICALLY,
                getActivity(),
                workDetail.id,
                workCallback,
                1).execute();
    }

    /**
     * Needs workDetail set for its id. It mirrors requestWorkComplete in every way except the task
     * code.
     */
    public final void requestCancelWorkComplete(boolean afterSave) {
        if (getActivity() == null) {
            return;
        }

        // Same as requestWorkComplete but with task code 2, which cancels the completion.
        new WorkCompletionTask(getActivity(),
                afterSave
                        ? DismissMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING
                        : DismissMode.DISMISS_AUTOMATICALLY,
                getActivity(),
                workDetail.id,
                workCallback,
                2).execute();
    }

    /**
     * Only successful results for codes 500 to 503 are handled, and those rely on addFileSheet
     * being set. The sheet turns the code, intent data and pickerUri into file entries, which are
     * added to the attachment list under the size limit chosen below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() != null && resultCode == Activity.RESULT_OK
                && (requestCode == 500 || requestCode == 501 || requestCode == 502 || requestCode == 503)) {
            ArrayList pickedFiles = addFileSheet.getPickedFiles(requestCode, data, pickerUri);

            final boolean hasInitialData = initialData != null;
            int maxSizeKb;
            // New files are limited to the ATTACHMENT delegate's size (its maxSizeKb), or
            // not limited (0) without one.
            if (hasInitialData && initialData.fileToken != null && initialData.fileToken.type == FileTokenType.ATTACHMENT) {
                maxSizeKb = initialData.fileToken.maxSizeKb;
            } else {
                maxSizeKb = 0;
            }
            attachmentsRecyclerView.addFiles(maxSizeKb, pickedFiles);
        }
    }

    /**
     * Acts as the positive button of the members-changed dialog shown by openTask. Whatever button
     * is passed, it saves with pending action 6.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        submitWork(6);
    }

    /**
     * Code 1 goes to permissionListener if one is set. Code 504 starts the voice recorder, but
     * only while the add-file sheet exists. Other codes are ignored.
     */
    @Override
    public final void onPermissionsGranted(int requestCode, String[] permissions) {
        if (requestCode == 1) {
            if (permissionListener != null) {
                permissionListener.onGranted();
            }
            return;
        }

        if (addFileSheet == null) {
            return;
        }

        if (requestCode == 504) {
            addFileSheet.startVoiceRecorder();
        }
    }

    /**
     * Create mode is always left first. Without the member check, the task detail opens directly.
     * With it, unsaved member edits show a dialog whose positive button calls onClick on this
     * fragment, which saves with action 6. With no member edits, the method calls itself with
     * checkMembers false, for example opening the task straight away when the tokens equal the
     * loaded members.
     */
    public final void openTask(TaskBriefInfo model, boolean checkMembers) {
        if (getActivity() == null) {
            return;
        }

        if (isCreateTaskMode) {
            exitTaskCreation();
        }

        if (!checkMembers) {
            ActivityUtils.prepareTransition(getActivity());
            ((ProjectDetailActivity) getActivity()).showTaskDetail(model, true, false);
        } else if (getActivity() != null) {
            if (hasMemberChanges()) {
                AlertDialogFragment fragment = new AlertDialogFragment();
                fragment.messageResId = R.string.fragment_work_detail__members_changed_dialog_message;
                fragment.message = null;
                fragment.cancelable = true;
                fragment.positiveText = getString(R.string.fragment_work_detail__members_changed_dialog_button_positive);
                fragment.positiveListener = this;
                fragment.negativeTextResId = R.string.fragment_work_detail__members_changed_dialog_button_negative;
                fragment.negativeText = null;

                fragment.show(getActivity().getSupportFragmentManager(), "tag_dialog_members_changed");
            } else {
                openTask(model, false);
            }
        }
    }

}
