/*
 * Lets a listener override only the callbacks it needs. Every other call, including
 * onExceptionOccurred, does nothing, so load errors go unreported unless that method is
 * overridden.
 */
package com.jaltetec.didgah.common.configuration;

import errors.ErrorInfo;

import java.util.List;

/** A ConfigurationCallback whose calls do nothing unless overridden. */
public abstract class ConfigurationCallbackWrapper implements Configuration.ConfigurationCallback {

    @Override
    public void onConfigurationFetched(int id, Configuration configuration) {
    }

    @Override
    public void onStaffGroupsFetched(int requestId, List staffGroups) {
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
    }
}
