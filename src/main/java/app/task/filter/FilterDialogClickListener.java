/*
 * Handles a pick in one of the filter dialogs opened by FilterOptionClickListener. The type code
 * selects the enum the picked index maps to: 0 completion, 1 order field, 2 source, 3 archive, and
 * any other value reference software. The value is stored on the fragment, its button shows the
 * enum's localized title, and the dialog closes. Because which indexes values() directly and
 * getTitle indexes the string array by ordinal, dialog items and title arrays must follow enum
 * declaration order. An index outside that range throws ArrayIndexOutOfBoundsException.
 */
package app.task.filter;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import app.taskmanager.workfilter.ReferenceSoftwareFilter;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFilterFragment;

/**
 * filter dialog click listener
 */
public final class FilterDialogClickListener implements DialogInterface.OnClickListener {

    public final MyTasksFilterFragment fragment;
    /**
     * These codes differ from FilterOptionClickListener's own type codes. That class translates
     * its code when it creates this listener.
     */
    public final int type;

    /**
     * constructor
     *
     * @param fragment the {@link MyTasksFilterFragment} instance with access to its values
     * @param type     the type of filter
     */
    public FilterDialogClickListener(@NonNull MyTasksFilterFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                // When fragment.getActivity() is null, the choice is dropped and the dialog stays open.
                if (this.fragment.getActivity() != null) {
                    // For example, which = 1 selects UNCOMPLETED, because CompletionFilter
                    // declares ALL, UNCOMPLETED, COMPLETED in that order.
                    final CompletionFilter filter = CompletionFilter.values()[which];
                    this.fragment.taskCompletionFilter = filter;
                    this.fragment.taskCompletionFilterTypeButton.setText(filter.getTitle(this.fragment.getActivity()));
                    dialog.dismiss();
                }
                break;

            case 1:
                if (this.fragment.getActivity() != null) {
                    final TaskOrderField orderField = TaskOrderField.values()[which];
                    this.fragment.orderField = orderField;
                    this.fragment.orderFieldButton.setText(orderField.getTitle(this.fragment.getActivity()));
                    dialog.dismiss();
                }
                break;

            case 2:
                if (this.fragment.getActivity() != null) {
                    final SourceFilter filter = SourceFilter.values()[which];
                    this.fragment.taskSourceFilter = filter;
                    this.fragment.taskSourceFilterTypeButton.setText(filter.getTitle(this.fragment.getActivity()));
                    dialog.dismiss();
                }
                break;

            case 3:
                if (this.fragment.getActivity() != null) {
                    final ArchiveFilter filter = ArchiveFilter.values()[which];
                    this.fragment.archiveFilter = filter;
                    this.fragment.archiveFilterTypeButton.setText(filter.getTitle(this.fragment.getActivity()));
                    dialog.dismiss();
                }
                break;

            default:
                if (this.fragment.getActivity() != null) {
                    // Every code outside 0 to 3 lands here, not only 4.
                    final ReferenceSoftwareFilter filter = ReferenceSoftwareFilter.values()[which];
                    this.fragment.referenceSoftwareFilter = filter;
                    this.fragment.referenceSoftwareFilterTypeButton.setText(filter.getTitle(this.fragment.getActivity()));
                    dialog.dismiss();
                }
                break;
        }
    }
}
