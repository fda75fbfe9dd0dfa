/*
 * A dialog button handler for the task detail fragment; the which argument is ignored. Mode 0
 * restarts the action named by taskCode with false. Every other mode passes taskCode to
 * submitTaskUpdate.
 */
package taskmanager;

import android.content.DialogInterface;

import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;

public final class TaskDetailActionListener implements DialogInterface.OnClickListener {

    public final TaskDetailFragment fragment;
    public final int taskCode;
    public final int mode;

    public TaskDetailActionListener(TaskDetailFragment fragment, int taskCode, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.taskCode = taskCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Codes 4, 5, 8 and 9 match the action codes in TaskAssignmentRequest,
                // TaskCompletionRequest and TaskDetailCallback.currentAction; any other code does
                // nothing in mode 0.
                if (taskCode == 4) {
                    fragment.assignTaskToMe(false);
                } else if (taskCode == 5) {
                    fragment.cancelAssignment(false);
                } else if (taskCode == 8) {
                    fragment.completeTask(false);
                } else if (taskCode == 9) {
                    fragment.cancelTaskCompletion(false);
                }
                break;
            default:
                // For example, taskCode 8 calls submitTaskUpdate(8) instead of completeTask.
                fragment.submitTaskUpdate(taskCode);
                break;
        }
    }
}
