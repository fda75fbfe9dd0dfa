/*
 * Watches download-complete broadcasts for the single id in info. It reports the matching download
 * through MultiCallback.showDownloadResult and then unregisters itself from the application
 * context.
 */
package app.network;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.compat.MultiCallback;

/**
 * Hears that a DownloadManager download finished, tells the user how it ended and stops
 * listening.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final MultiCallback callback;
    public final DownloadInfo info;

    public DownloadCompleteReceiver(MultiCallback callback, DownloadInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra reads -1 and is ignored unless downloadId is also -1.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id != info.downloadId)
            return;
        MultiCallback.showDownloadResult(callback, context, id);
        // Other ids return early and leave the receiver registered. Only the matching download
        // ends the listening, and only after its result has been shown.
        context.getApplicationContext().unregisterReceiver(this);
    }
}
