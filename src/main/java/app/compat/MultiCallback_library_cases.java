// The members of app.compat.MultiCallback that only library code would reach (the real libraries bring their own
// code for them: a latch, a swipe-dismiss behaviour, Gson's instance creators, list placeholders, window insets,
// download completion, insets-controller and clip wrappers): moved here word for word, out of the compilation (see
// the pom's exclusion list).
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.u2;
import androidx.fragment.app.FragmentActivity;
import app.callback.InitCallback;
import app.clip.ClipDataCompat;
import app.date.DueDateConfig;
import app.date.DueDateFormatException;
import app.date.DueDateFormatter;
import app.error.ErrorInfo;
import app.filter.FilterCallback;
import app.list.BaseViewHolder;
import app.list.ListListener;
import app.loader.ProjectsLoader;
import app.network.ActivityTask;
import app.network.ApiClient;
import app.network.DownloadInfo;
import app.paging.PagingCallback;
import app.reflect.InvalidTypeException;
import app.resources.ResourceIds;
import app.search.SearchCallback;
import app.sheet.ExpandableBottomSheetDialog;
import app.sheet.InsetsListener;
import app.teams.TeamsPresenter;
import app.task.filter.MyTaskViewHolder;
import app.task.filter.TaskBriefInfoItem;
import app.ui.AdapterCallback;
import app.ui.Placeholder;
import app.ui.PlatformBinder26;
import app.ui.PlatformBinderLegacy;
import app.util.ViewUtils;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.version.VersionChecker;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectFilterFragment;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFilterFragment;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFragment;
import com.google.android.material.behavior.SwipeDismissBehavior;
import logging.AppLogger;
import model.worker.WorkerListItem;
import model.worker.WorkerType;
import projects.ProjectItem;
import projects.ProjectTeamViewHolder;
import projects.ProjectViewHolder;
import projects.ProjectsFragment;
import projects.TeamItem;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

class MultiCallback_library_cases {

    /**
     * The target must be a CountDownLatch; the single-int constructor creates one with count 1.
     * The first call frees waiters and later calls change nothing.
     */
    @Override
    public void release() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public boolean dismissView(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;

        // If the behavior refuses, the view is left untouched and false is returned.
        if (behavior.canSwipeDismissView(view)) {
            boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int direction = behavior.swipeDirection;
            // Moves the view a full width off screen. Direction 0 in RTL or direction 1 in LTR
            // slides it left, any other case slides it right; for a 300 px wide view that is -300
            // or +300.
            int offset = direction == 0 && rtl || direction == 1 && !rtl ? -view.getWidth() : view.getWidth();

            // Reads the static map so that ViewCompat gets initialized
            WeakHashMap animatorMap = ViewCompat.a;
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0F);

            SwipeDismissBehavior.OnDismissListener listener = behavior.listener;
            // The listener may be absent; the view is hidden regardless.
            if (listener != null) {
                listener.onDismiss(view);
            }

            return true;
        }
        return false;
    }

    @Override
    public Object createInstance() {
        switch (type) {
            case 21: {
                final Constructor<?> constructor = (Constructor<?>) target;
                try {
                    // A null argument array is accepted as zero arguments, so this calls the
                    // no-arg constructor.
                    return constructor.newInstance((Object[]) null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
                } catch (InvocationTargetException e) {
                    // The constructor's own exception is unwrapped so it becomes the cause, not
                    // the reflection wrapper.
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args",
                            e.getTargetException());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
            // The target must be a parameterized type whose first argument is a concrete class.
            // EnumSet<Day> yields an empty set of Day, while a type variable or wildcard argument
            // is rejected.
            default: {
                Type elementType = (Type) target;
                Type type = elementType;
                if (!(type instanceof ParameterizedType)) {
                    throw new InvalidTypeException("Invalid EnumSet type: " + elementType.toString());
                }
                Type elementClass = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(elementClass instanceof Class)) {
                    throw new InvalidTypeException("Invalid EnumSet type: " + elementType.toString());
                }
                return EnumSet.noneOf((Class) elementClass);
            }
        }
    }

    public Placeholder getHeaderPlaceholder(int dataSize) {
        return null;
    }

    public Placeholder getFooterPlaceholder(int dataSize) {
        return null;
    }

    @Override
    public InsetsCompat applyWindowInsets(View view, InsetsCompat windowInsets) {
        ExpandableBottomSheetDialog mDialog = ((ExpandableBottomSheetDialog) target);
        // The previous listener is removed first so the sheet keeps exactly one insets callback.
        // The new one is built from the latest insets, which are then returned as received.
        if (mDialog.insetsListener != null) {
            mDialog.behavior.removeBottomSheetCallback(mDialog.insetsListener);
        }
        mDialog.insetsListener = new InsetsListener(mDialog.maxHeight, windowInsets);
        mDialog.insetsListener.attach(mDialog.getWindow());
        mDialog.behavior.addBottomSheetCallback(mDialog.insetsListener);
        return windowInsets;
    }

    public boolean canHandleRequest(int requestCode, int resultCode, Bundle data) {
        return false;
    }

    public MultiCallback(int type) {
        this.type = type;

        // Type 3 picks the binder by API level, 26 and up or older. Every other type gets a fresh
        // latch with count 1 for release().
        switch (type) {
            case 3:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    target = new PlatformBinder26(this);
                } else {
                    target = new PlatformBinderLegacy(this);
                }
                return;

            default:
                target = new CountDownLatch(1);
        }
    }

    public MultiCallback(View view) {
        this.type = 1;

        // Type 1: API 30 and up wraps the view in the newer controller wrapper.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerWrapper30 wrapper = new InsetsControllerWrapper30(view);
            wrapper.view = view;
            this.target = wrapper;
        } else {
            this.target = new InsetsControllerWrapperLegacy(view);
        }
    }

    public MultiCallback(WindowInsetsController insetsController) {
        this.type = 1;

        // Wraps an existing controller; no view is attached.
        InsetsControllerWrapper30 wrapper = new InsetsControllerWrapper30((View) null);
        wrapper.insetsController = insetsController;
        this.target = wrapper;
    }

    public MultiCallback(Uri uri, ClipDescription description, Uri linkUri) {
        this.type = 7;

        // Type 7: from API 25 the clip is held by ClipDataCompat, below it by AppLogger with the
        // same three values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.target = new ClipDataCompat(uri, description, linkUri);
        } else {
            this.target = new AppLogger(uri, description, linkUri, 21);
        }
    }
}
