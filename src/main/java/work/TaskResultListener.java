/*
 * Implements TaskListener with an empty body for each task result. A subclass overrides only the
 * results it cares about, and any other call is ignored. No method keeps state or calls another.
 * The class is abstract even though none of its methods is, so it is used only through subclasses.
 */
package work;

import com.jaltetec.didgah.taskmanager.work.WorkHolder;

import taskmanager.TaskCreationResult;
import taskmanager.TaskResponse;
import taskmanager.TaskSplittingResponse;

import tasks.TaskListener;

/**
 * Receives the results of the task requests. Each request calls one method; the others stay
 * empty.
 */
public abstract class TaskResultListener implements TaskListener {

    /** A task was created in a work. */
    public void onTaskCreated(TaskCreationResult creationResult) {
    }

    /** The task's initial data was loaded. */
    public void onTaskInitialDataLoaded(WorkHolder result) {
    }

    /** The task was updated. */
    public void onTaskUpdated(TaskResponse response) {
    }

    public void onTaskInfoRefreshed(TaskResponse response) {
    }

    public void onCompleteSucceeded(TaskResponse response) {
    }

    public void onCancelCompleted(TaskResponse response) {
    }

    /** The assignment was cancelled. */
    public void onAssignmentCancelled(TaskResponse response) {
    }

    public void onTaskAssigned(TaskResponse response) {
    }

    public void onSplittingResponse(TaskSplittingResponse response) {
    }
}
