/*
 * Mutable holder for an editor outcome: menu flag, error and text.
 */
package app.ckeditor;

import errors.ErrorInfo;

public final class EditorResult {
    public boolean showActionModeMenu;
    public ErrorInfo exception;
    public String text;
}
