/*
 * Enumerates the attachment choices of the work filter, defaulting to ALL; the label comes from
 * the string array at the constant's ordinal, while getValue returns its own number, e.g. ALL is
 * ordinal 0 but value 3.
 */
package app.taskmanager.workfilter;

import android.content.Context;

import com.jaltetec.didgah.taskmanager.R;

public enum AttachmentFilter
{
    ALL(3),
    HAS_ATTACHMENT(1),
    HAS_NOT_ATTACHMENT(2);

    private final int mValue;

    AttachmentFilter(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }

    public static AttachmentFilter getDefault() {
        return ALL;
    }

    public static int getTitlesResourceId()
    {
        return R.array.work_attachment_filter_type;
    }

    public String getTitle(Context context)
    {
        return context.getResources().getStringArray(getTitlesResourceId())[this.ordinal()];
    }
}
