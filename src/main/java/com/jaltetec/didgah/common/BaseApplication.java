/*
 * Keeps one static reference to the running application and sets the start-up order for every
 * subclass. onCreate stores the instance, has the subclass set its name, then calls onInitialize
 * with whether this is the main process. initialize(boolean, boolean) runs the static initialize
 * and, only in the main process and when asked, starts the signature configuration task.
 */
package com.jaltetec.didgah.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;

import app.signature.SignatureConfigHandler;

import appupdate.UpdateType;

import com.jaltetec.didgah.common.version.VersionChecker;
import com.jaltetec.didgah.common.version.Versions;

import core.AppType;

/**
 * The application every app of the suite extends. It keeps the running instance, reads the server
 * settings and calls the app's own initialization; the app names itself, its versions and its
 * update and app types.
 */
public abstract class BaseApplication extends Application {

    public static final Versions versions = new Versions();

    /**
     * Set in onCreate or through setInstance; it is null before then, which setupActivity allows
     * for.
     */
    private static BaseApplication instance;

    public String appName;

    private boolean ready;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static void setInstance(Application application) {
        // The cast throws ClassCastException for an Application that is not a BaseApplication.
        instance = (BaseApplication) application;
    }

    /** Registers the application and reads its server settings. */
    public static void initialize(Application application) {
        setInstance(application);
        VersionChecker.check(application);
    }

    /** Shows the activity under the app's name in the recent-apps list, with the given icon. */
    public static void setupActivity(Activity activity, Bitmap icon) {
        // Falls back to the manifest label when there is no instance or no appName.
        String label = instance != null && instance.appName != null ? instance.appName
            : String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        activity.setTaskDescription(new ActivityManager.TaskDescription(label, icon));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        initAppName();
        // getProcessName exists only from API 28 (P); on older versions the process is taken to be
        // the main one.
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        // The main process is the one named after the package; the app's other processes get
        // false.
        onInitialize(processName == null || processName.equals(getPackageName()));
    }

    /**
     * The common part of the app's initialization: the server settings, and in the main process
     * the signature configuration when the app asks for it.
     */
    public void initialize(boolean loadSignatures, boolean isMainProcess) {
        initialize(this);
        if (loadSignatures && isMainProcess)
            new SignatureConfigHandler(this, this, 0).execute();
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public abstract void initAppName();

    public abstract void onInitialize(boolean isMainProcess);

    public abstract UpdateType getUpdateType();

    public abstract AppType getAppType();

    public abstract Versions getVersions();
}
