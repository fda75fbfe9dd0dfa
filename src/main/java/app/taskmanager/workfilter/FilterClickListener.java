/*
 * Opens a single-choice dialog for one of the work filter's options when a filter button is
 * tapped. The index fixed at construction picks the dialog: 0 completion, 1 due date, 2 archive, 3
 * order, 4 attachment, 5 source, and anything else reference software. Each enum dialog preselects
 * the fragment's current choice and hands a FilterSelectListener whose kind code routes the tapped
 * position back into the matching fragment field. The items array supplies the labels, which must
 * line up with the enum's declaration order.
 */
package app.taskmanager.workfilter;

import android.view.View;

import com.jaltetec.didgah.taskmanager.work.mywork.MyWorksFilterFragment;

import ui.attachment.AlertDialogFragment;
import ui.attachment.FilterSelectionListener;
import util.ViewUtils;

public final class FilterClickListener implements View.OnClickListener
{
    /**
     * Selects the dialog in onClick; any value outside 0 to 5 falls through to the
     * reference-software dialog.
     */
    public final int index;
    public final MyWorksFilterFragment fragment;
    /**
     * Labels shown as choices; the tapped position is later used as an enum ordinal, so the array
     * must not hold more entries than the enum has constants.
     */
    public final String[] items;

    public FilterClickListener(MyWorksFilterFragment fragment, String[] items, int index)
    {
        this.index = index;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(View view)
    {
        switch (index)
        {
            case 0:
                showCompletionFilterDialog(fragment, items);
                break;
            case 1:
                showDueDateFilterDialog(fragment, items);
                break;
            case 2:
                showArchiveFilterDialog(fragment, items);
                break;
            case 3:
                showOrderFilterDialog(fragment, items);
                break;
            case 4:
                showAttachmentFilterDialog(fragment, items);
                break;
            case 5:
                showSourceFilterDialog(fragment, items);
                break;
            default:
                showReferenceFilterDialog(fragment, items);
                break;
        }
    }

    /**
     * The keyboard is hidden first; the activity check follows because showing the dialog needs
     * the activity's support fragment manager, and a detached fragment has no activity.
     */
    private void showCompletionFilterDialog(MyWorksFilterFragment fragment, String[] items)
    {
        ViewUtils.hideKeyboard(fragment.getActivity());
        if (fragment.getActivity() == null)
            return;

        AlertDialogFragment dialog = new AlertDialogFragment();

        // A null field preselects position 0, which is ALL here; otherwise the current constant's
        // ordinal is checked.
        int selectedIndex = fragment.completionFilter == null ? 0 : fragment.completionFilter.ordinal();
        // Kind 5 is not a listed case in FilterSelectListener; it reaches the default branch,
        // which writes completionFilter.
        FilterSelectListener filter = new FilterSelectListener(fragment, 5);
        dialog.setSingleChoiceItems(items, selectedIndex, filter);
        dialog.cancelable = true;
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_work_completion_filter_types");
    }

    private void showSourceFilterDialog(MyWorksFilterFragment fragment, String[] items)
    {
        ViewUtils.hideKeyboard(fragment.getActivity());
        if (fragment.getActivity() == null)
            return;

        AlertDialogFragment dialog = new AlertDialogFragment();

        // A null field preselects SourceFilter.ALL at position 0; kind 4 makes the listener write
        // sourceFilter.
        int selectedIndex = fragment.sourceFilter == null ? 0 : fragment.sourceFilter.ordinal();
        FilterSelectListener filter = new FilterSelectListener(fragment, 4);
        dialog.setSingleChoiceItems(items, selectedIndex, filter);
        dialog.cancelable = true;
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_work_source_filter_types");
    }

    private void showArchiveFilterDialog(MyWorksFilterFragment fragment, String[] items)
    {
        ViewUtils.hideKeyboard(fragment.getActivity());
        if (fragment.getActivity() == null)
            return;

        AlertDialogFragment dialog = new AlertDialogFragment();

        // A null field preselects ALL; kind 0 makes the listener write archiveFilter.
        int selectedIndex = fragment.archiveFilter == null ? 0 : fragment.archiveFilter.ordinal();
        FilterSelectListener filter = new FilterSelectListener(fragment, 0);
        dialog.setSingleChoiceItems(items, selectedIndex, filter);
        dialog.cancelable = true;
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_archive_filter_types");
    }

    private void showOrderFilterDialog(MyWorksFilterFragment fragment, String[] items)
    {
        ViewUtils.hideKeyboard(fragment.getActivity());
        if (fragment.getActivity() == null)
            return;

        AlertDialogFragment dialog = new AlertDialogFragment();

        // A null field preselects DUE_DATE, ordinal 0; kind 2 makes the listener write orderField.
        int selectedIndex = fragment.orderField == null ? 0 : fragment.orderField.ordinal();
        FilterSelectListener filter = new FilterSelectListener(fragment, 2);
        dialog.setSingleChoiceItems(items, selectedIndex, filter);
        dialog.cancelable = true;
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_order_fields");
    }

    private void showAttachmentFilterDialog(MyWorksFilterFragment fragment, String[] items)
    {
        ViewUtils.hideKeyboard(fragment.getActivity());
        if (fragment.getActivity() == null)
            return;

        AlertDialogFragment dialog = new AlertDialogFragment();

        // A null field preselects ALL; kind 3 makes the listener write attachmentFilter.
        int selectedIndex = fragment.attachmentFilter == null ? 0 : fragment.attachmentFilter.ordinal();
        FilterSelectListener filter = new FilterSelectListener(fragment, 3);
        dialog.setSingleChoiceItems(items, selectedIndex, filter);
        dialog.cancelable = true;
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_attachment_filter_types");
    }

    private void showDueDateFilterDialog(MyWorksFilterFragment fragment, String[] items)
    {
        ViewUtils.hideKeyboard(fragment.getActivity());
        if (fragment.getActivity() == null)
            return;

        AlertDialogFragment dialog = new AlertDialogFragment();

        // The due-date dialog uses FilterSelectionListener and preselects selectedReferenceIndex
        // rather than an enum ordinal.
        FilterSelectionListener choiceListener = new FilterSelectionListener(4, fragment, items);
        // Unlike the enum dialogs, the preselected row is fragment.selectedDueDateFilterIndex used
        // as is, and the listener is FilterSelectionListener, whose argument 4 is unrelated to
        // FilterSelectListener's kind 4.
        dialog.setSingleChoiceItems(items, fragment.selectedDueDateFilterIndex, choiceListener);
        dialog.cancelable = true;
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_due_date_filter_types");
    }

    private void showReferenceFilterDialog(MyWorksFilterFragment fragment, String[] items)
    {
        ViewUtils.hideKeyboard(fragment.getActivity());
        if (fragment.getActivity() == null)
            return;

        AlertDialogFragment dialog = new AlertDialogFragment();

        // A null field preselects ALL; kind 1 makes the listener write referenceFilter.
        int selectedIndex = fragment.referenceFilter == null ? 0 : fragment.referenceFilter.ordinal();
        FilterSelectListener filter = new FilterSelectListener(fragment, 1);
        dialog.setSingleChoiceItems(items, selectedIndex, filter);
        dialog.cancelable = true;
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_reference_software_filter_types");
    }
}
