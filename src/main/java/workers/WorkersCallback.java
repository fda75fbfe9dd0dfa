/*
 * A TaskListener whose subclasses must implement onWorkersLoaded, which receives the list untyped.
 */
package workers;

import java.util.List;

import tasks.TaskListener;

/**
 * Receives the workers list, from the cache or from the server.
 */
public abstract class WorkersCallback implements TaskListener {

    public abstract void onWorkersLoaded(List workers);
}
