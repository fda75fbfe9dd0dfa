/*
 * Wraps a failed asynchronous call with a message and a cause, plus a ServerError that stays null
 * unless something assigns it.
 */
package com.jaltetec.didgah.common.async;

/**
 * Failure of an asynchronous server operation. serverError holds the server's own error report
 * when its answer carried one.
 */
public class AsyncOperationException extends Exception {

    public ServerError serverError;

    public AsyncOperationException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The error the server reports in the body of a failed answer. */
    public static class ServerError {
        public String message;
        /**
         * Numeric reference for the report, sent together with referenceSoftwareGuid.
         */
        public int referenceCode;
        public String referenceSoftwareGuid;
    }
}
