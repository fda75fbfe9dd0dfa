/*
 * Receives the result of a workers load for either the my-works or the my-tasks filter screen.
 * Kind 0 casts the owner to MyWorksFilterFragment and any other kind to MyTasksFilterFragment, so
 * an owner of the other type throws ClassCastException.
 */
package app.taskmanager.workfilter;

import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFilterFragment;
import com.jaltetec.didgah.taskmanager.work.mywork.MyWorksFilterFragment;

import java.util.List;

import errors.ErrorInfo;
import logging.AppLogger;
import workers.WorkersCallback;

public final class FilterWorkerCallback
        extends WorkersCallback {
    public final int kind;
    public final BaseFragment owner;

    public FilterWorkerCallback(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onWorkersLoaded(List list) {
        switch (this.kind) {
            case 0:
                MyWorksFilterFragment myWorksFilterFragment = (MyWorksFilterFragment) this.owner;
                // The loaded list replaces the fragment's workers before the views are rebound, so
                // binding sees the new entries.
                myWorksFilterFragment.workers = list;
                myWorksFilterFragment.bindFilters(true);
                break;
            default:
                MyTasksFilterFragment myTasksFilterFragment = (MyTasksFilterFragment) this.owner;
                myTasksFilterFragment.workers = list;
                myTasksFilterFragment.populateFilterViews(true);
                break;
        }
    }

    @Override
    public final void onExceptionOccurred(int code, ErrorInfo errorInfo) {
        // On failure the error is logged and the same rebind runs with the workers field left as
        // it was, so the filter screen is still drawn.
        switch (this.kind) {
            case 0:
                AppLogger.getInstance().logError("MyWorksFilterFragmentWorkerCallback.onExceptionOccurred()", errorInfo);
                ((MyWorksFilterFragment) this.owner).bindFilters(true);
                break;
            default:
                AppLogger.getInstance().logError("MyTasksFilterFragmentWorkerCallback.onExceptionOccurred()", errorInfo);
                ((MyTasksFilterFragment) this.owner).populateFilterViews(true);
                break;
        }
    }
}
