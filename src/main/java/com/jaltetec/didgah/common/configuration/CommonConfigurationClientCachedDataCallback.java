/*
 * Defines a two-step contract for one kind of cached data: onRefreshData starts a refresh with
 * caller-supplied extra data, and onDataFetched later receives the fetched object, both keyed by a
 * requestCode.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import tasks.TaskListener;

/** Refreshes one kind of client-cached data and hands the fetched items on. */
public abstract class CommonConfigurationClientCachedDataCallback {

    public abstract void onRefreshData(int requestCode, Application application, TaskListener taskListener, Object... callbackData);

    public abstract void onDataFetched(int requestCode, TaskListener fetchDataTaskListener, Object data);
}
