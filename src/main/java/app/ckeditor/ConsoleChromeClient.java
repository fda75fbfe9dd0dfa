/*
 * Sends every console message from the WebView to the app logger as text, line and source. For
 * error-level messages whose source equals the sourceId given at construction, it also shows the
 * fragment's CKEditor error toast.
 */
package app.ckeditor;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;

import logging.AppLogger;

import res.ResourceIds;

public final class ConsoleChromeClient extends WebChromeClient {

    public final CKEditorFragment fragment;
    public final String sourceId;

    public ConsoleChromeClient(CKEditorFragment fragment, String sourceId) {
        this.fragment = fragment;
        this.sourceId = sourceId;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        // Logged for every level and source, before any filtering.
        AppLogger.getInstance().log("WebView", message.message() + ", " + message.lineNumber() + ", " + message.sourceId());

        // The toast appears only for errors from the page matching sourceId, and only while getActivity() is
        // non-null.
        if (
                fragment.getActivity() != null &&
                        message.messageLevel() == ConsoleMessage.MessageLevel.ERROR &&
                        TextUtils.equals(sourceId, message.sourceId())
        ) {
            Toast.makeText(fragment.getActivity(), ResourceIds.fragment_ckeditor_error_ck_not_available, Toast.LENGTH_LONG).show();
        }

        // Returning true marks the message as handled by this client, so WebView does not treat it
        // as unhandled.
        return true;
    }
}
