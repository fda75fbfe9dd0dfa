/*
 * Hosts a project, work or task detail screen in one fragment container and chooses the first
 * screen from the intent's "key_mode" extra. showWorkDetail and showTaskDetail pick an editable or
 * read-only fragment from the item's own flag, and can put the new screen on the back stack so
 * that back returns to the screen beneath. onBackPressed looks up the task, work and project
 * fragments by tag, in that order. It copies changes from the closing screen into the fragment
 * still held on the back stack, or into the activity result when nothing lies beneath, and a
 * discard-changes dialog can stop the exit. refresh reloads the first of those three fragments it
 * finds.
 */
package com.jaltetec.didgah.taskmanager.project.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;
import com.jaltetec.didgah.taskmanager.task.TaskUpdateFragment;
import com.jaltetec.didgah.taskmanager.task.TaskViewFragment;
import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;
import com.jaltetec.didgah.taskmanager.work.WorkSummary;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;
import com.jaltetec.didgah.taskmanager.work.detail.WorkUpdateFragment;
import com.jaltetec.didgah.taskmanager.work.detail.WorkViewFragment;

import app.taskui.WorkProgressInfo;

import util.ViewUtils;

import projects.ProjectItem;

import taskmanager.TaskBriefInfo;

import project.InlineCreateItemHolder;
import project.WorkList;

import logging.AppLogger;

import java.util.ArrayList;

/**
 * Project detail activity
 */
