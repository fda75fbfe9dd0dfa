package app.ckeditor;

import android.webkit.ValueCallback;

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
        // When no result is stored, the text is dropped.
        EditorResult result = viewModel.result.getValue();
        if (result == null) {
            return;
        }
        result.text = content;
    }
}
