/*
 * Sets out what a file list view needs from its host screen: the activity, storage permission
 * requests, error reporting, showing and hiding the list, and a display name for each attachment.
 */
package files;

import androidx.fragment.app.FragmentActivity;

import attachment.AttachmentEntry;

import errors.ErrorInfo;

import permission.PermissionGrantListener;

/**
 * What a FileRecyclerView asks of the screen that shows it.
 */
public abstract class FileInterface {

    public abstract FragmentActivity getActivity();

    public abstract void requestStoragePermission(PermissionGrantListener listener);

    public abstract void onExceptionOccurred(ErrorInfo error);

    public abstract void hideEmptyFileList();

    public abstract void showFileList();

    public abstract String getFileName(AttachmentEntry file);
}
