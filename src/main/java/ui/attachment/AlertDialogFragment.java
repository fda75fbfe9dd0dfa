/*
 * Shows an AlertDialog built from public fields set before show(): a title, a message, up to two
 * buttons and an optional plain or single-choice list. The fragment retains its instance, so these
 * fields, which are not saved in a bundle, survive a configuration change and onCreateDialog can
 * rebuild the same dialog.
 */
package ui.attachment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import util.ViewUtils;

public class AlertDialogFragment extends androidx.fragment.app.DialogFragment {

    public DialogCancelListener cancelListener;
    public String message;
    /**
     * Used only when message is null; 0 means none.
     */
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
     * -1 leaves no item checked in single-choice mode.
     */
    public int checkedItem = -1;
    /**
     * Any value other than SINGLE_CHOICE_ITEMS, null included, shows a plain item list.
     */
    public ChoiceMode mode;
    public boolean cancelable;

    public AlertDialog dialog;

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
    public final void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog from being dismissed when its
        // view is torn down during a configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (cancelListener != null)
            cancelListener.onCancel(dialog);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (title != null)
            builder.setTitle(title);
        // A message string takes precedence over messageResId. The resource is skipped when
        // getActivity() is null.
        if (message != null || messageResId != 0)
            builder.setMessage(message != null ? ViewUtils.getSpannableString(getActivity(), message) : (getActivity() == null ? null : ViewUtils.getSpannableString(getActivity(), getActivity().getString(messageResId))));
        if (positiveText != null)
            builder.setPositiveButton(positiveText, positiveListener);
        // A negativeText string takes precedence over negativeTextResId.
        if (negativeText != null || negativeTextResId != 0)
            builder.setNegativeButton(negativeText == null ? getString(negativeTextResId) : negativeText, negativeListener);
        // A list appears only when both items and itemsListener are set.
        if (itemsListener != null && items != null) {
            if (mode == ChoiceMode.SINGLE_CHOICE_ITEMS)
                builder.setSingleChoiceItems(items, checkedItem, itemsListener);
            else
                builder.setItems(items, itemsListener);
        }
        dialog = builder.create();
        // cancelable only governs touches outside; setCancelable is never called, so Back can
        // still cancel the dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnShowListener(new DialogShowListener(this,1));
        if (cancelListener != null)
            dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

}
