/*
 * Shows the app update offer as an alert dialog built from an AppUpdateInfo passed in the
 * arguments under "key_app_update": a title, a change text, and a spinner of download choices with
 * negative and positive buttons. The fragment is retained across configuration changes, so
 * onDestroyView clears the dismiss message to stop the retained dialog from closing when its view
 * is torn down. The dialogHelper field is not assigned here and links cancellation to the host
 * activity, so cancelling a forced update finishes that activity.
 */
package appupdate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;


import handlers.AppUpdateDialogHelper;

import listeners.NegativeClickListener;

import res.Ids;
import res.Layouts;
import res.ResourceIds;

import ui.attachment.UpdateDialogKeyListener;
import ui.attachment.PositiveClickListener;

import util.ViewUtils;

import java.util.ArrayList;

public class AppUpdateDialogFragment extends DialogFragment {

    /**
     * When this is null, cancelling the dialog has no extra effect.
     */
    public AppUpdateDialogHelper dialogHelper;


    public final void onDestroyView() {
        Dialog dialog = this.getDialog();
        // A retained fragment's dialog would otherwise send its dismiss message while the view is
        // destroyed on rotation, and that would close the dialog.
        if (dialog != null && this.getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    public final void onCancel(DialogInterface dialogInterface) {
        AppUpdateDialogHelper appUpdateDialogHelper = this.dialogHelper;
        // A forced update cannot be skipped, so cancelling closes the owning activity.
        if (appUpdateDialogHelper != null && appUpdateDialogHelper.info.forceUpdate) {
            appUpdateDialogHelper.activity.finish();
        }

    }

    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // onDestroyView depends on this flag to keep the dialog open across rotation.
        this.setRetainInstance(true);
        Context context = this.requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view =
                View.inflate(this.getActivity(), Layouts.dialog_app_update,
                null);
        AppUpdateInfo appUpdateInfo = null;
        Bundle arguments = this.getArguments();

        if (arguments != null) {
            appUpdateInfo = (AppUpdateInfo) arguments.getSerializable("key_app_update");
        }

        TextView titleTextView = view.findViewById(Ids.dialog_app_update__text_view_title);
        TextView changeSetTextView =
                view.findViewById(Ids.dialog_app_update__text_view_change_set);
        Spinner downloadsSpinner =
                view.findViewById(Ids.dialog_app_update__spinner_downloads);

        builder.setView(view);
        // Without arguments or the key, the dialog shows only the inflated layout, with no texts,
        // downloads, buttons or key listener.
        if (appUpdateInfo != null) {
            String titleText = appUpdateInfo.title;
            // A missing localized title falls back to the default title string.
            if (titleText == null) {
                titleText = context.getString(
                        ResourceIds.dialog_app_update__title);
            }

            titleTextView.setText(titleText);
            ArrayList<AppRelease> releases = appUpdateInfo.releases;
            String changeSetText = appUpdateInfo.description;

            // An explicit description wins. Otherwise the text is built from each visible release
            // that has changes, as its version name, a colon line and its change log, so release
            // 10203 with changes a and b adds "1.2.3:\n\t- a\n\t- b\n".
            if (changeSetText == null) {
                if (ViewUtils.isEmpty(releases)) {
                    changeSetText = "";
                } else {
                    StringBuilder changes = new StringBuilder();

                    for (AppRelease release : releases) {
                        if (!ViewUtils.isEmpty(release.changes) && release.visible) {
                            changes.append(release.getVersionName());
                            changes.append(":\n");
                            changes.append(release.getChangeLog());
                            changes.append("\n");
                        }
                    }
                    changeSetText = changes.toString();
                }
            }
            changeSetTextView.setText(changeSetText);

            // Each download row shows DownloadItem.toString, which is its name.
            ArrayAdapter<DownloadItem> adapter = new ArrayAdapter<DownloadItem>(this.requireActivity(), android.R.layout.simple_list_item_1, appUpdateInfo.downloads);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            downloadsSpinner.setAdapter(adapter);

            builder.setNegativeButton(this.getString(ResourceIds
                    .dialog_app_update__button_negative_title),
                    new NegativeClickListener(3, this));

            builder.setPositiveButton(this.getString(ResourceIds
                    .dialog_app_update__button_positive_title),
                    new PositiveClickListener(2, this,
                            downloadsSpinner));
            builder.setOnKeyListener(new UpdateDialogKeyListener(2, this));
        }

        Dialog dialog = builder.create();
        // Touches outside the dialog do not cancel it, so onCancel is not reached that way.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
