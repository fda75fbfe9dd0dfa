/*
 * Action mode callback for a CKEditorWebView that lets the mode start but neither updates its menu
 * nor handles item clicks; when the mode ends, it clears the view's actionMode field.
 */
package app.ckeditor;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;

public final class ActionModeCallback implements ActionMode.Callback {

    public final CKEditorWebView webView;

    public ActionModeCallback(CKEditorWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Cleared on destroy so the field never keeps a mode that has already finished.
        webView.actionMode = null;
    }
}
