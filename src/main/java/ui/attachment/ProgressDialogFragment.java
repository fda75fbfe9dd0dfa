/*
 * The fields set before showing are copied into a ProgressDialog in onCreateDialog. setProgress
 * can be called before or after that point, and cancelled records a user cancel so callers can
 * poll isCancelled.
 */
package ui.attachment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A progress dialog configured through its fields before it is shown. A negative progress shows
 * it as indeterminate.
 */
public class ProgressDialogFragment extends DialogFragment {
    public String title;
    public String message;
    public int style = ProgressDialog.STYLE_SPINNER;
    public boolean cancelable;
    public boolean indeterminate;
    public ProgressDialog progressDialog;
    public boolean cancelled;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(style);
        progressDialog.setIndeterminate(indeterminate);
        // Touching outside the dialog never cancels it; back cancels it only when cancelable is
        // true, through setCancelable.
        progressDialog.setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        return progressDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelled = true;
        super.onCancel(dialog);
    }

    public void setProgress(int progress) {
        // indeterminate is saved even before the dialog exists, so a later onCreateDialog uses it.
        // For example, setProgress(-1) makes the bar indeterminate, and setProgress(40) shows a
        // fixed 40.
        indeterminate = progress < 0;
        if (progressDialog == null)
            return;
        progressDialog.setIndeterminate(indeterminate);
        if (!indeterminate)
            progressDialog.setProgress(progress);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
