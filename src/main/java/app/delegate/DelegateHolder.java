package app.delegate;

/* Used only by the library cases below, which are left out of the build:
import android.app.ActivityManager;
import android.content.ClipData;
*/
import android.content.Context;
import android.content.Intent;
/* Used only by the library cases below, which are left out of the build:
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
*/
import android.text.TextUtils;
/* Used only by the library cases below, which are left out of the build:
import android.view.ContentInfo;
*/
import android.view.LayoutInflater;
/* Used only by the library cases below, which are left out of the build:
import android.view.MenuItem;
*/
import android.view.View;
import android.view.ViewGroup;
/* Used only by the library cases below, which are left out of the build:
import android.widget.EditText;
import android.widget.OverScroller;
import android.widget.TextView;
*/
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
/* Used only by the library cases below, which are left out of the build:
import androidx.appcompat.view.menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.core.graphics.Insets;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.datastore.core.DataStore;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.viewsintegration.EmojiEditableFactory;
import androidx.emoji2.viewsintegration.EmojiTextWatcher;
*/
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
/* Used only by the library cases below, which are left out of the build:
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteDriver;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.driver.SupportSQLiteConnection;

import com.android.volley.Request;
import com.android.volley.Response;
*/
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.work.mywork.MyWorksFilterFragment;
import com.jaltetec.didgah.taskmanager.work.mywork.MyWorksFragment;
/* Used only by the library cases below, which are left out of the build:
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.navigationrail.NavigationRailView;
*/

import java.util.ArrayList;
/* Used only by the library cases below, which are left out of the build:
import java.util.EnumMap;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

import o6.a1_2;
import o6.g1;
import o6.g4_2;
import o6.m1_2;
import o6.o0_2;
import o6.o2_2;
import o6.q0_2;
import o6.r3_2;
import o6.w1_2;
import o6.y1_2;
import o6.z1_2;

import compat.ContentInfoHelper;
import dates.DueDateContext;
*/
import dateformat.DueDateFormatException;
import dateformat.DueDateFormatter;
import logging.AppLogger;
/* Used only by the library cases below, which are left out of the build:
import paging.PageChangeListener;
*/
import app.teams.ListScreenPresenter;
import list.BaseViewHolder;
import list.CustomRecyclerViewListener;
import res.ResourceIds;
import errors.ErrorInfo;
import app.filter.FilterCallback;
import app.network.ActivityTask;
import model.worker.WorkerListItem;
import app.taskmanager.workfilter.MyWorkViewHolder;
import app.taskmanager.workfilter.WorkListItem;

/**
 * One object plays many roles: `kind` selects the role and `target` holds what that role works on.
 * Each method casts `target` to the type its role expects, so calling a method meant for another
 * kind throws ClassCastException.
 */
public final class DelegateHolder implements FilterCallback, CustomRecyclerViewListener {
    // Selects which role this instance plays and what target holds.
    public final int kind;
    public Object target;

    public DelegateHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The flag is ignored and `target` stays null until assigned.
     */
    /* A library case, left out of the build: the real library brings its own code.
    public DelegateHolder(int i, boolean z9) {
        this.kind = i;
    }
    */

    /**
     * Only kind 19 starts with an empty consent map keyed by y1_2. Every other kind leaves
     * `target` null.
     */
    /* A library case, left out of the build: the real library brings its own code.
    public DelegateHolder(int i) {
        this.kind = i;
        switch (i) {
            case 19:
                this.target = new EnumMap(y1_2.class);
                return;
            default:
                this.target = null;
                return;
        }
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    public DelegateHolder(TextView textView) {
        this.kind = 17;
        this.target = new l1.g_2(textView);
    }
    */

    /**
     * Only a single-character string is decoded. Null, "" and anything longer, such as "ab", all
     * give UNINITIALIZED. The result is kind 20.
     */
    /* A library case, left out of the build: the real library brings its own code.
    public static DelegateHolder fromText(String str) {
        w1_2 consentValue;
        boolean isEmpty = TextUtils.isEmpty(str);
        w1_2 consentValue2 = w1_2.UNINITIALIZED;
        if (isEmpty || str.length() > 1) {
            consentValue = consentValue2;
        } else {
            char charAt = str.charAt(0);
            consentValue = z1_2.e(charAt);
        }
        return new DelegateHolder(20, consentValue);
    }
    */

