/*
 * Re-exports the app-update dialog's layout id from R as a constant.
 */
package res;

import com.jaltetec.didgah.taskmanager.R;

public final class Layouts {
    public static final int dialog_app_update = R.layout.dialog_app_update;
}
