/*
 * Turns a cached-data answer into a ClientCachedData holding an ArrayList of Signature, one per
 * SignatureModel. It also starts the handler that fetches signatures from the server.
 */
package com.jaltetec.didgah.common.signature;

import android.app.Application;

import app.signature.SignatureConfigHandler;

import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.signature.model.SignatureModel;

import java.util.ArrayList;

import json.JsonMapper;

import tasks.TaskListener;

/** A signature of the signature configuration. */
public class Signature {

    public final String id;
    public final String title;

    public Signature(SignatureModel model) {
        id = model.ID;
        title = model.Title;
    }

    /** The signatures of a cached-data answer, with its header. */
    public static ClientCachedData getClientCachedData(ClientCachedDataModel model) {
        ArrayList<Signature> signatures = new ArrayList<>();
        // A null Data yields an empty list, never null, and the answer's header is still kept.
        if (model.Data != null) {
            JsonMapper mapper = new JsonMapper();
            // Data is written back to JSON and read again as SignatureModel[], so whatever
            // structure Data holds becomes typed models.
            SignatureModel[] models = (SignatureModel[]) mapper.fromJson(SignatureModel[].class, mapper.toJson(model.Data));
            for (SignatureModel signatureModel : models) {
                signatures.add(new Signature(signatureModel));
            }
        }
        return new ClientCachedData(model.Header, signatures);
    }

    public static void getSignaturesFromServer(int requestCode, Application application, TaskListener listener) {
        // The application is passed for both of the first two arguments, followed by the caller's
        // request code.
        new SignatureConfigHandler(application, application, requestCode).execute();
    }
}
