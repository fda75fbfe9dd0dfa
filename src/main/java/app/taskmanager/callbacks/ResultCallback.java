/*
 * Adapts direct-work listener events to the screen that owns the request; WorkDataCallback hands
 * it staff lookup results and search failures. Loaded staff go to the owner's assignee token view,
 * errors go to the owner's error or progress handler, and a created direct work ends the assign
 * screen with a toast. Events that do not apply to the current mode are ignored.
 */
package app.taskmanager.callbacks;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.directwork.DirectWorksFilterFragment;
import com.jaltetec.didgah.taskmanager.work.directwork.DirectWorksFragment;
import com.jaltetec.didgah.taskmanager.work.WorkRequestListener;

import com.jaltetec.didgah.taskmanager.work.directwork.assign.RenneNiaWorkFragment;
import errors.ErrorInfo;
import app.teams.ListScreenPresenter;
import page.PageErrorHandler;

import java.util.ArrayList;

/**
 * One callback for three owners chosen by mode: 0 a ListScreenPresenter for the direct-work list, 1
 * DirectWorksFilterFragment, 2 RenneNiaWorkFragment. The owner's type must match the mode,
 * since every branch casts it.
 */
public final class ResultCallback extends WorkRequestListener {

    /**
     * Set once at construction. When an error arrives, any value other than 0 or 1 is handled as
     * the assign screen.
     */
    public final int mode;
    public final Object owner;

    public ResultCallback(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onItemsLoaded(ArrayList result, String key) {
        // Only modes 1 and 2 take loaded items. The key, which is the search text the staff lookup
        // sent, is passed to the token view ahead of the list.
        switch (mode) {
            case 1:
                ((DirectWorksFilterFragment) owner).assigneesTokenView.onItemsLoaded(key, result);
                break;
            case 2:
                ((RenneNiaWorkFragment) owner).assigneeTokenView.onItemsLoaded(key, result);
                break;
        }
    }

    @Override
    public final void onExceptionOccurred(int requestCode, @NonNull ErrorInfo errorInfo) {
        switch (mode) {
            case 0:
                handleDirectWorksError(((ListScreenPresenter) owner), requestCode, errorInfo);
                break;
            case 1:
                handleFilterError(((DirectWorksFilterFragment) owner), errorInfo);
                break;
            default:
                handleAssignError(((RenneNiaWorkFragment) owner), errorInfo);
                break;
        }
    }

    private void handleDirectWorksError(ListScreenPresenter presenter, int requestCode, @NonNull ErrorInfo errorInfo) {
        CustomRecyclerView recyclerView = (CustomRecyclerView) presenter.recyclerView;
        // Only a failure whose request code equals DirectWorksFragment.requestCount is shown, and
        // any other is dropped. The list's loading and refreshing are ended and no items are added
        // before the error goes to the page error handler.
        if (requestCode == DirectWorksFragment.requestCount) {
            recyclerView.hideLoading();
            recyclerView.addItems(null, true);
            recyclerView.setRefreshing(false);
            ((PageErrorHandler) presenter.pageErrorHandler).handleException(((DirectWorksFragment) presenter.fragment).getActivity(), errorInfo, "DirectWorksController.getDirectWorks()");
        }
    }

    private void handleFilterError(DirectWorksFilterFragment fragment, @NonNull ErrorInfo errorInfo) {
        fragment.errorHandler.handleException(fragment.getActivity(), errorInfo, "DirectWorksFilterFragmentDirectWorkCallback.onExceptionOccurred()");
    }

    private void handleAssignError(RenneNiaWorkFragment fragment, @NonNull ErrorInfo errorInfo) {
        fragment.progressHelper.handleException(fragment.getActivity(), errorInfo, "RenneNiaWorkFragmentDirectWorkCallback.onExceptionOccurred()");
    }

    @Override
    public void onDirectWorkCreated() {
        switch (mode) {
            case 2:
                onAssignFinished(((RenneNiaWorkFragment) owner));
                break;
        }
    }

    private void onAssignFinished(RenneNiaWorkFragment fragment) {
        // getActivity() returns null once the fragment is detached, and then neither the toast nor
        // finish() runs.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.fragment_assign_direct_work__message_successful, Toast.LENGTH_SHORT).show();
            fragment.getActivity().finish();
        }
    }
}
