/*
 * Executor that routes each runnable to a posting target chosen by kind at construction, so
 * callers can hand work to a handler, a presenter's handler or a dispatcher through one interface.
 * The casts happen inside execute, so a target of the wrong type fails only when a task is posted.
 */
package util.async;

import app.teams.ListScreenPresenter;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.measurement.h0_2;

import java.util.concurrent.Executor;

import dispatch.DispatcherHolder;
import dispatch.HolderOwner;
import dispatch.TaskDispatcher;

public final class DispatchingExecutor implements Executor {

    public final Object target;
    public final int kind;

    public DispatchingExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(final Runnable runnable) {
        // 0: ListScreenPresenter with a Handler; 1: Handler; 2: HolderOwner wrapping a
        // DispatcherHolder.
        switch (kind) {
            case 0:
                ((Handler) ((ListScreenPresenter) target).handler).post(runnable);
                break;
            case 1:
                ((Handler) target).post(runnable);
                break;
            case 2:
                TaskDispatcher dispatcher = ((DispatcherHolder) ((HolderOwner) target).inner).dispatcher;
                DispatcherHolder.checkDispatcher(dispatcher);
                dispatcher.post(runnable);
                break;
            // Kind 3 from the no-argument constructor, and any unlisted kind, lands here.
            default:
                ((h0_2) target).post(runnable);
        }
    }

    /**
     * Builds an h0_2 bound to the main Looper and uses it as the target.
     */
    public DispatchingExecutor() {
        kind = 3;
        final h0_2 handler = new h0_2(Looper.getMainLooper());
        Looper.getMainLooper();
        target = handler;
    }
}
