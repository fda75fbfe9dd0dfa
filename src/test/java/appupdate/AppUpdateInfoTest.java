/*
 * Tests AppUpdateInfo built straight from an AppUpdateModel, without the server. They check which
 * releases it keeps and in what order, when it forces an update, and which language's title and
 * description it picks.
 */
package appupdate;

import com.jaltetec.didgah.common.update.model.AppUpdateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateInfoTest {

    /**
     * Every test release is visible, so only its version code decides whether it is kept.
     */
    private static AppRelease release(int versionCode, String... changes) {
        AppRelease release = new AppRelease();
        release.versionCode = versionCode;
        release.visible = true;
        release.changes = new ArrayList<>(Arrays.asList(changes));
        return release;
    }

    @Test
    public void forcesOnlyBelowTheMinimumAndKeepsOnlyNewerReleasesNewestFirst() {
        AppUpdateModel model = new AppUpdateModel();
        model.Releases = new ArrayList<>(Arrays.asList(release(10100), release(10300, "a", "b"), release(10400)));
        // With the minimum at 10203, version 10203 is not forced and 10202 is, so forcing applies
        // only strictly below the minimum.
        model.MinForceUpdateVersion = 10203;

        AppUpdateInfo info = new AppUpdateInfo(model, 10203);
        assertFalse(info.forceUpdate);
        assertTrue(info.hasNewerRelease);
        // Of 10100, 10300 and 10400, only the two above 10203 remain, newest first.
        assertEquals(2, info.releases.size());
        assertEquals(10400, ((AppRelease) info.releases.get(0)).versionCode);
        assertEquals("1.3.0", ((AppRelease) info.releases.get(1)).getVersionName());
        // Each change becomes a line of a tab, a dash and a space before the text; the lines are
        // joined by newlines, with no trailing newline.
        assertEquals("\t- a\n\t- b", ((AppRelease) info.releases.get(1)).getChangeLog());

        assertTrue(new AppUpdateInfo(model, 10202).forceUpdate);
        // At 10400 nothing is newer, so no newer release is reported.
        assertFalse(new AppUpdateInfo(model, 10400).hasNewerRelease);
    }

    @Test
    public void persianInIranGetsThePersianTitleAndDescription() {
        AppUpdateModel model = new AppUpdateModel();
        model.TitleFA = "fa title";
        model.DescriptionFA = "fa description";
        model.TitleEN = "en title";
        Locale locale = Locale.getDefault();
        // TitleEN is set too, so the test shows that the Persian texts win under fa-IR. The
        // previous default locale is restored in finally so other tests keep theirs.
        Locale.setDefault(new Locale("fa", "IR"));
        try {
            AppUpdateInfo info = new AppUpdateInfo(model, 10203);
            assertEquals("fa title", info.title);
            assertEquals("fa description", info.description);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
