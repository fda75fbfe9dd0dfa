/*
 * Adapter base class in which every callback, including TaskListener's onExceptionOccurred, has an
 * empty default, so an error is ignored unless a subclass overrides it.
 */
package app.network;

import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetail;

import errors.ErrorInfo;

import java.util.List;

import project.WorkList;

import tasks.TaskListener;

/**
 * Receives the outcome of a request or an upload. Each user overrides the calls it gets; the
 * others do nothing.
 */
public abstract class RequestCallback implements TaskListener {

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
    }

    public void onContentSaved(Boolean isSaved) {
    }

    public void onProjectLoaded(ProjectDetail projectData) {
    }

    public void onProjectListLoaded(WorkList projectList) {
    }

    public void onProgress(int requestId, float progress) {
    }

    public void onResult(List result) {
    }

    public void onFailure(Exception e) {
    }

    /**
     * Returns false for every id unless a subclass overrides it.
     */
    public boolean isCancelled(int requestId) {
        return false;
    }
}
