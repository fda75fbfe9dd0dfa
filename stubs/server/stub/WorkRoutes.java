/*
 * Stand-in routes for the work detail and the task detail: a work's information, its due-date
 * check, update, completion and its cancelling; creating a task in a work; a task's information,
 * update, assignment to the user and its cancelling (with or without splitting the task), completion
 * and its cancelling. Answers are computed from StubState's works, tasks, labels and workers; the
 * user acts as StubState.defaultStaffId.
 *
 * Rules kept here:
 *  - ValidateDueDate refuses a due date before today (400 with a message), unless it is the work's
 *    own stored due date.
 *  - A task whose assignee has already done work on it (CompletedWork > 0) can't simply lose its
 *    assignee: CancelAssignment answers 400 with reference code 25 and this software's reference
 *    id, and CancelAssignmentWithSplitting then splits it: the task keeps the work done, is given
 *    that as its estimate and is completed; a new unassigned task gets the remaining work.
 *  - Only the task's assignee may complete it or cancel its completion; a completed task or work
 *    can't be edited, and no task can be created in a completed work.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WorkRoutes {

    /** The id ServerErrorDialogs reads from an error of this software. */
    static final String REFERENCE_SOFTWARE_GUID = "31E03183-D746-4B59-908A-F7229B81E0BA";

    static void register(StubServer s) {
        s.route("/Work/ProjectWork/GetWorkInfo", request -> workInfo(s.state, work(s.state, text(request.json(), "ID"))));
        s.route("/Work/ProjectWork/ValidateDueDate", request -> validateDueDate(s.state, text(request.json(), "ID"), text(request.json(), "Value")));
        s.route("/Work/ProjectWork/UpdateWork", request -> updateWork(s.state, request.json()));
        s.route("/Work/Work/Complete", request -> completeWork(s.state, work(s.state, text(request.json(), "ID")), true));
        s.route("/Work/Work/CancelComplete", request -> completeWork(s.state, work(s.state, text(request.json(), "ID")), false));
        s.route("/Task/Task/GetInitialData", request -> MyWorkRoutes.initialData(s.state, text(request.json(), "EncGuid")));
        s.route("/Task/Task/Create", request -> createTask(s.state, request.json()));
        s.route("/Task/Task/GetTaskInfo", request -> taskInfo(s.state, task(s.state, text(request.json(), "ID"))));
        s.route("/Task/Task/Update", request -> updateTask(s.state, request.json()));
        s.route("/Task/Task/AssignToActor", request -> assign(s.state, task(s.state, text(request.json(), "ID")), s.state.defaultStaffId));
        s.route("/Task/Task/CancelAssignment", request -> cancelAssignment(s.state, task(s.state, text(request.json(), "ID"))));
        s.route("/Task/Task/CancelAssignmentWithSplitting", request -> split(s.state, task(s.state, text(request.json(), "ID"))));
        s.route("/Task/Task/Complete", request -> completeTask(s.state, task(s.state, text(request.json(), "ID")), true));
        s.route("/Task/Task/CancelComplete", request -> completeTask(s.state, task(s.state, text(request.json(), "ID")), false));
    }

    /** A work as the app's WorkCompleteInfoModel reads it. */
    static Map<String, Object> workInfo(StubState state, StubState.Work work) {
        boolean open = !work.Completed && !work.Archived;
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("ID", work.ID);
        model.put("Title", work.Title);
        model.put("EncGuid", work.EncGuid);
        model.put("DueDate", work.DueDate);
        model.put("Weight", work.Weight);
        model.put("Description", work.Description);
        model.put("ReferenceSoftwareFlag", work.ReferenceSoftware);
        model.put("ReferenceSoftwareTitle", work.ReferenceSoftwareTitle);
        model.put("CanComplete", open);
        model.put("CanCancelComplete", work.Completed && !work.Archived);
        model.put("AllowCreateTask", open);
        model.put("Progress", work.Progress);
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (StubState.Task task : state.tasks)
            if (work.ID.equals(task.WorkID))
                tasks.add(taskBrief(state, task));
        model.put("Tasks", tasks);
        model.put("Attachments", work.Attachments);
        model.put("AttachmentEditable", open);
        List<Map<String, Object>> labels = new ArrayList<>();
        List<Map<String, Object>> assigned = new ArrayList<>();
        for (StubState.Label label : state.labels) {
            if (work.ProjectID != null && work.ProjectID.equals(label.ProjectID))
                labels.add(labelModel(label));
            if (work.Labels.contains(label.ID))
                assigned.add(labelModel(label));
        }
        model.put("Labels", labels);
        model.put("AssignedLabels", assigned);
        StubState.Project project = work.ProjectID == null ? null : ProjectRoutes.project(state, work.ProjectID);
        model.put("ProjectMembers", members(state, project != null ? project.Members : work.Workers));
        model.put("Members", members(state, work.Workers));
        model.put("MembersEditable", open);
        model.put("Completed", work.Completed);
        if (work.Meeting != null) {
            Map<String, Object> meeting = new LinkedHashMap<>();
            meeting.put("ID", work.Meeting.ID);
            meeting.put("Title", work.Meeting.Title);
            meeting.put("ForgatherNumber", work.Meeting.ForgatherNumber);
            meeting.put("StartTime", work.Meeting.StartTime);
            meeting.put("CanOpenReference", true);
            model.put("OrganizerReference", meeting);
        }
        return model;
    }

    /** A due date is refused when it is before today and not the work's stored due date. */
    static boolean validateDueDate(StubState state, String id, String value) {
        StubState.Work work = MyWorkRoutes.work(state, id);
        if (value != null && MyWorkRoutes.millis(value) < startOfToday() && (work == null || !value.equals(work.DueDate)))
            throw error("The due date can't be in the past.", 0);
        return true;
    }

    static Map<String, Object> updateWork(StubState state, JsonObject r) {
        StubState.Work work = work(state, text(r, "ID"));
        if (work.Completed)
            throw error("A completed work can't be changed.", 0);
        work.Title = ProjectRoutes.title(r.get("Title"));
        work.Description = text(r, "Description");
        work.Weight = r.has("Weight") && !r.get("Weight").isJsonNull() ? r.get("Weight").getAsInt() : null;
        work.DueDate = text(r, "DueDate");
        if (r.has("Labels") && r.get("Labels").isJsonArray())
            work.Labels = strings(r.getAsJsonArray("Labels"));
        if (r.has("Members") && r.get("Members").isJsonArray())
            work.Workers = strings(r.getAsJsonArray("Members"));
        work.Attachments = attachments(state, r);
        work.AttachmentCount = work.Attachments.size();
        return workProgress(state, work);
    }

    static Map<String, Object> completeWork(StubState state, StubState.Work work, boolean completed) {
        if (work.Archived || work.Completed == completed)
            throw error(completed ? "The work is already completed." : "The work is not completed.", 0);
        work.Completed = completed;
        return workProgress(state, work);
    }

    /** The app's UpdateWorkResponseModel: the work as a list shows it and its project's progress. */
    static Map<String, Object> workProgress(StubState state, StubState.Work work) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Work", ProjectRoutes.workModel(state, work));
        answer.put("ProjectProgress", projectProgress(state, work));
        return answer;
    }

    static Map<String, Object> createTask(StubState state, JsonObject r) {
        StubState.Work work = work(state, text(r, "WorkID"));
        if (work.Completed || work.Archived)
            throw error("No task can be created in a completed work.", 0);
        StubState.Task task = new StubState.Task();
        task.ID = "t" + (state.tasks.size() + 1);
        task.EncGuid = "enc-" + task.ID;
        task.WorkID = work.ID;
        task.Title = ProjectRoutes.title(r.get("Title"));
        state.tasks.add(task);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Task", taskBrief(state, task));
        answer.put("WorkTaskCount", MyWorkRoutes.taskCount(state, work.ID, false));
        answer.put("WorkProgress", work.Progress);
        answer.put("ProjectProgress", projectProgress(state, work));
        return answer;
    }

    /** A task as the app's TaskResponseModel reads it, seen by the user. */
    static Map<String, Object> taskInfo(StubState state, StubState.Task task) {
        String actor = state.defaultStaffId;
        boolean own = actor != null && actor.equals(task.AssigneeWorkerID);
        Map<String, Object> model = taskBrief(state, task);
        model.put("AssignTaskAndWorkToThemselvesByNormalUsers", !task.Completed && !own);
        model.put("EstimatedWork", task.EstimatedWork);
        model.put("Description", task.Description);
        model.put("Attachments", task.Attachments);
        model.put("AchievedDescription", task.AchievedDescription);
        StubState.Work work = MyWorkRoutes.work(state, task.WorkID);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Task", model);
        answer.put("WorkMembers", members(state, work != null ? work.Workers : new ArrayList<>()));
        answer.put("ActorIsOwner", own && !task.Completed);
        answer.put("TaskEditable", !task.Completed);
        return answer;
    }

    static Map<String, Object> updateTask(StubState state, JsonObject r) {
        StubState.Task task = task(state, text(r, "ID"));
        if (task.Completed)
            throw error("A completed task can't be changed.", 0);
        task.Title = ProjectRoutes.title(r.get("Title"));
        task.Description = text(r, "Description");
        task.DueDate = text(r, "DueDate");
        task.EstimatedWork = number(r, "EstimatedWork");
        task.RemainingWork = number(r, "RemainingWork");
        task.CompletedWork = number(r, "CompletedWork");
        task.AchievedDescription = text(r, "AchievedDescription");
        String assignee = text(r, "WorkMemberID");
        if (assignee != null && !assignee.equals(task.AssigneeWorkerID))
            assign(state, task, assignee);
        task.Attachments = attachments(state, r);
        return taskInfo(state, task);
    }

    /** The attachments an update keeps (those the request names) and the files it uploaded. */
    static List<StubState.Attachment> attachments(StubState state, JsonObject r) {
        List<StubState.Attachment> attachments = new ArrayList<>();
        if (r.has("Attachments") && r.get("Attachments").isJsonArray())
            for (JsonElement element : r.getAsJsonArray("Attachments")) {
                StubState.Attachment attachment = StubServer.GSON.fromJson(element, StubState.Attachment.class);
                if (attachment.FileID != null)
                    attachments.add(attachment);
            }
        if (r.has("UploadedFilesInfo") && r.get("UploadedFilesInfo").isJsonArray())
            for (String uploaded : strings(r.getAsJsonArray("UploadedFilesInfo")))
                attachments.addAll(FileRoutes.attachments(state, uploaded));
        return attachments;
    }

    static Map<String, Object> assign(StubState state, StubState.Task task, String workerId) {
        if (task.Completed)
            throw error("A completed task can't be assigned.", 0);
        task.AssigneeWorkerID = workerId;
        task.AssigneeTitle = workerTitle(state, workerId);
        return taskInfo(state, task);
    }

    static Map<String, Object> cancelAssignment(StubState state, StubState.Task task) {
        if (task.Completed || task.AssigneeWorkerID == null)
            throw error("The task has no assignment to cancel.", 0);
        if (task.CompletedWork != null && task.CompletedWork > 0)
            throw error("Work has already been done on this task. Split it, so that the work done stays with its assignee?", 25);
        task.AssigneeWorkerID = null;
        task.AssigneeTitle = null;
        return taskInfo(state, task);
    }

    /** The app's TaskSplittingResponseModel: Source is the task with the work done, Splited the new one. */
    static Map<String, Object> split(StubState state, StubState.Task task) {
        if (task.Completed || task.AssigneeWorkerID == null)
            throw error("The task has no assignment to cancel.", 0);
        StubState.Task rest = new StubState.Task();
        rest.ID = "t" + (state.tasks.size() + 1);
        rest.EncGuid = "enc-" + rest.ID;
        rest.WorkID = task.WorkID;
        rest.Title = task.Title;
        rest.Description = task.Description;
        rest.DueDate = task.DueDate;
        rest.RemainingWork = task.RemainingWork;
        rest.EstimatedWork = task.RemainingWork;
        rest.CompletedWork = 0.0;
        state.tasks.add(rest);
        task.EstimatedWork = task.CompletedWork;
        task.RemainingWork = 0.0;
        task.Completed = true;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Source", taskInfo(state, task));
        answer.put("Splited", taskInfo(state, rest));
        return answer;
    }

    static Map<String, Object> completeTask(StubState state, StubState.Task task, boolean completed) {
        if (state.defaultStaffId == null || !state.defaultStaffId.equals(task.AssigneeWorkerID))
            throw error("Only the task's assignee can do this.", 0);
        if (task.Completed == completed)
            throw error(completed ? "The task is already completed." : "The task is not completed.", 0);
        task.Completed = completed;
        return taskInfo(state, task);
    }

    /** A task as the app's TaskBriefInfoModel reads it. */
    static Map<String, Object> taskBrief(StubState state, StubState.Task task) {
        String actor = state.defaultStaffId;
        boolean own = actor != null && actor.equals(task.AssigneeWorkerID);
        StubState.Work work = MyWorkRoutes.work(state, task.WorkID);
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
        model.put("TaskEditable", !task.Completed);
        model.put("CanComplete", own && !task.Completed);
        model.put("CanCancelComplete", own && task.Completed);
        model.put("WorkReferenceSoftwareTitle", work != null ? work.ReferenceSoftwareTitle : null);
        model.put("WorkerType", 1);
        return model;
    }

    static Map<String, Object> labelModel(StubState.Label label) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("ID", label.ID);
        model.put("Title", label.Title);
        model.put("Color", label.Color);
        return model;
    }

    /** Workers as the app's MemberModel reads them. */
    static List<Map<String, Object>> members(StubState state, List<String> ids) {
        List<Map<String, Object>> members = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("ID", id);
            member.put("Title", workerTitle(state, id));
            member.put("Type", 1);
            members.add(member);
        }
        return members;
    }

    static String workerTitle(StubState state, String id) {
        for (StubState.Worker worker : state.workers)
            if (worker.ID.equals(id))
                return worker.Title;
        throw new StubServer.Failure(404, "no worker " + id);
    }

    static Object projectProgress(StubState state, StubState.Work work) {
        return work.ProjectID == null ? 0 : ProjectRoutes.projectModel(state, ProjectRoutes.project(state, work.ProjectID)).get("ProjectProgress");
    }

    static StubState.Work work(StubState state, String id) {
        StubState.Work work = MyWorkRoutes.work(state, id);
        if (work == null)
            throw new StubServer.Failure(404, "no work " + id);
        return work;
    }

    static StubState.Task task(StubState state, String id) {
        for (StubState.Task task : state.tasks)
            if (task.ID.equals(id))
                return task;
        throw new StubServer.Failure(404, "no task " + id);
    }

    /** A refusal as the app reads it; a reference code other than 0 comes with this software's id. */
    static StubServer.Failure error(String message, int referenceCode) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Message", message);
        if (referenceCode != 0) {
            body.put("ReferenceCode", referenceCode);
            body.put("ReferenceSoftwareGuid", REFERENCE_SOFTWARE_GUID);
        }
        return new StubServer.Failure(400, StubServer.GSON.toJson(body));
    }

    static long startOfToday() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    static String text(JsonObject r, String name) {
        return r.has(name) && !r.get(name).isJsonNull() ? r.get(name).getAsString() : null;
    }

    static Double number(JsonObject r, String name) {
        return r.has(name) && !r.get(name).isJsonNull() ? r.get(name).getAsDouble() : null;
    }

    static List<String> strings(JsonArray array) {
        List<String> values = new ArrayList<>();
        for (JsonElement element : array)
            if (!element.isJsonNull())
                values.add(element.getAsString());
        return values;
    }
}
