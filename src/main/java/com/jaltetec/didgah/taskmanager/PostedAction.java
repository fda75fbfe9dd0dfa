/*
 * Defers small UI steps to a later run. A caller builds a PostedAction from an int kind and a
 * payload, then posts or runs it, and run() casts the payload to the type that kind needs. The
 * active kinds rebuild the options menu, update the work and task detail screens, perform a
 * UiAction, refresh the main activity's drawer header, mark the project pager ready, set the
 * project list's margin and rerun an ActivityTask. The object holds only its two final fields, so
 * the same instance can be run more than once with the same effect each time.
 */
package com.jaltetec.didgah.taskmanager;

import account.AccountHelper;

import android.accounts.Account;
import android.accounts.AccountManager;
/*
import android.animation.ValueAnimator;
import android.app.Activity;
*/
import android.app.Application;
import android.content.Context;
/*
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
*/
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

/*
import androidx.lifecycle.d0_2;

import accounts.AccountStore;
*/
import actions.UiAction;
import app.taskui.FileInterfaceAdapter;
/*
import animation.FrameScheduler;
import animation.PhysicsAnimation;
import animation.ScaleListener;
import animation.Spring;
import animation.SpringState;
import collections.SimpleMap;

import com.jaltetec.datetimepicker.time.AmPmCirclesView;
import com.jaltetec.datetimepicker.time.RadialPickerLayout;
*/
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.CollapsingNavigationDrawer;
/*
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.customrecyclerview.sticky.StickyLayoutManager;
import com.jaltetec.didgah.didgahfile.view.PDFViewerFragment;
*/
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailFragment;
import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;
/*
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import concurrency.Subscription;
import drag.DragHelper;
import elevation.ElevationController;
import emoji.EmojiMetadata;
import fontprovider.FontHelper;
import fontscontract.FontInfo;
import frames.FrameCallbackAdapter;
import holders.ValueHolder;
import lists.ListAdapterConfig;
import logging.AppLogger;
import metadata.MetadataReader;
*/
import projects.ProjectsFragment;
/*
import recreate.ActivityRestarter;
import recreate.RecreateCallbacks;
import runners.TaskRunnable;
import sheets.SettleTracker;
*/
import app.compat.MultiCallback;
import app.network.ActivityTask;
/*
import tracing.TraceSupport;
import typeface.TypefaceSupport;
*/

/*
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
*/

/**
 * Runs one of several deferred actions, chosen by {@code kind}, on the object held in {@code payload}.
 */
public final class PostedAction implements Runnable {
    /**
     * Selects the branch in run(). Only kinds 0, 10, 11, 18, 21, 22 and 24 to 27 have an active
     * case.
     */
    public final int kind;
    /**
     * The object the chosen branch works on. For kinds 11, 22, 25 and 27 it is a wrapper, and a
     * field of that wrapper holds the real target.
     */
    public final Object payload;

