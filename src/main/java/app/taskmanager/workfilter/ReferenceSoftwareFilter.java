/*
 * Enumerates which reference software a work comes from, with values equal to ordinals, and maps
 * stored numbers back to constants; titles are read from the label array by ordinal.
 */
package app.taskmanager.workfilter;

import android.content.Context;

import com.jaltetec.didgah.taskmanager.R;

public enum ReferenceSoftwareFilter
{
    ALL(0),
    Organizer(1),
    DocumentManager(2),
    TaskManager5(3);

    private final int mValue;

    ReferenceSoftwareFilter(int value)
    {
        mValue = value;
    }

    /**
     * Compares against each non-ALL value in turn; any unmatched number, such as 0 or 7, yields
     * ALL, while get(2) returns DocumentManager.
     */
    public static ReferenceSoftwareFilter get(int value)
    {
        if (value == Organizer.getValue())
            return Organizer;

        if (value == DocumentManager.getValue())
            return DocumentManager;

        if (value == TaskManager5.getValue())
            return TaskManager5;

        return ALL;
    }

    public int getValue()
    {
        return mValue;
    }

    public static ReferenceSoftwareFilter getDefault()
    {
        return ALL;
    }

    public static int getTitlesResourceId()
    {
        return R.array.reference_software_filter_type;
    }

    public String getTitle(Context context)
    {
        return context.getResources().getStringArray(getTitlesResourceId())[this.ordinal()];
    }
}
