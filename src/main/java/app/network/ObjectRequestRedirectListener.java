/*
 * Keeps the body and both tasks of a POST so that a redirect can resend it. Errors go to
 * ApiClient.handleRedirectResponse with errorCallback and this object as the redirect handler.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import redirect.RedirectHandler;

/** Error listener of postObject: a redirect posts the same body to the new location. */
public final class ObjectRequestRedirectListener implements Response.ErrorListener, RedirectHandler {

    public final Object body;
    public final ActivityTask errorCallback;
    public final ActivityTask successCallback;
    public final ApiClient apiClient;

    public ObjectRequestRedirectListener(Object body, ActivityTask errorCallback, ActivityTask successCallback, ApiClient apiClient) {
        this.body = body;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
        this.apiClient = apiClient;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiClient.handleRedirectResponse(error, errorCallback, this);
    }

    @Override
    public void accept(String location) {
        // Posts the unchanged body with the same two tasks, so the answer from the new location
        // reaches the original task.
        apiClient.postObject(location, body, successCallback, errorCallback);
    }
}
