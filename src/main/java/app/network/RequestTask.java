/*
 * Uploads files through ApiClient on a worker thread and reports to a RequestCallback on the main
 * thread. doInBackground hands ApiClient a FileCallback that wraps this task and keeps any thrown
 * exception in error instead of letting it escape. onPostExecute then chooses onFailure or
 * onResult. onProgressUpdate forwards each progress value together with requestId. The two modes
 * differ only in the ApiClient method and the FileCallback tag; the outcome and progress handling
 * are the same.
 */
package app.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import java.util.List;

import app.taskui.FileCallback;

import options.RequestOptions;


/**
 * Runs an upload on a worker thread. Mode 0 calls uploadFileList and any other mode calls
 * uploadChunkedFiles. Progress and the outcome reach callback through the AsyncTask main-thread
 * callbacks.
 */
public final class RequestTask extends AsyncTask<Void, Float, Void> {

    public final Context context;
    public final Pair header;
    public final List files;
    public final RequestCallback callback;
    public final int requestId;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask makes the background write
     * visible to the main-thread read.
     */
    public Exception error;
    /**
     * Passed to onResult as-is when no error was stored, so a null here reaches the callback as
     * null.
     */
    public List result;
    public final RequestOptions options;
    public final int mode;

    public RequestTask(ApiClient apiClient, int requestId, Context context, Pair header, List files,
                       RequestCallback callback, RequestOptions options, int mode) {
        this.mode = mode;
        this.requestId = requestId;
        this.context = context;
        this.header = header;
        this.files = files;
        this.callback = callback;
        this.options = options;
    }

    // Lets the upload callbacks publish progress from outside this task.
    public static void publishUploadProgress(RequestTask task, Object[] values) {
        // The array must really be a Float[]; an Object[] of any other runtime type throws
        // ClassCastException.
        task.publishProgress((Float[]) values);
    }

    public static void publishChunkUploadProgress(RequestTask task, Object[] values) {
        task.publishProgress((Float[]) values);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Void doInBackground(Void... args) {
        switch (mode) {
            case 0:
                try {
                    // A caught exception ends the background step normally, so the failure is
                    // reported only through onPostExecute.
                    ApiClient.uploadFileList(requestId, context, header, files, new FileCallback(2, this), options);
                } catch (Exception e) {
                    error = e;
                }
                return null;
            default:
                try {
                    ApiClient.uploadChunkedFiles(requestId, context, header, files, new FileCallback(3, this), options);
                } catch (Exception e) {
                    error = e;
                }
                return null;
        }
    }

    @Override
    public final void onPostExecute(Void aVoid) {
        switch (mode) {
            case 0:
                if (error != null) {
                    // A SuppressedException produces no callback at all: neither onFailure nor
                    // onResult is called.
                    if (!(error instanceof SuppressedException)) {
                        callback.onFailure(error);
                    }
                } else {
                    callback.onResult(result);
                }
                break;
            default:
                if (error != null) {
                    if (!(error instanceof SuppressedException)) {
                        callback.onFailure(error);
                    }
                } else {
                    callback.onResult(result);
                }
                break;
        }
    }

    @Override
    public final void onProgressUpdate(Float[] values) {
        switch (mode) {
            case 0:
                // Only the first value is used; an empty array would throw
                // ArrayIndexOutOfBoundsException.
                float percent = values[0];
                callback.onProgress(requestId, percent);
                break;
            default:
                percent = values[0];
                callback.onProgress(requestId, percent);
                break;
        }
    }
}
