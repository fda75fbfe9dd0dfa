/*
 * Pairs a header string with an untyped payload in final fields, and wires the objects for a cache
 * check without waiting for it.
 */
package com.jaltetec.didgah.common.preferences;

import android.app.Application;

import cache.CacheValidationCallback;
import cache.CacheValidationErrorHandler;

import com.jaltetec.didgah.common.configuration.StaffGroupsLoader;

import java.util.List;

/**
 * Data the client keeps between requests (staff groups, signatures): the items and the header that
 * names their version. validateCache fetches the staff groups again and then lets the callback load
 * the configuration.
 */
public class ClientCachedData {

    /**
     * One static list shared by the whole process rather than per instance; as a raw List, its
     * element type is not checked.
     */
    public static List staffGroups;

    public final String header;
    public final Object data;

    public ClientCachedData(String header, Object data) {
        this.header = header;
        this.data = data;
    }

    public static void validateCache(int requestId, Application application, CacheValidationCallback callback,
                                     CacheValidationErrorHandler errorHandler) {
        // Stored before execute so the handler is already on the callback when the loader can
        // first use it.
        callback.errorHandler = errorHandler;
        new StaffGroupsLoader(application, application, callback, requestId).execute();
    }
}
