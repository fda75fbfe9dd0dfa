/*
 * Handles the player's three buttons by action code: 0 toggles play and pause, 1 jumps 5 s
 * forward, and any other value jumps 5 s back.
 */
package ui.attachment;

import android.view.View;

public final class PlayerControlListener implements View.OnClickListener {

    public final int action;
    public final AudioPlayerDialog player;

    public PlayerControlListener(AudioPlayerDialog audioPlayer, int action) {
        this.action = action;
        this.player = audioPlayer;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
            case 0:
                if (player.isPlaying)
                    player.pause();
                else if (player.audioSource != null)
                    if (player.progressBar.getProgress() == player.progressBar.getMax() || player.isCompleted)
                        player.play(player.audioSource, 0);
                    else
                        player.resume();
                break;
            case 1:
                // Forward is clamped to the duration, so 118 s in a 120 s track goes to 120 s; the
                // PROGRESS message refreshes the bar and time at once instead of waiting for the
                // next tick.
                if (player.mediaPlayer.getCurrentPosition() != player.progressBar.getMax()) {
                    player.mediaPlayer.seekTo(Math.min(player.mediaPlayer.getCurrentPosition() + 5000, player.mediaPlayer.getDuration()));
                    player.handler.sendEmptyMessage(AudioPlayerDialog.PlayerEvent.PROGRESS.ordinal());
                }
                break;
            default:
                // At the end the track is replayed through play from 5 s before its end, or from 0
                // for shorter tracks, so 60 s restarts at 55 s.
                if (player.mediaPlayer.getCurrentPosition() == player.progressBar.getMax())
                    player.play(player.audioSource, Math.max(0, player.mediaPlayer.getDuration() - 5000));
                else
                    player.mediaPlayer.seekTo(Math.max(0, player.mediaPlayer.getCurrentPosition() - 5000));
                player.handler.sendEmptyMessage(AudioPlayerDialog.PlayerEvent.PROGRESS.ordinal());
                break;
        }
    }

}
