package com.jaltetec.didgah.taskmanager.work.directwork;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import app.filter.FilterCallback;
import util.ViewUtils;
import list.BaseViewHolder;
import list.CustomRecyclerViewListener;
import errors.ErrorInfo;
import dateformat.DueDateFormatException;
import dateformat.DueDateFormatter;

/*
import a2.f;

import android.app.ActionBar;
import android.app.Activity;
*/
import android.content.Context;
import android.content.Intent;
/*
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
*/
import android.text.TextUtils;
/*
import android.util.Log;
*/
import android.view.LayoutInflater;
/*
import android.view.MenuItem;
*/
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
/*
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.j3_2;
import androidx.appcompat.widget.l_2;
import androidx.appcompat.widget.m3_2;
import androidx.appcompat.widget.o_2;
import androidx.appcompat.widget.u2;
import androidx.appcompat.widget.v0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.w_2;
import androidx.profileinstaller.ProfileInstallReceiver;
*/

import com.jaltetec.didgah.chipsview.SelectTokenFragment;
import com.jaltetec.didgah.chipsview.SuggestionFilter;
import com.jaltetec.didgah.chipsview.TokenAdapter;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.work.DueDateStatus;
/*
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.dockedtoolbar.DockedToolbarLayout;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.internal.k0_2;
import com.google.android.material.internal.l0;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigation.q_2;
*/

import app.teams.ListScreenPresenter;

import app.taskmanager.callbacks.DirectWorkViewHolder;
import app.taskmanager.callbacks.WorkListItem;

/*
import g4.ViewUtils;

import i4.BaseViewHolder;
import i4.ListCallback;

import r3.ErrorInfo;

import s3.DateSettings;
import s3.DueDateFormatException;
import s3.DueDateFormatter;

import w4.DataCallback;
*/

import logging.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
/*
import java.util.Iterator;
import java.util.Objects;
*/
import java.util.Set;
/*
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
*/
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/*
import k.c0_2;
import k.i_2;
import k.k_2;
import k.v_2;

import app.compat.r_2;
import app.compat.x1;
import app.compat.z1_2;
*/

/**
 * Shared listener implementation; {@code kind} selects which role an instance plays
 * and what {@code target} holds.
 */
/* The interfaces of the library roles kept below, out of the compilation:
public class MultiRoleDelegate implements f, androidx.appcompat.app.b_2, v_2, i_2, v0_2, r0.i_2, r_2, u2,
        com.google.android.material.button.c_2, com.google.android.material.internal.i_2, ListCallback,
        DataCallback, k0_2 {
*/
public class MultiRoleDelegate implements CustomRecyclerViewListener, FilterCallback, SearchView.OnQueryTextListener {
    public static volatile MultiRoleDelegate instance;
    public final int kind;
    public final Object target;

    /**
     * The kind must match the type of target. Most methods cast target without checking kind, so a
     * mismatch surfaces as a ClassCastException on the first callback.
     */
    public MultiRoleDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /* A role that only library code creates: kept word for word, out of the compilation.
    private void onMenuOpening(k_2 menu) {
    }

    private void onMenuDismissed(k_2 menu) {
    }

    @Override
    public float A() {
        return -((NestedScrollView) target).getVerticalScrollFactorCompat();
    }

    @Override
    public void B(int position, float offset) {
    }

    @Override
    public void C(k_2 menu) {
        // Only kind 6 forwards this call. Every other kind ignores it.
        switch (kind) {
            case 6: {
                i_2 callback = ((ActionMenuView) target).J;
                if (callback != null) {
                    callback.C(menu);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void D() {
        ((NestedScrollView) target).r.abortAnimation();
    }
    */

    /**
     * The lock covers only creating the wrapper. The returned set is a read-only live view of
     * target, so later reads through it are not synchronized.
     */
    public Set getSelectedItems() {
        synchronized ((HashSet) target) {
            return Collections.unmodifiableSet((HashSet) target);
        }
    }

