/*
 * Forwards MediaPlayer completion to the AudioPlayerDialog it was built with, through
 * onPlaybackCompleted.
 */
package ui.attachment;

import android.media.MediaPlayer;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    public final AudioPlayerDialog player;

    public AudioCompletionListener(AudioPlayerDialog audioPlayer) {
        player = audioPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.onPlaybackCompleted();
    }

}
