/*
 * Routes a click to one of several screens by the integer kind, and casts target and argument to
 * the types that kind expects, so a mismatch throws ClassCastException only when the click
 * happens. A work-detail task row opens its task after recording its position. A dialog button
 * runs an optional listener and then closes the dialog. A staff button opens a single-choice staff
 * dialog, and a plain list row drives selection in a custom recycler adapter. All three fields are
 * set once in the constructor, so an instance handles the same kind for its whole life.
 */
package app.taskui;

import android.content.DialogInterface;
import android.view.View;

import com.jaltetec.didgah.taskmanager.work.directwork.assign.RenneNiaWorkFragment;

import com.jaltetec.didgah.common.onboarding.MultiTypeAdapter;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

import util.ViewUtils;

import list.BaseViewHolder;
import list.CustomRecyclerViewAdapter;

import taskmanager.TaskBriefInfo;

import ui.attachment.AlertDialogFragment;
import ui.attachment.FilterSelectionListener;

/**
 * `kind` fixes the types: 0 is adapter plus row holder, 1 and 2 are dialog plus optional listener,
 * 3 is RenneNiaWorkFragment plus name array. Any other kind is CustomRecyclerViewAdapter plus
 * BaseViewHolder.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object argument;

    public ClickDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.target;
                WorkTaskViewHolder holder = (WorkTaskViewHolder) argument;
                WorkDetailFragment fragment = (WorkDetailFragment) adapter.source;
                // Stored before openTask so the position can be used again later: WorkCallback
                // reopens workDetail.tasks at replaceIndex after an update whose pendingAction is
                // 6.
                fragment.replaceIndex = holder.getAdapterPosition();
                // The position is read at click time, so the task matches the row's current place
                // in the list rather than where it was when bound.
                fragment.openTask((TaskBriefInfo) fragment.workDetail.tasks.get(holder.getAdapterPosition()), true);
                break;
            }
            case 1: {
                AlertDialogFragment dialogFragment = (AlertDialogFragment) this.target;
                DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) argument;
                // The listener may be null; the dialog is dismissed either way, and 0 is passed as
                // the button value.
                if (listener != null)
                    listener.onClick(dialogFragment.dialog, 0);
                dialogFragment.dialog.dismiss();
                break;
            }
            // Same steps as kind 1.
            case 2: {
                AlertDialogFragment simpleDialog = (AlertDialogFragment) this.target;
                DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) argument;
                if (listener != null)
                    listener.onClick(simpleDialog.dialog, 0);
                simpleDialog.dialog.dismiss();
                break;
            }
            case 3: {
                RenneNiaWorkFragment workFragment = (RenneNiaWorkFragment) this.target;
                String[] staffNameList = (String[]) argument;
                // Without an attached activity there is no fragment manager to show the dialog on,
                // so the click is ignored.
                if (workFragment.getActivity() == null)
                    return;
                ViewUtils.hideKeyboard(workFragment.getActivity());
                AlertDialogFragment dialog = new AlertDialogFragment();
                // The fragment's selectedStaffIndex is preselected, and the kind 3
                // FilterSelectionListener receives the fragment and the same name array.
                dialog.setSingleChoiceItems(staffNameList, workFragment.selectedStaffIndex, new FilterSelectionListener(3, workFragment, staffNameList));
                dialog.cancelable = true;
                dialog.show(workFragment.getActivity().getSupportFragmentManager(), "tag_dialog_staff");
                break;
            }
            default: {
                CustomRecyclerViewAdapter adapter = (CustomRecyclerViewAdapter) this.target;
                BaseViewHolder holder = (BaseViewHolder) argument;
                // Four outcomes. In an active action mode, the row's selection toggles and the
                // listener hears true. Otherwise the listener hears false after the selection is
                // cleared, unless the row is the one already selected, in which case nothing
                // happens.
                if (adapter.actionMode != null && adapter.actionMode.active) {
                    adapter.toggleSelection(holder.getAdapterPosition());
                    adapter.listener.onItemClick(holder.getAdapterPosition(), true);
                    break;
                } else if (!adapter.hasSelection) {
                    adapter.clearSelection();
                    adapter.listener.onItemClick(holder.getAdapterPosition(), false);
                    break;
                } else if (adapter.selectedPosition != holder.getAdapterPosition()) {
                    adapter.clearSelection();
                    adapter.listener.onItemClick(holder.getAdapterPosition(), false);
                    break;
                } else {
                    break;
                }
            }
        }
    }
}
