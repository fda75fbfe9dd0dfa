/*
 * Sends one PROGRESS message, then reposts itself after updateInterval ms, repeating until it is
 * removed from the handler.
 */
package ui.attachment;

public final class ProgressTicker implements Runnable {

    public final AudioPlayerDialog player;

    public ProgressTicker(AudioPlayerDialog audioPlayer) {
        player = audioPlayer;
    }

    @Override
    public void run() {
        player.handler.sendEmptyMessage(AudioPlayerDialog.PlayerEvent.PROGRESS.ordinal());
        player.handler.postDelayed(this, player.updateInterval);
    }

}
