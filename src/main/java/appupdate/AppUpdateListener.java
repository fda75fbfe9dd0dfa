/*
 * Task listener that is handed the AppUpdateInfo built by an update check.
 */
package appupdate;

import tasks.TaskListener;

public interface AppUpdateListener extends TaskListener {

    void onUpdateChecked(AppUpdateInfo updateInfo);
}
