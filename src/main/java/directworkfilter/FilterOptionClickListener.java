/*
 * Serves as both the button click that opens a single-choice dialog for a direct works filter and
 * that dialog's row listener, writing the chosen row back into the fragment. Mode 0 maps rows to
 * ReferenceSoftwareFilter values by position, so options must be in the enum's order. Mode 1
 * stores the row index itself. In both modes the chosen row's text is copied onto the matching
 * filter button.
 */
package directworkfilter;

import android.content.DialogInterface;
import android.view.View;

import com.jaltetec.didgah.taskmanager.work.directwork.DirectWorksFilterFragment;

import app.taskmanager.workfilter.ReferenceSoftwareFilter;
import ui.attachment.AlertDialogFragment;
import util.ViewUtils;

/**
 * Opens the chooser of a direct works filter option and takes the chosen row: mode 0 the reference
 * software (rows in ReferenceSoftwareFilter order), mode 1 the due date ("all" first, then the
 * fragment's filter types).
 */
public final class FilterOptionClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    public final DirectWorksFilterFragment fragment;
    public final String[] options;
    public final int mode;

    public FilterOptionClickListener(DirectWorksFilterFragment fragment, String[] options, int mode) {
        this.fragment = fragment;
        this.options = options;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.hideKeyboard(fragment.getActivity());
        if (fragment.getActivity() == null) {
            return;
        }
        AlertDialogFragment dialog = new AlertDialogFragment();
        // Preselects the current choice; with no reference software chosen yet, row 0 is marked.
        // For example, a chosen value with ordinal 2 preselects row 2.
        int selectedIndex = mode == 0
                ? (fragment.selectedReferenceSoftware != null ? fragment.selectedReferenceSoftware.ordinal() : 0)
                : fragment.selectedDueDateFilterIndex;
        dialog.setSingleChoiceItems(options, selectedIndex, this);
        dialog.cancelable = true;
        // Different tags keep the two choosers apart in the fragment manager.
        dialog.show(fragment.getActivity().getSupportFragmentManager(),
                mode == 0 ? "tag_dialog_reference_software_filter_types" : "tag_dialog_due_date_filter_types");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fragment may have been detached while the dialog was open; then nothing is changed.
        if (fragment.getActivity() == null) {
            return;
        }
        if (mode == 0) {
            // Row index equals enum ordinal, so options must not have more rows than the enum has
            // values.
            fragment.selectedReferenceSoftware = ReferenceSoftwareFilter.values()[which];
            fragment.referenceTypeButton.setText(options[which]);
        } else {
            // For example, row 2 stores index 2 and puts options[2] on the due date button.
            fragment.selectedDueDateFilterIndex = which;
            fragment.dueDateFilterButton.setText(options[which]);
        }
        dialog.dismiss();
    }
}
