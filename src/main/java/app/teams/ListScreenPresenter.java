/*
 * Starts the page loads of the works, tasks, teams and direct-works list screens, choosing the
 * request by the fragment it holds. loadPage writes the page number into the fragment's own filter
 * request. It then starts a WorkDataCallback that carries a freshly incremented static request
 * count of that fragment class, with this presenter inside the result callback. Every loader first
 * checks that the fragment is still attached to an activity and otherwise returns without sending
 * anything. The fields are public and filled from outside, so fragment, and listener for teams,
 * must be set before a load.
 */
package app.teams;

import androidx.fragment.app.FragmentActivity;

import app.task.filter.TaskFilterState;
import app.taskmanager.callbacks.ResultCallback;
import app.taskmanager.callbacks.WorkDataCallback;
import app.taskmanager.workfilter.FragmentCallback;
import app.taskmanager.workfilter.MyWorksFilterState;
import app.taskui.TaskCallback;

import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFragment;
import com.jaltetec.didgah.taskmanager.work.directwork.DirectWorksFragment;
import com.jaltetec.didgah.taskmanager.work.mywork.MyWorksFragment;

/**
 * Holds a list screen's parts (fragment, recycler view, error handler, list listener) and loads its
 * pages. The screen is told apart by the fragment it holds.
 */
public final class ListScreenPresenter {

    /**
     * Its runtime type picks the branch; loadTeams and loadDirectWorks cast it unchecked, so
     * calling them with another fragment type throws ClassCastException.
     */
    public Object fragment;
    public Object recyclerView;
    public Object pageErrorHandler;
    public Object errorHandler;
    public Object listener;
    public Object delegate;
    public Object callback;
    public Object handler;

    /**
     * Loads one page of the user's works or tasks with the fragment's current filter. Each load
     * takes a new request count, so an answer to an older load is dropped.
     */
    public final void loadPage(int page) {
        // A fragment of any other type makes loadPage do nothing.
        if (fragment instanceof MyWorksFragment) {
            MyWorksFragment myWorksFragment = (MyWorksFragment) fragment;
            FragmentActivity activity = myWorksFragment.getActivity();
            if (activity == null)
                return;
            MyWorksFilterState request = myWorksFragment.request;
            // The fragment's request is changed in place, so the page number stays on it for later
            // loads.
            request.pageNumber = page;
            // The count is bumped before the call, so with 4 stored this load goes out as 5.
            new WorkDataCallback(activity, activity, request, new FragmentCallback(0, this), ++MyWorksFragment.requestCount, 3).execute();
        } else if (fragment instanceof MyTasksFragment) {
            MyTasksFragment myTasksFragment = (MyTasksFragment) fragment;
            FragmentActivity activity = myTasksFragment.getActivity();
            if (activity == null)
                return;
            TaskFilterState request = myTasksFragment.request;
            request.pageNumber = page;
            new WorkDataCallback(activity, activity, request, new TaskCallback(1, this), ++MyTasksFragment.requestCount, 5).execute();
        }
    }

    /**
     * Loads the user's teams; the answer fills the list directly (DataRequestTask kind 0).
     */
    public final void loadTeams() {
        FragmentActivity activity = ((TeamsFragment) fragment).getActivity();
        if (activity == null)
            return;
        new DataRequestTask(activity, activity, (TeamListListener) listener, 0).execute();
    }

    /**
     * Searches the direct works with the fragment's current filter. Each search takes a new
     * request count, so an answer to an older one is dropped.
     */
    public final void loadDirectWorks() {
        DirectWorksFragment directWorksFragment = (DirectWorksFragment) fragment;
        FragmentActivity activity = directWorksFragment.getActivity();
        if (activity == null)
            return;
        new WorkDataCallback(activity, activity, directWorksFragment.filterRequest, new ResultCallback(0, this), ++DirectWorksFragment.requestCount, 1).execute();
    }
}
