package com.jaltetec.didgah.chipsview;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.teams.d_2;
import es.voghdev.pdfviewpager.library.subscaleview.SubsamplingScaleImageView;
import v7.k_2;

/**
 * A single Handler callback whose branch is chosen by mode. The target's type must match the mode,
 * or the cast throws.
 */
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
                // These messages are posted 500 ms after a search. Comparing with the latest
                // constraint drops stale ones, so only the query that is still current reaches the
                // listener.
                if (msg.what == 1) {
                    if (adapter.listener != null && TextUtils.equals(adapter.constraint, (CharSequence) msg.obj)) {
                        adapter.listener.onSearch(adapter.constraint);
                    }
                }
                // Returning false lets the Handler run its own handleMessage as well.
                return false;
            }
            case 1: {
                final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) target;
                if (msg.what == 1) {
                    final View.OnLongClickListener listener = imageView.s0;
                    if (listener != null) {
                        imageView.a0 = 0;
                        SubsamplingScaleImageView.b(imageView, listener);
                        imageView.performLongClick();
                        SubsamplingScaleImageView.c(imageView);
                    }
                }
                // Marks every message as handled, even when there is no long-click listener.
                return true;
            }
            default: {
                boolean result = false;
                if (msg.what == 0) {
                    final d_2 presenter = (d_2) target;
                    final k_2 task = (k_2) msg.obj;
                    // Under the lock, the task is passed on only if it is still one of the
                    // presenter's two current tasks. Stale tasks are ignored.
                    synchronized (presenter.o) {
                        if ((k_2) presenter.q == task || (k_2) presenter.r == task) {
                            presenter.g(task, 2);
                        }
                    }
                    result = true;
                }
                return result;
            }
        }
    }
}