    /* A role that only library code creates: kept word for word, out of the compilation.
    @Override
    public void a(k_2 menu, boolean allMenusAreClosing) {
        if (menu instanceof c0_2) {
            ((c0_2) menu).z.k().c(false);
        }
        v_2 callback = ((l_2) target).s;
        if (callback != null) {
            callback.a(menu, allMenusAreClosing);
        }
    }

    @Override
    public void b(g.g_2 indicator, int contentDescription) {
        ActionBar actionBar = ((Activity) target).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(indicator);
            actionBar.setHomeActionContentDescription(contentDescription);
        }
    }

    @Override
    public void c(int value) {
    }

    */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return new DirectWorkViewHolder(
                LayoutInflater.from(group.getContext()).inflate(R.layout.list_item_direct_work, group, false));
    }

    /* A role that only library code creates: kept word for word, out of the compilation.
    @Override
    public boolean e(k_2 subMenu) {
        l_2 presenter = (l_2) target;
        if (subMenu == presenter.q) {
            return false;
        }
        presenter.M = ((c0_2) subMenu).A.a;
        v_2 callback = presenter.s;
        if (callback != null) {
            return callback.e(subMenu);
        }
        return false;
    }

    @Override
    public z1_2 f(View view, z1_2 insets, l0 padding) {
        DockedToolbarLayout layout = (DockedToolbarLayout) target;
        Boolean bottomInsetEnabled = layout.p;
        Boolean topInsetEnabled = layout.o;
        // Only when both flags are explicitly false are the insets passed through with no padding
        // added. A single null flag still goes through the per-edge rules below.
        if (topInsetEnabled != null && bottomInsetEnabled != null && !topInsetEnabled && !bottomInsetEnabled) {
            return insets;
        }
        i0.c_2 systemInsets = insets.a.f(143);
        int bottomInset = systemInsets.d;
        int topInset = systemInsets.b;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A null flag means automatic: the inset applies only when the child's gravity includes
        // the edge (48 is Gravity.TOP, 80 is Gravity.BOTTOM) and the layout fits system windows.
        int defaultTop = DockedToolbarLayout.a(layout, layoutParams, 48) && topInsetEnabled == null
                && layout.getFitsSystemWindows() ? topInset : 0;
        int defaultBottom = DockedToolbarLayout.a(layout, layoutParams, 80) && bottomInsetEnabled == null
                && layout.getFitsSystemWindows() ? bottomInset : 0;
        // A non-null flag overrides the automatic rule: true always applies the inset, even
        // without fitsSystemWindows, and false applies none. For example, bottomInsetEnabled true
        // with bottomInset 24 gives bottom 24.
        int bottom = bottomInsetEnabled != null ? !bottomInsetEnabled.booleanValue() ? 0 : bottomInset : defaultBottom;
        int top = topInsetEnabled != null ? !topInsetEnabled.booleanValue() ? 0 : topInset : defaultTop;
        // These compound assignments also write the sums back into padding's fields, so padding
        // leaves this method changed. For example, with padding.b 16 and top 24, paddingTop is 40
        // and padding.b becomes 40.
        int paddingTop = padding.b += top;
        int paddingBottom = padding.d += bottom;
        view.setPaddingRelative(padding.a, paddingTop, padding.c, paddingBottom);
        return insets;
    }

    @Override
    public boolean g() {
        ActionBar actionBar = ((Activity) target).getActionBar();
        // 4 is ActionBar.DISPLAY_HOME_AS_UP. This returns false when there is no action bar.
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    @Override
    public boolean h(float velocity) {
        // Zero velocity is not treated as a fling. It returns false without aborting any running
        // scroll animation.
        if (velocity == 0.0F) {
            return false;
        }
        // Any running scroll animation is stopped before the new fling starts.
        D();
        ((NestedScrollView) target).h((int) velocity);
        return true;
    }

    */
    @Override
    public AppCompatActivity getActivity() {
        return (AppCompatActivity) ((DirectWorksFragment) ((ListScreenPresenter) target).fragment).getActivity();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position, int viewType) {
        DirectWorkViewHolder holder = (DirectWorkViewHolder) viewHolder;
        ListScreenPresenter presenter = (ListScreenPresenter) target;
        // position indexes the recycler's item list directly, so it must be within getItems().
        WorkListItem item = (WorkListItem) ((CustomRecyclerView) presenter.recyclerView).getItems().get(position);
        Context context = ((DirectWorksFragment) presenter.fragment).requireContext();
        ImageView attachmentIconView = holder.attachmentIconView;
        ImageView countIconView = holder.countIconView;
        ImageView softwareIconView = holder.softwareIconView;
        TextView attachmentView = holder.attachmentView;
        TextView dueDateView = holder.dueDateView;
        ImageView dueDateIconView = holder.dueDateIconView;
        TextView countView = holder.countView;
        TextView softwareView = holder.softwareView;
        holder.iconView.setImageResource(item.completed ? R.drawable.ic_work_completed : R.drawable.ic_work);
        holder.titleView.setText(item.title);
        holder.assigneeView.setText(item.assigneeTitle);
        String software = item.referenceSoftwareTitle;
        // Each optional field hides or shows its icon and text together. Both branches set
        // visibility because holders are reused.
        if (TextUtils.isEmpty(software)) {
            softwareIconView.setVisibility(View.GONE);
            softwareView.setVisibility(View.GONE);
        } else {
            softwareIconView.setVisibility(View.VISIBLE);
            softwareView.setVisibility(View.VISIBLE);
            softwareView.setText(software);
        }
        // The counts are hidden only when both are zero. For example, 0/5 is still shown.
        if (item.completedTaskCount == 0 && item.taskCount == 0) {
            countIconView.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
        } else {
            countIconView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            countView.setText(ViewUtils.toLocalizedDigits(item.completedTaskCount + "/" + item.taskCount));
        }
        // A due date of zero or below counts as unset.
        if (item.dueDate > 0L) {
            dueDateIconView.setVisibility(View.VISIBLE);
            dueDateView.setVisibility(View.VISIBLE);
            DueDateStatus dueDateStatus = item.dueDateStatus;
            // A null status falls back to the default icon.
            dueDateIconView.setImageResource(
                    dueDateStatus != null ? dueDateStatus.getIcon() : R.drawable.ic_due_date_status_default);
            try {
                dueDateView.setText(DueDateFormatter.getInstance(context).format(item.dueDate));
            } catch (DueDateFormatException e) {
                dueDateView.setText(null);
            }
        } else {
            dueDateIconView.setVisibility(View.GONE);
            dueDateView.setVisibility(View.GONE);
        }
        if (item.attachmentCount > 0) {
            attachmentIconView.setVisibility(View.VISIBLE);
            attachmentView.setVisibility(View.VISIBLE);
            attachmentView.setText(ViewUtils.formatNumber(item.attachmentCount));
        } else {
            attachmentIconView.setVisibility(View.GONE);
            attachmentView.setVisibility(View.GONE);
        }
        holder.progressBar.setProgress(item.progress);
        holder.progressView.setText(ViewUtils.toLocalizedDigits(item.progress + "%"));
    }

    /* A role that only library code creates: kept word for word, out of the compilation.
    @Override
    public Drawable k() {
        // The attribute is resolved through t(), so it comes from the action bar's themed context
        // when there is one.
        TypedArray array = t()
                .obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator},
                        android.R.attr.actionBarStyle, 0);
        Drawable drawable = array.getDrawable(0);
        // The array is recycled after the drawable is read. The returned drawable is still used
        // afterwards.
        array.recycle();
        return drawable;
    }

    @Override
    public z1_2 l(View view, z1_2 insets) {
        // Kinds 16, 19 and 20 expect CoordinatorLayout, AppBarLayout and CollapsingToolbarLayout
        // targets. Any other kind expects a ScrimInsetsFrameLayout.
        switch (kind) {
            case 16: {
                x1 impl = insets.a;
                CoordinatorLayout layout = (CoordinatorLayout) target;
                // Equal insets change nothing and skip the relayout.
                if (!Objects.equals(layout.B, insets)) {
                    layout.B = insets;
                    // Drawing stays enabled while there is a positive top inset or a background.
                    // Otherwise willNotDraw lets the view skip onDraw.
                    boolean hasTopInset = insets.d() > 0;
                    layout.C = hasTopInset;
                    layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
                    if (!impl.m()) {
                        int childCount = layout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = layout.getChildAt(i);
                            WeakHashMap viewMap = r0.v0_2.a;
                            if (child.getFitsSystemWindows()
                                    && ((androidx.coordinatorlayout.widget.c_2) child.getLayoutParams()).a != null
                                    && impl.m()) {
                                break;
                            }
                        }
                    }
                    layout.requestLayout();
                }
                return insets;
            }
            case 19: {
                AppBarLayout layout = (AppBarLayout) target;
                // Insets are kept only while the layout fits system windows. A switch between
                // stored insets and null also counts as a change and triggers a relayout.
                z1_2 newInsets = layout.getFitsSystemWindows() ? insets : null;
                if (!Objects.equals(layout.u, newInsets)) {
                    layout.u = newInsets;
                    layout.setWillNotDraw(!(layout.L != null && layout.getTopInset() > 0));
                    layout.requestLayout();
                }
                return insets;
            }
            case 20: {
                CollapsingToolbarLayout layout = (CollapsingToolbarLayout) target;
                z1_2 newInsets = layout.getFitsSystemWindows() ? insets : null;
                if (!Objects.equals(layout.S, newInsets)) {
                    layout.S = newInsets;
                    layout.requestLayout();
                }
                return insets.a.c();
            }
            default: {
                ScrimInsetsFrameLayout layout = (ScrimInsetsFrameLayout) target;
                // The Rect is created on the first insets dispatch and reused afterwards.
                if (layout.p == null) {
                    layout.p = new Rect();
                }
                Rect insetRect = layout.p;
                int left = insets.b();
                x1 impl = insets.a;
                insetRect.set(left, insets.d(), insets.c(), insets.a());
                layout.e(insets);
                layout.setWillNotDraw(impl.j().equals(i0.c_2.e) || layout.o == null);
                layout.postInvalidateOnAnimation();
                return impl.c();
            }
        }
    }

    */
    @Override
    public String getEmptyText() {
        Fragment fragment = (DirectWorksFragment) ((ListScreenPresenter) target).fragment;
        // Returns an empty string without resolving the resource while fragment.getActivity() is null.
        if (fragment.getActivity() == null) {
            return "";
        }
        return fragment.getString(R.string.fragment_direct_works__empty_title);
    }

    /* A role that only library code creates: kept word for word, out of the compilation.
    @Override
    public void n(int contentDescription) {
        ActionBar actionBar = ((Activity) target).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(contentDescription);
        }
    }

    */
    @Override
    public void onFilterSelected(ArrayList filterTypes) {
        DirectWorksFilterFragment fragment = (DirectWorksFilterFragment) target;
        // The new types are stored before bindFilter runs, so the refresh uses them.
        fragment.dueDateFilters = filterTypes;
        fragment.bindFilter(true);
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        // After logging the error, the filters are still refreshed with the previously stored
        // types.
        AppLogger.getInstance().logError("DirectWorksFilterFragment$DueDateFilterTypeCallback.onExceptionOccurred()",
                errorInfo);
        ((DirectWorksFilterFragment) target).bindFilter(true);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        TokenAdapter adapter = ((SelectTokenFragment) target).tokenAdapter;
        // The adapter keeps the same query the filter then runs on.
        adapter.filterText = query;
        new SuggestionFilter(adapter).filter(query);
        return true;
    }

    /* A role that only library code creates: kept word for word, out of the compilation.
    @Override
    public void q() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public boolean r(k_2 menu, MenuItem item) {
        // Kind 6 expects an ActionMenuView target, kind 24 a NavigationBarView, and any other kind
        // a NavigationView.
        switch (kind) {
            case 6: {
                o_2 listener = ((ActionMenuView) target).O;
                if (listener != null) {
                    Toolbar toolbar = ((j3_2) listener).o;
                    // Each listener in toolbar.U.q gets the item in order. The first one that
                    // handles it ends the search.
                    Iterator iterator = ((CopyOnWriteArrayList) toolbar.U.q).iterator();
                    while (true) {
                        boolean handled;
                        if (iterator.hasNext()) {
                            if (!((f0_2) iterator.next()).a.o(item)) {
                                continue;
                            }
                            handled = true;
                        } else {
                            // toolbar.W is asked only after every listener declines. With no click
                            // listener set, the item counts as unhandled.
                            m3_2 clickListener = toolbar.W;
                            handled = clickListener != null ? clickListener.onMenuItemClick(item) : false;
                        }
                        if (handled) {
                            return true;
                        }
                        break;
                    }
                }
                return false;
            }
            case 24: {
                NavigationBarView view = (NavigationBarView) target;
                int s = NavigationBarView.s;
                view.getClass();
                view.getClass();
                return false;
            }
            default: {
                q_2 listener = ((NavigationView) target).x;
                if (listener == null) {
                    return false;
                }
                MainActivity activity = (MainActivity) listener;
                // Reselecting an already checked item schedules nothing, except for the teams
                // item, which is always run again.
                if (!item.isChecked() || item.getItemId() == R.id.menu_navigation_drawer__item_teams) {
                    if (item.isCheckable()) {
                        item.setChecked(true);
                    }
                    // The chosen item is acted on 700 ms later on the main thread, while the call
                    // below runs at once.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(new com.jaltetec.didgah.taskmanager.PostedPairAction(19, activity, item), 700L);
                }
                activity.backPressHandler.g();
                return true;
            }
        }
    }

    @Override
    public void s(int resultCode, Object data) {
        String message;
        switch (resultCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // For codes 6, 7 and 8, data is cast to Throwable and logged as an error, so data must be
        // a Throwable or null for those codes. Other codes log at debug level. An unlisted code,
        // such as 9, logs an empty message.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    @Override
    public Context t() {
        Activity activity = (Activity) target;
        ActionBar actionBar = activity.getActionBar();
        // Falls back to the activity itself when there is no action bar.
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    */
    @Override
    public void onLoadMore(int pageNumber) {
        ((ListScreenPresenter) target).loadDirectWorks();
    }

    @Override
    public void onItemClick(int position, boolean longClick) {
        // Long clicks are ignored.
        if (!longClick) {
            ListScreenPresenter presenter = (ListScreenPresenter) target;
            Fragment fragment = (DirectWorksFragment) presenter.fragment;
            // The whole open is skipped while fragment.getActivity() is null, because hiding the keyboard,
            // the back handler and the intent all use it.
            if (fragment.getActivity() != null) {
                ViewUtils.hideKeyboard(fragment.getActivity());
                ((MainActivity) fragment.getActivity()).backPressHandler.reset();
                WorkListItem item = (WorkListItem) ((CustomRecyclerView) presenter.recyclerView).getItems()
                        .get(position);
                // The result comes back with request code 3. key_index carries the row position
                // along with the work item.
                fragment.startActivityForResult(new Intent(fragment.getActivity(), ProjectDetailActivity.class)
                        .putExtra("key_mode", 1)
                        .putExtra("key_work", item)
                        .putExtra("key_index", position)
                        .putExtra("key_should_wat=it_for_init", true), 3);
            }
        }
    }

    /* A role that only library code creates: kept word for word, out of the compilation.
    @Override
    public void x(int value) {
    }

    */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onRefresh() {
        ListScreenPresenter presenter = (ListScreenPresenter) target;
        DirectWorksFragment fragment = (DirectWorksFragment) presenter.fragment;
        // With a filter config, loading restarts from page 1. Otherwise access codes are reloaded
        // instead, and nothing happens while fragment.getActivity() is null.
        if (fragment.getConfiguration() != null) {
            ((CustomRecyclerView) presenter.recyclerView).setPageNumber(1);
            presenter.loadDirectWorks();
            return;
        }
        if (fragment.getActivity() != null) {
            ((MainActivity) fragment.getActivity()).loadAccessCodesAndValidateCache();
        }
    }

    /**
     * Kind 15 holds an AtomicInteger starting at 0. Every other kind gets an empty HashSet, the
     * type getSelectedItems casts to.
     */
    public MultiRoleDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                target = new AtomicInteger(0);
                return;
            default:
                target = new HashSet<>();
                return;
        }
    }

    /**
     * Always kind 29, holding an AtomicBoolean.
     */
    public MultiRoleDelegate(boolean initialValue) {
        kind = 29;
        target = new AtomicBoolean(initialValue);
    }
}
