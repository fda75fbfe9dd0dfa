/*
 * A Volley request that sends a Gson-serialized JSON body and delivers either a Gson-parsed object
 * or the raw response text. The two POST constructors (Volley method 1) serialize requestBody into
 * body. The GET constructor (method 0) leaves body null. When a response arrives,
 * parseNetworkResponse runs on a Volley worker thread: it passes the headers to
 * ApiClient.handleResponseHeaders, then parseResponse chooses text or Gson parsing by whether
 * clazz is null. deliverResponse then hands a String result to listener when one is set, and
 * anything else to callback.
 */
package app.network;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import work.JsonRequestRedirectListener;

public final class GsonRequest extends Request<Object> {

    /**
     * Gson target type for the response; null makes parseResponse return the decoded text instead.
     */
    public final Class clazz;
    public final HashMap headers;
    public final Response.Listener callback;
    public final Gson gson;
    public String body;
    public final int type;
    /**
     * Set only by the ActivityTask constructor; deliverResponse gives it String results.
     */
    public ActivityTask listener;

    public GsonRequest(String url, Object requestBody, Class clazz, HashMap headers,
                       Response.Listener callback, JsonRequestRedirectListener errorListener) {
        super(1, url, errorListener);
        type = 0;
        this.clazz = clazz;
        this.headers = headers;
        this.callback = callback;
        this.gson = new Gson();
        // Gson turns a null requestBody into the JSON text "null", so a body is still sent.
        body = gson.toJson(requestBody);
    }

    public GsonRequest(String url, Object requestBody, HashMap headers,
                       ActivityTask listener, Response.ErrorListener errorListener) {
        super(1, url, errorListener);
        type = 3;
        // A null clazz makes the result a String, which deliverResponse routes to listener.
        this.clazz = null;
        this.headers = headers;
        this.listener = listener;
        callback = null;
        this.gson = new Gson();
        body = gson.toJson(requestBody);
    }

    public GsonRequest(String url, Class clazz, HashMap headers, Response.Listener callback,
                       Response.ErrorListener errorListener, int type) {
        // No body is assigned here, so getBody returns null for this GET request.
        super(0, url, errorListener);
        this.type = type;
        this.clazz = clazz;
        this.headers = headers;
        this.callback = callback;
        gson = new Gson();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void deliverResponse(Object response) {
        // A String result with no listener falls through to callback, so the first constructor
        // with clazz String.class still reaches callback.
        if (response instanceof String && listener != null) {
            listener.onResponse((String) response);
        } else if (callback != null) {
            callback.onResponse(response);
        }
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] getBody() {
        // A null body means no body is sent. The UTF-8 bytes match the charset declared by getBodyContentType().
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final Response<Object> parseNetworkResponse(NetworkResponse response) {
        // Headers are processed before parsing, so this happens even when parsing then fails.
        ApiClient.handleResponseHeaders(response);
        return parseResponse(response);
    }

    public final Response<Object> parseResponse(NetworkResponse response) {
        if (clazz == null) {
            String parsed;
            try {
                // The charset comes from the response's Content-Type header; an unsupported
                // charset falls back to the platform default below.
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            } catch (UnsupportedEncodingException e) {
                parsed = new String(response.data);
            }
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } else {
            try {
                String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
                // Gson returns null for empty input, so an empty body succeeds with a null result.
                Object resp = gson.fromJson(json, clazz);
                return Response.success(resp, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                // Bad JSON or an unknown charset becomes a ParseError, which goes to the error
                // listener instead of callback.
                ParseError error = new ParseError(e);
                return Response.error(error);
            }
        }
    }

    @Override
    public final Map getHeaders() {
        // With null headers, no extra headers are added to the request.
        return headers != null ? headers : Collections.EMPTY_MAP;
    }
}
