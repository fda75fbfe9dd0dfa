/*
 * Subclasses WebView so each editor view can choose what a text selection gets: with the flag on,
 * startActionMode passes the caller's callback through; with it off, it starts a mode driven by
 * ActionModeCallback instead. setShowActionModeMenu only flips the flag, and the new value is read
 * at the next selection.
 */
package com.jaltetec.didgah.common.ckeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.WebView;

import app.ckeditor.ActionModeCallback;

/**
 * The editor's web view. With showActionModeMenu off, text selection opens an action mode with an
 * empty menu instead of the system's copy/paste menu.
 */
public class CKEditorWebView extends WebView {

    /**
     * Set only when the replacement callback is used; while the menu flag is on it is left
     * untouched, so it may still hold an earlier mode.
     */
    public ActionMode actionMode;
    public boolean showActionModeMenu = true;

    public CKEditorWebView(Context context) {
        super(context);
    }

    public CKEditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowActionModeMenu(boolean show) {
        showActionModeMenu = show;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        if (showActionModeMenu)
            return super.startActionMode(callback, type);
        // The caller's callback is dropped here and replaced by one bound to this view, so callers
        // never see their own callback run.
        actionMode = super.startActionMode(new ActionModeCallback(this), type);
        return actionMode;
    }
}
