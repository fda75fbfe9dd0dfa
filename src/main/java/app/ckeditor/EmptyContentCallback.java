/*
 * Script-result callback that discards whatever value it receives.
 */
package app.ckeditor;

import android.webkit.ValueCallback;

public final class EmptyContentCallback implements ValueCallback<String> {

    @Override
    public void onReceiveValue(String value) {
    }
}
