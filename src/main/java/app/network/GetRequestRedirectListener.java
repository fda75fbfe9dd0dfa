/*
 * Keeps every argument of a GET so that a redirect can repeat it. Volley errors are passed to
 * ApiClient.handleRedirectResponse together with callback and this object as the redirect handler,
 * and accept() then issues the request again.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import redirect.RedirectHandler;

/** Error listener of sendGetRequest: a redirect repeats the request at the new location. */
public final class GetRequestRedirectListener implements Response.ErrorListener, RedirectHandler {

    public final int timeoutMs;
    public final Response.ErrorListener callback;
    public final Response.Listener listener;
    public final Class responseType;
    public final ApiClient apiClient;
    public final boolean shouldRetry;

    public GetRequestRedirectListener(int timeoutMs, Response.ErrorListener callback, Response.Listener listener, Class responseType,
                                      ApiClient apiClient, boolean shouldRetry) {
        this.timeoutMs = timeoutMs;
        this.callback = callback;
        this.listener = listener;
        this.responseType = responseType;
        this.apiClient = apiClient;
        this.shouldRetry = shouldRetry;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiClient.handleRedirectResponse(error, callback, this);
    }

    @Override
    public void accept(String location) {
        // Reuses the same response type, listener, error callback, retry flag and timeout, so the
        // repeated request reports to the original caller exactly as the first one would have.
        apiClient.sendGetRequest(location, responseType, listener, callback, shouldRetry, timeoutMs);
    }
}
