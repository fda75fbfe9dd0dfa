/*
 * Runs one of two UI effects on the activity held by a DelegateHolder, chosen by an integer kind;
 * ZipLogsTask posts these actions to its handler with kind 0 or kind 1.
 */
package logging;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.network.ActivityTask;
import app.delegate.DelegateHolder;
import res.ResourceIds;
import actions.UiAction;

/**
 * kind 0 shows the no-log-file toast; any other kind passes the activity to
 * ActivityTask.showProgressDialog.
 */
public final class ActivityAction implements UiAction {

    /**
     * Only the value 0 has its own branch, so every other value runs the default branch.
     */
    public final int kind;

    public final DelegateHolder holder;

    public ActivityAction(DelegateHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0: {
                // Both branches cast the holder's target without a check, so the target must be a
                // FragmentActivity or perform throws ClassCastException.
                FragmentActivity activity = (FragmentActivity) this.holder.target;
                Toast.makeText(activity, ResourceIds.activity_settings__message_no_log_file, Toast.LENGTH_LONG).show();
                break;
            }
            default: {
                FragmentActivity activity = (FragmentActivity) this.holder.target;
                ActivityTask.showProgressDialog(activity);
                break;
            }
        }
    }
}
