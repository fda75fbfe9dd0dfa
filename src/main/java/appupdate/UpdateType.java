/*
 * Holds a single constant, so TASK_MANAGER is the only value.
 */
package appupdate;

/** Which app the update service is asked about. */
public enum UpdateType {
    TASK_MANAGER
}
