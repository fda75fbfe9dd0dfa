package app.task.filter;

import android.content.Context;

import com.jaltetec.didgah.taskmanager.R;

/**
 * task archive filter types
 */
public enum ArchiveFilter {

    /**
     * Declaration order sets the ordinal used for titles and dialog positions. ALL is ordinal 0
     * but value 3; ARCHIVED is ordinal 1 and value 1.
     */
    ALL(3),
    ARCHIVED(1),
    UNARCHIVED(2);

    private final int mValue;

    ArchiveFilter(int value) {
        mValue = value;
    }

    /**
     * ALL, the default, is also what a null filter preselects as index 0.
     */
    public static ArchiveFilter getDefault() {
        return ArchiveFilter.ALL;
    }

    /**
     * gets the titles resource id
     *
     * @return the resource id
     */
    public static int getTitlesResourceId() {
        return R.array.task_archive_filter_type;
    }

    /**
     * gets the value corresponding to the {@link ArchiveFilter} value
     *
     * @return the int value
     */
    public int getValue() {
        return mValue;
    }

    /**
     * gets the title
     *
     * @param context the context
     * @return the title
     */
    public String getTitle(Context context) {
        return context.getResources().getStringArray(ArchiveFilter.getTitlesResourceId())[this.ordinal()];
    }
}
