package com.jaltetec.didgah.taskmanager.task.model;

import app.util.Exchangeable;

import taskmanager.TaskSplittingResponse;

public class TaskSplittingResponseModel implements Exchangeable {

    public TaskResponseModel Source;
    public TaskResponseModel Splited;

    /**
     * Ignores its arguments and passes this whole model to TaskSplittingResponse.
     */
    @Override
    public TaskSplittingResponse exchange(Object... values) {
        return new TaskSplittingResponse(this);
    }
}
