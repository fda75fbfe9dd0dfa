package app.signature;

import android.app.Application;

import tasks.TaskListener;

import com.jaltetec.didgah.common.configuration.CommonConfigurationClientCachedDataCallback;
import com.jaltetec.didgah.common.signature.Signature;

import java.util.List;

/**
 * Cached-data callback for the signature list; a refresh always asks the server for signatures
 * itself.
 */
public final class SignatureDataCallback extends CommonConfigurationClientCachedDataCallback {
    @Override
    public final void onRefreshData(int requestCode, Application application, TaskListener taskListener, Object... callbackData) {
        // a listener given here is not of the type the signature request accepts
        if (taskListener != null) {
            throw new ClassCastException();
        }
        // The signature request is always sent without a listener.
        Signature.getSignaturesFromServer(requestCode, application, null);
    }

    @Override
    public final void onDataFetched(int requestCode, TaskListener fetchDataTaskListener, Object data) {
        List signatures = (List) data;
        // the fetched signatures cannot be handed to this listener type
        throw new ClassCastException();
    }
}
