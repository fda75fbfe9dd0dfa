/*
 * Wraps each side of the model in a TaskResponse. A side missing from the model leaves its field
 * null, so callers must check both fields before use.
 */
package taskmanager;

import com.jaltetec.didgah.taskmanager.task.model.TaskSplittingResponseModel;

import java.io.Serializable;

/**
 * The two tasks a cancelled assignment with splitting leaves: sourceTask is the task itself,
 * which keeps the work already done, and splitTask the split-off task with the rest of the work.
 */
public final class TaskSplittingResponse implements Serializable {

    public TaskResponse sourceTask;
    public TaskResponse splitTask;

    public TaskSplittingResponse(TaskSplittingResponseModel model) {
        sourceTask = model.Source != null ? new TaskResponse(model.Source) : null;
        splitTask = model.Splited != null ? new TaskResponse(model.Splited) : null;
    }
}
