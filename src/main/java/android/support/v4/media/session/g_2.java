package android.support.v4.media.session;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import util.FileItem;

/**
 * The screen an AddFileBottomSheet works for: s() is its fragment, A asks for permissions, B
 * takes a picked file and C keeps the uri a camera photo is written to.
 */
public abstract class g_2 {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    public abstract void A(String[] permissions);

    public abstract Fragment s();

    public abstract void B(FileItem item);

    public abstract void C(Uri uri);
}
