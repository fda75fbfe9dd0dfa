/*
 * Copies drawable resource ids from the generated R class into constants, so code outside R's
 * package can use the icons through one class: the new-version icon, the attachment-source icons,
 * and the audio playback and recording icons.
 */
package res;

import com.jaltetec.didgah.taskmanager.R;

public final class DrawableIds {
    public static final int ic_new_version_available = R.drawable.ic_new_version_available;
    public static final int ic_photo = R.drawable.ic_photo;
    public static final int ic_camera = R.drawable.ic_camera;
    public static final int ic_pick_file = R.drawable.ic_pick_file;
    public static final int ic_voice_recorder = R.drawable.ic_voice_recorder;
    public static final int ic_smart_file = R.drawable.ic_smart_file;
    public static final int ic_bottom_sheet_add_item_remove = R.drawable.ic_bottom_sheet_add_item_remove;
    /**
     * AudioPlayerDialog swaps ic_pause_audio and ic_play_audio on its play/pause button as
     * playback starts and stops.
     */
    public static final int ic_pause_audio = R.drawable.ic_pause_audio;
    public static final int ic_play_audio = R.drawable.ic_play_audio;
    public static final int ic_voice_record_start = R.drawable.ic_voice_record_start;
    public static final int ic_voice_record_stop = R.drawable.ic_voice_record_stop;
}
