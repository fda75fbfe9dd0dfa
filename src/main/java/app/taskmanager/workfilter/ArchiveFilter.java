/*
 * Enumerates the archive-state choices of the work filter, each carrying a numeric value separate
 * from its position; getTitle reads the label by ordinal, so ALL reads entry 0 although its value
 * is 3.
 */
package app.taskmanager.workfilter;

import android.content.Context;

import com.jaltetec.didgah.taskmanager.R;

public enum ArchiveFilter
{
    ALL(3),
    ARCHIVED(1),
    UNARCHIVED(2);

    private final int mValue;

    ArchiveFilter(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }

    public static ArchiveFilter getDefault()
    {
        return ALL;
    }

    public static int getTitlesResourceId()
    {
        return R.array.work_archive_filter_type;
    }

    public String getTitle(Context context)
    {
        return context.getResources().getStringArray(getTitlesResourceId())[this.ordinal()];
    }
}
