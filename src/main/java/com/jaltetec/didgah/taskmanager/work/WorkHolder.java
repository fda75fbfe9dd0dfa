package com.jaltetec.didgah.taskmanager.work;

import app.network.WorkSettings;

/**
 * Holds a WorkSettings reference that stays null until a caller assigns it.
 */
public final class WorkHolder
{
    public WorkSettings delegate;
}
