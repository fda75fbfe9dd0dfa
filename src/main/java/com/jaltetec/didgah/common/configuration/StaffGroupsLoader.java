/*
 * Fetches the staff groups from the server as a background request, saves the response header in
 * preferences, and hands the groups to a configuration callback. sendRequest starts the call, and
 * onSuccess or onFailure then reports to the callback. Each report is tagged with the requestId
 * given at construction, so the caller can match replies to its requests.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import storage.PreferenceStore;
import errors.ErrorInfo;
import app.network.ActivityTask;
import app.network.ApiClient;

import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.version.ServerInfo;

import java.util.List;

public final class StaffGroupsLoader extends ActivityTask {

    public final Configuration.ConfigurationCallback callback;
    public final int requestId;
    public final Application application;

    public StaffGroupsLoader(
            Application context,
            Application application,
            Configuration.ConfigurationCallback callback,
            int requestId) {

        // Only context goes to the superclass; the separate application is kept for the API client
        // and the preference store.
        super(context);

        this.application = application;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void sendRequest() {

        String url = ServerInfo.baseUrl + "/Configuration/Configuration/staffGroups";
        ApiClient.getInstance(this.application).getAsync(url, ClientCachedDataModel.class, this, this);
    }

    @Override
    public final void onSuccess(Object result) {

        ClientCachedDataModel model = (ClientCachedDataModel) result;

        // A null model still reaches the callback, with a null list, so an empty response is
        // reported rather than dropped.
        if (model != null) {

            ClientCachedData data = StaffGroup.getClientCachedData(model);
            // The header is saved before the callback runs, so code reacting to the callback
            // already sees it.
            PreferenceStore.saveHeader(this.application, "header_key_staff_groups", data.header);

            this.callback.onStaffGroupsFetched(this.requestId, (List) data.data);
        } else
            this.callback.onStaffGroupsFetched(this.requestId, null);
    }

    @Override
    public final void onFailure(Exception ex) {

        ErrorInfo errorInfo = new ErrorInfo(ex);
        this.callback.onExceptionOccurred(this.requestId, errorInfo);
    }
}
