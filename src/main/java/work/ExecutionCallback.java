package work;

import java.util.concurrent.Executor;

import androidx.lifecycle.y_2;

import app.network.ApiClient;
import concurrent.Executable;
import concurrent.ExecutionContext;
import data.DataSource;
import debug.DebugLog;
import http.ResultCallback;
import http.TaskInfo;
import http.TaskResult;

/**
 * One holder serves two roles. execute and onResult cast the same five fields to different types,
 * so an instance must be built with values for the role it is used in. Otherwise the casts throw
 * ClassCastException.
 */
public final class ExecutionCallback implements Executable, ResultCallback {

    public final Object target;

    public final Object listener;

    public final Object name;

    public final Object request;

    public final Object owner;

    public ExecutionCallback(
            Object executor, Object callback, Object target, Object request, Object done) {
        this.target = executor;
        this.listener = callback;
        this.name = target;
        this.request = request;
        this.owner = done;
    }

    @Override
    public Object execute(ExecutionContext context) {
        Executor executor = (Executor) this.target;
        Processor callback = (Processor) this.listener;
        String target = (String) this.name;
        DataSource request = (DataSource) this.request;
        y_2 done = (y_2) this.owner;
        ProcessTask task = new ProcessTask(callback, target, request, done, context);
        // The task runs on the supplied executor; execute returns without waiting for it.
        executor.execute(task);
        return l9.n_2.a;
    }

    @Override
    public void onResult(TaskResult result) {
        ApiClient apiClient = (ApiClient) this.target;
        ResultCallback callback = (ResultCallback) listener;
        Class<?> responseType = (Class<?>) request;
        TaskInfo info = (TaskInfo) this.owner;
        // A redirect with a location is posted again to that location, with the same body,
        // response type, info and callback. A redirect without a location is passed to the
        // callback as is.
        if (ApiClient.isRedirectResponse(result)) {
            ApiClient.handleResponseHeaders(result.payload);
            DebugLog.log(ApiClient.appContext, ApiClient.buildCookieHeader());
            String redirectUrl = ApiClient.getRedirectLocation(result);
            if (redirectUrl != null) {
                apiClient.postJson(redirectUrl, name, responseType, info, callback);
            }
            else {
                callback.onResult(result);
            }
        }
        else {
            callback.onResult(result);
        }
    }
}
