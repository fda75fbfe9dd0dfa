/*
 * The key listener returns true to consume a key and false to let the dialog handle it.
 */
package ui.attachment;

import android.content.DialogInterface;
import android.view.KeyEvent;

import appupdate.AppUpdateDialogFragment;

/**
 * The update dialog's key listener: while a forced update is shown, back is consumed, so the
 * dialog cannot be dismissed.
 */
public final class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {

    public final int kind;

    public final Object target;

    public UpdateDialogKeyListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        AppUpdateDialogFragment fragment = (AppUpdateDialogFragment) this.target;
        // While dialogHelper is still null, back is not consumed and falls through to the dialog's
        // default handling, which can dismiss it.
        return keyCode == KeyEvent.KEYCODE_BACK && fragment.dialogHelper != null
                && fragment.dialogHelper.info.forceUpdate;
    }
}
