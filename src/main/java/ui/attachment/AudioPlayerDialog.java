/*
 * A bottom-sheet player built around one MediaPlayer, which each play call replaces and
 * onDestroyView releases. Helper classes drive it: AudioPreparedListener and
 * AudioCompletionListener receive the player's callbacks, PlayerControlListener handles the three
 * buttons, and ProgressTicker is posted to handler while audio plays. The flags isPlaying,
 * isPrepared and isCompleted are the state they share. The uri lives in the fragment arguments, so
 * it survives recreation of the dialog.
 */
package ui.attachment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Locale;

import res.DrawableIds;
import res.ResourceIds;

/**
 * Plays a voice file in a bottom sheet, with play/pause, 5 s back and forward, and a bar that
 * follows the playback.
 */
public class AudioPlayerDialog extends BottomSheetDialogFragment {

    public enum PlayerEvent {
        UN_STICK,
        STICK,
        PROGRESS
    }

    public MediaPlayer mediaPlayer;
    public Uri audioSource;
    public ImageButton playPauseButton;
    public SeekBar progressBar;
    public TextView timeText;
    public String durationText = "";
    public boolean isPlaying;
    /**
     * Dragging the bar seeks only while this is true, and play resets it to false for each new
     * source.
     */
    public boolean isPrepared;
    public boolean isCompleted;
    public long updateInterval = 100;
    /**
     * Every use checks handler for null, so without a handler the ticker is never posted and the
     * bar stays still during playback.
     */
    public Handler handler;
    public final ProgressTicker progressUpdater = new ProgressTicker(this);

    public static AudioPlayerDialog newInstance(Uri uri) {
        AudioPlayerDialog dialog = new AudioPlayerDialog();
        Bundle args = new Bundle();
        // The uri is stored in the arguments bundle and read back under the same key in
        // onCreateView.
        args.putParcelable("key_audio_uri", uri);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 65000 ms reads "1:05".
     */
    public static String formatTime(int millis) {
        // Integer division truncates, so 999 ms shows 0:00 and 61999 ms shows 1:01; minutes are
        // not capped at 59.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.bottom_sheet_dialog_audio_player, container, false);
        playPauseButton = view.findViewById(ResourceIds.bottom_sheet_dialog_audio_player__button_play_pause);
        progressBar = view.findViewById(ResourceIds.bottom_sheet_dialog_audio_player__seek_bar);
        timeText = view.findViewById(ResourceIds.bottom_sheet_dialog_audio_player__text_view_time);
        playPauseButton.setOnClickListener(new PlayerControlListener(this, 0));
        view.findViewById(ResourceIds.bottom_sheet_dialog_audio_player__button_forward).setOnClickListener(new PlayerControlListener(this, 1));
        view.findViewById(ResourceIds.bottom_sheet_dialog_audio_player__button_backward).setOnClickListener(new PlayerControlListener(this, 2));
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the bar's own programmatic updates, so only a user drag
                // seeks, and only once the player is prepared.
                if (fromUser && isPrepared)
                    mediaPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Playback of the argument uri begins as the view is created, starting at position 0.
        play((Uri) requireArguments().getParcelable("key_audio_uri"), 0);
        return view;
    }

    public void play(Uri source, int position) {
        audioSource = source;
        isPrepared = false;
        // The old player is released before it is replaced, so its native resources are freed.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this, position));
        mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
        try {
            mediaPlayer.setDataSource(requireActivity(), source);
            // prepareAsync returns at once, and the start position reaches the player through
            // AudioPreparedListener.
            mediaPlayer.prepareAsync();
        } catch (Exception ex) {
            // On a bad source the user sees a toast, and the new player stays unprepared, so drags
            // on the bar are ignored.
            Toast.makeText(getActivity(), ResourceIds.bottom_sheet_dialog_audio_player__error_play, Toast.LENGTH_LONG).show();
        }
    }

    public void pause() {
        mediaPlayer.pause();
        isPlaying = false;
        playPauseButton.setImageResource(DrawableIds.ic_play_audio);
        if (handler != null)
            handler.removeCallbacks(progressUpdater);
    }

    public void resume() {
        mediaPlayer.start();
        onPlaybackStarted();
    }

    public void onPlaybackStarted() {
        isPlaying = true;
        isCompleted = false;
        playPauseButton.setImageResource(DrawableIds.ic_pause_audio);
        if (handler != null) {
            // Removing before posting keeps a single ticker chain running, even when playback
            // starts twice in a row.
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        }
    }

    public void onPlaybackCompleted() {
        isPlaying = false;
        isCompleted = true;
        playPauseButton.setImageResource(DrawableIds.ic_play_audio);
        if (handler != null)
            handler.removeCallbacks(progressUpdater);
        // The bar is set to its max so it ends full, and durationText is passed as both format
        // arguments of the time text.
        progressBar.setProgress(progressBar.getMax());
        timeText.setText(getString(ResourceIds.bottom_sheet_dialog_audio_player__time, durationText, durationText));
    }

    @Override
    public void onDestroyView() {
        // The ticker is stopped before the player is released, and mediaPlayer is set to null
        // after the release.
        if (handler != null)
            handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }
}
