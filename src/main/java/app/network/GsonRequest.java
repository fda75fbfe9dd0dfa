package app.network;

import c2.q_2;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import j3.a_2;
import j3.i_2;
import j3.m_2;
import j3.o_2;
import j3.p_2;

import work.ExecutionCallback;
import work.ParcelReader;

/**
 * JSON request whose body is encoded once at construction. type is 0 or 3 from the body
 * constructors, and the caller's value in the third constructor.
 */
public final class GsonRequest extends m_2 {

    public final Class clazz;
    public final HashMap headers;
    public final p_2 callback;
    public final x8.f gson;
    public String body;
    public final int type;
    public ActivityTask listener;

    public GsonRequest(String url, Object requestBody, Class clazz, HashMap headers,
                       p_2 callback, ExecutionCallback errorListener) {
        // Both body constructors pass 1 as the method. The third passes 0 and leaves body null.
        super(1, url, errorListener);
        type = 0;
        this.clazz = clazz;
        this.headers = headers;
        this.callback = callback;
        this.gson = new x8.f();
        // requestBody is serialized here, once, so later changes to that object are not sent.
        body = gson.f(requestBody);
    }

    public GsonRequest(String url, Object requestBody, HashMap headers,
                       ActivityTask listener, ErrorCallback errorListener) {
        super(1, url, errorListener);
        type = 3;
        this.clazz = null;
        this.headers = headers;
        this.listener = listener;
        callback = null;
        this.gson = new x8.f();
        body = gson.f(requestBody);
    }

    public GsonRequest(String url, Class resultClass, HashMap headers, p_2 taskCallback,
                       o_2 volleyCallback, int requestMethod) {
        super(0, url, volleyCallback);
        type = requestMethod;
        clazz = resultClass;
        this.headers = headers;
        callback = taskCallback;
        gson = new x8.f();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void b(Object response) {
        // A String goes to listener when one is set. Anything else, or a String with no listener,
        // goes to callback. If both are null, nothing is delivered.
        if (response instanceof String && listener != null) {
            listener.onResponse((String) response);
        } else if (callback != null) {
            callback.a(response);
        }
    }

    @Override
    public final String f() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] e() {
        // A null body means no body is sent. The UTF-8 bytes match the charset declared by f().
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final q_2 n(i_2 response) {
        ApiClient.handleResponseHeaders(response);
        return parseResponse(response);
    }

    public final q_2 parseResponse(i_2 response) {
        // Without a target class the body is returned as a string, decoded as in StringRequest.
        if (clazz == null) {
            String parsed;
            try {
                parsed = new String(response.b, ParcelReader.parseCharset(response.c));
            } catch (UnsupportedEncodingException e) {
                parsed = new String(response.b);
            }
            return new q_2(parsed, ParcelReader.parseCacheEntry(response));
        } else {
            try {
                String json = new String(response.b,
                    ParcelReader.parseCharset(response.c));
                Object resp = gson.c(clazz, json);
                return new q_2(resp, ParcelReader.parseCacheEntry(response));
            } catch (UnsupportedEncodingException | x8.n_2 e) {
                a_2 error = new a_2(e);
                return new q_2(error);
            }
        }
    }

    @Override
    public final Map h() {
        // Never null: missing headers become an empty map.
        return headers != null ? headers : Collections.EMPTY_MAP;
    }
}
