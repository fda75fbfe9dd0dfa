package com.jaltetec.didgah.taskmanager.work.model;

/**
 * Same structure with {@link UpdateWorkResponseModel} plus a WorkCount field
 */
public class CreateWorkResponseModel {

    public WorkBriefInfoModel Work;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    public int ProjectProgress;

    public int WorkCount;
}
