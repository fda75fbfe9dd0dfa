/*
 * Holds what the server grants the user, and keeps one loaded instance in the static current field
 * as a process-wide cache. getConfiguration answers from that cache when it is set; otherwise it
 * starts a ConfigurationLoader, which fills a new instance and stores it in current before calling
 * back. Nothing here clears current, so after one successful load every later call is answered at
 * once. hasAccess reads the per-VersionType code lists that the loader filled.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;
import android.content.Context;

import com.jaltetec.didgah.common.version.VersionType;

import errors.ErrorInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tasks.TaskListener;

/**
 * What the server grants the user: the access codes of each application, the user's staffs (actor
 * info) and the attachment file types. It is loaded once and then handed to every caller.
 */
public class Configuration implements Serializable {

    public static Configuration current;

    public HashMap<VersionType, List<Integer>> accessCodes = new HashMap<>();
    public ArrayList<Staff> staffs;
    public FileTypeValidationInfo fileTypeValidationInfo;

    public Configuration() {
    }

    /**
     * This is a shallow copy: the map, the staff list and the validation info are shared with the
     * source, so a change made through either object shows in both.
     */
    public Configuration(Configuration configuration) {
        accessCodes = configuration.accessCodes;
        staffs = configuration.staffs;
        fileTypeValidationInfo = configuration.fileTypeValidationInfo;
    }

    /**
     * Returns false both when the type has no entry and when its list lacks the code. For example,
     * with codes [3, 7] stored for a type, asking for 7 gives true, and asking for any other type
     * gives false.
     */
    public boolean hasAccess(VersionType type, int accessCode) {
        List<Integer> codes = accessCodes.get(type);
        return codes != null && codes.contains(accessCode);
    }

    /**
     * Answers the loaded configuration to callback under id, loading it from the server (access
     * codes of each request, then the actor info) the first time.
     */
    public static void getConfiguration(int id, Context context, Application application, ConfigurationCallback callback,
                                        AccessCode.AccessCodeRequest[] requests) {
        // The cached instance itself is passed, not a copy, so a callback that edits it changes
        // what every later caller receives.
        if (current != null) {
            callback.onConfigurationFetched(id, current);
            return;
        }
        new ConfigurationLoader(context, application, id, callback, requests).execute();
    }

    /** Receives a loaded configuration, fetched staff groups, or the error of either. */
    public interface ConfigurationCallback extends TaskListener {

        void onConfigurationFetched(int id, Configuration configuration);

        void onStaffGroupsFetched(int requestId, List staffGroups);

        @Override
        void onExceptionOccurred(int requestCode, ErrorInfo errorInfo);
    }
}
