/*
 * A dialog listener that carries both a kind and an actionType. Kind 0 passes actionType unchanged
 * to submitWork. Any other kind maps actionType 8 to requestWorkComplete(false) and 9 to
 * requestCancelWorkComplete(false), and any other value has no effect. The pressed button is never
 * read.
 */
package app.taskui;

import android.content.DialogInterface;

import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

/**
 * Key 0 submits the work with the chosen actionType. Otherwise actionType 8 requests completion, 9
 * requests an update, and any other actionType does nothing.
 */
public final class WorkDetailOptionListener implements android.content.DialogInterface.OnClickListener {
    public final WorkDetailFragment fragment;
    public final int actionType;

    public WorkDetailOptionListener(WorkDetailFragment fragment, int actionType, int kind) {
        this.fragment = fragment;
        this.actionType = actionType;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case CONFIRM_UPDATE_CHANGE:
                fragment.submitWork(actionType);
                break;
            default:
                switch (actionType) {
                    case 8:
                        fragment.requestWorkComplete(false);
                        break;
                    // For example, kind 1 with actionType 9 calls requestCancelWorkComplete, not
                    // an update request.
                    case 9:
                        fragment.requestCancelWorkComplete(false);
                        break;
                }
                break;
        }
    }
    /**
     * Set in the constructor; 0 selects the submit branch.
     */
    public final int kind;
    private static final int CONFIRM_UPDATE_CHANGE = 0;

}
