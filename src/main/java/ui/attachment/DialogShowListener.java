/*
 * The work is done when the dialog shows, because a dialog's content views are created only then.
 * Kinds other than 1 do nothing.
 */
package ui.attachment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Runs when a dialog shows, chosen by kind: 1 makes the links in an AlertDialogFragment's message
 * clickable.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Object target;
    public final int kind;

    public DialogShowListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        switch (kind) {
            case 1: {
                TextView message = ((Dialog) dialog).findViewById(android.R.id.message);
                // android.R.id.message may not be found in every dialog layout, so it is checked
                // first. LinkMovementMethod lets taps on link spans in the message open them.
                if (message != null)
                    message.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            }
        }
    }
}
