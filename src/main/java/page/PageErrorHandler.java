/*
 * Every error is logged first; the dialog then asks the overridable getters for its message,
 * buttons and click action.
 */
package page;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.taskmanager.R;

import errors.ErrorInfo;

import logging.AppLogger;

/**
 * Shows a page's request errors: each is logged under its tag and, while the page's activity is
 * alive, told to the user in a dialog. Subclasses change the dialog's message, button and action.
 */
public class PageErrorHandler {

    /**
     * handleException uses the activity it is given, not this field.
     */
    public Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void handleException(FragmentActivity fragmentActivity, ErrorInfo errorInfo, String tag) {
        // Logging comes before the activity check, so an error is recorded even when no dialog can
        // be shown.
        AppLogger.getInstance().logError(tag, errorInfo);
        // A missing or finishing activity gets no dialog.
        if (fragmentActivity == null || fragmentActivity.isFinishing())
            return;
        // A null negative label adds no second button, and a null listener makes the positive
        // button only close the dialog.
        new AlertDialog.Builder(fragmentActivity)
            .setMessage(getErrorMessage(fragmentActivity, errorInfo))
            .setPositiveButton(getPositiveButtonText(fragmentActivity, errorInfo),
                getErrorListener(fragmentActivity, errorInfo))
            .setNegativeButton(getNegativeButtonText(fragmentActivity, errorInfo), null)
            .show();
    }

    public String getErrorMessage(FragmentActivity fragmentActivity, ErrorInfo errorInfo) {
        String message = errorInfo != null ? errorInfo.message : null;
        // The error's own message is preferred; a null ErrorInfo or message falls back to the
        // generic page error text.
        return message != null ? message : fragmentActivity.getString(R.string.page_state__error_message);
    }

    public String getPositiveButtonText(FragmentActivity fragmentActivity, ErrorInfo errorInfo) {
        return fragmentActivity.getString(android.R.string.ok);
    }

    /** A second button that only closes the dialog; none (null) by default. */
    public String getNegativeButtonText(FragmentActivity fragmentActivity, ErrorInfo errorInfo) {
        return null;
    }

    /**
     * By default this returns null, so pressing the positive button does nothing beyond closing
     * the dialog.
     */
    public DialogInterface.OnClickListener getErrorListener(FragmentActivity fragmentActivity,
                                                           ErrorInfo errorInfo) {
        return null;
    }
}
