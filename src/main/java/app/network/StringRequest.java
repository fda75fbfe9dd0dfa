/*
 * A Volley request whose response is always decoded to text and handed to an ActivityTask. The
 * ApiClient constructors fix both the Volley method and mode: ConfigurationLoader gives 0/0, and
 * ActivityTask gives 1/1. mode then selects the body and the response preprocessing. Both modes
 * take their headers from apiClient.buildHeaders(false), so getHeaders needs apiClient, which only
 * the ApiClient constructors set.
 */
package app.network;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import com.jaltetec.didgah.common.configuration.ConfigurationLoader;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Behaviour is picked by mode: 0 comes from the constructor taking a ConfigurationLoader, 1 from
 * the one taking an ActivityTask. The same number also goes to the superclass as the method.
 */
public final class StringRequest extends Request<Object> {

    public final ActivityTask listener;

    /**
     * deliverResponse reads listener while holding this lock.
     */
    public final Object lock = new Object();

    /**
     * Stays 0 when the plain method/url constructor is used.
     */
    public int mode;

    public ApiClient apiClient;

    public StringRequest(int method, String url, ActivityTask listener, Response.ErrorListener callback) {
        super(method, url, callback);
        this.listener = listener;
    }

    public StringRequest(ApiClient apiClient, String url, ConfigurationLoader listener, Response.ErrorListener errorListener) {
        this(0, url, listener, errorListener);
        mode = 0;
        this.apiClient = apiClient;
    }

    public StringRequest(ApiClient apiClient, String url, ActivityTask listener, Response.ErrorListener errorListener) {
        this(1, url, listener, errorListener);
        mode = 1;
        this.apiClient = apiClient;
    }

    @Override
    public final void deliverResponse(Object response) {
        String data = (String) response;
        ActivityTask listener;
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(data);
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        switch (mode) {
            case 1:
                // Mode 1 sends no body even though its Volley method is 1.
                return null;
            default:
                // Volley's default body is the form-encoded result of getParams, or null when
                // there are no params.
                return super.getBody();
        }
    }

    @Override
    public final Response<Object> parseNetworkResponse(NetworkResponse response) {
        switch (mode) {
            case 0:
                ApiClient.handleResponseHeaders(response);
                return this.parseResponse(response);
            default:
                String data = new String(response.data);
                // For a 200 response with an empty body, the response is rebuilt with empty bytes
                // and the same status, headers and notModified flag, so parsing yields "".
                if (response.statusCode == 200 && data.isEmpty()) {
                    response = new NetworkResponse(response.statusCode, "".getBytes(), response.headers, response.notModified);
                }
                ApiClient.handleResponseHeaders(response);
                return this.parseResponse(response);
        }
    }

    public final Response<Object> parseResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decoded with the charset from Content-Type; an unsupported charset falls back to the
            // platform default.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public final Map getHeaders() {
        switch (mode) {
            case 0:
                // Both modes request headers with the same false argument.
                return apiClient.buildHeaders(false);
            default:
                return apiClient.buildHeaders(false);
        }
    }
}
