package work;

import app.network.ApiClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import debug.DebugLog;

/**
 * Error listener of postJson: a redirect posts the same body again to the new location.
 */
public final class ExecutionCallback implements Response.ErrorListener {

    public final Object target;

    public final Object listener;

    public final Object name;

    public final Object request;

    public final Object owner;

    public ExecutionCallback(
            Object executor, Object callback, Object target, Object request, Object done) {
        this.target = executor;
        this.listener = callback;
        this.name = target;
        this.request = request;
        this.owner = done;
    }

    @Override
    public void onErrorResponse(VolleyError result) {
        ApiClient apiClient = (ApiClient) this.target;
        Response.ErrorListener callback = (Response.ErrorListener) listener;
        Class<?> responseType = (Class<?>) request;
        Response.Listener info = (Response.Listener) this.owner;
        // A redirect with a location is posted again to that location, with the same body,
        // response type, info and callback. A redirect without a location is passed to the
        // callback as is.
        if (ApiClient.isRedirectResponse(result)) {
            ApiClient.handleResponseHeaders(result.networkResponse);
            DebugLog.storeCookie(ApiClient.appContext, ApiClient.buildCookieHeader());
            String redirectUrl = ApiClient.getRedirectLocation(result);
            if (redirectUrl != null) {
                apiClient.postJson(redirectUrl, name, responseType, info, callback);
            }
            else {
                callback.onErrorResponse(result);
            }
        }
        else {
            callback.onErrorResponse(result);
        }
    }
}
