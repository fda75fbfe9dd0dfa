package ui.attachment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import alert.AlertDialogBuilder;
import common.ViewUtils;

/**
 * Dialog configured through public fields before it is shown. The fields are read in
 * onCreateDialog.
 */
public class AlertDialogFragment extends androidx.fragment.app.DialogFragment {

    public DialogCancelListener cancelListener;
    public String message;
    public int messageResId;
    public String title;
    public int negativeTextResId;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener itemsListener = null;
    public CharSequence[] items = null;
    /**
     * -1 means no item is preselected in single-choice mode.
     */
    public int checkedItem = -1;
    public ChoiceMode mode;
    public boolean cancelable;

    public androidx.appcompat.app.k_2 dialog;

    public enum ChoiceMode{
        ITEMS,
        SINGLE_CHOICE_ITEMS,
        MULTIPLE_CHOICE_ITEMS
    }

    public final void setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.checkedItem = checkedItem;
        this.itemsListener = listener;
        mode = ChoiceMode.SINGLE_CHOICE_ITEMS;
    }

    @Override
    public final void Q() {
        if (v0 != null && A()) {
            v0.setDismissMessage(null);
        }
        super.Q();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (cancelListener != null)
            cancelListener.onCancel(dialog);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        j0();
        final AlertDialogBuilder builder = new AlertDialogBuilder(c0());
        androidx.appcompat.app.g_2 params = (androidx.appcompat.app.g_2) builder.params;
        if (title != null)
            params.d = title;
        // A message string takes precedence over messageResId. The resource is skipped when u() is
        // null.
        if (message != null || messageResId != 0)
            params.f = message != null ? ViewUtils.getSpannableString(u(), message) : (u() == null ? null : ViewUtils.getSpannableString(u(), u().getString(messageResId)));
        if (positiveText != null)
            builder.setPositiveButton(positiveText, positiveListener);
        // negativeText takes precedence over negativeTextResId.
        if (negativeText != null || negativeTextResId != 0)
            builder.setNegativeButton(negativeText == null ? B(negativeTextResId) : negativeText, negativeListener);
        // Items need both an array and a listener. Any mode other than SINGLE_CHOICE_ITEMS,
        // including null, shows them as a plain list.
        if (itemsListener != null && items != null) {
            if (mode == ChoiceMode.SINGLE_CHOICE_ITEMS)
                builder.setSingleChoiceItems(items, checkedItem, itemsListener);
            else {
                params.m = items;
                params.o = itemsListener;
            }
        }
        dialog = builder.create();
        // cancelable only governs touches outside the dialog here.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnShowListener(new DialogShowListener(this,1));
        if (cancelListener != null)
            dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

}
