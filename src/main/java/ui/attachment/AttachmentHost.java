/*
 * The add-file sheet reaches its screen only through these four methods, so one sheet can serve
 * different screens; kind is fixed at construction and is the only state held here.
 */
package ui.attachment;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import util.FileItem;

/**
 * The screen an AddFileBottomSheet works for: getFragment() is its fragment, requestPermissions
 * asks for permissions, onFilePicked takes a picked file and setPhotoUri keeps the uri a camera
 * photo is written to.
 */
public abstract class AttachmentHost {
    public final int kind;

    public AttachmentHost(int kind) {
        this.kind = kind;
    }

    public abstract void requestPermissions(String[] permissions);

    public abstract Fragment getFragment();

    public abstract void onFilePicked(FileItem item);

    public abstract void setPhotoUri(Uri uri);
}
