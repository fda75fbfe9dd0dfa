/*
 * Stand-in routes for the user's works and tasks: /Work/Work/MyWorks and /Task/Task/MyTasks (the works
 * that StubState.defaultStaffId is a member of and the tasks assigned to it, paged, filtered and
 * ordered as the request asks) and /Work/Work/GetInitialData (a work's upload token).
 * Answers are computed from StubState's works and tasks.
 */
package stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MyWorkRoutes {

    /** The filter values of a MyWorks / MyTasks request (the app's MyWorksRequestModel / MyTasksRequestModel). */
    static final class ListRequest {
        List<String> Workers;
        String Title;
        int PageNo;
        int PageSize;
        Integer IncludeCompletedWorks;
        Integer IncludeCompletedTasks;
        int HasAttachment = 3;
        int Archived = 3;
        int Source = 2;
        int OrderField = 1;
        int OrderType;
        Integer SearchSoftware;
        Integer DueDateType;
    }

    static void register(StubServer s) {
        s.route("/Work/Work/MyWorks", request -> myWorks(s.state, request.body(ListRequest.class)));
        s.route("/Task/Task/MyTasks", request -> myTasks(s.state, request.body(ListRequest.class)));
        s.route("/Work/Work/GetInitialData", request -> initialData(s.state, request.json().has("EncGuid")
                && !request.json().get("EncGuid").isJsonNull() ? request.json().get("EncGuid").getAsString() : null));
    }

    static List<Map<String, Object>> myWorks(StubState state, ListRequest r) {
        List<StubState.Work> found = new ArrayList<>();
        for (StubState.Work work : state.works) {
            if (!work.Workers.contains(state.defaultStaffId)
                    || !titleMatches(work.Title, r.Title)
                    || !threeWay(r.IncludeCompletedWorks, work.Completed)
                    || !threeWay(r.HasAttachment, work.AttachmentCount > 0)
                    || !threeWay(r.Archived, work.Archived)
                    || !sourceMatches(r.Source, work.Direct)
                    || !softwareMatches(r.SearchSoftware, work.ReferenceSoftware)
                    || !dueDateMatches(r.DueDateType, work.DueDate)
                    || !workersMatch(r.Workers, work.Workers))
                continue;
            found.add(work);
        }
        Comparator<StubState.Work> order = r.OrderField == 2
                ? Comparator.comparing(w -> w.ProjectTitle == null ? "" : w.ProjectTitle, String.CASE_INSENSITIVE_ORDER)
                : Comparator.comparingLong(w -> dueDateOrder(w.DueDate));
        found.sort(r.OrderType == 1 ? order.reversed() : order);
        List<Map<String, Object>> answer = new ArrayList<>();
        for (StubState.Work work : page(found, r)) {
            Map<String, Object> model = ProjectRoutes.workModel(state, work);
            model.put("ProjectTitle", work.ProjectTitle);
            answer.add(model);
        }
        return answer;
    }

    static List<Map<String, Object>> myTasks(StubState state, ListRequest r) {
        List<StubState.Task> found = new ArrayList<>();
        for (StubState.Task task : state.tasks) {
            StubState.Work work = work(state, task.WorkID);
            boolean archived = work != null && work.Archived;
            boolean direct = work != null && work.Direct;
            int software = work != null ? work.ReferenceSoftware : 0;
            if (!state.defaultStaffId.equals(task.AssigneeWorkerID)
                    || !titleMatches(task.Title, r.Title)
                    || !threeWay(r.IncludeCompletedTasks, task.Completed)
                    || !threeWay(r.Archived, archived)
                    || !sourceMatches(r.Source, direct)
                    || !softwareMatches(r.SearchSoftware, software)
                    || !dueDateMatches(r.DueDateType, task.DueDate)
                    || !workersMatch(r.Workers, task.AssigneeWorkerID == null ? List.of() : List.of(task.AssigneeWorkerID)))
                continue;
            found.add(task);
        }
        Comparator<StubState.Task> order = r.OrderField == 2
                ? Comparator.comparing(t -> projectTitle(state, t), String.CASE_INSENSITIVE_ORDER)
                : Comparator.comparingLong(t -> dueDateOrder(t.DueDate));
        found.sort(r.OrderType == 1 ? order.reversed() : order);
        List<Map<String, Object>> answer = new ArrayList<>();
        for (StubState.Task task : page(found, r)) {
            StubState.Work work = work(state, task.WorkID);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("ID", task.ID);
            model.put("EncGuid", task.EncGuid);
            model.put("Title", task.Title);
            model.put("AssigneeTitle", task.AssigneeTitle);
            model.put("AssigneeWorkerID", task.AssigneeWorkerID);
            model.put("DueDate", task.DueDate);
            model.put("Completed", task.Completed);
            model.put("CompletedWork", task.CompletedWork);
            model.put("RemainingWork", task.RemainingWork);
            model.put("TaskEditable", true);
            model.put("CanComplete", !task.Completed);
            model.put("CanCancelComplete", task.Completed);
            model.put("WorkReferenceSoftwareTitle", work != null ? work.ReferenceSoftwareTitle : null);
            model.put("WorkerType", 1);
            model.put("WorkTitle", work != null ? work.Title : null);
            model.put("ProjectTitle", work != null ? work.ProjectTitle : null);
            model.put("WorkID", task.WorkID);
            model.put("ProjectID", work != null ? work.ProjectID : null);
            answer.add(model);
        }
        return answer;
    }

    /** The upload token of a work: uploads to it are sent with this token. */
    static Map<String, Object> initialData(StubState state, String encGuid) {
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("ConfigurationToken", "attachment-" + encGuid);
        token.put("TokenType", 1);
        token.put("MaxSizeKb", 10240);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("FileToken", token);
        return answer;
    }

    static StubState.Work work(StubState state, String id) {
        for (StubState.Work work : state.works)
            if (work.ID.equals(id))
                return work;
        return null;
    }

    static int taskCount(StubState state, String workId, boolean completedOnly) {
        int count = 0;
        for (StubState.Task task : state.tasks)
            if (workId.equals(task.WorkID) && (!completedOnly || task.Completed))
                count++;
        return count;
    }

    /**
     * Whether a due date belongs to a due-date filter type: 1 overdue, 2 today, 3 the next 7 days,
     * 4 without due date. No type matches every date.
     */
    public static boolean dueDateMatches(Integer type, String dueDate) {
        if (type == null || type == 0)
            return true;
        if (type == 4)
            return dueDate == null;
        if (dueDate == null)
            return false;
        long due = millis(dueDate);
        long now = System.currentTimeMillis();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        switch (type) {
            case 1:
                return due < now;
            case 2:
                return due >= today && due < today + 24 * 3600_000L;
            case 3:
                return due >= now && due < now + 7 * 24 * 3600_000L;
            default:
                return true;
        }
    }

    /** 1 past, 2 due within a day, 0 otherwise (the app's DueDateStatus codes). */
    static int dueDateStatus(String dueDate, boolean completed) {
        if (dueDate == null || completed)
            return 0;
        long due = millis(dueDate);
        long now = System.currentTimeMillis();
        if (due < now)
            return 1;
        return due < now + 24 * 3600_000L ? 2 : 0;
    }

    static boolean titleMatches(String title, String wanted) {
        return wanted == null || wanted.isEmpty()
                || (title != null && title.toLowerCase(Locale.ROOT).contains(wanted.toLowerCase(Locale.ROOT)));
    }

    /** The app's three-way filters: 1 only with the property, 2 only without, 3 (or unset) both. */
    static boolean threeWay(Integer value, boolean has) {
        if (value == null || value == 3)
            return true;
        return value == 1 ? has : !has;
    }

    /** 0 project works only, 1 direct works only, 2 both. */
    static boolean sourceMatches(int source, boolean direct) {
        return source == 2 || (source == 1) == direct;
    }

    static boolean softwareMatches(Integer software, int value) {
        return software == null || software == 0 || software == value;
    }

    static boolean workersMatch(List<String> wanted, List<String> workers) {
        if (wanted == null || wanted.isEmpty())
            return true;
        for (String id : wanted)
            if (workers != null && workers.contains(id))
                return true;
        return false;
    }

    static String projectTitle(StubState state, StubState.Task task) {
        StubState.Work work = work(state, task.WorkID);
        return work != null && work.ProjectTitle != null ? work.ProjectTitle : "";
    }

    /** An item without a due date sorts as the latest one. */
    static long dueDateOrder(String dueDate) {
        return dueDate == null ? Long.MAX_VALUE : millis(dueDate);
    }

    static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            throw new StubServer.Failure(400, "bad date " + date);
        }
    }

    static <T> List<T> page(List<T> items, ListRequest r) {
        int size = r.PageSize > 0 ? r.PageSize : items.size();
        int from = Math.max(0, (Math.max(r.PageNo, 1) - 1) * size);
        return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }
}
