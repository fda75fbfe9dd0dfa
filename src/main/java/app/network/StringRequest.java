package app.network;

import c2.q_2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import callbacks.ErrorListener;

import com.jaltetec.didgah.common.configuration.ConfigurationListener;

import j3.i_2;
import j3.m_2;
import j3.o_2;

import work.ParcelReader;

/**
 * Behaviour is picked by mode: 0 comes from the constructor taking a ConfigurationListener, 1 from
 * the one taking an ActivityTask. The same number also goes to the superclass as the method.
 */
public final class StringRequest extends m_2 {

    public final ActivityTask listener;

    public final Object lock = new Object();

    public int mode;

    public ApiClient manager;

    public StringRequest(int method, String url, ActivityTask listener, o_2 callback) {
        super(method, url, callback);
        this.listener = listener;
    }

    public StringRequest(ApiClient manager, String url, ConfigurationListener listener, ErrorListener errorListener) {
        this(0, url, listener, errorListener);
        mode = 0;
        this.manager = manager;
    }

    public StringRequest(ApiClient manager, String url, ActivityTask listener, ErrorListener errorListener) {
        this(1, url, listener, errorListener);
        mode = 1;
        this.manager = manager;
    }

    @Override
    public final void b(Object response) {
        String data = (String) response;
        ActivityTask listener;
        // The listener is read under lock, but it is called outside the lock, so the callback
        // never runs while lock is held.
        synchronized (lock) {
            listener = this.listener;
        }
        // With no listener the response is dropped without any error.
        if (listener != null) {
            listener.onResponse(data);
        }
    }

    @Override
    public byte[] e() {
        // Mode 1 sends no body; every other mode defers to the superclass.
        switch (mode) {
            case 1:
                return null;
            default:
                return super.e();
        }
    }

    @Override
    public final q_2 n(i_2 response) {
        switch (mode) {
            case 0:
                // Headers are handled before parsing in both branches.
                ApiClient.handleResponseHeaders(response);
                return this.parseResponse(response);
            default:
                String data = new String(response.b);
                if (response.a == 200 && data.isEmpty()) {
                    response = new i_2(response.a, "".getBytes(), response.c, response.e);
                }
                ApiClient.handleResponseHeaders(response);
                return this.parseResponse(response);
        }
    }

    public final q_2 parseResponse(i_2 response) {
        String parsed;
        try {
            parsed = new String(response.b, ParcelReader.parseCharset(response.c));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.b);
        }
        return new q_2(parsed, ParcelReader.parseCacheEntry(response));
    }

    @Override
    public final Map h() {
        switch (mode) {
            case 0:
                return manager.buildHeaders(false);
            default:
                return manager.buildHeaders(false);
        }
    }
}
