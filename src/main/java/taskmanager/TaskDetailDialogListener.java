package taskmanager;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;

import core.DismissMode;

public final class TaskDetailDialogListener implements DialogInterface.OnClickListener {

    public final TaskDetailFragment fragment;
    public final int mode;

    public TaskDetailDialogListener(TaskDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 sends the splitting cancel request, which is TaskAssignmentRequest mode 2. Other
        // modes complete the task.
        switch (mode) {
            case 0:
                // Skipped when the fragment has no activity or no loaded task, since the request
                // needs both.
                if (fragment.getActivity() != null && fragment.taskDetail != null) {
                    FragmentActivity activity = fragment.getActivity();
                    new TaskAssignmentRequest(activity,
                        DismissMode.DISMISS_AUTOMATICALLY,
                        activity,
                        fragment.taskDetail, fragment.taskCallback,
                        2)
                        .execute();
                }
                break;
            default:
                // With pending edits, the confirm dialog with code 8 comes first.
                // TaskDetailActionListener maps code 8 back to completeTask(false).
                if (fragment.hasPendingChanges(true)) {
                    fragment.showConfirmUpdateDialog(8);
                } else {
                    fragment.completeTask(false);
                }
                break;
        }
    }
}
