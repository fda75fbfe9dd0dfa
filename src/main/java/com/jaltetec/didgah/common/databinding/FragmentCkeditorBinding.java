/*
 * Looks up the CKEditor fragment's web view, action-mode switch and help button once from an
 * inflated root and keeps them as fields. inflate builds the binding from the layout without
 * attaching it to the parent.
 */
package com.jaltetec.didgah.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;

import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;
import com.jaltetec.didgah.taskmanager.R;

/**
 * The views of fragment_ckeditor.
 */
public class FragmentCkeditorBinding {
    public final View root;
    public final CKEditorWebView webView;
    public final SwitchCompat actionModeSwitch;
    public final AppCompatImageButton helpButton;

    public FragmentCkeditorBinding(View root) {
        this.root = root;
        webView = root.findViewById(R.id.fragment_ckeditor__web_view);
        actionModeSwitch = root.findViewById(R.id.fragment_ckeditor__switch_action_mode);
        helpButton = root.findViewById(R.id.fragment_ckeditor__button_help);
    }

    public static FragmentCkeditorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing false leaves attaching to the caller, as a fragment's onCreateView requires;
        // parent only supplies the layout parameters.
        return new FragmentCkeditorBinding(inflater.inflate(R.layout.fragment_ckeditor, parent, false));
    }
}
