/*
 * A serializable summary of a work update. It holds the brief work info and the project progress
 * taken from an UpdateWorkResponseModel, plus task count and work progress fields.
 */
package app.taskui;

import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;
import com.jaltetec.didgah.taskmanager.work.model.UpdateWorkResponseModel;

import java.io.Serializable;

public final class WorkProgressInfo implements Serializable {
    public WorkBriefInfo work;
    public int projectProgress;
    public int taskCount;
    public int workProgress;

    /**
     * taskCount and workProgress are not set here and stay 0.
     */
    public WorkProgressInfo(UpdateWorkResponseModel response) {

        // work stays null when the response carries no Work. A null response throws
        // NullPointerException here.
        if (response.Work != null)
            this.work = new WorkBriefInfo(response.Work);

        this.projectProgress = response.ProjectProgress;
    }

    /**
     * Leaves work null and all three counters at 0.
     */
    public WorkProgressInfo(){}


}
