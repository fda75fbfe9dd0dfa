/*
 * Sends the dialog's negative button through the fragment's own cancel path, so a button press and
 * a cancel end the same way.
 */
package listeners;

import android.content.DialogInterface;

import appupdate.AppUpdateDialogFragment;

/**
 * The update dialog's negative button: it cancels the dialog, so a forced update finishes the
 * activity as AppUpdateDialogFragment.onCancel does.
 */
public final class NegativeClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object target;

    public NegativeClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The kind and the pressed button index are ignored, and the target must always be an
     * AppUpdateDialogFragment.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ((AppUpdateDialogFragment) this.target).onCancel(dialogInterface);
    }
}
