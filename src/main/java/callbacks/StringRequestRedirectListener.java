/*
 * Error listener of the string requests. onErrorResponse hands the Volley error to
 * ApiClient.handleRedirectResponse with errorCallback and this object as redirect handler; accept
 * then repeats the request at the given location.
 */
package callbacks;

import app.network.ActivityTask;
import app.network.ApiClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jaltetec.didgah.common.configuration.ConfigurationLoader;

import redirect.RedirectHandler;

/**
 * Error listener of the string requests: a redirect repeats the request at the new location, by
 * fetchConfiguration for kind 2 and by getWithCallback for kind 3.
 */
public final class StringRequestRedirectListener implements Response.ErrorListener, RedirectHandler {

    public final ApiClient apiClient;
    public final ActivityTask errorCallback;
    public final ActivityTask successCallback;
    public final int kind;

    /**
     * Takes the error callback before the success callback; the calls in accept pass them the
     * other way round.
     */
    public StringRequestRedirectListener(ApiClient apiClient, ActivityTask errorCallback, ActivityTask successCallback, int kind) {
        this.apiClient = apiClient;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiClient.handleRedirectResponse(error, errorCallback, this);
    }

    @Override
    public void accept(String location) {
        switch (kind) {
            case 2:
                // Both callbacks are cast, so kind 2 needs ConfigurationLoader instances.
                apiClient.fetchConfiguration(location, (ConfigurationLoader) successCallback, (ConfigurationLoader) errorCallback);
                return;
            default:
                // Every kind other than 2 lands here.
                apiClient.getWithCallback(location, successCallback, errorCallback);
        }
    }
}
