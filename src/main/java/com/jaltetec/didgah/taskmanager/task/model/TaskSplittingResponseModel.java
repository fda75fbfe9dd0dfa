package com.jaltetec.didgah.taskmanager.task.model;

import utils.Exchangeable;

import taskmanager.TaskSplittingInfo;

public class TaskSplittingResponseModel implements Exchangeable {

    public TaskResponseModel Source;
    public TaskResponseModel Splited;

    /**
     * Ignores its arguments and passes this whole model to TaskSplittingInfo.
     */
    @Override
    public TaskSplittingInfo exchange(Object... values) {
        return new TaskSplittingInfo(this);
    }
}
