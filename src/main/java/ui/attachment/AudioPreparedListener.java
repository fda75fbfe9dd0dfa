/*
 * Starts playback once the MediaPlayer is ready: it seeks to the requested position, switches the
 * button to a pause icon, sets the player flags and shows the total time. It then sizes the tick
 * interval from the duration and starts progress updates on a fresh main-thread handler.
 */
package ui.attachment;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import res.DrawableIds;
import res.ResourceIds;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

    public final int startPosition;
    public final AudioPlayerDialog player;

    public AudioPreparedListener(AudioPlayerDialog audioPlayer, int position) {
        startPosition = position;
        player = audioPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Seeking before start lets play() begin from any position, such as 5 s before the end.
        player.mediaPlayer.seekTo(startPosition);
        player.mediaPlayer.start();
        player.playPauseButton.setImageDrawable(player.getActivity().getResources().getDrawable(DrawableIds.ic_pause_audio));
        player.isPlaying = true;
        player.isPrepared = true;
        player.isCompleted = false;

        MediaPlayer mediaPlayer = player.mediaPlayer;
        if(mediaPlayer != null) {
            int duration = mediaPlayer.getDuration();
            // A duration of 0 or less shows as an infinity sign and leaves the progress bar's
            // range unchanged.
            player.durationText = (duration > 0 ? AudioPlayerDialog.formatTime(duration) : "\u221e");
            if (duration > 0) {
                player.progressBar.setProgress(0);
                player.progressBar.setMax(duration);
            }
            player.timeText.setText(player.getString(ResourceIds.bottom_sheet_dialog_audio_player__time, player.durationText, player.durationText));
            if (duration > 0) {
                // Update the progress about a hundred times per track, between 100 ms and 1 s apart
                player.updateInterval = duration / 100;
                // For example, 30 s gives 300 ms, 5 s gives 50 raised to 100, and 3 min gives 1800
                // lowered to 1000.
                if (player.updateInterval < 100)
                    player.updateInterval = 100;
                else if (player.updateInterval > 1000)
                    player.updateInterval = 1000;
            }
        }

        // A new main-thread handler, dispatching to PlayerHandler, is created on every prepare. The
        // first tick is posted with no delay.
        player.handler = new Handler(Looper.getMainLooper(), new PlayerHandler(player));
        player.onPlaybackStarted();
        player.handler.postDelayed(player.progressUpdater, 0);
    }

}
