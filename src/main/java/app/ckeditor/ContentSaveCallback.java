/*
 * Request callback that reports a save outcome to one of two targets chosen by kind: with kind 0
 * the target is a CKEditorFragment, and with any other kind it is an EditorViewModel. Errors go to
 * the fragment's exception handler or are posted to the view model's LiveData as a new
 * EditorResult. A save result acts only for kind 0, where it shows a toast, publishes a fragment
 * result and pops the back stack; for other kinds it is ignored.
 */
package app.ckeditor;

import android.os.Bundle;
import android.widget.Toast;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;

import errors.ErrorInfo;

import res.ResourceIds;

import app.network.RequestCallback;

public final class ContentSaveCallback extends RequestCallback {

    /**
     * Cast by kind in each callback, so it must be a CKEditorFragment when kind is 0 and an
     * EditorViewModel otherwise, or a ClassCastException follows.
     */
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
                fragment.exceptionHandler.handleException(fragment.getActivity(), errorInfo, "CKEditorFragment$CKEditorCallback.onExceptionOccurred:");
                return;
            }
            default: {
                EditorViewModel viewModel = (EditorViewModel) target;
                EditorResult result = new EditorResult();
                // The new result flags the action-mode menu to show and carries the error;
                // LiveData.setValue must run on the main thread.
                result.showActionModeMenu = true;
                result.exception = errorInfo;
                viewModel.result.setValue(result);
            }
        }
    }

    @Override
    public void onContentSaved(Boolean isSaved) {
        switch (kind) {
            case 0: {
                CKEditorFragment fragment = (CKEditorFragment) target;

                // While getActivity() is null, neither the toast nor the fragment result is delivered.
                if (fragment.getActivity() != null) {
                    Toast.makeText(
                            fragment.getActivity(),
                            isSaved ?
                                    ResourceIds.fragment_ckeditor_content_sent :
                                    ResourceIds.fragment_ckeditor_content_not_sent,
                            Toast.LENGTH_LONG
                    ).show();

                    Bundle savedResult = new Bundle();
                    savedResult.putBoolean("key_ckeditor_smart_file_saved", isSaved);

                    // Delivers the result to a started listener, otherwise keeps it for later
                    final String requestKey = "request_key_ck_editor_fragment";
                    fragment.getActivity().getSupportFragmentManager().setFragmentResult(requestKey, savedResult);

                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }
}
