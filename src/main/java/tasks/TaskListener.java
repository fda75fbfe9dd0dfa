/*
 * A single callback handles every failure, and requestCode tells which request the failure came
 * from.
 */
package tasks;

import errors.ErrorInfo;

/** Receives the error of a request, with the code of the request that failed. */
public interface TaskListener {

    void onExceptionOccurred(int requestCode, ErrorInfo errorInfo);
}
