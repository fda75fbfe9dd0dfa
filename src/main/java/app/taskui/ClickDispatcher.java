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
                MultiTypeAdapter mta = (MultiTypeAdapter) this.target;
                WorkTaskViewHolder wtvh = (WorkTaskViewHolder) argument;
                WorkDetailFragment wdf = (WorkDetailFragment) mta.source;
                // One holder position is used both to save the index and to look up the task.
                wdf.replaceIndex = wtvh.getAdapterPosition();
                wdf.openProject((TaskBriefInfo) wdf.workDetail.tasks.get(wtvh.getAdapterPosition()), true);
                break;
            }
            case 1: {
                AlertDialogFragment adf = (AlertDialogFragment) this.target;
                DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) argument;
                // The listener is optional and is called with button index 0. The dialog is
                // dismissed either way, after the listener runs.
                if (listener != null)
                    listener.onClick(adf.dialog, 0);
                adf.dialog.dismiss();
                break;
            }
            case 2: {
                AlertDialogFragment simpleDialog = (AlertDialogFragment) this.target;
                DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) argument;
                if (listener != null)
                    listener.onClick(simpleDialog.dialog, 0);
                simpleDialog.dialog.dismiss();
                break;
            }
            case 3: {
                RenneNiaWorkFragment ht = (RenneNiaWorkFragment) this.target;
                String[] staffNameList = (String[]) argument;
                // A detached fragment shows nothing.
                if (ht.getActivity() == null)
                    return;
                ViewUtils.hideKeyboard(ht.getActivity());
                AlertDialogFragment dialog = new AlertDialogFragment();
                // The current staff index is preselected.
                dialog.setSingleChoiceItems(staffNameList, ht.selectedStaffIndex, new FilterSelectionListener(3, ht, staffNameList));
                dialog.cancelable = true;
                dialog.show(ht.getActivity().getSupportFragmentManager(), "tag_dialog_staff");
                break;
            }
            default: {
                CustomRecyclerViewAdapter lac = (CustomRecyclerViewAdapter) this.target;
                BaseViewHolder bvh = (BaseViewHolder) argument;
                // In an active action mode a click toggles selection. With no selection, or a
                // different position, the selection is cleared and a plain click is reported.
                // Clicking the already selected item does nothing.
                if (lac.actionMode != null && lac.actionMode.active) {
                    lac.toggleSelection(bvh.getAdapterPosition());
                    lac.listener.onItemClick(bvh.getAdapterPosition(), true);
                    break;
                } else if (!lac.hasSelection) {
                    lac.clearSelection();
                    lac.listener.onItemClick(bvh.getAdapterPosition(), false);
                    break;
                } else if (lac.selectedPosition != bvh.getAdapterPosition()) {
                    lac.clearSelection();
                    lac.listener.onItemClick(bvh.getAdapterPosition(), false);
                    break;
                } else {
                    break;
                }
            }
        }
    }
}
