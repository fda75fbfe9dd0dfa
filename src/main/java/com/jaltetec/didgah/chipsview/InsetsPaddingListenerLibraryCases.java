/*
 * Per-kind dispatch for three library hooks: b reports a flag, create builds a dependency object
 * from a DependencyResolver, and dispatch forwards a transition event to TransitionCallbacks. Each
 * method switches on the same kind field and sends unlisted kinds to a default arm. create also
 * keeps one shared VersionRegistry, made on first need with double-checked locking.
 */
package com.jaltetec.didgah.chipsview;

/*
 * Library cases of InsetsPaddingListener, moved here word for word: only library code would create
 * these kinds (the real libraries bring their own code), so the build leaves this file out.
 */

import androidx.transition.Transition;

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

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

final class InsetsPaddingListenerLibraryCases {

    /**
     * Fixed at 0, so b returns true, create builds a VersionPublisher and dispatch resumes.
     */
    public final int kind = 0;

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

    /**
     * Builds or looks up the dependency for kind; only kind 16, unlisted kinds and 17 use
     * resolver.
     */
    @Override
    public Object create(DependencyResolver resolver) {
        // Labels placed after default (12 and 17) still match their own kinds; default takes only
        // kinds that are not listed.
        switch (this.kind) {
            // Kinds 12 to 14 each read a different ExecutorsRegistrar field; 15 returns the
            // SharedExecutor singleton.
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
                // Fast path: once the registry exists, no lock is taken.
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        // Reading again under the lock stops two threads that both saw null from
                        // each creating and storing a registry.
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry(0);
                            // Published while still holding the lock, so later calls find it and
                            // skip creation.
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                // A new publisher every call, all sharing the one registry.
                return new VersionPublisher(entries, registry);
            case 17:
                // Kind 17 hands the resolver to FirebaseInstallationsRegistrar.
                return FirebaseInstallationsRegistrar.a(resolver);
            case 12:
                return (ScheduledExecutorService)ExecutorsRegistrar.a.get();
        }
    }


    /**
     * Forwards one transition event, chosen by kind, to the callbacks.
     */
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
                // Pause and resume take no scene, so currentScene is unused for them.
                transition.onTransitionPause();
                return;
            default:
                transition.onTransitionResume();
        }
    }
}
