/*
 * Keeps the recorder state in public fields. It only builds the view, creates the output file on
 * demand and releases the recorder when the view goes away.
 */
package com.jaltetec.didgah.common.ui;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;

import com.jaltetec.didgah.common.onboarding.SharedClickListener;

import java.io.File;
import java.io.IOException;

import res.ResourceIds;

/**
 * One button starts and stops an AAC recording; the time runs on the chronometer.
 */
public class VoiceRecorderFragment extends BaseFragment {
    public boolean isRecording;
    public Chronometer chronometer;
    public MediaRecorder mediaRecorder;
    public ImageButton recordButton;
    public File outputFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.fragment_voice_recorder, container, false);
        chronometer = view.findViewById(ResourceIds.fragment_voice_recorder__chronometer);
        recordButton = view.findViewById(ResourceIds.fragment_voice_recorder__button_record);
        // Clicks go to a SharedClickListener built with action 5 and this fragment as its target.
        recordButton.setOnClickListener(new SharedClickListener(5, this));
        return view;
    }

    public void createOutputFile() throws IOException {
        // Each call makes a new, uniquely named file and replaces outputFile. requireActivity
        // throws if the fragment is detached, and the IOException is left to the caller.
        outputFile = File.createTempFile("VOICE_", ".aac", requireActivity().getExternalCacheDir());
    }

    @Override
    public void onDestroyView() {
        // Released and cleared before super, so a later onCreateView starts with no recorder and
        // isRecording false.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
            isRecording = false;
        }
        super.onDestroyView();
    }
}
