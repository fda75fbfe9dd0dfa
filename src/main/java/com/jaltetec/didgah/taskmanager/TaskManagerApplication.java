/*
 * Application class for this app: it records its version strings in the shared
 * BaseApplication.versions and initializes ApiClient on startup.
 */
package com.jaltetec.didgah.taskmanager;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.Versions;

import appupdate.UpdateType;

import app.network.ApiClient;

import core.AppType;

public class TaskManagerApplication extends BaseApplication {

    static {
        // Runs once at class load, before any instance exists, so getVersions already returns
        // these strings.
        BaseApplication.versions.taskManagerVersions = new String[]{"V20210505", "V20230610", "V20260606"};
    }

    @Override
    public final void initAppName() {
        appName = "TaskManager";
    }

    @Override
    public final void onInitialize(boolean isMainProcess) {
        initialize(true, isMainProcess);
        // Initialization holds the ApiClient class lock; current is assigned afterwards, outside
        // the lock.
        synchronized (ApiClient.class) {
            ApiClient.initialize(this);
        }
        ApiClient.current = ApiClient.getInstance(null);
    }

    @Override
    public final UpdateType getUpdateType() {
        return UpdateType.TASK_MANAGER;
    }

    @Override
    public final AppType getAppType() {
        return AppType.TASK_MANAGER;
    }

    @Override
    public final Versions getVersions() {
        return BaseApplication.versions;
    }
}
