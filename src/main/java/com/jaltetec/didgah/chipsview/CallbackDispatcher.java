/*
 * Runs delayed Handler callbacks for a mode fixed at construction. In mode 0 the target is a
 * ChipFilter, and a message whose what is 1 carries the query it was posted for.
 */
package com.jaltetec.didgah.chipsview;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public final class CallbackDispatcher implements Handler.Callback {
    public final int mode;
    public final Object target;

    public CallbackDispatcher(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        switch (mode) {
            case 0: {
                // Notifies the listener only if the query is still the latest one.
                final ChipAdapter adapter = ((ChipFilter) target).adapter;
                if (msg.what == 1) {
                    if (adapter.listener != null && TextUtils.equals(adapter.constraint, (CharSequence) msg.obj)) {
                        adapter.listener.onSearch(adapter.constraint);
                    }
                }
                // Returning false lets the Handler fall through to its own handleMessage. The
                // check against adapter.constraint means a stale query is dropped without calling
                // the listener.
                return false;
            }
        }
        return false;
    }
}
