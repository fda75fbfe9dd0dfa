/*
 * Shows no layout of its own; the VoiceRecorderFragment fills the window's content view.
 */
package com.jaltetec.didgah.common.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the voice recorder; it finishes with the recorded file's uri as its result.
 */
public class VoiceRecorderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new VoiceRecorderFragment())
                    .commit();
        }
    }
}
