/*
 * Runs the main activity against the stub server and checks the update check end to end. It covers
 * the stored latest version, the badge in the navigation drawer, the update dialog, and how back
 * and the buttons behave when the update is optional or forced. Each test starts its own activity
 * and waits until the dialog fragment holds a dialog.
 */
package appupdate;

import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import errors.ErrorInfo;
import stub.StubServer;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private StubServer server;
    private SharedPreferences clientConfig;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.setUp();
        Application app = RuntimeEnvironment.getApplication();
        clientConfig = app.getSharedPreferences("client_config", 0);
        // commit writes synchronously, so the onboarding flag is stored before any activity
        // starts.
        clientConfig.edit().putBoolean("key_on_boarding_shown", true).commit();
    }

    @After
    public void tearDown() {
        // aForcedUpdateCannotBeDismissed raises the stub's forced minimum; resetting it after
        // every test keeps that value from reaching later checks on the same stub state.
        server.state.minForceUpdateVersion = 0;
    }

    private MainActivity startAndWaitForDialog() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getDialog stays null until the fragment has made its dialog, so the wait covers both the
        // fragment and its dialog.
        TestSupport.idleUntil(() -> dialog(activity) != null && dialog(activity).getDialog() != null);
        return activity;
    }

    private static DialogFragment dialog(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_app_update_dialog");
    }

    private static void pressBack(android.app.Dialog dialog) {
        // Dialog back handling needs the down event before the up event; the press is acted on at
        // the up event.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void newerReleasesShowTheBadgeAndTheDialogAndASecondCheckWaits() throws Exception {
        MainActivity activity = startAndWaitForDialog();

        // The newest release from the stub, 10400, is stored as the latest known version.
        assertEquals(10400, clientConfig.getInt("key_latest_version", 0));
        MenuItem history = ((NavigationView) activity.findViewById(R.id.activity_main__nav_view)).getMenu()
                .findItem(R.id.menu_navigation_drawer__item_changes_history);
        assertEquals(View.VISIBLE, history.getActionView().getVisibility());
        AlertDialog dialog = (AlertDialog) dialog(activity).getDialog();
        assertTrue(dialog.isShowing());

        // Not forced: back dismisses it and the app goes on.
        pressBack(dialog);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Within eight hours a second check asks nothing.
        boolean[] answered = {false};
        // A one-element array lets the anonymous listener record a call, since captured locals
        // can't be reassigned.
        AppUpdateListener listener = new AppUpdateListener() {
            @Override
            public void onUpdateChecked(AppUpdateInfo updateInfo) {
                answered[0] = true;
            }

            @Override
            public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
                answered[0] = true;
            }
        };
        // The call returns true, yet neither callback runs during the wait below, because a check
        // was just made.
        assertTrue(AppUpdateInfo.startUpdateCheck(activity.getApplication(), listener, 10203, false));
        // The sleep gives background work time to finish; idling the main looper then runs
        // anything it posted, so a late answer would still be seen.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(answered[0]);
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() throws Exception {
        // Set before the activity starts, so its first check already sees the raised minimum.
        server.state.minForceUpdateVersion = 10300;
        MainActivity activity = startAndWaitForDialog();
        AlertDialog dialog = (AlertDialog) dialog(activity).getDialog();

        pressBack(dialog);
        assertTrue(dialog.isShowing());
        // A forced check is asked again on the next start.
        assertEquals(0L, clientConfig.getLong("last_check_update", -1L));

        // The negative button of a forced dialog finishes the activity; idling runs whatever the
        // click posted to the main looper before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
