/*
 * Checks the configuration MainActivity loads on start from the stub server: access codes by
 * version type and number, the staff list with its default member, and the staff groups cached in
 * ClientCachedData. It also checks the header values saved to the default shared preferences. A
 * second test marks the stub's session as abandoned and expects the client to clear it and retry
 * until the configuration still arrives. Each test starts from a fresh stub returned by
 * TestSupport.setUp.
 */
package com.jaltetec.didgah.common.configuration;

import android.preference.PreferenceManager;

import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.version.VersionType;
import com.jaltetec.didgah.taskmanager.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start's configuration job: MainActivity loads the cached data, access codes and actor info from the server. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationLoadTest {

    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = TestSupport.setUp();
    }

    @Test
    public void mainActivityLoadsStaffGroupsAccessCodesAndActorInfo() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The configuration is loaded in the background, so the test waits for the field to be
        // set.
        TestSupport.idleUntil(() -> activity.configuration != null);

        // Access is granted per code: code 1 is in the stub's set for TASK_MANAGER and code 7 is
        // not.
        assertTrue(activity.configuration.hasAccess(VersionType.TASK_MANAGER, 1));
        assertFalse(activity.configuration.hasAccess(VersionType.TASK_MANAGER, 7));
        // One staff entry per worker in the stub, in the same order, with only the first marked as
        // the default.
        assertEquals(stub.state.workers.size(), activity.configuration.staffs.size());
        Staff first = activity.configuration.staffs.get(0);
        assertEquals("u1", first.encId);
        assertTrue(first.isDefaultStaff);
        assertFalse(activity.configuration.staffs.get(1).isDefaultStaff);
        assertEquals(2, ClientCachedData.staffGroups.size());
        assertEquals("Finance team", ((StaffGroup) ClientCachedData.staffGroups.get(0)).title);
        // The staff-groups header the stub sends is stored, so a later start can send it back.
        assertEquals("staff-groups-1", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("header_key_staff_groups", null));
        // The application's own first request, the signatures, reached the stub too.
        TestSupport.idleUntil(() -> "signatures-1".equals(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("header_key_signatures", null)));
    }

    @Test
    public void abandonedSessionIsClearedAndTheRequestSentAgain() throws Exception {
        // With this flag set the stub answers that the session was abandoned.
        stub.state.sessionAbandoned = true;
        // Counter taken before start, so the test sees a rise caused by this start only.
        int cleared = stub.state.clearedSessionFlags;

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestSupport.idleUntil(() -> activity.configuration != null);
        // The session was cleared at least once, and the retried request still brought both staff
        // groups.
        assertTrue(stub.state.clearedSessionFlags > cleared);
        assertEquals(2, ClientCachedData.staffGroups.size());
    }
}
