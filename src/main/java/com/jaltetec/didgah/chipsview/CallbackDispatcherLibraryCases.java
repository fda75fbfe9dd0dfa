/*
 * Handles Messages in one of two modes. Mode 1 turns a message with what 1 into a long click on a
 * SubsamplingScaleImageView, when that view has a long-click listener. Any other mode reads a k_2
 * task from a message with what 0 and checks it against the d_2 presenter.
 */
package com.jaltetec.didgah.chipsview;

/*
 * Library cases of CallbackDispatcher, moved here word for word: only library code would create
 * these modes (the real libraries bring their own code), so the build leaves this file out.
 */

import android.os.Message;
import android.view.View;

import app.teams.d_2;
import es.voghdev.pdfviewpager.library.subscaleview.SubsamplingScaleImageView;
import v7.k_2;

final class CallbackDispatcherLibraryCases {
    /**
     * Both fields are fixed, so handleMessage always takes the mode 1 case.
     */
    public final int mode = 1;
    public final Object target = null;

    public final boolean handleMessage(final Message msg) {
        switch (mode) {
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
                // Other codes return false, marking the message unhandled.
                if (msg.what == 0) {
                    final d_2 presenter = (d_2) target;
                    // obj must hold a k_2; anything else fails the cast.
                    final k_2 task = (k_2) msg.obj;
                    // Under the lock, the task is passed on only if it is still one of the
                    // presenter's two current tasks. Stale tasks are ignored.
                    synchronized (presenter.o) {
                        if ((k_2) presenter.q == task || (k_2) presenter.r == task) {
                            presenter.g(task, 2);
                        }
                    }
                    // True even when the task was stale and dropped.
                    result = true;
                }
                return result;
            }
        }
    }
}
