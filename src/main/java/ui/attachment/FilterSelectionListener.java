/*
 * One DialogInterface click listener class serves several single-choice dialogs. kind selects how
 * target is cast, and every case stores the clicked position in the screen's index field and
 * writes items[position] as the button's text. Because position indexes items, items must be the
 * same array the dialog shows. Unknown kinds match no case and leave the dialog open.
 */
package ui.attachment;

import android.content.DialogInterface;

import com.jaltetec.didgah.taskmanager.project.detail.ProjectFilterFragment;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFilterFragment;
import com.jaltetec.didgah.taskmanager.work.mywork.MyWorksFilterFragment;

import com.jaltetec.didgah.taskmanager.work.directwork.assign.RenneNiaWorkFragment;

/**
 * The choice listener of a chooser dialog whose rows are the given items. kind picks the screen
 * whose field the chosen row sets: 4 the due-date filter of MyWorksFilterFragment, 5 that of
 * ProjectFilterFragment, 7 that of MyTasksFilterFragment; 3 the sender of RenneNiaWorkFragment.
 */
public final class FilterSelectionListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;
    public final String[] items;

    public FilterSelectionListener(int kind, Object target, String[] items) {
        this.kind = kind;
        this.target = target;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        switch (kind) {
            case 3: {
                RenneNiaWorkFragment fragment = (RenneNiaWorkFragment) target;
                // A fragment detached while the dialog was open has no activity, so the click is
                // ignored and the dialog is not dismissed.
                if (fragment.getActivity() != null) {
                    // The index is kept rather than the text: clicking the third row stores 2 and
                    // shows items[2].
                    fragment.selectedStaffIndex = position;
                    fragment.assignerButton.setText(items[position]);
                    dialog.dismiss();
                }
                break;
            }
            case 4: {
                MyWorksFilterFragment fragment = (MyWorksFilterFragment) target;
                if (fragment.getActivity() != null) {
                    fragment.selectedDueDateFilterIndex = position;
                    fragment.dueDateTypeButton.setText(items[position]);
                    dialog.dismiss();
                }
                break;
            }
            case 5: {
                ProjectFilterFragment fragment = (ProjectFilterFragment) target;
                if (fragment.getActivity() != null) {
                    // ProjectFilterFragment and MyTasksFilterFragment keep the index in
                    // dueDateFilterIndex, while MyWorksFilterFragment uses
                    // selectedDueDateFilterIndex.
                    fragment.dueDateFilterIndex = position;
                    fragment.dueDateFilterTypeButton.setText(items[position]);
                    dialog.dismiss();
                }
                break;
            }
            case 7: {
                MyTasksFilterFragment fragment = (MyTasksFilterFragment) target;
                if (fragment.getActivity() != null) {
                    fragment.dueDateFilterIndex = position;
                    fragment.dueDateFilterTypeButton.setText(items[position]);
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
