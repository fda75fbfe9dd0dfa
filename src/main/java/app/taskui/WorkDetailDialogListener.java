/*
 * A dialog button listener for work detail. Kind 0 submits the fragment's work changes. Any other
 * kind opens the organizer download page, but only while the fragment is attached. The pressed
 * button (which) is not read, so only kind decides the action.
 */
package app.taskui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

public final class WorkDetailDialogListener implements DialogInterface.OnClickListener {
    public final WorkDetailFragment fragment;
    public final int kind;
    public WorkDetailDialogListener(WorkDetailFragment fragment, int kind){
        this.fragment = fragment;
        this.kind = kind;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind){
            case SUBMIT_CHANGES:
                fragment.submitWorkChanges();
                break;
            default:
                // organizer not installed: open its download page
                if (fragment.getActivity() != null) {
                    // ACTION_VIEW on an https Uri lets the system choose an app to show the page.
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.vendor.example/apps/android/meetings/")));
                }
                break;
        }
    }
    private static final int SUBMIT_CHANGES=0;

}
