/*
 * Declares one constant, TASK_MANAGER, the only application named here.
 */
package com.jaltetec.didgah.common.version;

/** The applications that access codes and versions are kept for. */
public enum VersionType {
    TASK_MANAGER
}
