/*
 * Plain request body with two public fields that the caller fills in before sending.
 */
package request;

/**
 * A new task: its title and the id of the work it is created in.
 */
public final class TaskCreateRequest {
    public String workId;
    public String title;
}
