/*
 * Turns any exception into one error type with an HTTP status, a message and an optional server
 * report. A Volley error that carries a response takes its status and tries to read the body as
 * JSON. Another ErrorInfo is copied field by field. Anything else gets code -1.
 */
package errors;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.jaltetec.didgah.common.async.AsyncOperationException;

import java.nio.charset.StandardCharsets;

/**
 * An error as the listeners receive it: code is the HTTP status of the failed answer (-1 when there
 * was none), message its text, serverError the server's report read from the answer body.
 */
public class ErrorInfo extends AsyncOperationException {

    /**
     * -1 when no HTTP response was involved.
     */
    public final int code;
    public final String message;

    public ErrorInfo(Exception exception) {
        super(exception != null ? exception.getMessage() : null, exception);
        // Copying keeps the code and server report, which would otherwise be lost when an
        // ErrorInfo is wrapped again.
        if (exception instanceof ErrorInfo) {
            ErrorInfo other = (ErrorInfo) exception;
            code = other.code;
            message = other.message;
            serverError = other.serverError;
            return;
        }
        // Only a VolleyError can carry a response; a null exception also lands in the else branch
        // with a null message.
        NetworkResponse response = exception instanceof VolleyError ? ((VolleyError) exception).networkResponse : null;
        if (response != null) {
            code = response.statusCode;
            serverError = parseServerError(response.data);
            // The server's own message wins over Volley's. For example, status 404 with body
            // {"Message":"Not found"} gives code 404 and message "Not found".
            message = serverError != null && serverError.message != null ? serverError.message
                    : exception.getMessage();
        } else {
            code = -1;
            message = exception != null ? exception.getMessage() : null;
        }
    }

    /**
     * Builds an error directly from a message and code, with no cause.
     */
    public ErrorInfo(String message, int code) {
        super(message, null);
        this.message = message;
        this.code = code;
    }

    /**
     * Returns null for an empty body or one that is not valid JSON, so callers treat both as
     * having no server report.
     */
    static ServerError parseServerError(byte[] body) {
        if (body == null || body.length == 0) {
            return null;
        }
        try {
            // UPPER_CAMEL_CASE maps a field such as message to the JSON key Message.
            return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create()
                    .fromJson(new String(body, StandardCharsets.UTF_8), ServerError.class);
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    /**
     * Returns the chosen message, which may be the server's, rather than the text passed to super.
     */
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", message=" + message + "}";
    }
}
