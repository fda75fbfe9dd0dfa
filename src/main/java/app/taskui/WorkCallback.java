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
 * Receives work results for one WorkDetailFragment. pendingAction picks the follow-up step in T.
 */
public final class WorkCallback extends WorkRequestListener {

    public int pendingAction;
    public final WorkDetailFragment workDetail;

    public WorkCallback(WorkDetailFragment wdf) {
        this.workDetail = wdf;
    }

    @Override
    public final void onDueDateValidated() {
        WorkDetailFragment wdf = this.workDetail;
        if (wdf.getActivity() == null)
            return;
        // Queued new files are uploaded first; the changes are sent after the upload.
        if (wdf.workData.filesToUpload != null && !wdf.workData.filesToUpload.isEmpty()) {
            wdf.uploadAttachments();
            return;
        }
        wdf.submitWorkChanges();
    }

    @Override
    public final void onCompletionCancelled(WorkProgressInfo result) {
        WorkDetailFragment wdf = this.workDetail;
        if (wdf.getActivity() == null)
            return;
        Toast.makeText(wdf.getActivity(), R.string.fragment_work_detail__complete_work_canceled_title, Toast.LENGTH_SHORT).show();
        WorkDetailFragment.finishWithResult(wdf, result);
    }

    @Override
    public final void onWorkCompleted(WorkProgressInfo result) {
        WorkDetailFragment wdf = this.workDetail;
        if (wdf.getActivity() == null)
            return;
        Toast.makeText(wdf.getActivity(), R.string.fragment_work_detail__work_completed_title, Toast.LENGTH_SHORT).show();
        WorkDetailFragment.finishWithResult(wdf, result);
    }

    @Override
    public final void onWorkInfoLoaded(WorkCompleteInfo result) {
        WorkDetailFragment wdf = this.workDetail;
        if (wdf.getActivity() == null)
            return;
        wdf.workDetail = result;
        if (wdf.workDetail != null && wdf.workDetail.attachments != null)
            wdf.originalFiles = new ArrayList<>(wdf.workDetail.attachments);
        // Private work under an AppInitializer starts a further request of mode 2 and returns
        // before the detail is shown.
        if (wdf.workDetail != null && wdf.workDetail.attachmentEditable) {
            AppInitializer ai = wdf.accountManager;
            if (ai instanceof AppInitializer) {
                FragmentActivity fa = wdf.getActivity();
                WorkBriefInfo wbi = wdf.workItem;
                // With no work item, a null guid is sent.
                String guid = wbi != null ? wbi.encGuid : null;
                com.jaltetec.didgah.taskmanager.work.InitialDataRequest params = new com.jaltetec.didgah.taskmanager.work.InitialDataRequest();
                params.encryptedGuid = guid;
                new WorkApiTask(fa, fa, params, wdf.workCallback, 2).execute();
                return;
            }
        }
        wdf.bindWorkDetail();
        wdf.updateDoneMenu();
    }

    @Override
    public final void onInitialDataLoaded(WorkHolder result) {
        WorkDetailFragment wdf = this.workDetail;
        wdf.workLink = result;
        wdf.bindWorkDetail();
        wdf.updateDoneMenu();
    }

    @Override
    public final void onWorkUpdated(WorkProgressInfo result) {
        WorkDetailFragment wdf = this.workDetail;
        if (wdf.getActivity() == null)
            return;
        // 5 finishes, 6 rebuilds tasks from the chips and reopens the selected task, 8 completes
        // and 9 updates. Any other value does nothing.
        if (this.pendingAction == 5) {
            WorkDetailFragment.finishWithResult(wdf, result);
        } else if (this.pendingAction == 6) {
            List<ChipItem> tokens = wdf.membersTokenView.getTokens();
            if (tokens != null) {
                wdf.workDetail.members = new ArrayList<>();
                Iterator<ChipItem> it = tokens.iterator();
                while (it.hasNext()) {
                    ChipItem next = it.next();
                    // Every token is cast to MemberItem, so any other ChipItem type throws
                    // ClassCastException.
                    wdf.workDetail.members.add((MemberItem) next);
                }
            } else {
                // Null tokens give null tasks, not an empty list.
                wdf.workDetail.members = null;
            }
            // The index is bounds-checked before reopening.
            if (wdf.workDetail != null && wdf.workDetail.tasks != null && wdf.replaceIndex >= 0 && wdf.replaceIndex < wdf.workDetail.tasks.size())
                wdf.openProject((TaskBriefInfo) wdf.workDetail.tasks.get(wdf.replaceIndex), false);
        } else if (this.pendingAction == 8) {
            wdf.requestWorkComplete(true);
        } else if (this.pendingAction == 9) {
            wdf.requestWorkUpdate(true);
        }
    }

    @Override
    public final void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        // The save request survives only the server error with this guid and code 12, the case
        // ServerErrorDialogs kind 0 turns into a yes/no question. Every other error clears it.
        if (errorInfo.serverError == null || !ViewUtils.areEqual(errorInfo.serverError.referenceSoftwareGuid, "31E03183-D746-4B59-908A-F7229B81E0BA") || errorInfo.serverError.referenceCode != 12) {
            this.workDetail.workData = null;
        }
        WorkDetailFragment wdf = this.workDetail;
        wdf.errorHandler.handleException(wdf.getActivity(), errorInfo, "WorkDetailFragment$WorkCallback.onExceptionOccurred(): " + requestCode);
    }
}