    /**
     * `i` picks the logger. For 2 and 5, `z9` wins over `z10`, and any unlisted `i` falls to `z`.
     * The list must be non-null.
     */
    /* A library case, left out of the build: the real library brings its own code.
    public void logEvent(int i, String str, List list, boolean z9, boolean z10) {
        o0_2 logger;
        g1 analyticsHolder = (g1) this.target;
        switch (i) {
            case 2:
                if (z9) {
                    q0_2 loggerSet = ((m1_2) analyticsHolder.o).t;
                    m1_2.l(loggerSet);
                    logger = loggerSet.u;
                } else if (!z10) {
                    q0_2 loggerSet2 = ((m1_2) analyticsHolder.o).t;
                    m1_2.l(loggerSet2);
                    logger = loggerSet2.v;
                } else {
                    q0_2 loggerSet3 = ((m1_2) analyticsHolder.o).t;
                    m1_2.l(loggerSet3);
                    logger = loggerSet3.t;
                }
                break;
            case 1:
                q0_2 loggerSet4 = ((m1_2) analyticsHolder.o).t;
                m1_2.l(loggerSet4);
                logger = loggerSet4.A;
                break;
            case 4:
                q0_2 loggerSet5 = ((m1_2) analyticsHolder.o).t;
                m1_2.l(loggerSet5);
                logger = loggerSet5.B;
                break;
            case 5:
                if (z9) {
                    q0_2 loggerSet6 = ((m1_2) analyticsHolder.o).t;
                    m1_2.l(loggerSet6);
                    logger = loggerSet6.x;
                } else if (!z10) {
                    q0_2 loggerSet7 = ((m1_2) analyticsHolder.o).t;
                    m1_2.l(loggerSet7);
                    logger = loggerSet7.y;
                } else {
                    q0_2 loggerSet8 = ((m1_2) analyticsHolder.o).t;
                    m1_2.l(loggerSet8);
                    logger = loggerSet8.w;
                }
                break;
            default:
                q0_2 loggerSet9 = ((m1_2) analyticsHolder.o).t;
                m1_2.l(loggerSet9);
                logger = loggerSet9.z;
                break;
        }
        // One to three list items pick the matching overload. The three-item call takes `str`
        // first, unlike the others. An empty list, or one with more than three items, logs `str`
        // alone and drops the items.
        switch (list.size()) {
            case 1:
                logger.b(list.get(0), str);
                return;
            case 2:
                logger.c(list.get(0), list.get(1), str);
                return;
            case 3:
                logger.d(str, list.get(0), list.get(1), list.get(2));
                return;
            default:
                logger.a(str);
                return;
        }
    }
    */

    /**
     * The time is stored in D before the flag is read. startSession then writes the same `j9` to D
     * again, so the order of these steps matters.
     */
    /* A library case, left out of the build: the real library brings its own code.
    public void updateSessionTime(long j9) {
        r3_2 sessionHolder = (r3_2) this.target;
        sessionHolder.k();
        sessionHolder.o();
        m1_2 analyticsController = (m1_2) sessionHolder.o;
        a1_2 sessionState = analyticsController.s;
        m1_2.j(sessionState);
        // When `u(j9)` holds, the flag is set here, so the check below starts a new session for
        // this same time.
        if (sessionState.u(j9)) {
            m1_2.j(sessionState);
            sessionState.z.b(true);
            analyticsController.q().p();
        }
        m1_2.j(sessionState);
        sessionState.D.b(j9);
        boolean a9 = sessionState.z.a();
        if (a9) {
            startSession(j9);
        }
    }
    */

    /**
     * Maps -30 to TCF, -20 and 0 to API, -10 to MANIFEST and 30 to INITIALIZATION. Any other code
     * stores UNSET. An existing entry for the type is overwritten.
     */
    /* A library case, left out of the build: the real library brings its own code.
    public void setConsentFromCode(y1_2 consentType, int i) {
        o6.f consentSource = o6.f.UNSET;
        if (i != -30) {
            if (i != -20) {
                if (i != -10) {
                    if (i != 0) {
                        if (i == 30) {
                            consentSource = o6.f.INITIALIZATION;
                        }
                    } else {
                        consentSource = o6.f.API;
                    }
                } else {
                    consentSource = o6.f.MANIFEST;
                }
            } else {
                consentSource = o6.f.API;
            }
        } else {
            consentSource = o6.f.TCF;
        }
        ((EnumMap) this.target).put(consentType, consentSource);
    }
    */

