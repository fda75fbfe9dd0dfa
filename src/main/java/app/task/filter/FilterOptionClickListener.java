/*
 * Opens a single-choice dialog for one task filter when its button is clicked, preselecting the
 * fragment's current choice. Clicks go to FilterDialogClickListener, or to FilterSelectionListener
 * for due date. The listener's type picks the dialog: 0 source, 1 reference software, 2 order
 * field, 3 completion, 4 due date, and any other value archive. Each enum case hands the dialog
 * listener a different code (2, 4, 1, 0 and 3 respectively), so both switches must stay in step.
 * Each dialog is shown under its own fragment tag.
 */
package app.task.filter;

import android.view.View;

import androidx.annotation.NonNull;

import ui.attachment.AlertDialogFragment;
import ui.attachment.FilterSelectionListener;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFilterFragment;
import util.ViewUtils;

/**
 * filter option click listener
 */
public final class FilterOptionClickListener implements View.OnClickListener {

    public final MyTasksFilterFragment fragment;
    /**
     * The titles shown in the dialog. For enum filters they must be in declaration order, because
     * the picked index maps straight back through values().
     */
    public final String[] options;
    public final int type;

    /**
     * constructor
     *
     * @param fragment the {@link MyTasksFilterFragment} instance with access to its values
     * @param options  the filter options
     * @param type     type of filter
     */
    public FilterOptionClickListener(@NonNull MyTasksFilterFragment fragment, String[] options, int type) {
        this.type = type;
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        switch (this.type) {
            case 0:
                // The keyboard is hidden before the activity null check, so the call runs even
                // when the fragment is detached.
                ViewUtils.hideKeyboard(this.fragment.getActivity());
                if (this.fragment.getActivity() != null) {
                    final AlertDialogFragment dialog = new AlertDialogFragment();
                    // A null filter falls back to index 0, which for SourceFilter is BOTH.
                    final int selectedIndex = this.fragment.taskSourceFilter != null ?
                            this.fragment.taskSourceFilter.ordinal() : 0;
                    dialog.setSingleChoiceItems(this.options, selectedIndex,
                            new FilterDialogClickListener(this.fragment, 2));
                    dialog.cancelable = true;
                    dialog.show(this.fragment.getActivity().getSupportFragmentManager(), "tag_dialog_task_source_filter_types");
                }
                break;

            case 1:
                ViewUtils.hideKeyboard(this.fragment.getActivity());
                if (this.fragment.getActivity() != null) {
                    final AlertDialogFragment dialog = new AlertDialogFragment();
                    final int selectedIndex = this.fragment.referenceSoftwareFilter != null ?
                            this.fragment.referenceSoftwareFilter.ordinal() : 0;
                    dialog.setSingleChoiceItems(this.options, selectedIndex,
                            new FilterDialogClickListener(this.fragment, 4));
                    dialog.cancelable = true;
                    dialog.show(this.fragment.getActivity().getSupportFragmentManager(), "tag_dialog_reference_software_filter_types");
                }
                break;

            case 2:
                ViewUtils.hideKeyboard(this.fragment.getActivity());
                if (this.fragment.getActivity() != null) {
                    final AlertDialogFragment dialog = new AlertDialogFragment();
                    // A null field preselects index 0, which is DUE_DATE.
                    final int selectedIndex = this.fragment.orderField != null ? this.fragment.orderField.ordinal() : 0;
                    dialog.setSingleChoiceItems(this.options, selectedIndex,
                            new FilterDialogClickListener(this.fragment, 1));
                    dialog.cancelable = true;
                    dialog.show(this.fragment.getActivity().getSupportFragmentManager(), "tag_dialog_order_fields");
                }
                break;

            case 3:
                ViewUtils.hideKeyboard(this.fragment.getActivity());
                if (this.fragment.getActivity() != null) {
                    final AlertDialogFragment dialog = new AlertDialogFragment();
                    // A null filter preselects index 0, which for CompletionFilter is ALL.
                    final int selectedIndex = this.fragment.taskCompletionFilter != null ?
                            this.fragment.taskCompletionFilter.ordinal() : 0;
                    dialog.setSingleChoiceItems(this.options, selectedIndex,
                            new FilterDialogClickListener(this.fragment, 0));
                    dialog.cancelable = true;
                    dialog.show(this.fragment.getActivity().getSupportFragmentManager(), "tag_dialog_task_completion_filter_types");
                }
                break;

            case 4:
                ViewUtils.hideKeyboard(this.fragment.getActivity());
                if (this.fragment.getActivity() != null) {
                    final AlertDialogFragment dialog = new AlertDialogFragment();
                    // Due date has no enum here. The fragment's dueDateFilterIndex gives the
                    // preselection, and FilterSelectionListener handles the choice using the
                    // options passed in.
                    dialog.setSingleChoiceItems(this.options, this.fragment.dueDateFilterIndex,
                            new FilterSelectionListener(7, this.fragment, this.options));
                    dialog.cancelable = true;
                    dialog.show(this.fragment.getActivity().getSupportFragmentManager(), "tag_dialog_due_date_filter_types");
                }
                break;

            default:
                ViewUtils.hideKeyboard(this.fragment.getActivity());
                if (this.fragment.getActivity() != null) {
                    final AlertDialogFragment dialog = new AlertDialogFragment();
                    // A null filter preselects index 0, which for ArchiveFilter is ALL.
                    final int selectedIndex = this.fragment.archiveFilter != null ?
                            this.fragment.archiveFilter.ordinal() : 0;
                    dialog.setSingleChoiceItems(this.options, selectedIndex,
                            new FilterDialogClickListener(this.fragment, 3));
                    dialog.cancelable = true;
                    dialog.show(this.fragment.getActivity().getSupportFragmentManager(), "tag_dialog_archive_filter_types");
                }
                break;
        }
    }
}
