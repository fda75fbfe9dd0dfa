/*
 * Maps an integer status code to one of three due-date states, and each state to a drawable icon
 * resource; any code that is not recognized falls back to UNKNOWN.
 */
package com.jaltetec.didgah.taskmanager.work;

import com.jaltetec.didgah.taskmanager.R;

public enum  DueDateStatus
{
    UNKNOWN(0),
    PAST(1),
    TOMORROW(2);

    final int mValue;

    DueDateStatus(int value)
    {
        mValue = value;
    }

    /**
     * Only 1 and 2 are matched, so 0, negative numbers and any other code all return UNKNOWN
     * instead of throwing.
     */
    public static DueDateStatus get(int value)
    {
        if (value == PAST.mValue)
        {
            return PAST;
        }
        if (value == TOMORROW.mValue)
        {
            return TOMORROW;
        }

        return UNKNOWN;
    }

    public int getIcon()
    {
        switch (this)
        {
            case PAST:
                return R.drawable.ic_due_date_status_past;
            case TOMORROW:
                return R.drawable.ic_due_date_status_tomorrow;
            default:
                return R.drawable.ic_due_date_status_default;
        }
    }
}
