/*
 * Starts MainActivity against the stub with onboarding already marked as shown, and waits until
 * both the configuration and the first page of projects have loaded. The tests then check the
 * drawer's items, the avatar initials, the back-press order, the version badge, and that a drawer
 * pick and its page survive recreation. The controller is kept so the activity can be recreated
 * the way a rotation does.
 */
package com.jaltetec.didgah.taskmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: MainActivity against the stub server, its drawer, a drawer pick and a rotation. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so drawerPickShowsItsPageAndSurvivesRotation can recreate the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.setUp();
        // Without this flag MainActivity finishes in onCreate and starts onboarding, as
        // OnboardingTest shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("client_config", 0).edit()
            .putBoolean("key_on_boarding_shown", true).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Waits for the projects list to hold rows, so tests start from a fully loaded first page.
        TestSupport.idleUntil(() -> activity.configuration != null && activity.projectsFragment.recyclerView != null
            && !activity.projectsFragment.recyclerView.getItems().isEmpty());
    }

    @Test
    public void startShowsDrawerInitialsFirstPageAndFab() {
        Menu menu = ((NavigationView) activity.findViewById(R.id.activity_main__nav_view)).getMenu();
        // The drawer has exactly these seven items, in this order.
        String[] titles = {"Projects", "Favorites", "Teams", "Direct works", "My works", "My tasks", "Changes history"};
        assertEquals(titles.length, menu.size());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
        assertTrue(menu.findItem(R.id.menu_navigation_drawer__item_projects).isChecked());
        assertEquals("J.D", activity.avatarView.getText().toString());
        // Mode 0 is the projects page; after a Teams pick the mode is 1.
        assertEquals(0, activity.mode);
        assertTrue(activity.assignDirectWorkFab.isOrWillBeShown());

        // Back with the drawer open only closes the drawer; with it closed, back leaves.
        DrawerLayout drawer = activity.findViewById(R.id.activity_main__drawer_layout);
        // false turns off the animation, so the drawer is open as soon as the call returns.
        drawer.openDrawer(GravityCompat.START, false);
        assertEquals(TestSupport.DISPLAY_NAME, activity.userTitleView.getText().toString());
        // The user title is fully opaque while the drawer is open.
        assertEquals(1f, activity.userTitleView.getAlpha(), 0f);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initialsOfOneNameAndVersionBadge() {
        // A display name of one word gives a single initial.
        AccountManager.get(activity).setUserData(new Account(TestSupport.ACCOUNT_NAME, "ir.jaltetec.didgah"), "displayName", "Ana");
        // The stored latest version is 10300, which the changes-history test's comment puts above
        // the app's own 10203.
        activity.getSharedPreferences("client_config", 0).edit().putInt("key_latest_version", 10300).commit();
        // The drawer is refreshed by hand so it reads the new name and version now.
        activity.refreshNavigationDrawer();
        assertEquals("A", activity.avatarView.getText().toString());
        ImageView badge = (ImageView) activity.navigationView.getMenu()
            .findItem(R.id.menu_navigation_drawer__item_changes_history).getActionView();
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void drawerPickShowsItsPageAndSurvivesRotation() throws Exception {
        activity.navigationView.getMenu().performIdentifierAction(R.id.menu_navigation_drawer__item_teams, 0);
        // Moves the main looper's clock a second forward, so work posted with a delay also runs,
        // not only work due now.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, activity.mode);
        assertNotNull(activity.teamsFragment);
        TestSupport.idleUntil(() -> !activity.teamsFragment.recyclerView.getItems().isEmpty());

        // recreate() runs the same destroy-and-create path as a configuration change, so mode,
        // page and checked item must come back from saved state.
        activity = controller.recreate().get();
        assertEquals(1, activity.mode);
        assertNotNull(activity.teamsFragment);
        assertTrue(activity.navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_teams).isChecked());
    }
}
