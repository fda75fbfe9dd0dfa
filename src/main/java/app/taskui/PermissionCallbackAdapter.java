/*
 * An attachment host bridging to a work detail fragment (kind 0) or a task detail fragment (any
 * other kind). It forwards permission requests with code 504 and returns the fragment. It adds
 * each picked file to the fragment's attachment list under a size limit, and stores the photo Uri
 * in the fragment field for that kind.
 */
package app.taskui;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.common.ui.PermissionFragment;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;
import com.jaltetec.didgah.taskmanager.work.WorkHolder;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

import java.util.ArrayList;
import java.util.Collections;

import app.network.FileToken;

import base.FileTokenType;

import util.FileItem;

public final class PermissionCallbackAdapter extends ui.attachment.AttachmentHost {
    public final PermissionFragment fragment;
    public final int kind;

    public PermissionCallbackAdapter(PermissionFragment fragment,int kind){
        super(6);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void requestPermissions(String[] permissions) {
        switch (kind){
            case WORK_DETAIL_FRAGMENT:
                ((WorkDetailFragment)fragment).requestPermissionsIfNeeded(PERMISSIONS_REQUEST_CODE, permissions);
                break;
            default:
                ((TaskDetailFragment)fragment).requestPermissionsIfNeeded(PERMISSIONS_REQUEST_CODE, permissions);
                break;
        }
    }

    @Override
    public final Fragment getFragment() {
        Fragment hostFragment;
        switch (kind){
            case WORK_DETAIL_FRAGMENT:
                hostFragment = ((WorkDetailFragment)fragment);
                break;
            default:
                hostFragment = ((TaskDetailFragment)fragment);
                break;
        }
        return hostFragment;
    }

    @Override
    public final void onFilePicked(FileItem item) {
        // A null pick is ignored, and no list is changed.
        if (item != null) {
            FileRecyclerView fileRecyclerView;
            WorkHolder workHolder;
            switch (kind){
                case WORK_DETAIL_FRAGMENT:
                    fileRecyclerView = ((WorkDetailFragment)fragment).attachmentsRecyclerView;
                    workHolder = ((WorkDetailFragment)fragment).initialData;
                    break;
                default:
                    fileRecyclerView = ((TaskDetailFragment)fragment).attachmentRecyclerView;
                    workHolder = ((TaskDetailFragment)fragment).taskInitialData;
                    break;
            }

            // only a pending attachment token limits the picked file's size
            FileToken token;
            int maxSizeKb;
            // The file is held to the size limit of a pending attachment token; with no token, or
            // a token of another type, 0 sets no limit.
            if (workHolder != null && (token = workHolder.fileToken) != null && token.type == FileTokenType.ATTACHMENT) {
                // For example, a pending attachment token with maxSizeKb 2048 caps the picked file
                // at 2048.
                maxSizeKb = token.maxSizeKb;
            } else {
                maxSizeKb = 0;
            }

            // The single item is wrapped in a new ArrayList and passed together with the limit
            // worked out above.
            fileRecyclerView.addFiles(maxSizeKb, new ArrayList<>(Collections.singletonList(item)));
        }
    }

    @Override
    public final void setPhotoUri(Uri uri) {
        switch (kind){
            case WORK_DETAIL_FRAGMENT:
                ((WorkDetailFragment)fragment).pickerUri = uri;
                break;
            default:
                ((TaskDetailFragment)fragment).pendingPhotoUri = uri;
                break;
        }
    }

    private final static int WORK_DETAIL_FRAGMENT=0x00;
    /**
     * Every permission request from this host uses code 504, whichever fragment receives it.
     */
    private final static int PERMISSIONS_REQUEST_CODE=504;
}
