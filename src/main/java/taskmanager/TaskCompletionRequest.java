/*
 * An ActivityTask that refreshes, completes or cancels completion of a task given by its id, and
 * reports to a TaskResultListener. Mode 0 posts to GetTaskInfo and reports through
 * onTaskInfoRefreshed with error code 0. Mode 1 posts to Complete and reports through
 * onCompleteSucceeded with error code 8. Any other mode posts to CancelComplete and reports
 * through onCancelCompleted with error code 9. All three endpoints parse into TaskResponseModel.
 * sendRequest passes this to postJson for both the response and the error side.
 */
package taskmanager;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ServerVersion;
import com.jaltetec.didgah.taskmanager.task.model.CancelCompleteTaskRequestModel;
import com.jaltetec.didgah.taskmanager.task.model.CompleteTaskRequestModel;
import com.jaltetec.didgah.taskmanager.task.model.TaskRequestModel;
import com.jaltetec.didgah.taskmanager.task.model.TaskResponseModel;

import errors.ErrorInfo;

import work.TaskResultListener;

import app.network.ActivityTask;
import app.network.ApiClient;
import core.DismissMode;

public final class TaskCompletionRequest extends ActivityTask {

    public final Context context;
    public final String taskId;
    public final TaskResultListener listener;
    public final int mode;

    /**
     * This shorter constructor always refreshes (mode 0) and uses ActivityTask's single-argument
     * constructor.
     */
    public TaskCompletionRequest(FragmentActivity activity, FragmentActivity context, String taskId, TaskResultListener listener) {
        super(activity);
        mode = 0;
        this.context = context;
        this.taskId = taskId;
        this.listener = listener;
    }

    public TaskCompletionRequest(FragmentActivity activity, DismissMode execMode, FragmentActivity context,
                                 String taskId, TaskResultListener listener, int mode) {
        // The dismiss mode and 0 go to ActivityTask, as in TaskAssignmentRequest.
        super(activity, execMode, 0);
        this.mode = mode;
        this.context = context;
        this.taskId = taskId;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object response) {
        TaskResponse taskResponse;
        switch (mode) {
            case 0:
                // A null response becomes a null TaskResponse; this check is the same in every
                // mode.
                taskResponse = response != null ? new TaskResponse((TaskResponseModel) response) : null;
                listener.onTaskInfoRefreshed(taskResponse);
                break;
            case 1:
                taskResponse = response != null ? new TaskResponse((TaskResponseModel) response) : null;
                listener.onCompleteSucceeded(taskResponse);
                break;
            default:
                taskResponse = response != null ? new TaskResponse((TaskResponseModel) response) : null;
                listener.onCancelCompleted(taskResponse);
                break;
        }
    }

    @Override
    public final void sendRequest() {
        switch (mode) {
            case 0:
                // baseUrl is read at send time; only the path differs between modes.
                String url = ServerVersion.baseUrl + "/Task/Task/GetTaskInfo";
                TaskRequestModel infoRequest = new TaskRequestModel();
                infoRequest.ID = taskId;
                // Every mode asks for TaskResponseModel, which matches the casts in onSuccess.
                ApiClient.getInstance(context).postJson(url,
                    infoRequest,
                    TaskResponseModel.class, this, this);
                break;
            case 1:
                url = ServerVersion.baseUrl + "/Task/Task/Complete";
                CompleteTaskRequestModel completeRequest = new CompleteTaskRequestModel();
                completeRequest.ID = taskId;
                ApiClient.getInstance(context).postJson(url,
                    completeRequest,
                    TaskResponseModel.class, this, this);
                break;
            default:
                url = ServerVersion.baseUrl + "/Task/Task/CancelComplete";
                CancelCompleteTaskRequestModel cancelRequest = new CancelCompleteTaskRequestModel();
                cancelRequest.ID = taskId;
                ApiClient.getInstance(context).postJson(url,
                    cancelRequest,
                    TaskResponseModel.class, this, this);
                break;
        }
    }

    @Override
    public final void onFailure(Exception err) {
        ErrorInfo errorInfo;
        switch (mode) {
            case 0:
                errorInfo = new ErrorInfo(err);
                // Code 0 marks a failed refresh. Codes 8 and 9 match the codes
                // TaskDetailActionListener maps to completeTask and cancelTaskCompletion.
                listener.onExceptionOccurred(0, errorInfo);
                break;
            case 1:
                errorInfo = new ErrorInfo(err);
                listener.onExceptionOccurred(8, errorInfo);
                break;
            default:
                errorInfo = new ErrorInfo(err);
                listener.onExceptionOccurred(9, errorInfo);
                break;
        }
    }
}
