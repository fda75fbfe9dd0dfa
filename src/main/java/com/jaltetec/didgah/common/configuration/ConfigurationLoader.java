/*
 * Runs as a chain of requests driven by index. sendRequest picks the next access-code address or,
 * once all are done, the actor-info call, and onSuccess stores each answer before calling
 * sendRequest again. Results collect in a fresh Configuration that is published and handed on only
 * after the last call. Any failure stops the chain, reports to the callback under id and leaves
 * Configuration.current unchanged.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;
import android.content.Context;

import app.network.ActivityTask;
import app.network.ApiClient;

import com.jaltetec.didgah.common.configuration.model.StaffModel;
import com.jaltetec.didgah.common.version.VersionConfig;

import errors.ErrorInfo;

import java.util.ArrayList;
import java.util.Arrays;

import json.JsonMapper;

/**
 * Loads a Configuration: the access codes of each request in turn (the raw answer is a JSON array
 * of codes), then the actor info (the user's staffs). The result is kept in Configuration.current
 * and handed to the callback.
 */
public final class ConfigurationLoader extends ActivityTask {

    public final Application application;
    public final int id;
    public final Configuration.ConfigurationCallback callback;
    public final AccessCode.AccessCodeRequest[] requests;
    public final Configuration configuration = new Configuration();
    /**
     * Counts the finished access-code requests. It selects both which address is fetched and how
     * the next answer is read, so it must only advance after an answer is stored.
     */
    public int index;

    public ConfigurationLoader(Context context, Application application, int id, Configuration.ConfigurationCallback callback,
                                 AccessCode.AccessCodeRequest[] requests) {
        super(context);
        this.application = application;
        this.id = id;
        this.callback = callback;
        this.requests = requests;
    }

    @Override
    public void sendRequest() {
        ApiClient client = ApiClient.getInstance(application);
        // With an empty requests array the first call goes straight to actor info, and accessCodes
        // stays empty.
        if (index < requests.length) {
            client.fetchConfiguration(requests[index].address, this, this);
        } else {
            client.getAsync(VersionConfig.configBaseUrl + "/configuration/configuration/ActorInfo", StaffModel[].class, this, this);
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (index < requests.length) {
            // A null parse result is stored as an empty list, so hasAccess answers false for that
            // type, just as for a type with no entry.
            Integer[] codes = (Integer[]) new JsonMapper().fromJson(Integer[].class, (String) response);
            configuration.accessCodes.put(requests[index].type,
                    codes != null ? new ArrayList<>(Arrays.asList(codes)) : new ArrayList<Integer>());
            index++;
            sendRequest();
            return;
        }
        StaffModel[] staffModels = (StaffModel[]) response;
        ArrayList<Staff> staffs = new ArrayList<>();
        if (staffModels != null) {
            for (StaffModel staffModel : staffModels) {
                staffs.add(staffModel.exchange());
            }
        }
        configuration.staffs = staffs;
        // Published only here, after every step has succeeded, so a half-loaded configuration is
        // never cached.
        Configuration.current = configuration;
        callback.onConfigurationFetched(id, configuration);
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onExceptionOccurred(id, new ErrorInfo(exception));
    }
}
