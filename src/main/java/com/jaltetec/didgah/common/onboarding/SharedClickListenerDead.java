/*
 * Performs one of several click actions on a single target object, picked by the action id passed
 * to onClick. The target is fixed at construction. Each case casts it to the type that id expects,
 * so the caller must pair id and type or the cast throws ClassCastException. The cases share no
 * other state.
 */
package com.jaltetec.didgah.common.onboarding;

// Left out of the build (pom <excludes>): SharedClickListener's cases 1 to 3, moved here word for word.
// Cases 1 to 3 are material text-field end-icon internals (clear text, password toggle) that only the material
// library creates; the real library brings its own. Cases 6 (a CustomRecyclerView click callback) and 7
// (dispatch.ActionDispatcher) are created by no code of the app.

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.i_2;
import com.google.android.material.textfield.t_2;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import dispatch.ActionDispatcher;

final class SharedClickListenerDead {

    /**
     * Held as Object so that one class covers every case; it is never replaced after construction.
     */
    final Object target;

    SharedClickListenerDead(Object target) {
        this.target = target;
    }

    void onClick(int actionId) {
        // Any id other than 1, 2, 3, 6 or 7 matches no case, and the click does nothing.
        switch (actionId) {
            case 1:
                // Case 1 needs a c_2 target; when its EditText field i is null, neither the
                // clearing nor p() happens.
                com.google.android.material.textfield.c_2 cf = (com.google.android.material.textfield.c_2) target;
                EditText editText = cf.i;
                if (editText != null) {
                    // The Editable is cleared in place, and p() runs whether or not there was any
                    // text to clear.
                    Editable editable = editText.getText();
                    if (editable != null)
                        editable.clear();
                    cf.p();
                }
                break;
            case 2:
                i_2 invl = (i_2) target;
                invl.t();
                break;
            case 3:
                t_2 pwdLay = (t_2) target;
                // When f_2 is null, the whole toggle is skipped, including restoring the selection
                // and calling p().
                TextView textView = pwdLay.f_2;
                if (textView != null) {
                    // The cursor end is read before the transformation method changes, because
                    // setting a transformation method resets the cursor. It is restored afterwards
                    // when it is not negative.
                    int selection = textView.getSelectionEnd();
                    // Masked text becomes plain, and anything else, including no method, becomes
                    // masked.
                    if (pwdLay.f_2 != null && pwdLay.f_2.getTransformationMethod() instanceof PasswordTransformationMethod)
                        pwdLay.f_2.setTransformationMethod(null);
                    else
                        pwdLay.f_2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (selection >= 0)
                        pwdLay.f_2.setSelection(selection);
                    pwdLay.p();
                }
                break;
            case 6:
                CustomRecyclerView r = (CustomRecyclerView) target;
                // A null clickCallback makes case 6 a no-op rather than an error.
                if (r.clickCallback != null) {
                    r.clickCallback.onViewClicked();
                }
                break;
            case 7:
                ActionDispatcher dispatcher = (ActionDispatcher) target;
                // As in every case, a null target fails here with a NullPointerException, because
                // the cast passes null through and the call then dereferences it.
                dispatcher.dispatch();
                break;
        }
    }
}
