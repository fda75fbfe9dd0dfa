/*
 * Customises error dialogs for two screens. When a server error carries a fixed software id
 * together with reference code 12 on a work detail screen (kind 0), or code 25 on a task detail
 * screen (any other kind), the dialog gets Yes and No buttons and a click listener taken from the
 * screen. Every other error falls back to PageErrorHandler's default texts and listener. All three
 * overrides apply the same test, so the two button texts and the listener are replaced together or
 * not at all.
 */
package app.taskui;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.ui.PermissionFragment;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

import util.ViewUtils;

import errors.ErrorInfo;

import page.PageErrorHandler;

// Turns particular server errors of this software into a yes/no question
public final class ServerErrorDialogs extends PageErrorHandler {

    public final int kind;
    public final PermissionFragment fragment;

    /**
     * The fragment must be a WorkDetailFragment for kind 0 and a TaskDetailFragment for every
     * other kind, because the matching branches cast it.
     */
    public ServerErrorDialogs(PermissionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final String getNegativeButtonText(FragmentActivity fragmentActivity, ErrorInfo errorInfo) {
        switch (this.kind) {
            case 0: {
                AsyncOperationException.ServerError serverError = errorInfo.serverError;
                // A null serverError goes straight to the default. Otherwise the software id must
                // match exactly through ViewUtils.areEqual, and the reference code must be 12.
                if (serverError != null && ViewUtils.areEqual(serverError.referenceSoftwareGuid, "31E03183-D746-4B59-908A-F7229B81E0BA") && errorInfo.serverError.referenceCode == 12) {
                    return ((WorkDetailFragment) this.fragment).getString(R.string.dialog__negative_button_title_no);
                }
                return super.getNegativeButtonText(fragmentActivity, errorInfo);
            }
            default: {
                AsyncOperationException.ServerError serverError = errorInfo.serverError;
                // Same test as kind 0 but with code 25, so a code 12 error on this screen gets the
                // default buttons.
                if (serverError != null && ViewUtils.areEqual(serverError.referenceSoftwareGuid, "31E03183-D746-4B59-908A-F7229B81E0BA") && errorInfo.serverError.referenceCode == 25) {
                    return ((TaskDetailFragment) this.fragment).getString(R.string.dialog__negative_button_title_no);
                }
                return super.getNegativeButtonText(fragmentActivity, errorInfo);
            }
        }
    }

    @Override
    public final android.content.DialogInterface.OnClickListener getErrorListener(FragmentActivity fragmentActivity, ErrorInfo errorInfo) {
        switch (this.kind) {
            case 0: {
                AsyncOperationException.ServerError serverError = errorInfo.serverError;
                if (serverError != null && ViewUtils.areEqual(serverError.referenceSoftwareGuid, "31E03183-D746-4B59-908A-F7229B81E0BA") && errorInfo.serverError.referenceCode == 12) {
                    // For the matching error, both buttons report to the fragment's
                    // workDetailDialogListener instead of the default listener.
                    return ((WorkDetailFragment) this.fragment).workDetailDialogListener;
                }
                return super.getErrorListener(fragmentActivity, errorInfo);
            }
            default: {
                AsyncOperationException.ServerError serverError = errorInfo.serverError;
                if (serverError != null && ViewUtils.areEqual(serverError.referenceSoftwareGuid, "31E03183-D746-4B59-908A-F7229B81E0BA") && errorInfo.serverError.referenceCode == 25) {
                    // The task screen's cancelWithSplittingListener receives the button click for
                    // a code 25 error.
                    return ((TaskDetailFragment) this.fragment).cancelWithSplittingListener;
                }
                return super.getErrorListener(fragmentActivity, errorInfo);
            }
        }
    }

    @Override
    public final String getPositiveButtonText(FragmentActivity fragmentActivity, ErrorInfo errorInfo) {
        switch (this.kind) {
            case 0: {
                AsyncOperationException.ServerError serverError = errorInfo.serverError;
                if (serverError != null && ViewUtils.areEqual(serverError.referenceSoftwareGuid, "31E03183-D746-4B59-908A-F7229B81E0BA") && errorInfo.serverError.referenceCode == 12) {
                    // Paired with the No text that getNegativeButtonText returns for the same
                    // error.
                    return ((WorkDetailFragment) this.fragment).getString(R.string.dialog__positive_button_title_yes);
                }
                return super.getPositiveButtonText(fragmentActivity, errorInfo);
            }
            default: {
                AsyncOperationException.ServerError serverError = errorInfo.serverError;
                if (serverError != null && ViewUtils.areEqual(serverError.referenceSoftwareGuid, "31E03183-D746-4B59-908A-F7229B81E0BA") && errorInfo.serverError.referenceCode == 25) {
                    return ((TaskDetailFragment) this.fragment).getString(R.string.dialog__positive_button_title_yes);
                }
                return super.getPositiveButtonText(fragmentActivity, errorInfo);
            }
        }
    }
}
