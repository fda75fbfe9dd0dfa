/*
 * Lists four modes that combine automatic dismissal, dismissal only on error, and skipping the
 * dialog.
 */
package core;

/** When an ActivityTask's progress dialog is shown and dismissed. */
public enum DismissMode {
    DISMISS_AUTOMATICALLY,
    DISMISS_AUTOMATICALLY_ONLY_ON_ERROR,
    DISMISS_AUTOMATICALLY_WITHOUT_SHOWING,
    DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING
}