public class ProjectDetailActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_project_detail);

        setSupportActionBar(findViewById(R.id.toolbar));

        setHomeIconResource(R.mipmap.ic_back);

        setTitle("");

        // Only on first creation: after recreation the fragment manager restores the shown
        // fragment itself, and adding one here would place a second fragment in the container.
        if (savedInstanceState == null) {
            // A missing mode extra gives -1, which falls to the default branch and is logged as
            // "Invalid mode: -1" with an empty container.
            int mode = getIntent().getIntExtra("key_mode", -1);

            switch (mode) {
                case 0:
                    ProjectItem projectItem = (ProjectItem) getIntent().getSerializableExtra("key_project_item");

                    // Returning here leaves the container empty and shows only the toolbar.
                    if (projectItem == null) {
                        AppLogger.getInstance().error("ProjectDetailActivity.onCreate()", "Project item is null.");
                        return;
                    }

                    Fragment fragment = new ProjectDetailFragment();

                    Bundle args = new Bundle();
                    args.putSerializable("key_project_item", projectItem);
                    fragment.setArguments(args);

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // The tag is how onBackPressed and refresh find this fragment later.
                    fragmentTransaction.replace(R.id.activity_project_detail__fragment_container, fragment,
                            "tag_fragment_project_detail");
                    // No back stack entry, so back from the project screen ends the activity once
                    // onBackPressed's checks pass.
                    fragmentTransaction.commit();
                    break;
                case 1:
                    WorkBriefInfo work = (WorkBriefInfo) getIntent().getSerializableExtra("key_work");
                    boolean waitToInit = getIntent().getBooleanExtra("key_should_wat=it_for_init", false);

                    // The first work or task screen is not put on the back stack, so back from it
                    // finishes the activity and returns the result to the caller.
                    showWorkDetail(work, false, waitToInit);
                    break;
                case 2:
                    TaskBriefInfo task = (TaskBriefInfo) getIntent().getSerializableExtra("key_task");
                    boolean taskWaitToInit = getIntent().getBooleanExtra("key_should_wat=it_for_init", false);

                    showTaskDetail(task, false, taskWaitToInit);
                    break;
                default:
                    AppLogger.getInstance().error("ProjectDetailActivity.onCreate()", "Invalid mode: " + mode);
                    break;
            }
        }
    }

    /**
     * A null work is logged and nothing is shown. Both fragment choices are stored under the work
     * tag, which onBackPressed and refresh cast to WorkDetailFragment, so any fragment placed here
     * must be of that type.
     */
    public final void showWorkDetail(WorkBriefInfo work, boolean addToBackStack, boolean waitToInit) {
        if (work == null) {
            AppLogger.getInstance().error("ProjectDetailActivity.onCreate()", "Work is null.");
            return;
        }

        Fragment fragment = work.workInformationEditable ? new WorkUpdateFragment() : new WorkViewFragment();

        Bundle args = new Bundle();
        args.putSerializable("key_work_item", work);
        args.putBoolean("key_should_wat=it_for_init", waitToInit);
        fragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_project_detail__fragment_container, fragment,
                "tag_fragment_work_detail");
        // When true, the project or work screen being replaced stays on the back stack, so back
        // returns to it and onBackPressed can still find it by tag.
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * Works like showWorkDetail: taskEditable picks the update or view fragment, and both are cast
     * to TaskDetailFragment under the task tag.
     */
    public final void showTaskDetail(TaskBriefInfo task, boolean addToBackStack, boolean waitToInit) {
        if (task == null) {
            AppLogger.getInstance().error("ProjectDetailActivity.onCreate()", "Task is null.");
            return;
        }

        Fragment fragment = task.taskEditable ? new TaskUpdateFragment() : new TaskViewFragment();

        Bundle args = new Bundle();
        args.putSerializable("key_task_item", task);
        args.putBoolean("key_should_wat=it_for_init", waitToInit);
        fragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_project_detail__fragment_container, fragment,
                "tag_fragment_task_detail");
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * Does nothing when no action bar is set. The project fragment uses it to switch between the
     * back icon and the cancel icon during inline creation.
     */
    public final void setHomeIconResource(int resId) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(resId);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button goes through onBackPressed, so it runs the same discard checks
        // and sets the same results as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // findFragmentByTag also searches fragments on the back stack, so a work or project screen
        // replaced by a deeper screen is still found here and can be updated in place.
        TaskDetailFragment taskDetailFragment =
                (TaskDetailFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_task_detail");

        WorkDetailFragment workDetailFragment =
                (WorkDetailFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_work_detail");

        ProjectDetailFragment projectDetailFragment =
                (ProjectDetailFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_project_detail");

        // Task screen open: it is closed first, and its edits go to the work screen beneath it or
        // to the caller.
        if (taskDetailFragment != null) {
            // When forceBackPressed is set, a discard the user already confirmed goes back
            // without showing the dialog again.
            if (!forceBackPressed) {
                // hasPendingChanges(true) holds the user on the screen behind a discard dialog;
                // returning here keeps the task screen open.
                if (taskDetailFragment.hasPendingChanges(true)) {
                    ViewUtils.showDiscardChangesDialog(this);
                    return;
                }
            }

            TaskBriefInfo[] taskDetailArray;
            // After a split, the second entry is the new task created by the split, so both the
            // edited task and the new one reach the work list.
            if (taskDetailFragment.taskSplittingResponse == null) {
                taskDetailArray = new TaskBriefInfo[]{taskDetailFragment.taskItem};
            } else {
                taskDetailArray = new TaskBriefInfo[]{taskDetailFragment.taskItem,
                        taskDetailFragment.taskSplittingResponse.splitTask.task};
            }

            if (workDetailFragment != null) {
                RecyclerView.Adapter workDetailFragmentTasksAdapter = workDetailFragment.tasksAdapter;

                // update the current work details
                if (taskDetailArray.length != 0 && taskDetailArray[0] != null) {
                    // replaceIndex marks the row of the task that was opened, and -1 means none.
                    // Example: replaceIndex 2 in a list of 5 tasks replaces row 2 and redraws it;
                    // a split task is then appended at index 5 and announced as one row inserted
                    // at 5.
                    if (workDetailFragment.replaceIndex >= 0 &&
                            workDetailFragment.replaceIndex < workDetailFragment.workDetail.tasks.size()) {
                        workDetailFragment.workDetail.tasks.set(workDetailFragment.replaceIndex, taskDetailArray[0]);
                        workDetailFragmentTasksAdapter.notifyItemChanged(workDetailFragment.replaceIndex);

                        // handle task splitting
                        if (taskDetailArray.length > 1 && taskDetailArray[1] != null) {
                            workDetailFragment.workDetail.tasks.add(taskDetailArray[1]);
                            int newItemIndex = workDetailFragment.workDetail.tasks.size() - 1;
                            workDetailFragmentTasksAdapter.notifyItemRangeInserted(newItemIndex, 1);
                        }

                        // The index is reset so that a later return cannot overwrite the same row
                        // again. tasksChanged tells the work screen its task list was edited.
                        workDetailFragment.replaceIndex = -1;
                        workDetailFragment.tasksChanged = true;
                    }
                }
            } else { // update the original work response (work list)
                // No work screen beneath, so the task was opened directly. A non-null task gives
                // RESULT_OK and a null task RESULT_CANCELED, and "key_index" echoes the caller's
                // position from the launching intent, or -1 when absent.
                setResult(
                        taskDetailArray[0] != null ?
                                Activity.RESULT_OK : Activity.RESULT_CANCELED,
                        new Intent()
                                .putExtra("key_update_task_response", taskDetailArray[0]) // the current task detail
                                .putExtra("key_index", getIntent().getIntExtra("key_index", -1))
                );
            }

            // Pops the back stack entry, or finishes the activity when there is none.
            super.onBackPressed();
            return;
        }

        if (workDetailFragment != null) {
            // While inline task creation is open, back only closes it and the work screen stays.
            if (workDetailFragment.isCreateTaskMode) {
                workDetailFragment.exitTaskCreation();
                return;
            }

            if (!forceBackPressed) {
                if (workDetailFragment.hasUnsavedChanges()) {
                    ViewUtils.showDiscardChangesDialog(this);
                    return;
                }
            }

            // A null updateResult sends RESULT_CANCELED and changes no item on the project screen;
            // only needsReload is set.
            WorkProgressInfo result = workDetailFragment.updateResult;

            if (projectDetailFragment != null) { // update the original project details
                // Makes the project fragment's onViewCreated call loadWorkLists when its view is
                // recreated after the back stack pops.
                projectDetailFragment.needsReload = true;

                if (result != null) {
                    WorkBriefInfo workDetail = result.work;

                    // update the current work list item
                    if (projectDetailFragment.projectDetail != null &&
                            projectDetailFragment.projectDetail.lists != null) {
                        // selectedListPosition and selectedItemPosition locate the opened work.
                        // Each must be in range, and -1 fails the check, so a stale or missing
                        // selection skips the in-place update.
                        if (projectDetailFragment.selectedListPosition >= 0 &&
                                projectDetailFragment.selectedListPosition < ((ArrayList<WorkList>)
                                        projectDetailFragment.projectDetail.lists).size() &&
                                ((ArrayList<WorkList>) projectDetailFragment.projectDetail
                                        .lists).get(projectDetailFragment.selectedListPosition) != null) {
                            if (projectDetailFragment.selectedItemPosition >= 0 &&
                                    projectDetailFragment.selectedItemPosition < ((ArrayList<WorkList>)
                                            projectDetailFragment.projectDetail
                                                    .lists).get(projectDetailFragment.selectedListPosition).items.size()) {
                                // A full work in the result replaces the list item. Otherwise only
                                // the existing item's progress and taskCount are overwritten.
                                if (workDetail != null) {
                                    ((ArrayList<WorkList>) projectDetailFragment.projectDetail
                                            .lists).get(projectDetailFragment.selectedListPosition).items
                                            .set(projectDetailFragment.selectedItemPosition, workDetail);
                                } else {
                                    ((WorkBriefInfo) ((ArrayList<WorkList>) projectDetailFragment.projectDetail
                                            .lists).get(projectDetailFragment.selectedListPosition).items
                                            .get(projectDetailFragment.selectedItemPosition))
                                            .progress = result.workProgress;

                                    ((WorkBriefInfo) ((ArrayList<WorkList>) projectDetailFragment.projectDetail
                                            .lists).get(projectDetailFragment.selectedListPosition).items
                                            .get(projectDetailFragment.selectedItemPosition))
                                            .taskCount = result.taskCount;
                                }
                            }
                        }
                    }

                    // update the original project item
                    if (projectDetailFragment.createdWork == null) {
                        // createdWork is what the project screen returns to its caller, and a
                        // non-null value yields RESULT_OK. It is created here with workCount -1
                        // only to carry the new project progress.
                        projectDetailFragment.createdWork = new WorkSummary();
                        projectDetailFragment.createdWork.workCount = -1;
                    }
                    projectDetailFragment.createdWork.projectProgress = result.projectProgress;

                    // The view holder exists only while that list page is bound on screen. In that
                    // case just the work row in its inner recycler is redrawn; otherwise the whole
                    // list page is redrawn through the outer adapter.
                    InlineCreateItemHolder listHolder = (InlineCreateItemHolder) projectDetailFragment
                            .projectListsRecycler
                            .findViewHolderForAdapterPosition(projectDetailFragment.selectedListPosition);

                    if (listHolder != null) {
                        RecyclerView innerRecycler = listHolder.recyclerView;
                        if (innerRecycler.getAdapter() != null) {
                            innerRecycler.getAdapter().notifyItemChanged(projectDetailFragment.selectedItemPosition);
                        }
                    } else {
                        projectDetailFragment.listAdapter.notifyItemChanged(projectDetailFragment.selectedListPosition);
                    }

                    // Clearing the selection stops a later return from patching the same item
                    // again.
                    projectDetailFragment.selectedItemPosition = -1;
                    projectDetailFragment.selectedListPosition = -1;
                    projectDetailFragment.needsReload = true;
                }
            } else { // update the original response (work list)
                // No project screen beneath, so the work was opened directly. The result goes to
                // the caller with RESULT_OK only when updateResult is non-null.
                setResult(
                        result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                        new Intent()
                                .putExtra("key_update_work_response", result)
                                .putExtra("key_index", getIntent().getIntExtra("key_index", -1))
                );
            }

            super.onBackPressed();
            return;
        }

        if (projectDetailFragment != null) {
            // Passing nulls cancels inline creation. A true return means creation mode was open
            // and is now closed, so the screen stays.
            if (projectDetailFragment.endInlineCreation(null, null))
                return;
        }

        if (projectDetailFragment != null) {
            // RESULT_OK only when createdWork was set, whether by creating a work or by the
            // progress update above.
            setResult(
                    projectDetailFragment.createdWork != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    new Intent()
                            .putExtra("key_create_work_response", projectDetailFragment.createdWork)
                            .putExtra("key_index", getIntent().getIntExtra("key_index", -1))
            );
        }

        // Reached for the project screen and when no known tagged fragment is present.
        super.onBackPressed();
    }

    @Override
    public final void refresh() {
        // The same tag order as onBackPressed: only the first fragment found is reloaded.
        TaskDetailFragment taskDetailFragment =
                (TaskDetailFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_task_detail");
        if (taskDetailFragment != null) {
            taskDetailFragment.loadTaskDetail();
            return;
        }

        WorkDetailFragment workDetailFragment =
                (WorkDetailFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_work_detail");
        if (workDetailFragment != null) {
            workDetailFragment.loadWorkDetail();
            return;
        }

        ProjectDetailFragment projectDetailFragment =
                (ProjectDetailFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_project_detail");
        if (projectDetailFragment != null)
            projectDetailFragment.loadWorkLists();
    }
}
