/*
 * Stand-in routes for teams and projects: GET /TeamProject/Team/Teams (the teams), POST
 * /TeamProject/Project/Projects (paged, narrowed by team, title, the user's role and favourites),
 * POST /TeamProject/Project/Works (a project's lists with their works, narrowed by title, members and
 * due-date filter type), GET /TeamProject/Permanent/ProjectDueDateFilterTypes, POST /List/List/CreateList
 * and POST /Work/ProjectWork/CreateWork (both add to StubState, so later lists show the new items).
 */
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProjectRoutes {

    /** The app's ProjectItemRequestModel. */
    static final class ProjectsRequest {
        String TeamID;
        String ProjectTitle;
        /** 0 both, 1 admin, 2 normal member. */
        int ProjectMemberRol;
        /** 0 not favourite, 1 favourite, 2 both. */
        int ProjectFavoriteFilterType = 2;
        int PageNumber, PageSize;
    }

    /** The app's ProjectRequestModel. */
    static final class WorksRequest {
        String ProjectID;
        String Title;
        List<String> MemberIDs;
        Integer DueDateFilterType;
    }

    static void register(StubServer s) {
        s.route("/TeamProject/Team/Teams", request -> s.state.teams);
        s.route("/TeamProject/Project/Projects", request -> projects(s.state, request.body(ProjectsRequest.class)));
        s.route("/TeamProject/Project/Works", request -> works(s.state, request.body(WorksRequest.class)));
        s.route("/TeamProject/Permanent/ProjectDueDateFilterTypes", request -> s.state.dueDateFilterTypes);
        s.route("/List/List/CreateList", request -> createList(s.state, request.json().get("ProjectID").getAsString(),
                title(request.json().get("Title"))));
        s.route("/Work/ProjectWork/CreateWork", request -> createWork(s.state, request.json().get("ListID").getAsString(),
                title(request.json().get("Title"))));
    }

    static List<Map<String, Object>> projects(StubState state, ProjectsRequest r) {
        List<StubState.Project> found = new ArrayList<>();
        for (StubState.Project project : state.projects) {
            if ((r.TeamID != null && !r.TeamID.equals(project.TeamID))
                    || !MyWorkRoutes.titleMatches(project.Title, r.ProjectTitle)
                    || (r.ProjectMemberRol == 1 && !project.Admin)
                    || (r.ProjectMemberRol == 2 && project.Admin)
                    || (r.ProjectFavoriteFilterType == 1 && !project.Favorite)
                    || (r.ProjectFavoriteFilterType == 0 && project.Favorite))
                continue;
            found.add(project);
        }
        // Grouped by team, in the order of the teams.
        List<StubState.Project> ordered = new ArrayList<>();
        for (StubState.Team team : state.teams)
            for (StubState.Project project : found)
                if (team.ID.equals(project.TeamID))
                    ordered.add(project);
        int size = r.PageSize > 0 ? r.PageSize : ordered.size();
        int from = Math.max(0, (Math.max(r.PageNumber, 1) - 1) * size);
        List<Map<String, Object>> answer = new ArrayList<>();
        for (int i = from; i < Math.min(ordered.size(), from + size); i++)
            answer.add(projectModel(state, ordered.get(i)));
        return answer;
    }

    static Map<String, Object> projectModel(StubState state, StubState.Project project) {
        int workCount = 0, completed = 0;
        for (StubState.Work work : state.works)
            if (project.ID.equals(work.ProjectID)) {
                workCount++;
                if (work.Completed)
                    completed++;
            }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("ProjectID", project.ID);
        model.put("ProjectTitle", project.Title);
        model.put("IsProjectFavorite", project.Favorite);
        model.put("ProjectColor", project.Color);
        model.put("ProjectProgress", workCount == 0 ? 0 : completed * 100 / workCount);
        model.put("WorkCount", workCount);
        model.put("CompletedWorkCount", completed);
        model.put("ShowProjectProgress", project.ShowProgress);
        model.put("WorkerType", 1);
        model.put("IsProjectAdmin", project.Admin);
        model.put("IsProjectMember", true);
        model.put("Team", team(state, project.TeamID));
        return model;
    }

    static Map<String, Object> works(StubState state, WorksRequest r) {
        StubState.Project project = project(state, r.ProjectID);
        StubState.Team team = team(state, project.TeamID);
        Map<String, Object> teamProject = new LinkedHashMap<>();
        teamProject.put("ProjectID", project.ID);
        teamProject.put("ProjectTitle", project.Title);
        teamProject.put("TeamID", team.ID);
        teamProject.put("TeamTitle", team.Title);
        teamProject.put("AllowCreateWork", project.AllowCreateWork);
        teamProject.put("AllowCreateList", project.AllowCreateList);
        List<Map<String, Object>> lists = new ArrayList<>();
        for (StubState.ProjectList list : state.lists) {
            if (!project.ID.equals(list.ProjectID))
                continue;
            List<Map<String, Object>> works = new ArrayList<>();
            for (StubState.Work work : state.works)
                if (list.ID.equals(work.ListID)
                        && MyWorkRoutes.titleMatches(work.Title, r.Title)
                        && MyWorkRoutes.dueDateMatches(r.DueDateFilterType, work.DueDate)
                        && MyWorkRoutes.workersMatch(r.MemberIDs, work.Workers))
                    works.add(workModel(state, work));
            lists.add(listModel(list, works));
        }
        List<Map<String, Object>> members = new ArrayList<>();
        for (String id : project.Members)
            for (StubState.Worker worker : state.workers)
                if (worker.ID.equals(id)) {
                    Map<String, Object> member = new LinkedHashMap<>();
                    member.put("ID", worker.ID);
                    member.put("Title", worker.Title);
                    member.put("Type", 1);
                    members.add(member);
                }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("TeamProject", teamProject);
        answer.put("Lists", lists);
        answer.put("Members", members);
        return answer;
    }

    static Map<String, Object> createList(StubState state, String projectId, String title) {
        StubState.Project project = project(state, projectId);
        StubState.ProjectList list = new StubState.ProjectList();
        list.ID = "l" + (state.lists.size() + 1);
        list.Title = title;
        list.ProjectID = project.ID;
        state.lists.add(list);
        return listModel(list, new ArrayList<>());
    }

    static Map<String, Object> createWork(StubState state, String listId, String title) {
        StubState.ProjectList list = null;
        for (StubState.ProjectList l : state.lists)
            if (l.ID.equals(listId))
                list = l;
        if (list == null)
            throw new StubServer.Failure(404, "no list " + listId);
        StubState.Project project = project(state, list.ProjectID);
        StubState.Work work = new StubState.Work();
        work.ID = "w" + (state.works.size() + 1);
        work.Title = title;
        work.EncGuid = "enc-" + work.ID;
        work.ProjectID = project.ID;
        work.ProjectTitle = project.Title;
        work.ListID = list.ID;
        state.works.add(work);
        Map<String, Object> model = projectModel(state, project);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Work", workModel(state, work));
        answer.put("ProjectProgress", model.get("ProjectProgress"));
        answer.put("WorkCount", model.get("WorkCount"));
        return answer;
    }

    static Map<String, Object> listModel(StubState.ProjectList list, List<Map<String, Object>> works) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("ID", list.ID);
        model.put("Title", list.Title);
        model.put("Works", works);
        return model;
    }

    /** A work as the app's WorkBriefInfoModel reads it. */
    static Map<String, Object> workModel(StubState state, StubState.Work work) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("ID", work.ID);
        model.put("Title", work.Title);
        model.put("EncGuid", work.EncGuid);
        model.put("DueDate", work.DueDate);
        model.put("Completed", work.Completed);
        model.put("Progress", work.Progress);
        model.put("AttachmentCount", work.AttachmentCount);
        model.put("TaskCount", MyWorkRoutes.taskCount(state, work.ID, false));
        model.put("CompletedTaskCount", MyWorkRoutes.taskCount(state, work.ID, true));
        model.put("DueDateStatus", MyWorkRoutes.dueDateStatus(work.DueDate, work.Completed));
        model.put("ReferenceSoftwareTitle", work.ReferenceSoftwareTitle);
        model.put("WorkInformationEditable", !work.Completed && !work.Archived);
        return model;
    }

    /** A title the server takes: trimmed and not empty. */
    static String title(com.google.gson.JsonElement element) {
        String title = element == null || element.isJsonNull() ? "" : element.getAsString().trim();
        if (title.isEmpty())
            throw new StubServer.Failure(400, "{\"Message\":\"The title is empty.\"}");
        return title;
    }

    static StubState.Project project(StubState state, String id) {
        for (StubState.Project project : state.projects)
            if (project.ID.equals(id))
                return project;
        throw new StubServer.Failure(404, "no project " + id);
    }

    static StubState.Team team(StubState state, String id) {
        for (StubState.Team team : state.teams)
            if (team.ID.equals(id))
                return team;
        return null;
    }
}
