/*
 * Adapts a FileInterface to one of two detail fragments: kind 0 means WorkDetailFragment, and any
 * other kind means TaskDetailFragment. Each override casts the stored fragment according to kind.
 * It then forwards to that fragment's activity, its storage permission request, its error handler,
 * or its attachment list view.
 */
package app.taskui;

import android.view.View;

import com.jaltetec.didgah.taskmanager.PostedAction;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.ui.PermissionFragment;
import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

import attachment.AttachmentEntry;

import errors.ErrorInfo;

import files.FileInterface;

import permission.PermissionGrantListener;

public final class FileInterfaceAdapter extends FileInterface {
    /**
     * Must be a WorkDetailFragment when kind is 0 and a TaskDetailFragment otherwise; a mismatch
     * makes every cast below throw ClassCastException.
     */
    public final PermissionFragment fragment;
    public final int kind;

    public FileInterfaceAdapter(PermissionFragment fragment,int kind){
        super();

        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final FragmentActivity getActivity() {
        FragmentActivity activity;
        switch (kind){
            case WORK_DETAIL_FRAGMENT:
                activity = ((WorkDetailFragment)fragment).getActivity();
                break;
            default:
                activity = ((TaskDetailFragment)fragment).getActivity();
                break;
        }
        return activity;
    }

    @Override
    public final void requestStoragePermission(PermissionGrantListener listener) {
        switch (kind){
            // The listener is written to the fragment field before the permission request is
            // issued.
            case WORK_DETAIL_FRAGMENT:
                ((WorkDetailFragment)fragment).permissionListener = listener;
                ((WorkDetailFragment)fragment).requestPermissionsIfNeeded(EXTERNAL_STORAGE_REQUEST_CODE,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                break;
            default:
                ((TaskDetailFragment)fragment).permissionCallback = listener;
                ((TaskDetailFragment)fragment).requestPermissionsIfNeeded(EXTERNAL_STORAGE_REQUEST_CODE,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                break;
        }
    }

    @Override
    public final void onExceptionOccurred(ErrorInfo error) {
        switch (kind){
            case WORK_DETAIL_FRAGMENT: {
                WorkDetailFragment workDetailFragment = (WorkDetailFragment) fragment;
                // The tag string names the source of the error and is passed to the fragment's
                // error handler with its activity.
                workDetailFragment.errorHandler.handleException(workDetailFragment.getActivity(), error, "WorkDetailFragment$FileInterface.onExceptionOccurred()");
                break;
            }
            default: {
                TaskDetailFragment taskDetailFragment = (TaskDetailFragment) fragment;
                taskDetailFragment.errorHandler.handleException(taskDetailFragment.getActivity(), error, "TaskDetailFragment$FileInterface.onExceptionOccurred()");
                break;
            }

        }
    }

    @Override
    public final void hideEmptyFileList() {
        switch (kind){
            case WORK_DETAIL_FRAGMENT:
                // The list is hidden only when the adapter holds no item.
                if (((WorkDetailFragment)fragment).attachmentsRecyclerView.getFileAdapter().getItemCount() == 0)
                    ((WorkDetailFragment)fragment).attachmentsRecyclerView.setVisibility(View.GONE);
                break;
            default:
                // The task list follows the same rule: it is hidden only when its adapter holds no
                // item, and a non-empty list is left as it is.
                if (((TaskDetailFragment)fragment).attachmentRecyclerView.getFileAdapter().getItemCount() == 0)
                    ((TaskDetailFragment)fragment).attachmentRecyclerView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void showFileList() {
        switch (kind){
            case WORK_DETAIL_FRAGMENT:
                // Nothing is posted when the list is already visible. Otherwise a PostedAction
                // with code 11 runs on the view after 200 ms; the task branch uses code 27 with
                // the same delay.
                if (((WorkDetailFragment) fragment).attachmentsRecyclerView.getVisibility() != View.VISIBLE)
                    ((WorkDetailFragment) fragment).attachmentsRecyclerView.postDelayed(new PostedAction(
                            11, this
                    ), 200L);
                break;
            default:
                if (((TaskDetailFragment) fragment).attachmentRecyclerView.getVisibility() != View.VISIBLE)
                    ((TaskDetailFragment) fragment).attachmentRecyclerView.postDelayed(new PostedAction(
                            27,this
                    ),200L);
                break;
        }
    }

    @Override
    public final String getFileName(AttachmentEntry file) {
        String name;
        switch (kind){
            case WORK_DETAIL_FRAGMENT:
                // Both branches return file.name, so kind makes no difference to this result.
                name = file.name;
                break;

            default:
                name = file.name;
                break;
        }
        return name;
    }

    private final static int WORK_DETAIL_FRAGMENT=0x00;
    /**
     * Request code 1 is used for the write-external-storage request made by both fragments.
     */
    private final static int EXTERNAL_STORAGE_REQUEST_CODE=1;

}
