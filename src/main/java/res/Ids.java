/*
 * Re-exports three view ids of the app-update dialog as plain int constants taken from R: its
 * title text, its change-set text and its downloads spinner.
 */
package res;

import com.jaltetec.didgah.taskmanager.R;

public final class Ids {
    public static final int dialog_app_update__text_view_title = R.id.dialog_app_update__text_view_title;
    public static final int dialog_app_update__text_view_change_set = R.id.dialog_app_update__text_view_change_set;
    public static final int dialog_app_update__spinner_downloads = R.id.dialog_app_update__spinner_downloads;
}
