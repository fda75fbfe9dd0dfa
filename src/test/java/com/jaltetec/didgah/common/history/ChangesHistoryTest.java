/*
 * Opens ChangeHistoryActivity against the stub's release list and checks that only releases newer
 * than the installed app are listed, newest first, each as a ReleaseHeaderItem row followed by its
 * AppRelease row. It then checks that the "get new version" menu item is shown and that tapping it
 * adds the update dialog fragment.
 */
package com.jaltetec.didgah.common.history;

import android.view.Menu;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.history.ReleaseHeaderItem;
import appupdate.AppRelease;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangesHistoryTest {

    @Test
    public void listsTheNewerReleasesEachUnderItsHeader() throws Exception {
        TestSupport.setUp();
        ChangeHistoryActivity activity = Robolectric.buildActivity(ChangeHistoryActivity.class).setup().get();
        CustomRecyclerView list = activity.findViewById(R.id.fragment_changes_history__custom_recycler_view_releases);
        // The releases arrive in the background; the list stays empty until then.
        TestSupport.idleUntil(() -> !list.getItems().isEmpty());

        // The app is 10203: of the stub's four releases the two newer ones, newest first.
        assertEquals(4, list.getItems().size());
        // Row 0 is the header of 10400 and row 1 that release's own entry, so two rows per release
        // give the four rows counted above.
        assertEquals(10400, ((ReleaseHeaderItem) list.getItem(0)).release.versionCode);
        assertEquals(10400, ((AppRelease) list.getItem(1)).versionCode);
        // The second header is 10300; releases at or below the app's code are left out.
        assertEquals(10300, ((ReleaseHeaderItem) list.getItem(2)).release.versionCode);

        Menu menu = shadowOf(activity).getOptionsMenu();
        assertTrue(menu.findItem(R.id.menu_fragment_changes_history__item_get_new_version).isVisible());
        // Getting the new version opens the update dialog.
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_changes_history__item_get_new_version);
        // The dialog is added through a fragment transaction, so the test waits for its tag rather
        // than checking at once.
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_app_update_dialog") != null);
    }
}
