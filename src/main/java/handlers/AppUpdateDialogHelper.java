/*
 * Glues an activity to the app update check. checkForUpdate starts a check with a helper that has
 * no info. When the check answers, the helper refreshes the drawer and, if there is a newer
 * release, calls show. show builds the dialog, passes the info both as a Bundle argument and
 * through a new helper, and shows it. Errors from the check are only logged.
 */
package handlers;

import android.os.Bundle;

import com.jaltetec.didgah.common.ui.BaseActivity;

import appupdate.AppUpdateDialogFragment;
import appupdate.AppUpdateInfo;
import appupdate.AppUpdateListener;
import errors.ErrorInfo;
import logging.AppLogger;

/**
 * Runs the periodic update check for an activity and shows the update dialog when a newer release
 * exists. The dialog keeps it to reach the activity and the update info.
 */
public final class AppUpdateDialogHelper implements AppUpdateListener {

    public final BaseActivity activity;

    /**
     * Null in the helper used for the check; set in the helper given to the dialog.
     */
    public final AppUpdateInfo info;

    public AppUpdateDialogHelper(BaseActivity activity, AppUpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    /**
     * Starts the update check unless one ran in the last eight hours.
     */
    public static void checkForUpdate(BaseActivity activity) {
        int versionCode;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        }
        catch (Exception e) {
            // If the package info cannot be read, the check runs with version code 0.
            versionCode = 0;
        }
        AppUpdateInfo.startUpdateCheck(activity.getApplication(), new AppUpdateDialogHelper(activity, null), versionCode, false);
    }

    public static void show(BaseActivity activity, AppUpdateInfo info) {
        AppUpdateDialogFragment fragment = new AppUpdateDialogFragment();
        Bundle arguments = new Bundle();
        // Putting the info into the arguments lets the dialog read it from its Bundle.
        arguments.putSerializable("key_app_update", info);
        fragment.setArguments(arguments);
        fragment.dialogHelper = new AppUpdateDialogHelper(activity, info);
        fragment.show(activity.getSupportFragmentManager(), "tag_app_update_dialog");
    }

    @Override
    public void onUpdateChecked(AppUpdateInfo updateInfo) {
        // A finishing activity should not refresh its drawer or show a dialog.
        if (activity.isFinishing()) {
            return;
        }
        // The drawer is refreshed after every successful check, whether or not an update exists.
        activity.refreshNavigationDrawer();
        if (updateInfo != null && updateInfo.hasNewerRelease) {
            show(activity, updateInfo);
        }
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        AppLogger.getInstance().logError("checkForUpdate()", errorInfo);
    }
}
