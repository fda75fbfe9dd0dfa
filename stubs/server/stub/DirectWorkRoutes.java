/*
 * Stand-in routes of direct works: the staff a direct work can be sent to (the workers whose name
 * holds the typed text), the search of direct works by sender, receiver, title, reference software
 * and due date, and creating a direct work (kept in StubState.works, so it shows in later searches).
 */
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DirectWorkRoutes {

    /** The app's DirectWorksRequestModel. */
    static final class SearchRequest {
        List<String> AssignerStaffGuids;
        List<String> AssigneeStaffGuids;
        String Title;
        Integer SearchSoftware;
        Integer DueDateType;
    }

    /** The app's CreateDirectWorkRequestModel. */
    static final class CreateRequest {
        String AssigneeStaffGuid;
        String AssignerStaffGuid;
        String Title;
        String Description;
    }

    private DirectWorkRoutes() {
    }

    static void register(StubServer s) {
        s.route("/Work/DirectWork/GetStaff", request -> staff(s.state, request.json().has("FullTitle")
                && !request.json().get("FullTitle").isJsonNull() ? request.json().get("FullTitle").getAsString() : null));
        s.route("/Work/DirectWork/Search", request -> search(s.state, request.body(SearchRequest.class)));
        s.route("/Work/DirectWork/CreateDirectWork", request -> create(s.state, request.body(CreateRequest.class)));
    }

    /** Workers whose name holds the text (Arabic kaf and yeh read as their Persian forms), as DirectWorkReceiverModel. */
    static List<Map<String, Object>> staff(StubState state, String fullTitle) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (StubState.Worker worker : state.workers) {
            if (!normalized(worker.Title).contains(normalized(fullTitle == null ? "" : fullTitle.trim())))
                continue;
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("FullTitle", worker.Title);
            model.put("Guid", worker.ID);
            answer.add(model);
        }
        return answer;
    }

    static List<Map<String, Object>> search(StubState state, SearchRequest r) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (StubState.Work work : state.works) {
            if (!work.Direct
                    || !listed(r.AssignerStaffGuids, work.AssignerStaffGuid)
                    || !MyWorkRoutes.workersMatch(r.AssigneeStaffGuids, work.Workers)
                    || !MyWorkRoutes.titleMatches(work.Title, r.Title)
                    || !MyWorkRoutes.softwareMatches(r.SearchSoftware, work.ReferenceSoftware)
                    || !MyWorkRoutes.dueDateMatches(r.DueDateType, work.DueDate))
                continue;
            Map<String, Object> model = ProjectRoutes.workModel(state, work);
            model.put("AssigneeTitle", work.Workers.isEmpty() ? null : workerTitle(state, work.Workers.get(0)));
            answer.add(model);
        }
        return answer;
    }

    /** Stores the work as a direct work of its receiver; the answer is the new work's id. */
    static String create(StubState state, CreateRequest r) {
        if (r.Title == null || r.Title.trim().isEmpty() || workerTitle(state, r.AssigneeStaffGuid) == null
                || workerTitle(state, r.AssignerStaffGuid) == null)
            throw new StubServer.Failure(400, "{\"Message\":\"A direct work needs a title, a sender and a receiver.\"}");
        StubState.Work work = new StubState.Work();
        work.ID = "dw" + (state.works.size() + 1);
        work.EncGuid = "enc-" + work.ID;
        work.Title = r.Title;
        work.Description = r.Description;
        work.Direct = true;
        work.AssignerStaffGuid = r.AssignerStaffGuid;
        work.Workers.add(r.AssigneeStaffGuid);
        state.works.add(work);
        return work.ID;
    }

    static boolean listed(List<String> wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.contains(value);
    }

    static String workerTitle(StubState state, String id) {
        for (StubState.Worker worker : state.workers)
            if (worker.ID.equals(id))
                return worker.Title;
        return null;
    }

    static String normalized(String text) {
        return text.toLowerCase(Locale.ROOT).replace('\u0643', '\u06a9').replace('\u064a', '\u06cc');
    }
}
