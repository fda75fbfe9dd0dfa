/*
 * Enumerates whether works come from projects, are direct, or both, defaulting to ALL; labels
 * follow ordinal order, so ALL reads entry 0 while its value is 2.
 */
package app.taskmanager.workfilter;

import android.content.Context;

import com.jaltetec.didgah.taskmanager.R;

public enum SourceFilter
{
    ALL(2),
    PROJECT_WORK(0),
    DIRECT_WORK(1);

    private final int mValue;

    SourceFilter(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }

    public static SourceFilter getDefault() {
        return ALL;
    }

    public static int getTitlesResourceId()
    {
        return R.array.work_source_filter_type;
    }

    public String getTitle(Context context)
    {
        return context.getResources().getStringArray(getTitlesResourceId())[this.ordinal()];
    }
}
