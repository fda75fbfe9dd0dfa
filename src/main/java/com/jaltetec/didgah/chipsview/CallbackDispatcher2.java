package com.jaltetec.didgah.chipsview;

import android.view.View;

import androidx.transition.Transition;

import bounds.InsetBounds;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import dependencies.DependencyResolver;
import executors.SharedExecutor;
import factories.InstanceFactory;
import tasks.ErrorInfo;
import tasks.TaskListener;
import transitions.TransitionCallbacks;
import transitions.TransitionNotifier;
import versions.VersionEntry;
import versions.VersionPublisher;
import versions.VersionRegistry;
import windowinsets.InsetsListener;
import windowinsets.InsetsSnapshot;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One class serving several callback interfaces. The kind value picks the behaviour in each
 * method, and each method handles only its own set of kinds.
 */
public final class CallbackDispatcher2 implements InsetsListener, TaskListener, com.google.android.material.slider.i_2, TransitionNotifier , InstanceFactory , com.google.android.material.textfield.x_2 {

    public final int kind;

    public CallbackDispatcher2(int kind) {
        this.kind = kind;
    }

    /**
     * Errors are ignored for every kind.
     */
    @Override
    public void onExceptionOccurred(int taskId,
                                    ErrorInfo error) {
    }

    /**
     * Returns false only for kind 16 and true for every other kind.
     */
    public boolean b() {
        switch (kind) {
            case 16:
                return false;
            default:
                return true;
        }
    }

    @Override
    public Object create(DependencyResolver resolver) {
        // Labels placed after default (12 and 17) still match their own kinds; default takes only
        // kinds that are not listed.
        switch (this.kind) {
            case 13:
                return (ScheduledExecutorService)ExecutorsRegistrar.c.get();
            case 14:
                return (ScheduledExecutorService)ExecutorsRegistrar.b.get();
            case 15:
                return SharedExecutor.INSTANCE;
            case 16:
            default:
                // Kind 16 and any unlisted kind build a publisher over every VersionEntry the
                // resolver returns.
                Set entries = resolver.getAll(VersionEntry.class);
                // Lazily creates the shared registry
                VersionRegistry registry = VersionRegistry.instance;
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        // Reading again under the lock stops two threads that both saw null from
                        // each creating and storing a registry.
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry(0);
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new VersionPublisher(entries, registry);
            case 17:
                return FirebaseInstallationsRegistrar.a(resolver);
            case 12:
                return (ScheduledExecutorService)ExecutorsRegistrar.a.get();
        }
    }


    @Override
    public InsetsSnapshot onApplyInsets(View v, InsetsSnapshot insets) {
        // Top padding is always set to 0, and only left, right and bottom come from the insets.
        // The insets are returned unchanged, so they still reach the children.
        switch (this.kind) {
            case 0:
                InsetBounds padding = insets.impl.getInsets(143);
                v.setPaddingRelative(padding.left, 0, padding.right, padding.bottom);
                return insets;
            // Kind 6 requests a different inset type mask than the other kinds.
            case 6:
                InsetBounds padding2 = insets.impl.getInsets(7);
                v.setPaddingRelative(padding2.left, 0, padding2.right, padding2.bottom);
                return insets;
            default:
                InsetBounds padding3 = insets.impl.getInsets(143);
                v.setPaddingRelative(padding3.left, 0, padding3.right, padding3.bottom);
                return insets;
        }
    }

    @Override
    public void dispatch(TransitionCallbacks transition, Transition currentScene) {
        // Kinds 20 to 23 map to start, end, cancel and pause; every other kind resumes.
        switch (this.kind) {
            case 20:
                transition.onTransitionStart(currentScene);
                return;
            case 21:
                transition.onTransitionEnd(currentScene);
                return;
            case 22:
                transition.onTransitionCancel(currentScene);
                return;
            case 23:
                transition.onTransitionPause();
                return;
            default:
                transition.onTransitionResume();
        }
    }
}
