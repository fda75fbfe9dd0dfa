/*
 * Drives the main screen's navigation drawer for the home and back buttons, with behaviour chosen
 * by kind. attachToolbar must run first, because it finds the DrawerLayout that the other methods
 * use. On a phone it also sets up a toggle. On a tablet it locks the drawer open, so home and back
 * leave it alone.
 */
package drawer;

import android.app.Activity;
import android.graphics.Color;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jaltetec.didgah.taskmanager.R;

import navigation.BackPressHandler;

/**
 * The back and home handling of the main screen's drawer. On a phone (kind 0) the home button
 * opens and closes the drawer and back closes an open drawer first; on a tablet (kind 1) the drawer
 * stays open beside the page.
 */
public class DrawerBackPressHandler extends BackPressHandler {

    public final Activity activity;
    public final int kind;
    /**
     * Set by attachToolbar; null until then.
     */
    public DrawerLayout drawerLayout;
    /**
     * Stays null for kind 1, which is how updateDrawerState skips tablets.
     */
    public ActionBarDrawerToggle drawerToggle;

    public DrawerBackPressHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void attachToolbar(Toolbar toolbar) {
        drawerLayout = activity.findViewById(R.id.activity_main__drawer_layout);
        if (kind == 1) {
            // Locked open, the drawer cannot be swiped shut, and a transparent scrim stops the
            // page beside it from being dimmed.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            drawerLayout.setScrimColor(Color.TRANSPARENT);
            return;
        }
        drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
            R.string.navigation_drawer__open, R.string.navigation_drawer__close);
        // The toggle is also a drawer listener, so its icon follows the drawer as it slides.
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the icon match the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    @Override
    public void handleHomePressed() {
        if (kind == 1)
            return;
        // Uses drawerLayout without a null check, so for kind 0 attachToolbar must already have
        // run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else
            drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true only when an open phone drawer was closed, which tells the caller the back
        // press was used up.
        if (kind == 0 && drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    @Override
    public void updateDrawerState() {
        if (drawerToggle != null)
            drawerToggle.syncState();
    }

    @Override
    public void reset() {
        if (kind == 0 && drawerLayout != null)
            drawerLayout.closeDrawer(GravityCompat.START);
    }
}
