package app.ckeditor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.q_2;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;
import com.jaltetec.didgah.common.onboarding.SharedClickListener;

import errors.ErrorInfo;

import listeners.CheckedChangeListener;


/**
 * Observes the editor's loaded content; primary is the fragment and secondary its saved state.
 */
public final class MultiTask implements Observer {

    public final Object primary;
    public final Object secondary;
    public final int kind;

    public MultiTask(
            int kind,
            Object primary,
            Object secondary
    ) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void onChanged(Object data) {
        CKEditorFragment fragment = (CKEditorFragment) primary;

        Bundle savedInstanceState = (Bundle) secondary;

        final EditorResult result = (EditorResult) data;
        // A null result returns early, so the action-mode switch and help button are left unset.
        if (result == null) {
            return;
        }

        ErrorInfo exception = result.exception;
        // An exception takes precedence, and any text in the same result is not applied.
        if (exception != null) {
            fragment.exceptionHandler.handleException(fragment.getActivity(), exception, "CKEditorFragment$CKEditorCallback.onExceptionOccurred:");
        } else if (result.text != null) {
            // When a saved state bundle was given, the text is applied after 500 ms. Otherwise it
            // is posted with no delay, still running after the current main-thread message.
            new Handler(Looper.getMainLooper()).postDelayed(new q_2(20, fragment, result),
                    savedInstanceState == null ? 0L : 500L);
        }

        ((CKEditorWebView) fragment.binding.webView).setShowActionModeMenu(result.showActionModeMenu);
        ((SwitchCompat) fragment.binding.actionModeSwitch).setChecked(result.showActionModeMenu);
        ((SwitchCompat) fragment.binding.actionModeSwitch).setOnCheckedChangeListener(new CheckedChangeListener(1, fragment));

        ((AppCompatImageButton) fragment.binding.helpButton).setOnClickListener(new SharedClickListener(9, fragment));
    }
}
