/*
 * Receives the results of work requests for one work detail screen and drives its next step. A
 * loaded work is stored and its attachments are copied; the work is then shown, unless its
 * attachments are editable and an AppInitializer is present, in which case initial data is fetched
 * first and shown on arrival. A validated due date leads to uploading queued files or to
 * submitting the changes. Completion and its cancellation finish the screen, and an update does
 * what pendingAction selects. Most handlers do nothing once the fragment has left its activity.
 */
package app.taskui;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.WorkApiTask;
import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;
import com.jaltetec.didgah.taskmanager.work.WorkHolder;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;
import com.jaltetec.didgah.taskmanager.work.WorkRequestListener;

import startup.AppInitializer;


import util.ViewUtils;

import errors.ErrorInfo;

import project.MemberItem;

import taskmanager.TaskBriefInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives work results for one WorkDetailFragment. pendingAction picks the follow-up step in onWorkUpdated.
 */
public final class WorkCallback extends WorkRequestListener {

    /**
     * Read only in onWorkUpdated: 5 finishes the screen, 6 reloads members and reopens a task, and
     * 8 and 9 repeat the complete or cancel-complete request with true. Any other value does
     * nothing.
     */
    public int pendingAction;
    public final WorkDetailFragment fragment;

    public WorkCallback(WorkDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDueDateValidated() {
        if (fragment.getActivity() == null)
            return;
        // Queued new files are uploaded first; the changes are sent after the upload.
        if (fragment.workData.filesToUpload != null && !fragment.workData.filesToUpload.isEmpty()) {
            fragment.uploadAttachments();
            return;
        }
        fragment.submitWorkChanges();
    }

    @Override
    public final void onCompletionCancelled(WorkProgressInfo result) {
        if (fragment.getActivity() == null)
            return;
        // The toast is shown before finishWithResult, while the activity is known to exist.
        Toast.makeText(fragment.getActivity(), R.string.fragment_work_detail__complete_work_canceled_title, Toast.LENGTH_SHORT).show();
        WorkDetailFragment.finishWithResult(fragment, result);
    }

    @Override
    public final void onWorkCompleted(WorkProgressInfo result) {
        if (fragment.getActivity() == null)
            return;
        Toast.makeText(fragment.getActivity(), R.string.fragment_work_detail__work_completed_title, Toast.LENGTH_SHORT).show();
        WorkDetailFragment.finishWithResult(fragment, result);
    }

    @Override
    public final void onWorkInfoLoaded(WorkCompleteInfo result) {
        if (fragment.getActivity() == null)
            return;
        fragment.workDetail = result;
        if (fragment.workDetail != null && fragment.workDetail.attachments != null)
            fragment.originalFiles = new ArrayList<>(fragment.workDetail.attachments);
        // Private work under an AppInitializer starts a further request of mode 2 and returns
        // before the detail is shown.
        if (fragment.workDetail != null && fragment.workDetail.attachmentEditable) {
            AppInitializer appInitializer = fragment.appInitializer;
            // The instanceof test is false when appInitializer is null, and then the detail is
            // bound at once.
            if (appInitializer instanceof AppInitializer) {
                FragmentActivity activity = fragment.getActivity();
                WorkBriefInfo workItem = fragment.workItem;
                String guid = workItem != null ? workItem.encGuid : null;
                com.jaltetec.didgah.taskmanager.work.InitialDataRequest params = new com.jaltetec.didgah.taskmanager.work.InitialDataRequest();
                params.encryptedGuid = guid;
                // The detail is not bound here; onInitialDataLoaded binds it and updates the menu
                // when this request's result arrives.
                new WorkApiTask(activity, activity, params, fragment.workCallback, 2).execute();
                return;
            }
        }
        fragment.bindWorkDetail();
        fragment.updateDoneMenu();
    }

    @Override
    public final void onInitialDataLoaded(WorkHolder result) {
        // Unlike most handlers here, this one runs without checking that the fragment is still
        // attached.
        fragment.initialData = result;
        fragment.bindWorkDetail();
        fragment.updateDoneMenu();
    }

    @Override
    public final void onWorkUpdated(WorkProgressInfo result) {
        if (fragment.getActivity() == null)
            return;
        if (this.pendingAction == 5) {
            WorkDetailFragment.finishWithResult(fragment, result);
        } else if (this.pendingAction == 6) {
            List<ChipItem> tokens = fragment.membersTokenView.getTokens();
            if (tokens != null) {
                // A new list replaces the old one, so members removed from the token view are
                // dropped; if there is no token list at all, members becomes null.
                fragment.workDetail.members = new ArrayList<>();
                Iterator<ChipItem> iterator = tokens.iterator();
                while (iterator.hasNext()) {
                    ChipItem next = iterator.next();
                    // Every token is cast to MemberItem, so any other ChipItem type throws
                    // ClassCastException.
                    fragment.workDetail.members.add((MemberItem) next);
                }
            } else {
                fragment.workDetail.members = null;
            }
            // replaceIndex, set by ClickDispatcher when a task row is clicked, must be a valid
            // index into tasks; the task is then reopened with false.
            if (fragment.workDetail != null && fragment.workDetail.tasks != null && fragment.replaceIndex >= 0 && fragment.replaceIndex < fragment.workDetail.tasks.size())
                fragment.openTask((TaskBriefInfo) fragment.workDetail.tasks.get(fragment.replaceIndex), false);
        } else if (this.pendingAction == 8) {
            fragment.requestWorkComplete(true);
        } else if (this.pendingAction == 9) {
            fragment.requestCancelWorkComplete(true);
        }
    }

    @Override
    public final void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        // workData is kept only for the server error with the fixed software id and code 12, which
        // ServerErrorDialogs turns into a Yes/No question; any other error clears workData.
        if (errorInfo.serverError == null || !ViewUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "31E03183-D746-4B59-908A-F7229B81E0BA") || errorInfo.serverError.referenceCode != 12) {
            this.fragment.workData = null;
        }
        // The request code is appended to the call-site text that the error handler receives.
        fragment.errorHandler.handleException(fragment.getActivity(), errorInfo, "WorkDetailFragment$WorkCallback.onExceptionOccurred(): " + requestCode);
    }
}
