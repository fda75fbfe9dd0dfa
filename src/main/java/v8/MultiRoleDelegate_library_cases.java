package v8;

// The roles of v8.MultiRoleDelegate that only library code would create (the real libraries bring their own
// code for them): moved here word for word, out of the compilation (see the pom's exclusion list). The drawer
// role's body is MainActivity.onNavigationItemSelected.
import a2.f;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import androidx.profileinstaller.ProfileInstallReceiver;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.dockedtoolbar.DockedToolbarLayout;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.internal.k0_2;
import com.google.android.material.internal.l0;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigation.q_2;
import g4.ViewUtils;
import i4.BaseViewHolder;
import i4.ListCallback;
import r3.ErrorInfo;
import s3.DueDateFormatException;
import s3.DueDateFormatter;
import w4.DataCallback;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import k.c0_2;
import k.i_2;
import k.k_2;
import k.v_2;
import app.compat.r_2;
import app.compat.x1;
import app.compat.z1_2;

class MultiRoleDelegate_library_cases implements f, androidx.appcompat.app.b_2, v_2, i_2, v0_2, r0.i_2, r_2, u2,
        com.google.android.material.button.c_2, com.google.android.material.internal.i_2, ListCallback,
        DataCallback, k0_2 {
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

    /**
     * The lock covers only creating the wrapper. The returned set is a read-only live view of
     * target, so later reads through it are not synchronized.
     */
    public Set getSelectedItems() {
        synchronized ((HashSet) target) {
            return Collections.unmodifiableSet((HashSet) target);
        }
    }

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

    @Override
    public void n(int contentDescription) {
        ActionBar actionBar = ((Activity) target).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(contentDescription);
        }
    }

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

    @Override
    public void x(int value) {
    }


    /**
     * Kind 15 holds an AtomicInteger starting at 0. Every other kind gets an empty HashSet, the
     * type getSelectedItems casts to.
     */
    public MultiRoleDelegate_library_cases(int kind) {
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
    public MultiRoleDelegate_library_cases(boolean initialValue) {
        kind = 29;
        target = new AtomicBoolean(initialValue);
    }
}
