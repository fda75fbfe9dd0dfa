package taskmanager;

import com.jaltetec.didgah.taskmanager.task.model.TaskSplittingResponseModel;

import java.io.Serializable;

/**
 * The two tasks a cancelled assignment with splitting leaves: taskResponse is the task itself,
 * which keeps the work already done, and result the split-off task with the rest of the work.
 */
public final class TaskSplittingResponse implements Serializable {

    public TaskResponse taskResponse;
    public TaskResponse result;

    public TaskSplittingResponse(TaskSplittingResponseModel model) {
        taskResponse = model.Source != null ? new TaskResponse(model.Source) : null;
        result = model.Splited != null ? new TaskResponse(model.Splited) : null;
    }
}
