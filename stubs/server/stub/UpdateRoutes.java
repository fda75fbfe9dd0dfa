/*
 * Stand-in for the update service: the versions route that the app's update check calls. It answers
 * from StubState's list of releases: those newer than the version the request names, the forced
 * minimum version and a download of the latest release.
 */
package stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UpdateRoutes {

    /** A release of the app, as the app's AppRelease reads it. */
    static final class Release {
        int versionCode;
        long date;
        boolean visible;
        List<String> changes;
    }

    static void register(StubServer s) {
        s.route("/wp-content/apps/api/android/v2/versions", request -> versions(s.state, request));
    }

    static Map<String, Object> versions(StubState state, StubServer.Request request) {
        String current = request.param("CurrentVersionNumber");
        if (current == null || request.param("ApplicationIdentifier") == null) {
            throw new StubServer.Failure(400, "CurrentVersionNumber and ApplicationIdentifier are required");
        }
        int currentVersion = Integer.parseInt(current);
        List<Release> newer = new ArrayList<>();
        Release latest = null;
        for (Release release : state.releases) {
            if (release.versionCode > currentVersion) {
                newer.add(release);
            }
            if (latest == null || release.versionCode > latest.versionCode) {
                latest = release;
            }
        }
        List<Map<String, String>> downloads = new ArrayList<>();
        if (latest != null) {
            Map<String, String> download = new HashMap<>();
            download.put("name", "TaskManager " + latest.versionCode);
            download.put("url", "http://" + request.headers.get("host") + "/downloads/taskmanager-" + latest.versionCode + ".apk");
            downloads.add(download);
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("MinForceUpdateVersion", state.minForceUpdateVersion);
        answer.put("Releases", newer);
        answer.put("Downloads", downloads);
        return answer;
    }
}
