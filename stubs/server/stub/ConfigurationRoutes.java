/*
 * Stand-in routes of the configuration service: the user's access codes, actor info (the staffs the
 * user acts as), the staff groups and the signature configuration (both cached-data answers
 * {"Header", "Data"}), and clearing the session-abandon flag. While StubState.sessionAbandoned is
 * set, every other route answers the server's "session abandoned" error (see StubServer.serve).
 */
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ConfigurationRoutes {

    static final String CLEAR_SESSION_ABANDON_FLAG = "/mobile/authentication/ClearSessionAbandonFlag";
    /** The server's own software guid and its "session abandoned" code, as the app's network handler reads them. */
    static final String SERVER_SOFTWARE_GUID = "00000000-0000-0000-0000-000000000000";
    static final int SESSION_ABANDONED_CODE = 25;

    private ConfigurationRoutes() {
    }

    static void register(StubServer s) {
        s.route("/configuration/configuration/AccessCodes", request -> s.state.accessCodes);
        s.route("/configuration/configuration/ActorInfo", request -> actorInfo(s.state));
        s.route("/Configuration/Configuration/staffGroups", request -> cachedData(s.state.staffGroupsHeader, s.state.staffGroups));
        s.route("/configuration/configuration/signature", request -> cachedData(s.state.signaturesHeader, s.state.signatures));
        s.route(CLEAR_SESSION_ABANDON_FLAG, request -> {
            s.state.sessionAbandoned = false;
            s.state.clearedSessionFlags++;
            return "";
        });
    }

    /** Every staff, under the names both the workers list (ID, Title) and the configuration (encId, title, isDefaultStaff) read. */
    static List<Map<String, Object>> actorInfo(StubState state) {
        List<Map<String, Object>> staffs = new ArrayList<>();
        for (StubState.Worker worker : state.workers) {
            Map<String, Object> staff = new LinkedHashMap<>();
            staff.put("ID", worker.ID);
            staff.put("Title", worker.Title);
            staff.put("encId", worker.ID);
            staff.put("title", worker.Title);
            staff.put("isDefaultStaff", worker.ID.equals(state.defaultStaffId));
            staffs.add(staff);
        }
        return staffs;
    }

    static Map<String, Object> cachedData(String header, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Header", header);
        answer.put("Data", data);
        return answer;
    }

    static String sessionAbandonedError() {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("Message", "The session was abandoned.");
        error.put("ReferenceCode", SESSION_ABANDONED_CODE);
        error.put("ReferenceSoftwareGuid", SERVER_SOFTWARE_GUID);
        return StubServer.GSON.toJson(error);
    }
}
