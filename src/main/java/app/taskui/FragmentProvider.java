/*
 * Maps a kind code to the fragment a search belongs to, and runs the search for the assign direct
 * fragment. Codes 0, 1 and 3 to 6 return the stored fragment cast to the type the code names. Code
 * 2 and any unknown code fall back to the superclass result. onSearch does work only for code 2.
 */
package app.taskui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.taskmanager.project.detail.ProjectFilterFragment;
import com.jaltetec.didgah.taskmanager.task.TaskUpdateFragment;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFilterFragment;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;
import com.jaltetec.didgah.taskmanager.work.detail.WorkUpdateFragment;
import com.jaltetec.didgah.taskmanager.work.mywork.MyWorksFilterFragment;

import com.jaltetec.didgah.taskmanager.work.directwork.assign.RenneNiaWorkFragment;

import app.taskmanager.callbacks.ResultCallback;
import app.taskmanager.callbacks.WorkDataCallback;

import search.SearchProvider;

/**
 * Supplies the fragment a search belongs to and runs the search of the assign direct fragment.
 */
public final class FragmentProvider extends SearchProvider {
    public final Fragment fragment;
    public final int kind;
    /**
     * @param kind decides which kind of fragment {@code fragment} is
     * @param fragment fragment returned by {@link #getFragment()}
     */
    public FragmentProvider(int kind, Fragment fragment){
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Fragment getFragment() {
        // Each cast only checks that the stored fragment matches its kind; a mismatch throws
        // ClassCastException instead of returning.
        switch (kind){
            case MY_TASKS_FILTER_FRAGMENT:
                return ((MyTasksFilterFragment)fragment);
            case WORK_DETAIL_FRAGMENT:
                return ((WorkDetailFragment)fragment);
            case WORK_UPDATE_FRAGMENT:
                return ((WorkUpdateFragment)fragment);
            case MY_WORKS_FILTER_FRAGMENT:
                return ((MyWorksFilterFragment)fragment);
            case PROJECT_FILTER_FRAGMENT:
                return ((ProjectFilterFragment)fragment);
            case TASK_UPDATE_FRAGMENT:
                return ((TaskUpdateFragment)fragment);
            // For code 2 the stored fragment is not returned here; the superclass result is used,
            // as it is for any unknown code.
            case ASSIGN_DIRECT_FRAGMENT:
            default:
                return super.getFragment();
        }
    }

    @Override
    public void onSearch(CharSequence search) {
        // Only code 2 runs a search; every other code ignores the call.
        switch (kind){
            case ASSIGN_DIRECT_FRAGMENT:
                RenneNiaWorkFragment workFragment = (RenneNiaWorkFragment)fragment;
                // The search is skipped while workFragment.getActivity() is null.
                if (workFragment.getActivity() != null) {
                    FragmentActivity activity = workFragment.getActivity();
                    ResultCallback resultListener = workFragment.resultListener;
                    String query = search.toString();
                    // The search text is converted to a String and passed with the activity, given
                    // twice, the fragment's resultListener, and the values 1 and 0; execute starts
                    // the callback.
                    new WorkDataCallback(activity, activity, query, resultListener, 1, 0).execute();
                }
                break;
        }
    }

    private final static int WORK_DETAIL_FRAGMENT = 0x00;
    private final static int WORK_UPDATE_FRAGMENT = 0x01;
    private final static int ASSIGN_DIRECT_FRAGMENT = 0x02;
    private final static int MY_WORKS_FILTER_FRAGMENT = 0x03;
    private final static int PROJECT_FILTER_FRAGMENT = 0x04;
    private final static int TASK_UPDATE_FRAGMENT = 0x05;
    /**
     * Codes 0 to 6, matched by both switches against the kind given to the constructor.
     */
    private final static int MY_TASKS_FILTER_FRAGMENT = 0x06;

}
