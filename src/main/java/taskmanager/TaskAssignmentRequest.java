/*
 * An ActivityTask that posts one assignment action for a task's id and passes the reply to a
 * TaskResultListener. mode is fixed at construction. sendRequest, onSuccess and onFailure all
 * switch on it, so the endpoint, the request and response models, the listener method and the
 * error code stay matched. sendRequest passes this to postJson for both the response and the error
 * side. onSuccess wraps the model it receives, and onFailure wraps the exception in ErrorInfo.
 */
package taskmanager;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ServerVersion;
import com.jaltetec.didgah.taskmanager.task.model.AssignTaskToMeRequestModel;
import com.jaltetec.didgah.taskmanager.task.model.CancelAssignmentRequestModel;
import com.jaltetec.didgah.taskmanager.task.model.TaskResponseModel;
import com.jaltetec.didgah.taskmanager.task.model.TaskSplittingRequestModel;
import com.jaltetec.didgah.taskmanager.task.model.TaskSplittingResponseModel;

import errors.ErrorInfo;

import work.TaskResultListener;

import app.network.ActivityTask;
import app.network.ApiClient;
import core.DismissMode;

/**
 * mode 0 is AssignToActor, onTaskAssigned, code 4. Mode 1 is CancelAssignment, onAssignmentCancelled, code
 * 5. Any other value is CancelAssignmentWithSplitting, onSplittingResponse, code 6.
 */
public final class TaskAssignmentRequest extends ActivityTask {

    public final Context context;
    public final TaskDetailInfo task;
    public final TaskResultListener listener;
    public final int mode;

    public TaskAssignmentRequest(FragmentActivity activity, DismissMode execMode, FragmentActivity context, TaskDetailInfo task, TaskResultListener listener, int mode) {
        // The dismiss mode and 0 go to ActivityTask; context is kept separately for
        // ApiClient.getInstance.
        super(activity, execMode, 0);
        this.mode = mode;
        this.context = context;
        this.task = task;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object response) {
        TaskResponse taskResponse;
        TaskSplittingResponse splittingResponse;
        switch (mode) {
            case 0:
                // A null response is forwarded as a null TaskResponse instead of being wrapped.
                taskResponse = response != null ? new TaskResponse((TaskResponseModel) response) : null;
                listener.onTaskAssigned(taskResponse);
                break;
            case 1:
                taskResponse = response != null ? new TaskResponse((TaskResponseModel) response) : null;
                listener.onAssignmentCancelled(taskResponse);
                break;
            default:
                // The cast must match TaskSplittingResponseModel.class, which sendRequest's
                // default branch asks ApiClient to parse.
                splittingResponse = response != null ? new TaskSplittingResponse((TaskSplittingResponseModel) response) : null;
                listener.onSplittingResponse(splittingResponse);
                break;
        }
    }

    @Override
    public final void sendRequest() {
        switch (mode) {
            case 0:
                // baseUrl is read when the request is sent, so the current value at that moment is
                // used.
                String url = ServerVersion.baseUrl + "/Task/Task/AssignToActor";
                AssignTaskToMeRequestModel assignRequest = new AssignTaskToMeRequestModel();
                assignRequest.ID = task.id;
                // The class argument tells ApiClient what to parse into; onSuccess casts back to
                // the same type.
                ApiClient.getInstance(context).postJson(url,
                    assignRequest,
                    TaskResponseModel.class, this, this);
                break;
            case 1:
                url = ServerVersion.baseUrl + "/Task/Task/CancelAssignment";
                CancelAssignmentRequestModel cancelRequest = new CancelAssignmentRequestModel();
                cancelRequest.ID = task.id;
                ApiClient.getInstance(context).postJson(url,
                    cancelRequest,
                    TaskResponseModel.class, this, this);
                break;
            default:
                url = ServerVersion.baseUrl + "/Task/Task/CancelAssignmentWithSplitting";
                TaskSplittingRequestModel splittingRequest = new TaskSplittingRequestModel();
                splittingRequest.ID = task.id;
                ApiClient.getInstance(context).postJson(url,
                    splittingRequest,
                    TaskSplittingResponseModel.class, this, this);
                break;
        }
    }

    @Override
    public final void onFailure(Exception err) {
        ErrorInfo errorInfo;
        switch (mode) {
            case 0:
                errorInfo = new ErrorInfo(err);
                // Codes 4, 5 and 6 identify the action in the error report. Codes 4 and 5 are the
                // same codes TaskDetailActionListener maps to assignTaskToMe and cancelAssignment.
                listener.onExceptionOccurred(4, errorInfo);
                break;
            case 1:
                errorInfo = new ErrorInfo(err);
                listener.onExceptionOccurred(5, errorInfo);
                break;
            default:
                errorInfo = new ErrorInfo(err);
                listener.onExceptionOccurred(6, errorInfo);
                break;
        }
    }
}