    /**
     * Does nothing unless `b()` holds. When it runs, the session id is the time in whole seconds:
     * 12345678 ms gives 12345.
     */
    /* A library case, left out of the build: the real library brings its own code.
    public void startSession(long j9) {
        r3_2 sessionHolder = (r3_2) this.target;
        sessionHolder.k();
        m1_2 analyticsController = (m1_2) sessionHolder.o;
        if (analyticsController.b()) {
            a1_2 sessionState = analyticsController.s;
            m1_2.j(sessionState);
            sessionState.D.b(j9);
            analyticsController.y.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            q0_2 loggerSet = analyticsController.t;
            m1_2.l(loggerSet);
            loggerSet.B.b(Long.valueOf(elapsedRealtime), "Session started, time");
            Long valueOf = j9 / 1000;
            o2_2 eventLogger = analyticsController.A;
            m1_2.k(eventLogger);
            eventLogger.v(j9, valueOf, "auto", "_sid");
            m1_2.j(sessionState);
            // The id is stored and the flag cleared before `_s` is logged. updateSessionTime
            // relies on the cleared flag to avoid starting a second session.
            sessionState.E.b(valueOf);
            sessionState.z.b(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", valueOf.longValue());
            m1_2.k(eventLogger);
            eventLogger.s(j9, bundle, "auto", "_s");
            // `_ssr` is logged only when J holds a non-empty value.
            String a9 = sessionState.J.a();
            if (TextUtils.isEmpty(a9)) {
                return;
            }
            Bundle bundle2 = new Bundle();
            bundle2.putString("_ffr", a9);
            m1_2.k(eventLogger);
            eventLogger.s(j9, bundle2, "auto", "_ssr");
        }
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    public void putConsent(y1_2 consentType, o6.f consentSource) {
        ((EnumMap) this.target).put(consentType, consentSource);
    }
    */

