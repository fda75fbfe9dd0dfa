/*
 * A single notification with no arguments and no result, made once the application is ready.
 */
package app.callback;

/** Told when the application is ready for a task's request. */
public interface InitCallback {

    void onInitialized();
}
