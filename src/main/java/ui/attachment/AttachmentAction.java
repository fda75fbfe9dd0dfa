/*
 * One Runnable class serves several posted actions. What first, second and third mean depends on
 * kind, and each case casts them to the types it needs, so a wrong type fails with
 * ClassCastException only when the action runs. Kinds other than 1 and 6 do nothing.
 */
package ui.attachment;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;

import java.util.ArrayList;

import app.network.ApiClient;
import app.upload.UploadRequestBase;

import util.FileItem;

/**
 * Runnables posted to the main thread, chosen by kind: 1 tries again to read a picked file's
 * size, 6 uploads a task's new attachments.
 */
public final class AttachmentAction implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public AttachmentAction(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                AddFileBottomSheet.resolveFileSize((FragmentActivity) first, (FileItem) second, (AttachmentHost) third);
                break;
            case 6: {
                TaskDetailFragment fragment = (TaskDetailFragment) first;
                FragmentActivity activity = fragment.getActivity();
                // The fragment may be detached by the time the post runs, and then there is no
                // activity to start the upload with, so the upload is skipped.
                if (activity == null)
                    return;
                ArrayList files = (ArrayList) third;
                ApiClient.getInstance(activity).uploadFilesAsync(0, activity, (String) second, files, fragment.uploadCallback, UploadRequestBase.forFiles(files));
                break;
            }
        }
    }
}
