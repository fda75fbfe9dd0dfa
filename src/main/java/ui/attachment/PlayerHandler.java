/*
 * Handles the player's handler messages by PlayerEvent ordinal: PROGRESS copies the current
 * position to the progress bar and time text, STICK starts a worker thread running
 * progressUpdater, and UN_STICK interrupts that thread. Unknown codes return false, so the
 * Handler's own handleMessage runs.
 */
package ui.attachment;

import android.os.Handler;
import android.os.Message;

import res.ResourceIds;

public final class PlayerHandler implements Handler.Callback {

    public final AudioPlayerDialog player;
    /**
     * Set on STICK and interrupted on UN_STICK.
     */
    public Thread worker;

    public PlayerHandler(AudioPlayerDialog audioPlayer) {
        player = audioPlayer;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == AudioPlayerDialog.PlayerEvent.UN_STICK.ordinal()) {
            if (worker != null && !worker.isInterrupted()) {
                worker.interrupt();
                return true;
            }
        } else if (msg.what == AudioPlayerDialog.PlayerEvent.STICK.ordinal()) {
            (worker = new Thread(player.progressUpdater)).start();
            int position = 0;
            try {
                // A player in a state that forbids getCurrentPosition throws
                // IllegalStateException, and the bar then falls back to 0.
                position = player.mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException ignore) {
            }
            player.progressBar.setProgress(position);
            return true;
        } else if (msg.what == AudioPlayerDialog.PlayerEvent.PROGRESS.ordinal()) {
            // Ignored until the player is prepared, so early ticks leave the display unchanged.
            if (player.isPrepared) {
                int position = 0;
                try {
                    position = player.mediaPlayer.getCurrentPosition();
                } catch (IllegalStateException ignore) {
                }
                player.progressBar.setProgress(position);
                player.timeText.setText(player.getString(ResourceIds.bottom_sheet_dialog_audio_player__time, AudioPlayerDialog.formatTime(position), player.durationText));
            }
        } else {
            return false;
        }
        return true;
    }

}
