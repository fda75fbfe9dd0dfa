/*
 * Shows a project's work lists as snapped pages in a RecyclerView with a page indicator.
 * loadWorkLists requests them through WorkApiTask with a filter built from the project id, and
 * setupPagerView binds them once projectDetail is set. A selectedListIndex other than -1 marks
 * inline creation mode, which changes the title, the home icon and which menu items are shown.
 * createWorkList sends a WorkCreateTask for a work in that list or for a new list, and
 * endInlineCreation with updateWorkListItem leave the mode and refresh the affected rows. The
 * instance is retained, and ProjectDetailActivity reads and writes several public fields to hand
 * changes back from the work screen.
 */
package com.jaltetec.didgah.taskmanager.project.detail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import com.jaltetec.didgah.taskmanager.project.ProjectScrollListener;

import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.WorkApiTask;
import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;
import com.jaltetec.didgah.taskmanager.work.WorkCreateTask;
import com.jaltetec.didgah.taskmanager.work.WorkSummary;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import core.DismissMode;

import util.ViewUtils;

import app.taskmanager.workfilter.FragmentCallback;

import java.util.ArrayList;

import projects.ProjectItem;

import page.PageErrorHandler;

import project.DelayedActionRunnable;
import project.InlineCreateItemHolder;
import project.ProjectListsAdapter;
import project.ProjectsCallback;
import project.ScrollToBottomRunnable;
import project.WorkFilter;
import project.WorkList;
import project.WorkOperationListener;

/**
 * Project detail fragment
 */
public class ProjectDetailFragment extends BaseFragment {

    /**
     * Inflated once and kept. onCreateView reuses it rather than inflating again.
     */
    public View rootView;

    /**
     * Hidden while a refresh is loading and shown again by setupPagerView.
     */
    public View containerView;

    public RecyclerView projectListsRecycler;

    public ProjectListsAdapter listAdapter;

    public IndefinitePagerIndicator pagerIndicator;

    public TextView emptyTextView;

    public CircularProgressIndicator progressIndicator;

    public PagerSnapHelper snapHelper;

    /**
     * Read from the "key_project_item" argument. It supplies the project id for the filter, the
     * screen title and the background color.
     */
    public ProjectItem projectItem;

    public final PageErrorHandler errorHandler = new PageErrorHandler();

    /**
     * Sent back by the activity as "key_create_work_response". Its presence decides RESULT_OK.
     */
    public WorkSummary createdWork;

    /**
     * When set, loadWorkLists requests the lists again even if projectDetail is already loaded,
     * and hides the content while it loads. setupPagerView clears it.
     */
    public boolean isRefreshing;

    /**
     * Lets loadWorkLists rebind the pager after a configuration change. setupPagerView clears it.
     */
    public boolean isRecreated;

    /**
     * Kept so that its enabled state follows whether newTitle has text.
     */
    public MenuItem createWorkListItem;

    /**
     * Built lazily around the project id and reused for every later load, so a chosen filter stays
     * in effect. It is also handed to the filter screen.
     */
    public WorkFilter filterRequest;

    /**
     * -1 outside inline creation. An index below the number of lists creates a work in that list,
     * and any other index creates a new list. Example: with 3 lists, index 3 makes
     * isListIndexValid false, so the create-list title shows and createWorkList(false) runs.
     */
    public int selectedListIndex = -1;

    /**
     * The title typed for the new work or list. endInlineCreation clears it.
     */
    public String newTitle;

    /**
     * Set until the lists are bound, so that the first view loads them.
     */
    public boolean needsReload = true;

    /**
     * Cleared by updateWorkListItem before it refreshes rows.
     */
    public boolean isPagerReady = true;

    /**
     * List page of the work that was opened, and -1 when none. ProjectDetailActivity reads and
     * resets it on back.
     */
    public int selectedListPosition = -1;

    /**
     * Row of that work within its list page, and -1 when none.
     */
    public int selectedItemPosition = -1;

    public final WorkOperationListener workOperationListener = new WorkOperationListener(0, this);

    public final FragmentCallback createWorkListener = new FragmentCallback(1, this);

