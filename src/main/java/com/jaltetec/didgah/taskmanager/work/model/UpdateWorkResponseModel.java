package com.jaltetec.didgah.taskmanager.work.model;

/**
 * Same structure with {@link CreateWorkResponseModel} but doesn't have WorkCount field
 */
public class UpdateWorkResponseModel {

    public WorkBriefInfoModel Work;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    public int ProjectProgress;
}
