/*
 * Subclasses supply sendRequest, onSuccess and onFailure, while this class owns the progress
 * dialog and the Volley callbacks. A single static dialog is shared by all tasks and tied to its
 * owner activity: showing one replaces that activity's earlier dialog, and a task only dismisses a
 * dialog that belongs to its own activity. setStatus runs the flow again through
 * SignatureConfigHandler.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.compat.MultiCallback;
import app.signature.SignatureConfigHandler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.taskmanager.R;

import core.DismissMode;

import errors.ErrorInfo;

/**
 * A request to the server. execute() shows the progress dialog (per dismissMode), makes sure the
 * application is initialised and then calls sendRequest(); the answer reaches onSuccess(), a
 * failure onFailure(). Errors first pass the network handler (MultiCallback), which retries,
 * clears an abandoned session or hands the error on.
 */
public abstract class ActivityTask implements Response.Listener<Object>, Response.ErrorListener {

    /**
     * Only one dialog is referenced at a time. hideProgressDialog clears this field before
     * dismissing the dialog.
     */
    public static ProgressDialog progressDialog;

    /**
     * Typed Object but only ever set from a Context. Dialogs are shown and hidden only when it is
     * a FragmentActivity.
     */
    public final Object context;
    public final DismissMode dismissMode;
    public final int messageId;
    public final MultiCallback networkHandler;
    /**
     * Set only by setStatus, and true only when status is 2.
     */
    public boolean shouldRestart;
    public int status;

    public ActivityTask(Context context) {
        this(context, DismissMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING, 0);
    }

    public ActivityTask(Context context, DismissMode dismissMode, int messageId) {
        this.context = context;
        this.dismissMode = dismissMode;
        this.messageId = messageId;
        this.networkHandler = new MultiCallback(0, this);
    }

    public abstract void sendRequest();

    public abstract void onSuccess(Object response);

    public abstract void onFailure(Exception exception);

    public final void execute() {
        // The dialog is shown only in the two automatic modes.
        // DISMISS_AUTOMATICALLY_WITHOUT_SHOWING, the default of the one-argument constructor,
        // never shows it.
        if (context instanceof FragmentActivity
                && (dismissMode == DismissMode.DISMISS_AUTOMATICALLY
                || dismissMode == DismissMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR)) {
            showProgressDialog((FragmentActivity) context, messageId);
        }
        BaseApplication application = BaseApplication.getInstance();
        // When the application is missing or not ready, the handler's onInitialized is called
        // instead of sending the request right away; proceed() is the entry point that sends it.
        if (application != null && application.isReady()) {
            proceed();
        } else {
            networkHandler.onInitialized();
        }
    }

    /** Sends the request once the application is ready. */
    public final void proceed() {
        sendRequest();
    }

    @Override
    public final void onResponse(Object response) {
        // DISMISS_AUTOMATICALLY_ONLY_ON_ERROR leaves the dialog up after a success. showError
        // removes it on failure in every mode.
        if (dismissMode == DismissMode.DISMISS_AUTOMATICALLY
                || dismissMode == DismissMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING) {
            dismissDialog();
        }
        onSuccess(response);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Errors never reach onFailure directly. They go to the handler first, and showError is
        // the only path from there to onFailure.
        networkHandler.onNetworkError(new ErrorInfo(error));
    }

    /** Status 2 restarts the app once the session flag is cleared; any other resends the request. */
    public final void setStatus(int status) {
        // status and shouldRestart are set before the handler is created, so it sees the new
        // values.
        this.status = status;
        shouldRestart = status == 2;
        new SignatureConfigHandler(this, (Context) context).execute();
    }

    public final void showError(ErrorInfo errorInfo) {
        // The dialog is dismissed whatever the dismiss mode, so every mode closes its dialog on
        // error.
        dismissDialog();
        onFailure(errorInfo);
    }

    public final void dismissDialog() {
        if (context instanceof FragmentActivity) {
            hideProgressDialog((FragmentActivity) context);
        }
    }

    public static void showProgressDialog(FragmentActivity activity) {
        showProgressDialog(activity, 0);
    }

    static void showProgressDialog(FragmentActivity activity, int messageId) {
        // A finishing activity gets no dialog, because showing a window for it can fail.
        if (activity.isFinishing()) {
            return;
        }
        // Any earlier dialog of the same activity is dismissed before the static field is
        // overwritten.
        hideProgressDialog(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setOwnerActivity(activity);
        // A messageId of 0 selects the default message; for example, showProgressDialog(activity)
        // passes 0.
        progressDialog.setMessage(activity.getString(messageId != 0 ? messageId : R.string.progress_dialog__message));
        // Not cancelable, so only code can close it: dismissDialog, showError or
        // hideProgressDialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** Dismisses the progress dialog shown for activity, if any. */
    public static void hideProgressDialog(FragmentActivity activity) {
        ProgressDialog dialog = progressDialog;
        // A dialog owned by a different activity is left alone, so a task cannot hide another
        // screen's dialog.
        if (dialog != null && dialog.getOwnerActivity() == activity) {
            // The field is cleared before dismissing, so a second call finds nothing to do.
            progressDialog = null;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
