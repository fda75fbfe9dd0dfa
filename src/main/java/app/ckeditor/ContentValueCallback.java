package app.ckeditor;

import android.webkit.ValueCallback;

import androidx.lifecycle.y_2;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;

/**
 * Writes the text the editor script returns into the view model's current EditorResult.
 */
public final class ContentValueCallback implements ValueCallback<String> {

    public final CKEditorFragment fragment;

    public ContentValueCallback(CKEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveValue(String value) {
        EditorViewModel viewModel = fragment.viewModel;
        // The script result arrives as a quoted string
        String content = value != null ? value.replaceAll("^\"|\"$", "") : null;
        // When no result is stored, or the stored value equals y_2.k, the text is dropped.
        Object current = viewModel.result.e;
        EditorResult result = (EditorResult) (current != y_2.k ? current : null);
        if (result == null) {
            return;
        }
        result.text = content;
    }
}
