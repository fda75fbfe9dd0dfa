package ui.attachment;

import android.content.DialogInterface;

/**
 * Hears that a dialog was cancelled.
 */
public interface DialogCancelListener extends DialogInterface.OnCancelListener {
}
