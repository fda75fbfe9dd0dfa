package app.taskui;

import android.content.DialogInterface;

import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

/**
 * Key 0 submits the work with the chosen position. Otherwise position 8 requests completion, 9
 * requests an update, and any other position does nothing.
 */
public final class WorkDetailOptionListener implements android.content.DialogInterface.OnClickListener {
    public final WorkDetailFragment fragment;
    public final int position;

    public WorkDetailOptionListener(WorkDetailFragment fragment, int position, int keyListener) {
        this.fragment = fragment;
        this.position = position;
        this.keyListener = keyListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (keyListener) {
            case DURATION_DIALOG:
                fragment.submitWork(position);
                break;
            default:
                // Both requests are made with false.
                switch (position) {
                    case 8:
                        fragment.requestWorkComplete(false);
                        break;
                    case 9:
                        fragment.requestWorkUpdate(false);
                        break;
                }
                break;
        }
    }
    public final int keyListener;
    private static final int DURATION_DIALOG = 0;

}