    public PostedAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Each case returns at once, so exactly one branch runs. A kind with no active case passes the
     * switch, and nothing happens.
     */
    @Override
    public final void run() {
        // The payload must be of the type each kind casts to; a mismatch throws ClassCastException
        // when the action runs, not when it is built.
        switch(this.kind) {
            // Kind 0: the payload is a ComponentActivity, which is asked to rebuild its options
            // menu.
            case 0:
                {
                    ((ComponentActivity)this.payload).invalidateOptionsMenu();
                    return;
                }
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 1:
                {
                    n_2 holder = (n_2)this.payload;
                    Runnable pending = holder.p;
                    // The pending runnable runs once and is then cleared. If it throws, the field
                    // keeps its value.
                    if(pending != null) {
                        pending.run();
                        holder.p = null;
                    }

                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 2:
                {
                    p_2.a(((p_2)this.payload));
                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 3:
                {
                    androidx.emoji2.text.u_2 loader = (androidx.emoji2.text.u_2)this.payload;
                    // h is checked under the lock on d. When it is null the font load is skipped
                    // entirely.
                    synchronized(loader.d) {
                        if(loader.h == null) {
                            return;
                        }
                    }

                    try {
                        FontInfo fontInfo = loader.d();
                        int resultCode = fontInfo.resultCode;
                        if(resultCode == 2) {
                            synchronized(loader.d) {
                            }
                        }

                        // Any result other than 0 aborts the load. The exception is caught below
                        // and reported through O instead of Q.
                        if(resultCode != 0) {
                            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                        }

                        EmojiMetadata emojiMetadata;
                        try {
                            Method traceMethod = TraceSupport.reflectedMethod;
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            FontHelper fontHelper = loader.c;
                            Context context = loader.a_3;
                            fontHelper.getClass();
                            FontInfo[] fonts = {fontInfo};
                            Typeface typeface = TypefaceSupport.impl.createTypeface(context, fonts, 0);
                            MappedByteBuffer buffer = y3_2.G(loader.a_3, fontInfo.uri);
                            // Both the typeface and the mapped buffer are needed to build the
                            // metadata.
                            if(buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }

                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                emojiMetadata = new EmojiMetadata(typeface, MetadataReader.read(buffer));
                            }
                            catch(Throwable error) {
                                // Each catch ends the trace section its try began and rethrows, so
                                // sections stay balanced on failure as well as on success.
                                Method innerTraceMethod = TraceSupport.reflectedMethod;
                                Trace.endSection();
                                throw error;
                            }

                            Trace.endSection();
                        }
                        catch(Throwable error) {
                            Method outerTraceMethod = TraceSupport.reflectedMethod;
                            Trace.endSection();
                            throw error;
                        }

                        Trace.endSection();
                        // The callback is read under the same lock, so if h was cleared meanwhile
                        // the result is not delivered. b() runs after success and after failure
                        // alike.
                        synchronized(loader.d) {
                            i4_2 callback = loader.h;
                            if(callback != null) {
                                callback.Q(emojiMetadata);
                            }
                        }

                        loader.b();
                    }
                    catch(Throwable error) {
                        synchronized(loader.d) {
                            i4_2 callback = loader.h;
                            if(callback != null) {
                                callback.O(error);
                            }
                        }

                        loader.b();
                    }

                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 4:
                {
                    d0_2 owner = (d0_2)this.payload;
                    androidx.lifecycle.u_2 registry = owner.t;
                    // ON_PAUSE is dispatched only when p is zero, and q records that it was.
                    // ON_STOP also needs o to be zero and q to be set, so stop never comes before
                    // pause.
                    if(owner.p == 0) {
                        owner.q = true;
                        registry.d(androidx.lifecycle.m_2.ON_PAUSE);
                    }

                    if(owner.o == 0 && owner.q) {
                        registry.d(androidx.lifecycle.m_2.ON_STOP);
                        owner.r = true;
                    }

                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 5:
                {
                    MaterialButton.a(((MaterialButton)this.payload));
                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 6:
                {
                    ((AppLogger)this.payload).refresh(true);
                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 7:
                {
                    ((com.google.android.material.textfield.c_2)this.payload).s(true);
                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 8:
                {
                    com.google.android.material.textfield.i_2 endIconDelegate = (com.google.android.material.textfield.i_2)this.payload;
                    boolean popupShowing = endIconDelegate.h.isPopupShowing();
                    endIconDelegate.s(popupShowing);
                    endIconDelegate.m = popupShowing;
                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 9:
                {
                    ((TextInputLayout)this.payload).s.requestLayout();
                    return;
                }
            */
            case 10:
                {
                    // Kind 10: the payload is the WorkDetailFragment itself. With three tasks, the
                    // list scrolls smoothly to index 2.
                    WorkDetailFragment fragment = (WorkDetailFragment)this.payload;
                    // Scrolls to the last entry. An empty list gives index -1.
                    fragment.tasksRecyclerView.smoothScrollToPosition(fragment.workDetail.tasks.size() - 1);
                    return;
                }
            // Kind 11: the payload is a FileInterfaceAdapter. Only its fragment field is used,
            // cast to WorkDetailFragment.
            case 11:
                {
                    WorkDetailFragment fragment = (WorkDetailFragment)((FileInterfaceAdapter)this.payload).fragment;
                    // The list is made visible on every run, before the one-time check.
                    fragment.attachmentsRecyclerView.setVisibility(View.VISIBLE);
                    // The adapter is installed only the first time, guarded by hasAttachments.
                    // Later runs only make the list visible.
                    if(!fragment.hasAttachments) {
                        // The fragment's fileInterfaceAdapter becomes the FileInterface. If
                        // workDetail.attachments is an ArrayList, setFileAdapter shares it, so
                        // files added or removed later change it too.
                        fragment.attachmentsRecyclerView.setFileAdapter(fragment.fileInterfaceAdapter, fragment.workDetail.attachments);
                        // Set after the call, so a second run keeps the existing adapter and any
                        // files added to it.
                        fragment.hasAttachments = true;
                    }

                    return;
                }
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 12:
                {
                    Activity activity = (Activity)this.payload;
                    // A finishing activity is left alone.
                    if(!activity.isFinishing()) {
                        Handler mainHandler = ActivityRestarter.mainHandler;
                        Method relaunchMethod = ActivityRestarter.relaunchMethod;
                        int sdk = Build.VERSION.SDK_INT;
                        if(sdk >= 28) {
                            activity.recreate();
                        }
                        else {
                            // The reflective path is taken only on API 26 and 27 when the relaunch
                            // method was found, and on other levels below 28 when a stop method
                            // exists. Anything else falls back to plain recreate.
                            if((sdk != 26 && sdk != 27 || relaunchMethod != null) && (ActivityRestarter.stopMethod != null || ActivityRestarter.legacyStopMethod != null)) {
                                try {
                                    Object token = ActivityRestarter.tokenField.get(activity);
                                    if(token != null) {
                                        Object mainThread = ActivityRestarter.mainThreadField.get(activity);
                                        if(mainThread != null) {
                                            Application application = activity.getApplication();
                                            RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                            // The lifecycle callbacks are registered before the
                                            // relaunch so they observe it.
                                            application.registerActivityLifecycleCallbacks(callbacks);
                                            mainHandler.post(new TaskRunnable(3, callbacks, token));
                                            // API 26 and 27 relaunch through the activity thread directly
                                            boolean relaunchDirectly = sdk == 26 || sdk == 27;
                                            try {
                                                if(relaunchDirectly) {
                                                    Object[] args = new Object[9];
                                                    args[0] = token;
                                                    args[1] = null;
                                                    args[2] = null;
                                                    args[3] = Integer.valueOf(0);
                                                    Boolean no = Boolean.FALSE;
                                                    args[4] = no;
                                                    args[5] = null;
                                                    args[6] = null;
                                                    args[7] = no;
                                                    args[8] = no;
                                                    // Nine arguments are passed in this fixed order: the
                                                    // token, the int 0, three Boolean.FALSE values and
                                                    // null for the rest. The count and types must match
                                                    // the reflected method.
                                                    relaunchMethod.invoke(mainThread, args);
                                                }
                                                else {
                                                    activity.recreate();
                                                }
                                            }
                                            finally {
                                                // Posted in a finally block, so it is queued even
                                                // when the relaunch throws.
                                                mainHandler.post(new TaskRunnable(4, application, callbacks));
                                            }

                                            return;
                                        }
                                    }
                                }
                                catch(Throwable ignored) {
                                }
                            }

                            // Reached when the token or main thread is null, or when any
                            // reflective step throws, including after the callbacks were
                            // registered.
                            activity.recreate();
                        }
                    }

                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 13:
                {
                    CustomRecyclerView list = (CustomRecyclerView)this.payload;
                    // A null or empty item list shows the empty view. Otherwise the sticky header
                    // for position 0 is refreshed, which assumes a StickyLayoutManager is
                    // attached.
                    if(list.getItems() == null || list.getItems().isEmpty()) {
                        list.showEmptyView();
                    }
                    else if(list.recyclerView.getLayoutManager() != null) {
                        StickyLayoutManager layoutManager = (StickyLayoutManager)list.recyclerView.getLayoutManager();
                        layoutManager.headerHandler.update(layoutManager.headerProvider.getHeader(0), 0);
                    }

                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 14:
                {
                    ListAdapterConfig adapter = (ListAdapterConfig)this.payload;
                    // Scrolls to the last item, at index b() - 1.
                    adapter.listView.getRecyclerView().k0(adapter.b() - 1);
                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 15:
                {
                    FrameScheduler scheduler = (FrameScheduler)((FrameScheduler)this.payload).callbackHolder.p;
                    long frameTime = SystemClock.uptimeMillis();
                    ArrayList callbacks = scheduler.callbacks;
                    long currentTime = SystemClock.uptimeMillis();
                    int index = 0;
                    boolean finished = true;
                    // The callback list is walked by index and finished animations are nulled in
                    // place rather than removed, so indices stay valid while the loop runs; the
                    // list is compacted once the loop ends.
                    while(index < callbacks.size()) {
                        PhysicsAnimation animation = (PhysicsAnimation)callbacks.get(index);
                        step: {
                            if(animation != null) {
                                SimpleMap delayedStartTimes = scheduler.delayedStartTimes;
                                Long startTime = (Long)delayedStartTimes.get(animation);
                                if(startTime != null) {
                                    // still waiting for its start delay
                                    if(startTime >= currentTime) {
                                        break step;
                                    }

                                    delayedStartTimes.remove(animation);
                                }

                                long lastFrameTime = animation.lastFrameTime;
                                // On an animation's first frame there is no previous time to
                                // measure from, so it only records the frame time and applies the
                                // current value without stepping.
                                if(lastFrameTime == 0L) {
                                    animation.lastFrameTime = frameTime;
                                    animation.applyValue(animation.value);
                                }
                                else {
                                    animation.lastFrameTime = frameTime;
                                    float durationScale = PhysicsAnimation.getHandler().durationScale;
                                    // A duration scale of 0 turns the step into Integer.MAX_VALUE
                                    // ms. Otherwise elapsed time is divided by the scale: a 16 ms
                                    // frame at scale 0.5 steps 32 ms.
                                    long deltaTime = durationScale == 0.0F ? 2147483647L : (long)((frameTime - lastFrameTime) / durationScale);
                                    // A requested end snaps to the final position with zero
                                    // velocity. finished keeps its reset value of true, so the
                                    // animation ends this frame.
                                    if(animation.endRequested) {
                                        float pendingPosition = animation.pendingPosition;
                                        // Float.MAX_VALUE marks "no pending final position", so it
                                        // is reset to that value once consumed.
                                        if(pendingPosition != Float.MAX_VALUE) {
                                            animation.spring.finalPosition = pendingPosition;
                                            animation.pendingPosition = Float.MAX_VALUE;
                                        }

                                        animation.value = (float)animation.spring.finalPosition;
                                        animation.velocity = 0.0F;
                                        animation.endRequested = false;
                                    }
                                    else {
                                        if(animation.pendingPosition != Float.MAX_VALUE) {
                                            // advance half a step, then switch to the pending final position
                                            Spring force = animation.spring;
                                            float value = animation.value;
                                            double velocity = animation.velocity;
                                            // The frame is split into two halves, the first toward
                                            // the old target and the second toward the pending
                                            // one. A 16 ms delta gives two 8 ms steps; with 17 ms,
                                            // one ms is lost to integer division.
                                            long halfTime = deltaTime / 2L;
                                            SpringState midState = force.step(value, velocity, halfTime);
                                            Spring nextForce = animation.spring;
                                            nextForce.finalPosition = animation.pendingPosition;
                                            animation.pendingPosition = Float.MAX_VALUE;
                                            SpringState endState = nextForce.step(midState.value, midState.velocity, halfTime);
                                            animation.value = endState.value;
                                            animation.velocity = endState.velocity;
                                        }
                                        else {
                                            SpringState state = animation.spring.step(animation.value, animation.velocity, deltaTime);
                                            animation.value = state.value;
                                            animation.velocity = state.velocity;
                                        }

                                        // Keeps the stepped value within the finite float range.
                                        animation.value = Math.max(animation.value, -3.4028235E38F);
                                        animation.value = Math.min(animation.value, Float.MAX_VALUE);
                                        float currentVelocity = animation.velocity;
                                        Spring thresholds = animation.spring;
                                        thresholds.getClass();
                                        // Both speed and distance to the target must be under
                                        // their thresholds before the value snaps to the target
                                        // and the animation counts as finished.
                                        if(Math.abs(currentVelocity) < thresholds.velocityThreshold && Math.abs(animation.value - (float)thresholds.finalPosition) < thresholds.valueThreshold) {
                                            animation.value = (float)animation.spring.finalPosition;
                                            animation.velocity = 0.0F;
                                            finished = true;
                                        }
                                        else {
                                            finished = false;
                                        }
                                    }

                                    animation.value = Math.min(animation.value, Float.MAX_VALUE);
                                    animation.value = Math.max(animation.value, -3.4028235E38F);
                                    animation.applyValue(animation.value);
                                    // A finished animation is stopped, its delayed start entry
                                    // cleared and its callback slot nulled. hasRemovals tells the
                                    // scheduler to compact the list after the loop.
                                    if(finished) {
                                        ArrayList endListeners = animation.endListeners;
                                        animation.running = false;
                                        FrameScheduler handler = PhysicsAnimation.getHandler();
                                        handler.delayedStartTimes.remove(animation);
                                        ArrayList handlerCallbacks = handler.callbacks;
                                        int position = handlerCallbacks.indexOf(animation);
                                        if(position >= 0) {
                                            handlerCallbacks.set(position, null);
                                            handler.hasRemovals = true;
                                        }

                                        animation.lastFrameTime = 0L;
                                        animation.valueSet = false;
                                        for(int i = 0; i < endListeners.size(); i++) {
                                            if(endListeners.get(i) != null) {
                                                endListeners.get(i).getClass();
                                                throw new ClassCastException();
                                            }
                                        }

                                        // Walks backwards so removing null listeners does not
                                        // shift indices that are still to be visited.
                                        for(int i = endListeners.size() - 1; i >= 0; i--) {
                                            if(endListeners.get(i) == null) {
                                                endListeners.remove(i);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        index++;
                        // finished is reset for the next entry, so a skipped or null entry never
                        // carries over the previous result.
                        finished = true;
                    }

                    if(scheduler.hasRemovals) {
                        for(int i = callbacks.size() - 1; i >= 0; i--) {
                            if(callbacks.get(i) == null) {
                                callbacks.remove(i);
                            }
                        }

                        // With no callbacks left on API 33 and up, the duration scale listener is
                        // unregistered and its holder cleared.
                        if(callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                            ValueHolder listenerHolder = scheduler.scaleListenerHolder;
                            ValueAnimator.unregisterDurationScaleChangeListener(((ScaleListener)listenerHolder.value));
                            listenerHolder.value = null;
                        }

                        scheduler.hasRemovals = false;
                    }

                    // The next frame is requested only while callbacks remain, so the loop stops
                    // by itself once every animation has finished.
                    if(callbacks.size() > 0) {
                        ValueHolder choreographerHolder = scheduler.choreographerHolder;
                        PostedAction frameCallback = scheduler.frameCallback;
                        ((Choreographer)choreographerHolder.value).postFrameCallback(new FrameCallbackAdapter(frameCallback));
                    }

                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 16:
                {
                    ElevationController controller = (ElevationController)this.payload;
                    // An elevation of -1 skips all changes.
                    if(controller.elevation != -1.0F) {
                        View target = controller.targetView;
                        if(target != null) {
                            // Orientation 1 checks vertical translation and 0 checks horizontal.
                            // The view is raised only while it is not translated on that axis.
                            if((controller.orientation == 1 && target.getTranslationY() == 0.0F) || (controller.orientation == 0 && controller.targetView.getTranslationX() == 0.0F)) {
                                // The tag marks the raised state, so the z animation starts only
                                // on a change and is not restarted on every run.
                                if(controller.targetView.getTag() == null) {
                                    controller.targetView.setTag(Boolean.TRUE);
                                    controller.targetView.animate().z(controller.elevation);
                                }
                            }
                            else if(controller.targetView.getTag() != null) {
                                controller.targetView.setTag(null);
                                controller.targetView.animate().z(0.0F);
                            }
                        }
                    }

                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 17:
                {
                    RadialPickerLayout pickerLayout = (RadialPickerLayout)this.payload;
                    AmPmCirclesView circlesView = pickerLayout.amPmCirclesView;
                    circlesView.setAmOrPmPressed(pickerLayout.amOrPmPressed);
                    circlesView.invalidate();
                    return;
                }
            */
            case 18:
                {
                    ((UiAction)this.payload).perform();
                    // Kind 18: hands the work entirely to UiAction.perform, with no check of its
                    // own.
                    return;
                }
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 19:
                {
                    PDFViewerFragment fragment = (PDFViewerFragment)this.payload;
                    ArrayList fileList = PDFViewerFragment.fileList;
                    fragment.loadFile();
                    return;
                }
            */
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 20:
                {
                    SettleTracker tracker = (SettleTracker)this.payload;
                    // The flag is cleared first so that settleTo can schedule this tracker again.
                    tracker.scheduled = false;
                    SideSheetBehavior behavior = (SideSheetBehavior)tracker.behavior;
                    DragHelper dragHelper = behavior.w;
                    if(dragHelper != null && dragHelper.continueSettling()) {
                        tracker.settleTo(tracker.targetState);
                    }
                    else if(behavior.v == 2) {
                        behavior.x(tracker.targetState);
                    }

                    return;
                }
            */
            case 21:
                {
                    // Kind 21: the binding's activity must be a MainActivity, and its drawer a
                    // CollapsingNavigationDrawer, or the casts throw.
                    DrawerBinding binding = (DrawerBinding)this.payload;
                    MainActivity activity = (MainActivity)binding.activity;
                    // Title alpha drops to 0 only when the drawer is collapsed.
                    if(!((CollapsingNavigationDrawer)binding.drawer).isExpanded()) {
                        // An expanded drawer keeps its current title alpha.
                        activity.applyTitleAlpha(0.0F);
                    }

                    // The avatar always fades to full opacity over 200 ms, starting from whatever
                    // alpha it has now.
                    activity.avatarView.animate().alpha(1.0F).setDuration(200L).start();
                    TextView titleView = activity.userTitleView;
                    String displayName = null;
                    // The account name comes from AccountHelper, and the display name is kept as
                    // user data on that account.
                    String accountName = AccountHelper.getAccountName(activity);
                    // With no stored account name the title is set to null, which clears the text.
                    if(accountName != null) {
                        Account account = new Account(accountName, AccountHelper.ACCOUNT_TYPE);
                        // Read under the key displayName for an account of
                        // AccountHelper.ACCOUNT_TYPE. A missing key gives null and clears the
                        // title, just as a missing account does.
                        displayName = AccountManager.get(activity).getUserData(account, "displayName");
                    }

                    titleView.setText(displayName);
                    return;
                }
            // Kind 22: the payload is a ProjectScrollListener whose target is cast to
            // ProjectDetailFragment. This class only ever sets the flag to true and never resets
            // it.
            case 22:
                {
                    ((ProjectDetailFragment)((com.jaltetec.didgah.taskmanager.project.ProjectScrollListener)this.payload).target).isPagerReady = true;
                    return;
                }
            /* A case that only library code creates: kept word for word, out of the compilation.
            case 23:
                {
                    Subscription subscription = (Subscription)this.payload;
                    // A null subscription is ignored.
                    if(subscription != null) {
                        subscription.cancel(null);
                    }

                    return;
                }
            */
            case 24:
                {
                    // Kind 24: the payload is the ProjectsFragment itself.
                    ProjectsFragment fragment = (ProjectsFragment)this.payload;
                    // The search container must already be laid out, or its height, and with it
                    // the list's top margin, is 0.
                    int height = fragment.searchContainerHeight = fragment.searchContainer.getHeight();
                    // The cast requires the list's parent to use margin layout params.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)fragment.recyclerView.getLayoutParams();
                    // The list's top margin becomes the container's height, so a 120-pixel search
                    // container pushes the list down by 120 pixels. The same height is kept in
                    // searchContainerHeight.
                    layoutParams.topMargin = height;
                    // Setting the params back asks for a new layout; changing the margin on the
                    // object alone would not.
                    fragment.recyclerView.setLayoutParams(layoutParams);
                    return;
                }
            case 25:
                {
                    // Kind 25: the payload is a MultiCallback whose target is the ActivityTask to
                    // rerun. The task's context field is cast to Context.
                    ActivityTask task = (ActivityTask)((MultiCallback)this.payload).target;
                    Context context = (Context)task.context;
                    // Initialization is skipped when there is no context, but the task runs again either way.
                    if(context != null) {
                        // The application is initialized again, from the context's application
                        // context, before the task runs.
                        BaseApplication.initialize(((Application)context.getApplicationContext()));
                    }

                    // Calls execute on the same task object.
                    task.execute();
                    return;
                }
            case 26:
                {
                    // Kind 26: the payload is the TaskDetailFragment itself.
                    TaskDetailFragment fragment = (TaskDetailFragment)this.payload;
                    fragment.scrollView.setVisibility(View.VISIBLE);
                    // The progress indicator goes away in the same step that shows the content.
                    fragment.progressBar.hide();
                    // The content is revealed and scrolled back to the top each time this runs.
                    fragment.scrollView.scrollTo(0, 0);
                    return;
                }
            case 27:
                {
                    // Kind 27 works like kind 11, but for a TaskDetailFragment, whose
                    // attachmentListener serves as the FileInterface.
                    TaskDetailFragment fragment = (TaskDetailFragment)((FileInterfaceAdapter)this.payload).fragment;
                    fragment.attachmentRecyclerView.setVisibility(View.VISIBLE);
                    // Same one-time adapter setup as for the work detail, using the task's
                    // attachments.
                    if(!fragment.hasAttachments) {
                        // When the task's attachments form an ArrayList, they are shared in the
                        // same way, so later additions and removals change them too.
                        fragment.attachmentRecyclerView.setFileAdapter(fragment.attachmentListener, fragment.taskDetail.attachments);
                        // Set after the call, so a later run keeps the existing adapter.
                        fragment.hasAttachments = true;
                    }

                    return;
                }
            /* A case that only library code creates: kept word for word, out of the compilation.
            default:
                {
                    ((CarouselLayoutManager)this.payload).Z0();
                    return;
                }
            */
        }
    }
}
