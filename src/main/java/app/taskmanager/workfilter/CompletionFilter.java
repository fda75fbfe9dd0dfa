/*
 * Enumerates the completion choices of the work filter, defaulting to UNCOMPLETED rather than ALL.
 */
package app.taskmanager.workfilter;

import android.content.Context;

import com.jaltetec.didgah.taskmanager.R;

public enum CompletionFilter
{
    ALL(3),
    UNCOMPLETED(2),
    COMPLETED(1);

    private final int mValue;

    CompletionFilter(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }

    public static CompletionFilter getDefault() {
        return UNCOMPLETED;
    }

    public static int getTitlesResourceId()
    {
        return R.array.work_completion_filter_type;
    }

    public String getTitle(Context context)
    {
        // Labels are taken by ordinal, not by getValue: UNCOMPLETED reads entry 1 of the array
        // although its value is 2.
        return context.getResources().getStringArray(getTitlesResourceId())[this.ordinal()];
    }
}
