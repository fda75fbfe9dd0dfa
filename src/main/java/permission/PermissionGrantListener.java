/*
 * Resumes work that waited for a permission to be granted.
 */
package permission;

/**
 * Runs the step that waited for a permission once it is granted.
 */
public interface PermissionGrantListener {
    void onGranted();
}
