/*
 * Subclasses pass their results from doInBackground to onPostExecute through their own fields,
 * which the handler post carries across threads. execute() returns at once, and each call queues
 * another run on the same executor.
 */
package task;

import android.os.Handler;

import java.util.concurrent.ExecutorService;

import errors.ErrorInfo;
import tasks.TaskListener;

/**
 * Runs doInBackground on the executor, then onPostExecute on the handler's thread. An exception
 * thrown in the background reaches the listener first; onPostExecute runs either way.
 */
public abstract class BackgroundTask {

    public final TaskListener listener;

    public final ExecutorService executorService;

    public final Handler handler;

    public BackgroundTask(TaskListener listener, ExecutorService executorService, Handler handler) {
        this.listener = listener;
        this.executorService = executorService;
        this.handler = handler;
    }

    public abstract void doInBackground() throws Exception;

    public abstract void onPostExecute();

    public final void execute() {
        this.executorService.execute(() -> {
            try {
                doInBackground();
            }
            catch (Exception e) {
                // Errors always report request code 0. The error is posted rather than delivered
                // directly so the listener runs on the handler's thread, and because it is posted
                // first it reaches the listener before onPostExecute on the same looper.
                this.handler.post(() -> this.listener.onExceptionOccurred(0, new ErrorInfo(e)));
            }
            this.handler.post(this::onPostExecute);
        });
    }
}
