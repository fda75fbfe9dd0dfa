/*
 * Two dispatch methods pick their work by kind and cast primary and secondary to kind-specific
 * types. b() registers a cancellation callback on the completer's hook when one exists, queues a
 * task on the executor and returns a fixed value instead of the task's outcome. f() either pairs a
 * code string with a string derived from the device, chosen by the block's kind, or runs the
 * wrapped factory inside a platform trace section.
 */
package app.ckeditor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;

import androidx.appcompat.app.q_2;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.z_2;

import com.jaltetec.didgah.chipsview.InsetsPaddingListener;
import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;
import com.jaltetec.didgah.common.onboarding.SharedClickListener;
import com.google.firebase.FirebaseCommonRegistrar;

import errors.ErrorInfo;

import g3.m_2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import listeners.CheckedChangeListener;

import r.i_2;
import r.j_2;

import work.k_2;
import work.o_2;

/**
 * Library-only kinds of EditorResultObserver (future-adapter and component-factory roles that only library code
 * creates), moved here word for word; the pom leaves this file out.
 */
final class EditorResultObserverLibraryCases {

    /**
     * primary is cast to an executor, a code string or a config name; secondary to a worker, a
     * data source, a block or a wrapper, depending on the branch.
     */
    public final Object primary = null;
    public final Object secondary = null;
    public final int kind = 0;

    @Override
    public Object b(i_2 completer) {
        // Kind 3 runs the worker and every other kind runs the data source. The cancellation
        // callback is registered before the task is queued.
        switch (kind) {
            case 3: {
                Executor executor = (Executor) primary;
                m_2 worker = (m_2) secondary;
                // Each call creates a new flag and passes it to both the cancellation callback and
                // the queued task, so separate calls never share cancellation state.
                AtomicBoolean cancelled = new AtomicBoolean(false);
                Runnable cancellationCallback = new o_2(cancelled, 0);
                k_2 handler = k_2.INSTANCE;
                r.h_2 cancellation = completer.c;
                // Without a cancellation hook on the completer, nothing is registered and the task
                // still runs.
                if (cancellation != null) {
                    cancellation.b(cancellationCallback, handler);
                }
                // The queued task receives the same completer object. The trailing int is 2 in
                // this branch and 3 in the default branch; this is the only difference between the
                // two queued tasks.
                executor.execute(new androidx.emoji2.text.m_2(
                        cancelled,
                        completer,
                        worker,
                        2
                ));
                // The task may not have run yet when this returns, because it was only handed to
                // the executor.
                return "setForegroundAsync";
            }
            default: {
                Executor executor = (Executor) primary;
                z9.a_2 dataSource = (z9.a_2) secondary;
                AtomicBoolean cancelled = new AtomicBoolean(false);
                // Follows the same steps as kind 3, but with the data source, a callback built
                // with 1 instead of 0, and a different return value.
                Runnable cancellationCallback = new o_2(cancelled, 1);
                k_2 handler = k_2.INSTANCE;
                r.h_2 cancellation = completer.c;
                if (cancellation != null) {
                    cancellation.b(cancellationCallback, handler);
                }
                executor.execute(new androidx.emoji2.text.m_2(
                        cancelled,
                        completer,
                        dataSource,
                        3
                ));
                return l9.n_2.a;
            }
        }
    }

    @Override
    public Object f(a5.d_2 container) {
        // Kind 1 pairs the code string with a device value chosen by block.kind. Any other kind
        // calls the wrapped factory inside a trace section.
        switch (kind) {
            case 1: {
                String initializerCcode = (String) primary;
                InsetsPaddingListener block = (InsetsPaddingListener) secondary;
                // The value the container returns for Context.class is cast to Context before the
                // switch, and every block-kind branch uses it.
                Context context = (Context) container.a(Context.class);
                String result;
                // Kinds 7, 8 and 9 each have their own branch. Any other block kind reports the
                // installer package.
                switch (block.kind) {
                    case 7: {
                        // The target SDK is given as decimal text, for example 33 gives "33".
                        // Missing app info gives an empty string.
                        ApplicationInfo info = context.getApplicationInfo();
                        if (info != null) {
                            result = String.valueOf(info.targetSdkVersion);
                        } else {
                            result = "";
                        }
                        break;
                    }
                    case 8: {
                        // Unlike case 7, both a null info and an API level below 24 lead to the
                        // empty string.
                        ApplicationInfo info = context.getApplicationInfo();
                        // This is read only on API 24 and up. Older devices give an empty string.
                        if (info != null && Build.VERSION.SDK_INT >= 24) {
                            result = String.valueOf(e8.i_2.a(info));
                        } else {
                            result = "";
                        }
                        break;
                    }
                    case 9: {
                        // Checks run in this order, so a device with several features gets the
                        // first match. FEATURE_EMBEDDED is only tested on API 26 and up.
                        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
                            result = "tv";
                        } else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                            result = "watch";
                        } else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
                            result = "auto";
                        } else if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) {
                            result = "embedded";
                        } else {
                            result = "";
                        }
                        break;
                    }
                    default: {
                        // No known installer gives an empty string instead of a null value.
                        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installer != null) {
                            result = FirebaseCommonRegistrar.a(installer);
                        } else {
                            result = "";
                        }
                        break;
                    }
                }
                // Every branch assigns result, so a pair is always built, with an empty string
                // whenever no value could be read.
                return new v8.a_2(initializerCcode, result);
            }
            default: {
                // In this branch primary is the trace section name and secondary the wrapper whose
                // factory does the work.
                String configName = (String) primary;
                j8.b_2 configWrapper = (j8.b_2) secondary;
                try {
                    // endSection sits in finally, so begin and end stay paired even when the
                    // factory throws.
                    Trace.beginSection(configName);
                    // The wrapped factory receives the same container unchanged, and its result is
                    // returned as is.
                    return configWrapper.f.f(container);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }
}
