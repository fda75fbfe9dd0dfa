/*
 * Holds process-wide statics that init fills from the default SharedPreferences. Every address
 * field receives the same string, so callers using any of the names reach one server. The fields
 * stay null until the first init and keep their values until init runs again.
 */
package com.jaltetec.didgah.common.version;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.jaltetec.didgah.taskmanager.R;

/**
 * The server the app talks to. Its address is the app's own setting (SharedPreferences key
 * KEY_SERVER_ADDRESS, by default R.string.server_address); every service address below is that
 * one server.
 */
public class VersionConfig {

    public static final String KEY_SERVER_ADDRESS = "key_server_address";

    /**
     * Non-null once init has run; VersionChecker uses that to skip a second read.
     */
    public static Application application;
    public static String serverAddress;
    public static String baseAddress;
    public static String baseUrl;
    public static String apiAddress;
    public static String appBaseUrl;
    public static String configBaseUrl;
    public static String fileServiceUrl;
    public static String serviceUrl;
    public static String taskManagerUrl;
    public static String version;
    public static String versionName;

    /** Reads the server settings; called again after a setting changes. */
    public static void init(Application app) {
        application = app;
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Reads the default preferences file, not a module's named one; with no saved value, the
        // resource default is used.
        serverAddress = preferences.getString(KEY_SERVER_ADDRESS, app.getString(R.string.server_address));
        baseAddress = serverAddress;
        baseUrl = serverAddress;
        apiAddress = serverAddress;
        appBaseUrl = serverAddress;
        configBaseUrl = serverAddress;
        fileServiceUrl = serverAddress;
        serviceUrl = serverAddress;
        taskManagerUrl = serverAddress;
        // Null when the package lookup fails, because readVersionName swallows every exception.
        versionName = readVersionName(app);
    }

    static String readVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
