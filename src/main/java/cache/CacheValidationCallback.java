/*
 * Bridges a cache check into a configuration load. Success stores the fetched staff groups in the
 * static ClientCachedData cache. It then calls Configuration.getConfiguration with the same
 * request id, the saved context, application and access code requests, and callback wrapped in a
 * ConfigurationCallbackAdapter. A failure is always logged and then either still loads the
 * configuration or goes to callback, depending on errorHandler.
 */
package cache;

import android.app.Application;
import android.content.Context;

import app.configuration.ConfigurationCallbackAdapter;

import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.didgah.common.preferences.ClientCachedData;

import errors.ErrorInfo;

import java.util.List;

import logging.AppLogger;

/**
 * Told when the client cache is validated (the staff groups fetched); then loads the configuration
 * for the access code requests and hands it to callback.
 */
public final class CacheValidationCallback extends ConfigurationCallbackWrapper {

    public final Context context;
    public final Application application;
    public final Configuration.ConfigurationCallback callback;
    public final AccessCode.AccessCodeRequest[] requests;
    /**
     * Not set by the constructor; left null, every failure is passed to callback.
     */
    public CacheValidationErrorHandler errorHandler;

    public CacheValidationCallback(Context context, Application application, Configuration.ConfigurationCallback callback,
                                   AccessCode.AccessCodeRequest[] requests) {
        this.context = context;
        this.application = application;
        this.callback = callback;
        this.requests = requests;
    }

    @Override
    public void onStaffGroupsFetched(int requestId, List staffGroups) {
        // Stored before the configuration is requested, so anything reading the cache afterwards
        // sees the new groups.
        ClientCachedData.staffGroups = staffGroups;
        loadConfiguration(requestId);
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        AppLogger.getInstance().logError("ClientCachedData.validateCache()", errorInfo);
        if (errorHandler == CacheValidationErrorHandler.DEFAULT) {
            loadConfiguration(requestCode);
        } else {
            callback.onExceptionOccurred(requestCode, errorInfo);
        }
    }

    void loadConfiguration(int requestId) {
        Configuration.getConfiguration(requestId, context, application, new ConfigurationCallbackAdapter(callback), requests);
    }
}
