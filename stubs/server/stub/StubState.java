/*
 * The stand-in server's in-memory state, first filled from stubs/server/stub/data.json. Each part of the
 * stand-in adds the fields it keeps; the file holds their first values under the same names.
 */
package stub;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class StubState {

    /** The update service's releases and the lowest version the app may still run (UpdateRoutes). */
    public java.util.List<UpdateRoutes.Release> releases = new java.util.ArrayList<>();
    public int minForceUpdateVersion;

    /** Works and tasks (MyWorkRoutes; shared with the project, direct-work and work-detail routes). */
    public java.util.List<Work> works = new java.util.ArrayList<>();
    public java.util.List<Task> tasks = new java.util.ArrayList<>();
    /** The organisation's workers (/configuration/configuration/ActorInfo). */
    public java.util.List<Worker> workers = new java.util.ArrayList<>();
    /** The due-date filter types: 1 overdue, 2 today, 3 next 7 days, 4 without due date. */
    public java.util.List<DueDateFilterType> dueDateFilterTypes = new java.util.ArrayList<>();

    /** Uploaded files by id, smart files' HTML by file id, and chunked uploads in progress (FileRoutes). */
    public java.util.Map<String, StoredFile> files = new java.util.LinkedHashMap<>();
    public java.util.Map<String, String> smartHtml = new java.util.HashMap<>();
    public transient java.util.Map<String, java.io.ByteArrayOutputStream> chunkUploads = new java.util.HashMap<>();

    /** Configuration (ConfigurationRoutes): the user's access codes, the staff (of workers) the user acts as by default,
     *  the staff groups and signatures with the headers naming their version, and the session-abandon flag. */
    public java.util.List<Integer> accessCodes = new java.util.ArrayList<>();
    public String defaultStaffId;
    public java.util.List<StaffGroup> staffGroups = new java.util.ArrayList<>();
    public String staffGroupsHeader;
    public java.util.List<Signature> signatures = new java.util.ArrayList<>();
    public String signaturesHeader;
    public boolean sessionAbandoned;
    public int clearedSessionFlags;

    /** Teams, projects and the projects' lists (ProjectRoutes). A list's works are the works with its ListID. */
    public java.util.List<Team> teams = new java.util.ArrayList<>();
    public java.util.List<Project> projects = new java.util.ArrayList<>();
    public java.util.List<ProjectList> lists = new java.util.ArrayList<>();
    /** The projects' labels (WorkRoutes). */
    public java.util.List<Label> labels = new java.util.ArrayList<>();

    public static final class Team {
        public String ID, Title;
    }

    public static final class Project {
        public String ID, Title, TeamID;
        /** "#RRGGBB". */
        public String Color;
        public boolean Favorite, Admin, ShowProgress, AllowCreateWork, AllowCreateList;
        /** Ids of the project's members (workers). */
        public java.util.List<String> Members = new java.util.ArrayList<>();
    }

    public static final class ProjectList {
        public String ID, Title, ProjectID;
    }

    public static final class StaffGroup {
        public String encID, Title;
    }

    public static final class Signature {
        public String ID, Title;
    }

    public static final class StoredFile {
        public String FileID, FileName;
        public transient byte[] bytes = new byte[0];
    }

    /** An attachment of a work or task, as the app's FileModel reads it. */
    public static final class Attachment {
        public String FileID, FileName;
        public long FileSize;
        public boolean IsSmartFile;
    }

    public static final class Work {
        public String ID, Title, Description, EncGuid, ProjectID, ProjectTitle, ListID;
        /** "yyyy-MM-ddTHH:mm:ss", or null for none. */
        public String DueDate;
        public boolean Completed;
        public int Progress;
        public boolean Archived;
        public int AttachmentCount;
        /** 0 none, 1 Organizer, 2 DocumentManager, 3 TaskManager5. */
        public int ReferenceSoftware;
        public String ReferenceSoftwareTitle;
        /** A direct work, not a project work. */
        public boolean Direct;
        /** A direct work's sender: the worker id of the staff that sent it (DirectWorkRoutes). */
        public String AssignerStaffGuid;
        /** Ids of the workers the work is assigned to. */
        public java.util.List<String> Workers = new java.util.ArrayList<>();
        /** The work's attachments (FileRoutes.attachments turns uploaded ids into them). */
        public java.util.List<Attachment> Attachments = new java.util.ArrayList<>();
        /** The work's weight (null for none), the ids of its labels and, for an Organizer work, its meeting (WorkRoutes). */
        public Integer Weight;
        public java.util.List<String> Labels = new java.util.ArrayList<>();
        public Meeting Meeting;
    }

    /** A project's label (WorkRoutes). */
    public static final class Label {
        public String ID, Title, Color, ProjectID;
    }

    /** The organizer app's meeting a work was made in (WorkRoutes). */
    public static final class Meeting {
        public String ID, Title, ForgatherNumber, StartTime;
    }

    public static final class Task {
        public String ID, Title, EncGuid, WorkID, DueDate;
        public boolean Completed;
        public String AssigneeWorkerID, AssigneeTitle;
        public Double CompletedWork, RemainingWork;
        /** The task's description, estimated work, the assignee's description of the work done and attachments (WorkRoutes). */
        public String Description, AchievedDescription;
        public Double EstimatedWork;
        public java.util.List<Attachment> Attachments = new java.util.ArrayList<>();
    }

    public static final class Worker {
        public String ID, Title;
    }

    public static final class DueDateFilterType {
        public int ID;
        public String Title;
    }

    public static StubState load() {
        try (Reader reader = new InputStreamReader(
                StubState.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(reader, StubState.class);
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/stub/data.json", e);
        }
    }
}
