package app.ckeditor;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.k0_2;
import androidx.fragment.app.n0_2;
import androidx.lifecycle.n_2;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;

import errors.ErrorInfo;

import resources.ResourceIds;

import service.remote.UiState;

/**
 * Kind 0 expects a CKEditorFragment as target. Any other kind expects an EditorViewModel, and a
 * mismatch fails the cast.
 */
public final class ContentSaveCallback extends UiState {

    public final Object target;
    public final int kind;

    public ContentSaveCallback(
            int kind,
            Object target
    ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onExceptionOccurred(
            int code,
            ErrorInfo errorInfo
    ) {
        switch (kind) {
            case 0: {
                CKEditorFragment fragment = (CKEditorFragment) target;
                fragment.exceptionHandler.handleException(fragment.u(), errorInfo, "CKEditorFragment$CKEditorCallback.onExceptionOccurred:");
                return;
            }
            default: {
                EditorViewModel viewModel = (EditorViewModel) target;
                EditorResult result = new EditorResult();
                // The error result keeps the action-mode menu enabled, so the fragment's switch is
                // shown checked.
                result.showActionModeMenu = true;
                result.exception = errorInfo;
                viewModel.result.g(result);
            }
        }
    }

    @Override
    public void onSaveResult(boolean isSaved) {
        // Only kind 0 reacts to a save, and other kinds ignore it.
        switch (kind) {
            case 0: {
                CKEditorFragment fragment = (CKEditorFragment) target;

                // While u() is null, neither the toast nor the fragment result is delivered.
                if (fragment.u() != null) {
                    Toast.makeText(
                            fragment.u(),
                            isSaved ?
                                    ResourceIds.fragment_ckeditor_content_sent :
                                    ResourceIds.fragment_ckeditor_content_not_sent,
                            Toast.LENGTH_LONG
                    ).show();

                    Bundle savedResult = new Bundle();
                    savedResult.putBoolean("key_ckeditor_smart_file_saved", true);

                    // Delivers the result to a started listener, otherwise keeps it for later
                    n0_2 fragmentManager = fragment.u().h();
                    final String requestKey = "request_key_ck_editor_fragment";
                    k0_2 listener = (k0_2) fragmentManager.l.get(requestKey);
                    // A listener below STARTED counts as absent. The stored bundle replaces any
                    // earlier one kept under the same key.
                    if (listener == null || !listener.a.c.isAtLeast(n_2.STARTED)) {
                        fragmentManager.k.put(requestKey, savedResult);
                    } else {
                        listener.b.b(savedResult);
                    }
                    if (n0_2.H(2)) {
                        Log.v("FragmentManager", "Setting fragment result with key " + requestKey + " and result " + savedResult);
                    }

                    fragment.u().h().O();
                }
            }
        }
    }
}
