/*
 * Reads the spinner's selected DownloadItem and opens its url with an ACTION_VIEW intent, which
 * leaves the choice of app that handles the url to the system. target and view are cast when
 * clicked, so they must be an AppUpdateDialogFragment and a Spinner.
 */
package ui.attachment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import appupdate.AppUpdateDialogFragment;
import appupdate.DownloadItem;

/**
 * The update dialog's positive button: opens the download chosen in the spinner.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object target;

    public final Object view;

    public PositiveClickListener(int kind, Object target, Object view) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppUpdateDialogFragment fragment = (AppUpdateDialogFragment) this.target;
        DownloadItem downloadItem = (DownloadItem) ((Spinner) this.view).getSelectedItem();
        // Nothing happens when no item is selected or the fragment is detached, since
        // startActivity needs a fragment attached to an activity.
        if (downloadItem != null && fragment.getActivity() != null) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadItem.url)));
        }
    }
}
