/*
 * Enumerates the sort keys for the work list, defaulting to DUE_DATE; each value is its ordinal
 * plus one, e.g. PROJECT_TITLE is ordinal 1, value 2, and titles are read by ordinal.
 */
package app.taskmanager.workfilter;

import android.content.Context;

import com.jaltetec.didgah.taskmanager.R;

public enum OrderField
{
    DUE_DATE(1),
    PROJECT_TITLE(2);

    private final int mValue;

    OrderField(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }

    public static OrderField getDefault()
    {
        return DUE_DATE;
    }

    public static int getTitlesResourceId()
    {
        return R.array.work_order_filed;
    }

    public String getTitle(Context context)
    {
        return context.getResources().getStringArray(getTitlesResourceId())[this.ordinal()];
    }
}
