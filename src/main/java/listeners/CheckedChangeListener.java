/*
 * Reacts to a switch being toggled, and picks its action by kind; the target is cast to the type
 * that the kind expects.
 */
package listeners;

import android.widget.CompoundButton;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;

import app.ckeditor.EditorResult;

/**
 * Switch listeners chosen by kind: 1 turns the editor's text-selection menu on or off.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any kind other than 1 leaves the toggle unhandled.
        switch (kind) {
            case 1: {
                CKEditorFragment fragment = (CKEditorFragment) target;
                // The web view's menu follows the switch state at once.
                fragment.binding.webView.setShowActionModeMenu(isChecked);
                // Kept in the current result so that a recreated view shows the same choice.
                EditorResult result = fragment.viewModel.result.getValue();
                if (result != null)
                    result.showActionModeMenu = isChecked;
                break;
            }
        }
    }
}
