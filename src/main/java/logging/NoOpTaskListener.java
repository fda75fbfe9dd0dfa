/*
 * Accepts task errors and ignores every one of them.
 */
package logging;

import errors.ErrorInfo;
import tasks.TaskListener;

public final class NoOpTaskListener implements TaskListener {

    @Override
    public void onExceptionOccurred(int id, ErrorInfo info) {}
}
