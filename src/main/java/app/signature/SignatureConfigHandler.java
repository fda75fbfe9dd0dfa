/*
 * Fetches the signature configuration or clears the session abandon flag, depending on which
 * constructor built the handler. sendRequest builds the URL for the chosen kind and hands this
 * handler to ApiClient. onSuccess and onFailure then branch on the same kind. For kind 0 the reply
 * is converted and stored through PreferenceStore. For kind 1 the waiting ActivityTask held in
 * target is either restarted through a restart intent or has its request sent again.
 */
package app.signature;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import util.Strings;

import app.network.ActivityTask;
import app.network.ApiClient;

import errors.ErrorInfo;

import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.common.signature.model.SignatureModel;
import com.jaltetec.didgah.common.version.VersionConfig;

import java.util.List;

import json.JsonMapper;

import logging.AppLogger;

import storage.PreferenceStore;

import util.ViewUtils;

/**
 * Kind 0 fetches the signature configuration, kind 1 clears the session abandon flag.
 */
public final class SignatureConfigHandler extends ActivityTask {
    /**
     * Set only by the constructors: 0 by the Application constructor and 1 by the task
     * constructor. Every method switches on it, so the two values must stay paired with the
     * matching target type.
     */
    public final int kind;
    /**
     * Holds an Application when kind is 0 and an ActivityTask when kind is 1. The casts in each
     * switch branch depend on this pairing and would throw ClassCastException if it broke.
     */
    public final Object target;

    public SignatureConfigHandler(Application app, Application targetApplication, int requestCode) {
        super(app);
        kind = 0;
        target = targetApplication;
    }

    public SignatureConfigHandler(ActivityTask task, Context context) {
        super(context);
        kind = 1;
        target = task;
    }

    @Override
    public final void sendRequest() {
        switch (kind) {
            case 0: {
                String serverAddress = VersionConfig.serverAddress;
                String url = Strings.concat(new StringBuilder(), VersionConfig.configBaseUrl,
                        "/configuration/configuration/signature");
                // The reply is requested as a ClientCachedDataModel, which is the type onSuccess
                // casts it to for kind 0.
                ApiClient.getInstance((Application) target).getAsync(url, ClientCachedDataModel.class, this, this);
                return;
            }
            default: {
                String serverAddress = VersionConfig.serverAddress;
                String url = Strings.concat(new StringBuilder(), VersionConfig.appBaseUrl,
                        "/mobile/authentication/ClearSessionAbandonFlag");
                // Uses the context field inherited from ActivityTask, not target. The reply to
                // this call is cast to String in onSuccess.
                ApiClient.getInstance((Context) context).getWithCallback(url, this, this);
                return;
            }
        }
    }

    @Override
    public final void onSuccess(Object response) {
        switch (kind) {
            case 0: {
                ClientCachedDataModel cachedDataModel = (ClientCachedDataModel) response;
                ClientCachedData result = Signature.getClientCachedData(cachedDataModel);
                Application application = (Application) target;

                // save all signatures
                SignatureModel[] signatures = (cachedDataModel.Data != null)
                        ? (SignatureModel[]) new JsonMapper().fromJson(SignatureModel[].class, new JsonMapper().toJson(cachedDataModel.Data))
                        : null;
                // Data is turned into SignatureModel[] by serializing it to JSON and parsing it
                // back. When Data is null, null is saved.
                PreferenceStore.saveSignatures(application, signatures);
                // The header from the converted result is stored under its own preference key,
                // separate from the signature array.
                PreferenceStore.saveHeader(application, "header_key_signatures", result.header);

                List data = (List) result.data;
                return;
            }
            default: {
                String result = (String) response;
                Context taskContext = (Context) context;
                ActivityTask task = (ActivityTask) target;
                // A task flagged for restart is not retried. The restart intent is started, and
                // the current screen is finished only when the context is an Activity.
                if (task.shouldRestart) {
                    taskContext.startActivity(ViewUtils.getRestartIntent(taskContext));
                    if (taskContext instanceof Activity) {
                        ((Activity) taskContext).finish();
                    }
                } else {
                    // Once the flag has been cleared, the original task's request is sent again.
                    task.sendRequest();
                }
                return;
            }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (kind) {
            case 0:
                // For kind 0 a failure is only logged, and nothing else is notified.
                AppLogger.getInstance().logError("SignatureConfigHandler.onFailure()", new ErrorInfo(exception));
                return;
            default:
                // After logging, the exception is passed to the waiting task's onFailure so that
                // task handles the failure itself.
                AppLogger.getInstance().logError("NetworkHandlerAsync.clearSessionAbandonFlag()", "Failed to clear session abandon flag.");
                ((ActivityTask) target).onFailure(exception);
                return;
        }
    }
}
