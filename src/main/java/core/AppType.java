/*
 * Names the app type, with TASK_MANAGER as the only value.
 */
package core;

/** Which app of the family this build is. */
public enum AppType {
    TASK_MANAGER
}
