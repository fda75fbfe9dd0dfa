/*
 * Carries upload progress, results and errors from a file request back to the object that started
 * it, chosen by kind. For the two detail screens, it moves the progress dialog's bar, closes the
 * dialog, stores the uploaded file info and sends the pending changes, or hands the error to the
 * screen's error handler. For RequestTask, it relays progress and stores the result or error on
 * the task. For FileTransfer, it relays progress and cancellation to the transfer's listener.
 * isCancelled lets the running request stop as soon as the matching dialog or listener reports
 * cancellation.
 */
package app.taskui;

import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

import ui.attachment.ProgressDialogFragment;

import app.network.RequestTask;

import transfer.FileTransfer;

import errors.ErrorInfo;

import app.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * `kind` maps to the type of `target`: 0 is WorkDetailFragment, 1 is FileTransfer, 2 and 3 are
 * RequestTask. In onProgress and isCancelled, any other kind is TaskDetailFragment. onResult and
 * onFailure act only on 0, 2, 3 and 4.
 */
public final class FileCallback extends RequestCallback {

    public final int kind;
    public final Object target;

    public FileCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProgress(int requestId, float progress) {
        switch (kind) {
            case 0:
                ((WorkDetailFragment) this.target).uploadDialog.setProgress((int) (100.0f * progress));
                break;
            case 1:
                ((FileTransfer) this.target).progressListener.onProgress(progress);
                break;
            case 2:
                // The progress value is wrapped in a one-element Float array, the form both
                // RequestTask publish helpers take.
                RequestTask.publishUploadProgress((RequestTask) this.target, new Float[]{progress});
                break;
            case 3:
                RequestTask.publishChunkUploadProgress((RequestTask) this.target, new Float[]{progress});
                break;
            default:
                ((TaskDetailFragment) this.target).uploadDialogFragment.setProgress((int) (100.0f * progress));
                break;
        }
    }

    @Override
    public void onResult(List result) {
        switch (kind) {
            case 0:
                WorkDetailFragment workDetailFragment = (WorkDetailFragment) this.target;
                // A detached fragment, or one with no work data, drops the result and leaves the
                // dialog as it is.
                if (workDetailFragment.getActivity() == null || workDetailFragment.workData == null)
                    return;
                // An exception from dismiss is swallowed, so the uploaded files are still stored
                // and submitted.
                try {
                    workDetailFragment.uploadDialog.dismiss();
                } catch (Exception e) {
                }
                // Stored before submitWorkChanges so that the submission can include the uploaded
                // files.
                workDetailFragment.workData.uploadedFilesInfo = result;
                workDetailFragment.submitWorkChanges();
                break;
            case 2:
                ((RequestTask) this.target).result = result;
                break;
            case 3:
                ((RequestTask) this.target).result = result;
                break;
            case 4:
                TaskDetailFragment taskDetailFragment = (TaskDetailFragment) this.target;
                // Kind 4 mirrors kind 0 for the task screen: a detached fragment or a missing
                // taskUpdateRequest discards the result.
                if (taskDetailFragment.getActivity() == null || taskDetailFragment.taskUpdateRequest == null)
                    return;
                try {
                    taskDetailFragment.uploadDialogFragment.dismiss();
                } catch (Exception e) {
                }
                // The uploaded files' ids are set before sendTaskUpdate so that it sends them.
                taskDetailFragment.taskUpdateRequest.uploadedFilesInfo = (ArrayList) result;
                taskDetailFragment.sendTaskUpdate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Exception e) {
        switch (kind) {
            case 0:
                WorkDetailFragment workDetailFragment = (WorkDetailFragment) this.target;
                try {
                    workDetailFragment.uploadDialog.dismiss();
                } catch (Exception ignored) {
                }
                ErrorInfo errorInfo = new ErrorInfo(e);
                // The last argument names the call site for the error handler; getActivity may
                // already be null at this point.
                workDetailFragment.errorHandler.handleException(workDetailFragment.getActivity(), errorInfo, "WorkDetailFragment$FileCallback.onException()");
                break;
            case 2:
                ((RequestTask) this.target).error = e;
                break;
            case 3:
                ((RequestTask) this.target).error = e;
                break;
            case 4:
                TaskDetailFragment taskDetailFragment = (TaskDetailFragment) this.target;
                try {
                    taskDetailFragment.uploadDialogFragment.dismiss();
                } catch (Exception ignored) {
                }
                ErrorInfo errorInfo2 = new ErrorInfo(e);
                taskDetailFragment.errorHandler.handleException(taskDetailFragment.getActivity(), errorInfo2, "TaskDetailFragment$FileCallback.onException()");
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the same request through the transfer's loader, and casts target to FileTransfer
     * whatever the kind.
     */
    public void onTransferStopped() {
        FileTransfer transfer = (FileTransfer) this.target;
        transfer.loader.load(transfer.request);
    }

    @Override
    public final boolean isCancelled(int requestId) {
        switch (kind) {
            case 0: {
                ProgressDialogFragment uploadDialog = ((WorkDetailFragment) this.target).uploadDialog;
                // True once the user has cancelled the upload dialog, which stops the upload.
                return uploadDialog != null && uploadDialog.isCancelled();
            }
            case 1:
                return ((FileTransfer) this.target).progressListener.isCancelled();
            case 2:
                // Defers to the task's own callback, so cancelling that callback stops this
                // request too.
                return ((RequestTask) this.target).callback.isCancelled(requestId);
            case 3:
                return ((RequestTask) this.target).callback.isCancelled(requestId);
            default: {
                // Kinds other than 0 to 3 use the task screen's dialog; a dialog that has not been
                // created counts as not cancelled.
                ProgressDialogFragment uploadDialog = ((TaskDetailFragment) this.target).uploadDialogFragment;
                return uploadDialog != null && uploadDialog.isCancelled();
            }
        }
    }
}
