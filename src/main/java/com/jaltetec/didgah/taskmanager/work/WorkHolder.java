package com.jaltetec.didgah.taskmanager.work;

import app.network.FileToken;

/**
 * Holds a FileToken reference that stays null until a caller assigns it.
 */
public final class WorkHolder
{
    public FileToken fileToken;
}
