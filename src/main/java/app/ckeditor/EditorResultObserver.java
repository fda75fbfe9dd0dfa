/*
 * Reacts to each EditorResult that is published for the editor fragment. An error goes to the
 * fragment's exception handler; otherwise any loaded text is posted to the main thread through a
 * PostedPairAction. Either way, the web view's action-mode menu and the switch are then set from
 * the result's flag, and the switch and help button get fresh listeners.
 */
package app.ckeditor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jaltetec.didgah.taskmanager.PostedPairAction;
import androidx.lifecycle.Observer;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.onboarding.SharedClickListener;

import errors.ErrorInfo;

import listeners.CheckedChangeListener;


/**
 * Observes the editor's loaded content for the fragment, created with its saved state.
 */
public final class EditorResultObserver implements Observer {

    public final CKEditorFragment fragment;
    public final Bundle savedInstanceState;
    public final int kind;

    public EditorResultObserver(
            int kind,
            CKEditorFragment fragment,
            Bundle savedInstanceState
    ) {
        this.kind = kind;
        this.fragment = fragment;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void onChanged(Object data) {
        // The cast expects the observed LiveData to hold EditorResult values; any other type
        // throws ClassCastException here.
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
            new Handler(Looper.getMainLooper()).postDelayed(new PostedPairAction(20, fragment, result),
                    savedInstanceState == null ? 0L : 500L);
        }

        fragment.binding.webView.setShowActionModeMenu(result.showActionModeMenu);
        // setChecked runs before the new listener is attached. On the first delivery no listener
        // sees this change; on later deliveries the listener from the previous call does.
        fragment.binding.actionModeSwitch.setChecked(result.showActionModeMenu);
        fragment.binding.actionModeSwitch.setOnCheckedChangeListener(new CheckedChangeListener(1, fragment));

        // Each delivered result replaces the help button's listener with a new one bound to the
        // same fragment.
        fragment.binding.helpButton.setOnClickListener(new SharedClickListener(9, fragment));
    }
}