    /**
     * Bound to the main looper, so its messages are handled on the UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper(), new ProjectsCallback(0, this));

    /**
     * Null until the lists load. While null, neither menu item is shown and setupPagerView returns
     * early.
     */
    public ProjectDetail projectDetail;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_project, menu);

        // Filter is offered only when the lists are loaded and no inline creation is open.
        MenuItem filterItem = menu.findItem(R.id.menu_fragment_project__item_filter)
                .setVisible(projectDetail != null && selectedListIndex == -1);

        int filterIcon;
        // The filtered icon shows when any of title, due date or a non-empty member list is set.
        // Example: a filter holding only a members list of one entry shows the filtered icon.
        if (filterRequest == null ||
                (TextUtils.isEmpty(filterRequest.title) && filterRequest.dueDateFilter == null &&
                        (filterRequest.members == null || filterRequest.members.isEmpty()))) {
            filterIcon = R.drawable.ic_filter_not_filtered;
        } else {
            filterIcon = R.drawable.ic_filter_filtered;
        }

        filterItem.setIcon(filterIcon);

        // Create is offered only during inline creation and is enabled only once a title has been
        // typed.
        createWorkListItem = menu.findItem(R.id.menu_fragment_project__item_create_work_list)
                .setVisible(projectDetail != null && selectedListIndex != -1);

        boolean hasCreateWorkListTitle = !TextUtils.isEmpty(newTitle);

        if (createWorkListItem == null)
            return;

        createWorkListItem.setEnabled(hasCreateWorkListTitle);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The retained instance keeps rootView, projectDetail and the filter across configuration
        // changes, which is why onCreateView reuses rootView and views are looked up only on first
        // creation.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_project__item_filter) {
            if (getActivity() == null)
                return true;

            // The filter item is only visible once projectDetail is set, so it is read here without a
            // null check.
            navigateToFilter(filterRequest, projectDetail.members);

            return true;
        }

        if (item.getItemId() == R.id.menu_fragment_project__item_create_work_list) {
            // Decides between creating a work in the selected list and creating a new list.
            boolean isWork = isListIndexValid(selectedListIndex);

            createWorkList(isWork);

            return true;
        }

        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the retained view keeps the bound recycler and its adapter, so the lists are not
        // rebuilt.
        if (rootView == null) {
            rootView = inflater
                    .inflate(R.layout.fragment_project_detail, container, false);
        }

        Bundle args = getArguments();
        if (args != null) {
            projectItem = (ProjectItem) args.getSerializable("key_project_item");
        }

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // On recreation the retained fields still point into the reused rootView, so the lookups
        // are skipped.
        if (savedInstanceState == null) {
            containerView = view
                    .findViewById(R.id.fragment_project_detail__view_container);

            projectListsRecycler = containerView
                    .findViewById(R.id.fragment_project_detail__recycler_view_project_lists);

            pagerIndicator = containerView
                    .findViewById(R.id.fragment_project_detail__pager_indicator);

            emptyTextView = view
                    .findViewById(R.id.fragment_project_detail__text_view_empty);

            progressIndicator = view
                    .findViewById(R.id.fragment_project_detail__progress_bar);

            Bundle args = getArguments();
            if (args != null) {
                projectItem = (ProjectItem) args.getSerializable("key_project_item");
            }
        }

        // Must be set before loadWorkLists, which rebinds the pager when it is true.
        isRecreated = savedInstanceState != null;

        if (needsReload)
            loadWorkLists();

        // Inline creation mode survives recreation, so its title and cancel icon are restored here
        // instead of the project title.
        if (selectedListIndex != -1) {
            // title
            requireActivity().setTitle(isListIndexValid(selectedListIndex) ?
                    R.string.fragment_project_detail__title_create_work : R.string.fragment_project_detail__title_create_list);
            // toolbar navigation icon
            ((ProjectDetailActivity) requireActivity())
                    .setHomeIconResource(R.drawable.ic_cancle);
        } else if (projectItem != null) {
            // title
            requireActivity().setTitle(projectItem.title);
            // toolbar navigation icon
            ((ProjectDetailActivity) requireActivity())
                    .setHomeIconResource(R.mipmap.ic_back);
        }
    }

    /**
     * The first binding creates the layout manager, the adapter, the indicator attachment and the
     * scroll listener. Later calls only post a DelayedActionRunnable. Both paths then apply the
     * snap helper, the colors and the empty text, and mark the lists as bound.
     */
    public final void setupPagerView() {
        if (getActivity() == null || projectDetail == null)
            return;

        if (listAdapter == null) {
            projectListsRecycler.setLayoutManager(new ProjectPagesLayoutManager(this));

            projectListsRecycler.setAdapter(listAdapter = new ProjectListsAdapter(this));

            // attach the pager indicator to the project lists
            IndefinitePagerIndicator indicator = pagerIndicator;
            // Reattaching moves the indicator's scroll listener to this recycler, so events are
            // not received twice.
            indicator.attachToRecyclerView(projectListsRecycler);
            /* The library's attachToRecyclerView written out (its internals), out of the compilation:
            // Removes the indicator's old scroll listener from its previous recycler, so events
            // are not received twice after reattaching.
            e9.a_2 previousListener = indicator.p;
            if (previousListener != null) {
                RecyclerView previousRecycler = indicator.o;
                if (previousRecycler != null) {
                    ArrayList scrollListeners = previousRecycler.x0_3;
                    if (scrollListeners != null) {
                        scrollListeners.remove(previousListener);
                    }
                }
            }
            indicator.o = projectListsRecycler;
            e9.a_2 indicatorListener = indicator.p = new e9.a_2(indicator);
            RecyclerView attachedRecycler = indicator.o;
            if (attachedRecycler != null) {
                attachedRecycler.j(indicatorListener);
            }
            */

            projectListsRecycler.addOnScrollListener(new ProjectScrollListener(1, this));
        } else {
            projectListsRecycler.post(new DelayedActionRunnable(this, 0));
        }

        // set/remove snap helper
        if (getResources().getBoolean(R.bool.app_is_landscape)) {
            // In landscape the snap helper is detached and dropped, so pages scroll freely.
            if (snapHelper != null) {
                snapHelper.attachToRecyclerView(null);
                snapHelper = null;
            }
        } else {
            // A PagerSnapHelper sets itself as the fling listener, and attaching a second one to a
            // recycler that already has one throws IllegalStateException, so a new one is attached
            // only when none is set.
            if (projectListsRecycler.getOnFlingListener() == null) {
                snapHelper = new PagerSnapHelper();

                snapHelper.attachToRecyclerView(projectListsRecycler);
            }
        }

        pagerIndicator.setVisibility(getResources().getBoolean(R.bool.app_is_landscape) ? View.GONE : View.VISIBLE);

        // background color
        rootView.setBackgroundColor(projectItem.color);

        // background opacity
        if ((getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            // In night mode the project color is drawn at alpha 24 out of 255, giving a faint tint
            // instead of full color.
            rootView.getBackground().setAlpha(24);
        }

        containerView.setVisibility(View.VISIBLE);

        ArrayList lists = projectDetail.lists;
        // The empty text is hidden when projectDetail.allowCreateList is set or at least one list exists.
        emptyTextView.setVisibility(
                projectDetail.allowCreateList || lists != null && !lists.isEmpty()
                        ? View.GONE : View.VISIBLE);

        progressIndicator.hide();

        // Clearing these ends the refresh and keeps later loadWorkLists calls from sending another
        // request.
        isRefreshing = false;
        isRecreated = false;
        needsReload = false;
    }

    /**
     * Replaces this screen with the filter screen and adds it to the back stack, so back returns
     * here with the retained data.
     */
    private void navigateToFilter(WorkFilter request,
                                  ArrayList members) {
        Fragment projectFilterFragment = new ProjectFilterFragment();

        Bundle args = new Bundle();
        args.putSerializable("key_project_request", request);
        args.putSerializable("key_members", members);
        projectFilterFragment.setArguments(args);

        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();

        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.activity_project_detail__fragment_container,
                projectFilterFragment, "tag_project_filter_fragment");

        fragmentTransaction.addToBackStack(null);

        fragmentTransaction.commit();
    }

    /**
     * Checks the trimmed title first. A title of only spaces trims to empty and shows the
     * empty-title error, and 257 characters shows the long-title error formatted with 256.
     */
    public final void createWorkList(boolean isWork) {
        if (getActivity() == null)
            return;

        if (newTitle.trim().isEmpty()) {
            Toast.makeText(getActivity(), R.string.fragment_project_detail__error_empty_title, Toast.LENGTH_LONG)
                    .show();
            return;
        }

        if (newTitle.trim().length() > 256) {
            Toast.makeText(getActivity(),
                    getString(R.string.fragment_project_detail__error_long_title, ViewUtils.formatNumber(256L)),
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // A work is created inside the selected list, addressed by that list's id. Otherwise a new
        // list is added to projectDetail.
        if (isWork) {
            FragmentActivity activity = getActivity();
            new WorkCreateTask(activity,
                    DismissMode.DISMISS_AUTOMATICALLY,
                    activity,
                    ((WorkList) projectDetail.lists.get(selectedListIndex)).id,
                    newTitle.trim(),
                    createWorkListener)
                    .execute();
            return;
        }

        FragmentActivity activity = getActivity();
        new WorkCreateTask(projectDetail,
                activity,
                DismissMode.DISMISS_AUTOMATICALLY,
                activity,
                newTitle.trim(),
                workOperationListener)
                .execute();
    }

    /**
     * True when lists exist and the index is below their count. It decides whether creation adds a
     * work to an existing list or adds a new list.
     */
    public final boolean isListIndexValid(int listIndex) {
        ArrayList lists = projectDetail.lists;
        return (lists != null && listIndex < lists.size());
    }

    /**
     * Sends a request only when nothing is loaded yet or a refresh is running. Otherwise it
     * rebinds the pager from the data it already holds.
     */
    public final void loadWorkLists() {
        if (getActivity() == null)
            return;

        // Lists already loaded and no refresh running: no request is sent. The pager is only
        // rebound when recreated or while the fragment is added.
        if (projectDetail != null && !isRefreshing) {
            if (isRecreated || isAdded()) {
                setupPagerView();
            }
            return;
        }

        // During a refresh the old pages are hidden behind the progress indicator until
        // setupPagerView shows them again.
        if (isRefreshing) {
            containerView.setVisibility(View.INVISIBLE);
            progressIndicator.setVisibility(View.VISIBLE);
        }

        if (getActivity() == null || projectItem == null)
            return;

        // The first load builds a filter holding only the project id. Later loads reuse whatever
        // filter is held.
        if (filterRequest == null) {
            WorkFilter request = new WorkFilter();

            request.projectId = projectItem.id;

            filterRequest = request;
        }

        FragmentActivity activity = getActivity();
        // workOperationListener is passed to WorkApiTask to receive the loaded lists.
        new WorkApiTask(activity,
                activity,
                filterRequest,
                workOperationListener,
                4)
                .execute();
    }

    /**
     * Returns false when there is no activity or no inline creation is open, which lets the
     * activity's back continue. A null work means cancel: the mode ends and the project title,
     * back icon and hidden keyboard are restored. With a created work the mode stays open for
     * another entry.
     */
    public final boolean endInlineCreation(WorkBriefInfo work, WorkList workList) {
        if (getActivity() == null)
            return false;

        int listIndex = selectedListIndex;
        if (listIndex == -1)
            return false;

        // Runs while selectedListIndex still holds the list, so the right page is refreshed.
        updateWorkListItem(listIndex, work, workList);

        newTitle = "";

        if (work == null) {
            // cancel create work
            selectedListIndex = -1;
            getActivity().setTitle(projectItem.title);
            ((ProjectDetailActivity) getActivity())
                    .setHomeIconResource(R.mipmap.ic_back);
            ViewUtils.hideKeyboard(getActivity());
        }

        // Menu visibility depends on selectedListIndex and newTitle, which may both have changed
        // here.
        getActivity().invalidateOptionsMenu();

        return true;
    }

    /**
     * A new list redraws every page. Otherwise the page at listPosition is updated: if it is
     * bound, a created work is shown as inserted and scrolled to, and the input is cleared; if it
     * is not bound, only that page is redrawn.
     */
    public final void updateWorkListItem(int listPosition, WorkBriefInfo newCreatedWork, WorkList newList) {

        isPagerReady = false;

        if (newList != null) {
            listAdapter.notifyDataSetChanged();
        } else {
            InlineCreateItemHolder listHolder = (InlineCreateItemHolder) projectListsRecycler
                    .findViewHolderForAdapterPosition(listPosition);

            if (listHolder != null) {
                RecyclerView innerRecycler = listHolder.recyclerView;

                if (newCreatedWork != null && innerRecycler.getAdapter() != null) {
                    RecyclerView.Adapter adapter = innerRecycler.getAdapter();
                    // The adapter count already includes the new work, so its last index is the
                    // new row. Example: 4 items after the add gives one insertion at 3.
                    int lastItem = innerRecycler.getAdapter().getItemCount() - 1;
                    adapter.notifyItemRangeInserted(lastItem, 1);

                    innerRecycler.post(new ScrollToBottomRunnable(listHolder, 0));
                }

                listHolder.titleEditText.setText("");

                // On cancel the input row collapses back to the create button.
                if (newCreatedWork == null) {
                    listHolder.inputContainer.setVisibility(View.GONE);
                    listHolder.createButton.setVisibility(View.VISIBLE);
                }
            } else {
                listAdapter.notifyItemChanged(listPosition);
            }
        }

        // run the follow-up action after a short delay
        new Handler(Looper.getMainLooper())
                .postDelayed(new DelayedActionRunnable(this, 1), 500L);
    }
}
