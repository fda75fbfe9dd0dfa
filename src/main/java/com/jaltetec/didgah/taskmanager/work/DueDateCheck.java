/*
 * Pairs a work id with a due date in milliseconds, with no checks on either.
 */
package com.jaltetec.didgah.taskmanager.work;

/**
 * A due date to check for a work: workId is the work's id and dueDate the due date in milliseconds.
 */
public final class DueDateCheck {
    public Object workId;
    public long dueDate;
}
