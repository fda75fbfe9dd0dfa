package appupdate;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.taskmanager.callbacks.WorkDataCallback;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.update.model.AppUpdateModel;

import util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Serializable so it can be passed in a Bundle; the dialog reads it back under "key_app_update".
 */
public final class AppUpdateInfo implements Serializable {

    public final ArrayList downloads;
    public final String title;
    public final String description;
    public final boolean forceUpdate;
    public final boolean hasNewerRelease;
    public final ArrayList releases;

    public AppUpdateInfo(AppUpdateModel appUpdateModel, int installedVersionCode) {
        // Persian text is used only for the exact fa/IR default locale. Any other locale,
        // including plain "fa", gets the English fields.
        if (Locale.getDefault().equals(new Locale("fa", "IR"))) {
            this.title = appUpdateModel.TitleFA;
            this.description = appUpdateModel.DescriptionFA;
        } else {
            this.title = appUpdateModel.TitleEN;
            this.description = appUpdateModel.DescriptionEN;
        }
        // For example, installedVersionCode 10203 with MinForceUpdateVersion 10300
        // forces the update; equal values do not.
        this.forceUpdate = installedVersionCode < appUpdateModel.MinForceUpdateVersion;
        ArrayList<AppRelease> newerReleases = ViewUtils.filterNewerReleases(appUpdateModel.Releases, installedVersionCode);
        this.releases = newerReleases;
        // Only the first filtered entry is compared with installedVersionCode. An empty list means no newer release.
        this.hasNewerRelease = !ViewUtils.isEmpty(newerReleases) && newerReleases.get(0).versionCode > installedVersionCode;
        this.downloads = ViewUtils.copyList(appUpdateModel.Downloads);
    }

    /**
     * Returns false when a check was started, and true when it was skipped (null configuration or
     * interval not yet passed).
     */
    public static boolean startUpdateCheck(Application application, AppUpdateListener taskListener, int installedVersionCode, boolean force) {
        UpdateType updateType = ((BaseApplication)application).getUpdateType();
        if (application != null) {
            if (updateType != null) {
                // Unless forced, check at most once every eight hours
                if (force || System.currentTimeMillis() - ((TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(application) : application.getSharedPreferences("client_config", Context.MODE_PRIVATE)).getLong("last_check_update", 0L)) >= 28800000L) {
                    // Reached when force is set, or when "last_check_update" in "client_config" is
                    // at least 28800000 ms old. A missing value reads as 0, so the first call
                    // always checks.
                    new WorkDataCallback(application, application, taskListener, installedVersionCode, updateType)
                            .execute();
                    return false;
                }
            }
        }
        return true;
    }
}