    /**
     * Only a null or empty first argument is accepted; anything else throws IllegalStateException.
     * The bundle is logged as `_err` at the current wall-clock time.
     */
    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public void a(String str, String str2, Bundle bundle) {
        o2_2 eventLogger = (o2_2) this.target;
        if (!TextUtils.isEmpty(str)) {
            eventLogger.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        ((m1_2) eventLogger.o).y.getClass();
        eventLogger.p("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }
    */

    /**
     * The built ContentInfo is wrapped as a kind-29 holder.
     */
    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public ContentInfoCompat build() {
        return new ContentInfoCompat(new DelegateHolder(((ContentInfo.Builder) this.target).build()));
    }
    */

    /**
     * A null token clears every pending submenu callback, not just this menu's.
     */
    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public void onItemHoverEnter(MenuBuilder menuToken, k.m_2 menuAction) {
        CascadingMenuPopup menuHolder = (CascadingMenuPopup) this.target;
        Handler handler = menuHolder.mSubMenuHoverHandler;
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = menuHolder.mShowingMenus;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i < size) {
                // The match is by identity. A menu that is not showing returns below with nothing
                // posted.
                if (menuToken != ((CascadingMenuPopup.CascadingMenuInfo) arrayList.get(i)).menu) {
                    i++;
                } else {
                    break;
                }
            } else {
                i = -1;
                break;
            }
        }
        if (i == -1) {
            return;
        }
        int i9 = i + 1;
        // The next menu is null when this one is the last shown.
        CascadingMenuPopup.CascadingMenuInfo menuEntry = i9 < arrayList.size() ? (CascadingMenuPopup.CascadingMenuInfo) arrayList.get(i9) : null;
        // The callback is posted with the menu as its token, so onItemHoverExit can cancel just
        // this one. It runs 200 ms after the hover.
        handler.postAtTime(new androidx.media.h_2(this, menuEntry, menuAction, menuToken, 1), menuToken, SystemClock.uptimeMillis() + 200);
    }
    */

    /**
     * The view type is ignored, so every row uses list_item_my_work. The row is not attached to
     * the parent here; the recycler attaches it.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyWorkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_work, parent, false));
    }

    /**
     * Returns true only when `c(view, true)` was called; otherwise the drawer is left alone.
     */
    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public boolean e(View view) {
        boolean z9;
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        if (DrawerLayout.n(view) && drawerLayout.i(view) != 2) {
            drawerLayout.c(view, true);
            z9 = true;
        } else {
            z9 = false;
        }
        return z9;
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding paddingValues) {
        NavigationRailView navigationRailView = (NavigationRailView) this.target;
        r0.x1 insetsImpl = windowInsetsCompat.mImpl;
        // Mask 7 is the library's systemBars type (status, navigation and caption bars), and 128
        // is the display cutout.
        Insets systemBarInsets = insetsImpl.f(7);
        Insets displayCutoutInsets = insetsImpl.f(128);
        Boolean bool = navigationRailView.x;
        // Each non-null Boolean overrides fitsSystemWindows for its own edge. Null falls back to
        // the view's setting.
        if (bool != null ? bool.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            paddingValues.top += systemBarInsets.top;
        }
        Boolean bool2 = navigationRailView.y;
        if (bool2 != null ? bool2.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            paddingValues.bottom += systemBarInsets.bottom;
        }
        Boolean bool3 = navigationRailView.z;
        if (bool3 != null ? bool3.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            // In RTL the start edge is on the right, so right-side insets apply. The larger of bar
            // and cutout is used, for example max(0, 48) = 48.
            if (ViewUtils.isLayoutRtl(view)) {
                paddingValues.start += Math.max(systemBarInsets.right, displayCutoutInsets.right);
            } else {
                paddingValues.start += Math.max(systemBarInsets.left, displayCutoutInsets.left);
            }
        }
        // The end padding is never adjusted. Insets are returned unconsumed, so children still
        // receive them.
        view.setPaddingRelative(paddingValues.start, paddingValues.top, paddingValues.end, paddingValues.bottom);
        return windowInsetsCompat;
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public SQLiteConnection open(String str) {
        SupportSQLiteOpenHelper databaseOpenHelper = (SupportSQLiteOpenHelper) this.target;
        // The file name is only checked. The connection always opens the helper's database,
        // whatever name is passed.
        Intrinsics.e(str, "fileName");
        return new SupportSQLiteConnection(databaseOpenHelper.G());
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public Object updateData(Function2 transform, b1.e_2 continuation) {
        DataStore dataStore = (DataStore) this.target;
        return dataStore.updateData(new b1.e_2(transform, null), continuation);
    }
    */

    @Override
    public AppCompatActivity getActivity() {
        // Returns null when the fragment is detached. The cast throws if the host activity is not
        // an AppCompatActivity.
        return (AppCompatActivity) ((MyWorksFragment) ((ListScreenPresenter) this.target).fragment).getActivity();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, int viewType) {
        int dueDateIcon;
        MyWorkViewHolder myWorkViewHolder = (MyWorkViewHolder) holder;
        WorkListItem workListItem = (WorkListItem) ((CustomRecyclerView) ((ListScreenPresenter) this.target).recyclerView).getItems().get(position);
        Context dueDateContext = ((MyWorksFragment) ((ListScreenPresenter) this.target).fragment).getActivity();
        // Each optional field below is hidden with GONE when absent and shown with VISIBLE
        // otherwise. This resets recycled rows that showed another item.
        int iconResource = workListItem.completed ? R.drawable.ic_work_completed : R.drawable.ic_work;
        String referenceSoftwareTitle = workListItem.referenceSoftwareTitle;
        myWorkViewHolder.iconImage.setImageResource(iconResource);
        myWorkViewHolder.titleText.setText(workListItem.title);
        String projectTitle = workListItem.projectTitle;
        if (TextUtils.isEmpty(projectTitle)) {
            myWorkViewHolder.projectImage.setVisibility(View.GONE);
            myWorkViewHolder.projectTitleText.setVisibility(View.GONE);
        } else {
            myWorkViewHolder.projectImage.setVisibility(View.VISIBLE);
            myWorkViewHolder.projectTitleText.setVisibility(View.VISIBLE);
            myWorkViewHolder.projectTitleText.setText(projectTitle);
        }
        if (TextUtils.isEmpty(referenceSoftwareTitle)) {
            myWorkViewHolder.referenceSoftwareImage.setVisibility(View.GONE);
            myWorkViewHolder.referenceSoftwareText.setVisibility(View.GONE);
        } else {
            myWorkViewHolder.referenceSoftwareImage.setVisibility(View.VISIBLE);
            myWorkViewHolder.referenceSoftwareText.setVisibility(View.VISIBLE);
            myWorkViewHolder.referenceSoftwareText.setText(referenceSoftwareTitle);
        }
        int completedTaskCount = workListItem.completedTaskCount;
        // The counter hides only when both numbers are zero. 0 of 5 still shows as "0/5".
        if (completedTaskCount == 0 && workListItem.taskCount == 0) {
            myWorkViewHolder.countImage.setVisibility(View.GONE);
            myWorkViewHolder.countText.setVisibility(View.GONE);
        } else {
            myWorkViewHolder.countImage.setVisibility(View.VISIBLE);
            myWorkViewHolder.countText.setVisibility(View.VISIBLE);
            myWorkViewHolder.countText.setText(util.ViewUtils.toLocalizedDigits(completedTaskCount + "/" + workListItem.taskCount));
        }
        // Only a positive due date is shown. A null status falls back to the default icon.
        if (workListItem.dueDate > 0) {
            myWorkViewHolder.dueDateImage.setVisibility(View.VISIBLE);
            myWorkViewHolder.dueDateText.setVisibility(View.VISIBLE);
            com.jaltetec.didgah.taskmanager.work.DueDateStatus dueDateStatus = workListItem.dueDateStatus;
            if (dueDateStatus != null) {
                dueDateIcon = dueDateStatus.getIcon();
            } else {
                dueDateIcon = R.drawable.ic_due_date_status_default;
            }
            myWorkViewHolder.dueDateImage.setImageResource(dueDateIcon);
            // If formatting fails, the text view is cleared, not left from a recycled row.
            try {
                myWorkViewHolder.dueDateText.setText(DueDateFormatter.getInstance(dueDateContext).format(workListItem.dueDate));
            } catch (DueDateFormatException e) {
                myWorkViewHolder.dueDateText.setText(null);
            }
        } else {
            myWorkViewHolder.dueDateImage.setVisibility(View.GONE);
            myWorkViewHolder.dueDateText.setVisibility(View.GONE);
        }
        if (workListItem.attachmentCount > 0) {
            myWorkViewHolder.attachmentImage.setVisibility(View.VISIBLE);
            myWorkViewHolder.attachmentText.setVisibility(View.VISIBLE);
            myWorkViewHolder.attachmentText.setText(util.ViewUtils.formatNumber(workListItem.attachmentCount));
        } else {
            myWorkViewHolder.attachmentImage.setVisibility(View.GONE);
            myWorkViewHolder.attachmentText.setVisibility(View.GONE);
        }
        myWorkViewHolder.progressBar.setProgress(workListItem.progress);
        // For example, progress 40 is shown as "40%", passed through formatDigits.
        myWorkViewHolder.progressText.setText(util.ViewUtils.toLocalizedDigits(workListItem.progress + "%"));
    }

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public void onItemHoverExit(MenuBuilder menuToken, MenuItem menuItem) {
        CascadingMenuPopup menuHolder = (CascadingMenuPopup) this.target;
        Handler handler = menuHolder.mSubMenuHoverHandler;
        handler.removeCallbacksAndMessages(menuToken);
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) this.target;
        // Insets are stored only when one of o, q, p or r is set. Mask 143 is 128 + 15: cutout,
        // system bars and IME.
        if (floatingToolbarLayout.o || floatingToolbarLayout.q || floatingToolbarLayout.p || floatingToolbarLayout.r) {
            Insets f7 = windowInsetsCompat.mImpl.f(143);
            floatingToolbarLayout.t = f7.bottom;
            floatingToolbarLayout.u = f7.top;
            floatingToolbarLayout.w = f7.right;
            floatingToolbarLayout.v = f7.left;
            floatingToolbarLayout.a();
        }
        // The insets are returned unconsumed, for the children to use.
        return windowInsetsCompat;
    }
    */

    @Override
    public String getEmptyText() {
        MyWorksFragment myWorksFragment = (MyWorksFragment) ((ListScreenPresenter) this.target).fragment;
        // Fragment.getString needs an attached context, so a detached fragment returns "" rather
        // than throwing.
        if (myWorksFragment.getActivity() == null) {
            return "";
        }
        return myWorksFragment.getString(R.string.fragment_my_works__empty_title);
    }

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }
    */

    @Override
    public void onFilterSelected(ArrayList selectedItems) {
        MyWorksFilterFragment myWorksFilterFragment = (MyWorksFilterFragment) this.target;
        // The list is stored even when detached. Workers are loaded only while the fragment is
        // attached.
        myWorksFilterFragment.dueDateFilters = selectedItems;
        if (myWorksFilterFragment.getActivity() == null) {
            return;
        }
        WorkerListItem.loadWorkers(myWorksFilterFragment.getActivity(), myWorksFilterFragment.workersCallback);
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        // Kind 3 is the zip-creation error on the settings screen, shown as a long toast. Every
        // other kind treats `target` as MyWorksFilterFragment and still loads workers after
        // logging.
        switch (kind) {
            case 3:
                FragmentActivity fragmentActivity = (FragmentActivity) this.target;
                ActivityTask.hideProgressDialog(fragmentActivity);
                Toast.makeText(fragmentActivity, ResourceIds.activity_settings__message_create_zip_error, Toast.LENGTH_LONG).show();
                AppLogger.getInstance().logError("sendLogFiles()", errorInfo);
                return;
            default:
                AppLogger.getInstance().logError("MyWorksFilterFragment$DueDateFilterTypeCallback.onExceptionOccurred()", errorInfo);
                MyWorksFilterFragment myWorksFilterFragment = (MyWorksFilterFragment) this.target;
                if (myWorksFilterFragment.getActivity() == null) {
                    return;
                }
                WorkerListItem.loadWorkers(myWorksFilterFragment.getActivity(), myWorksFilterFragment.workersCallback);
                return;
        }
    }

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public Flow getData() {
        return ((DataStore) this.target).getData();
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public void setFlags(int i) {
        ((ContentInfo.Builder) this.target).setFlags(i);
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    @Override
    public String toString() {
        o6.f consentSource;
        switch (kind) {
            case 19:
                // Gives "1" followed by one character per y1_2 value, in declaration order, with
                // missing entries written as UNSET. Two consent types therefore give three
                // characters.
                StringBuilder sb = new StringBuilder("1");
                for (y1_2 consentType : y1_2.values()) {
                    o6.f consentSource2 = (o6.f) ((EnumMap) this.target).get(consentType);
                    if (consentSource2 == null) {
                        consentSource = o6.f.UNSET;
                    } else {
                        consentSource = consentSource2;
                    }
                    sb.append(consentSource.zzb());
                }
                return sb.toString();
            case 29:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }
    */

    @Override
    public void onLoadMore(int page) {
        ((ListScreenPresenter) this.target).loadPage(page);
    }

    @Override
    public void onItemClick(int position, boolean isLongClick) {
        // A long click does nothing. Nothing happens either when the fragment is
        // detached.
        if (!isLongClick) {
            ListScreenPresenter presenter = (ListScreenPresenter) this.target;
            Fragment myWorksFragment = (MyWorksFragment) presenter.fragment;
            if (myWorksFragment.getActivity() != null) {
                util.ViewUtils.hideKeyboard(myWorksFragment.getActivity());
                ((MainActivity) myWorksFragment.getActivity()).backPressHandler.reset();
                WorkListItem workListItem = (WorkListItem) ((CustomRecyclerView) presenter.recyclerView).getItems().get(position);
                Intent intent = new Intent(myWorksFragment.getActivity(), ProjectDetailActivity.class).putExtra("key_mode", 1).putExtra("key_work", workListItem).putExtra("key_index", position);
                // The extra keys must match what ProjectDetailActivity reads. The result comes
                // back to the fragment under request code 2.
                myWorksFragment.startActivityForResult(intent.putExtra("key_should_wat=it_for_init", true), 2);
            }
        }
    }

    /* A library case, left out of the build: the real library brings its own code.
    public void enqueueRequest(Request request, Response response, androidx.appcompat.app.q_2 responseListener) {
        // The delivered flag is set under the request's own lock, so other code that locks it sees
        // the change. It is set before the task is posted, so it is already true when the response
        // runs.
        synchronized (request.mLock) {
            request.mResponseDelivered = true;
        }
        request.a("post-response");
        h9.b_2 responseTask = new h9.b_2(request, response, responseListener, 1, false);
        ((h3.a_2) this.target).execute(responseTask);
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    public void checkSessionForeground() {
        r3_2 sessionHolder = (r3_2) this.target;
        sessionHolder.k();
        m1_2 analyticsController = (m1_2) sessionHolder.o;
        a1_2 sessionState = analyticsController.s;
        m1_2.j(sessionState);
        analyticsController.y.getClass();
        // The flag is set whenever `u` holds. A session starts now only if the process importance
        // is 100 (foreground). Otherwise the set flag lets a later updateSessionTime start it.
        if (sessionState.u(System.currentTimeMillis())) {
            a1_2 sessionState2 = analyticsController.s;
            m1_2.j(sessionState2);
            sessionState2.z.b(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance == 100) {
                q0_2 loggerSet = analyticsController.t;
                m1_2.l(loggerSet);
                loggerSet.B.a("Detected application was in foreground");
                analyticsController.y.getClass();
                startSession(System.currentTimeMillis());
            }
        }
    }
    */

    @Override
    public void onRefresh() {
        ListScreenPresenter presenter = (ListScreenPresenter) this.target;
        MyWorksFragment myWorksFragment = (MyWorksFragment) presenter.fragment;
        // With a filter, the list returns to page 1 and reloads. Without one, the whole activity
        // content reloads, but only if the fragment is attached.
        if (myWorksFragment.getConfiguration() != null) {
            ((CustomRecyclerView) presenter.recyclerView).setPageNumber(1);
            presenter.loadPage(1);
        } else if (myWorksFragment.getActivity() != null) {
            ((MainActivity) myWorksFragment.getActivity()).loadAccessCodesAndValidateCache();
        }
    }

    /* A library case, left out of the build: the real library brings its own code.
    public DelegateHolder(Handler handler) {
        this.kind = 11;
        this.target = new h3.a_2(1, handler);
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    public DelegateHolder(EnumMap enumMap) {
        this.kind = 19;
        // The entries are copied into a new map, so later changes to the argument do not reach
        // this holder. Keys must be y1_2 values.
        EnumMap enumMap2 = new EnumMap(y1_2.class);
        this.target = enumMap2;
        enumMap2.putAll(enumMap);
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    public DelegateHolder(ClipData clipData, int i) {
        this.kind = 28;
        this.target = ContentInfoHelper.newBuilder(clipData, i);
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    public DelegateHolder(Context context) {
        this.kind = 27;
        this.target = new OverScroller(context);
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    public DelegateHolder(EditText editText) {
        this.kind = 16;
        a8.g_2 uriSizeResolver = new a8.g_2();
        uriSizeResolver.o = editText;
        EmojiTextWatcher textWatcherImpl = new EmojiTextWatcher(editText);
        uriSizeResolver.p_3 = textWatcherImpl;
        editText.addTextChangedListener(textWatcherImpl);
        // The shared factory is checked again inside the lock, so two threads racing here still
        // create only one.
        if (EmojiEditableFactory.b == null) {
            synchronized (EmojiEditableFactory.a) {
                if (EmojiEditableFactory.b == null) {
                    EmojiEditableFactory editableFactoryHolder = new EmojiEditableFactory();
                    try {
                        // The class is loaded without running its static initializers. If the
                        // lookup fails, `c` stays unset but the factory is still installed.
                        EmojiEditableFactory.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiEditableFactory.class.getClassLoader());
                    } catch (Throwable unused) {
                    }
                    EmojiEditableFactory.b = editableFactoryHolder;
                }
            }
        }
        // The text watcher is added before the editable factory is set.
        editText.setEditableFactory(EmojiEditableFactory.b);
        this.target = uriSizeResolver;
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    public DelegateHolder(SupportSQLiteOpenHelper databaseOpenHelper) {
        this.kind = 1;
        Intrinsics.e(databaseOpenHelper, "openHelper");
        this.target = databaseOpenHelper;
    }
    */

    /* A library case, left out of the build: the real library brings its own code.
    public DelegateHolder(ContentInfo contentInfo) {
        this.kind = 29;
        // Throws NullPointerException here for a null argument, rather than later on first use.
        contentInfo.getClass();
        this.target = (ContentInfo) contentInfo;
    }
    */
}
