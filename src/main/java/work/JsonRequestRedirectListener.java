/*
 * Follows redirects of a JSON post. It keeps everything needed to repeat the post; on a redirect
 * it repeats the post to the new location, and any other error reaches the wrapped listener
 * unchanged.
 */
package work;

import app.network.ApiClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import debug.SessionCookieStore;

/**
 * Error listener of postJson: a redirect posts the same body again to the new location.
 */
public final class JsonRequestRedirectListener implements Response.ErrorListener {

    public final ApiClient apiClient;

    public final Response.ErrorListener errorListener;

    /**
     * Sent again as is, so the redirected post carries the same body.
     */
    public final Object body;

    public final Class<?> responseType;

    public final Response.Listener responseListener;

    public JsonRequestRedirectListener(
            ApiClient apiClient, Response.ErrorListener errorListener, Object body, Class<?> responseType, Response.Listener responseListener) {
        this.apiClient = apiClient;
        this.errorListener = errorListener;
        this.body = body;
        this.responseType = responseType;
        this.responseListener = responseListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A redirect with a location is posted again to that location, with the same body,
        // response type and listeners. A redirect without a location is passed to the
        // error listener as is.
        if (ApiClient.isRedirectResponse(error)) {
            // Both of these steps finish before the repost, so their effects are already in place
            // when postJson is called.
            ApiClient.handleResponseHeaders(error.networkResponse);
            SessionCookieStore.storeCookie(ApiClient.appContext, ApiClient.buildCookieHeader());
            String redirectUrl = ApiClient.getRedirectLocation(error);
            if (redirectUrl != null) {
                // The same response type and listener objects are handed to the new post.
                apiClient.postJson(redirectUrl, body, responseType, responseListener, errorListener);
            }
            else {
                errorListener.onErrorResponse(error);
            }
        }
        else {
            errorListener.onErrorResponse(error);
        }
    }
}
