/*
 * Checks that DueDateStatus.get maps numeric codes to statuses, with an unmapped code falling back
 * to UNKNOWN, and that each status points to the icon drawable named for it.
 */
package com.jaltetec.didgah.taskmanager.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Uses the plain Application class, so the test needs only resources and not the app's own
 * start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DueDateStatusTest {

    @Test
    public void statusCodesPickTheirLinkedIcons() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals(DueDateStatus.PAST, DueDateStatus.get(1));
        assertEquals(DueDateStatus.TOMORROW, DueDateStatus.get(2));
        // Code 7 has no status of its own and must map to UNKNOWN rather than throw.
        assertEquals(DueDateStatus.UNKNOWN, DueDateStatus.get(7));
        assertEquals("ic_due_date_status_past", resources.getResourceEntryName(DueDateStatus.get(1).getIcon()));
        assertEquals("ic_due_date_status_tomorrow", resources.getResourceEntryName(DueDateStatus.get(2).getIcon()));
        // Code 0 is expected to resolve to the default icon.
        assertEquals("ic_due_date_status_default", resources.getResourceEntryName(DueDateStatus.get(0).getIcon()));
        // Checks that the icon id actually loads as a drawable, not just that it resolves to an
        // entry name.
        assertNotNull(resources.getDrawable(DueDateStatus.PAST.getIcon(), null));
    }
}
