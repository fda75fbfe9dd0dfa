package app.task.filter;

import android.content.Context;

import com.jaltetec.didgah.taskmanager.R;

/**
 * task source filter types
 */
public enum SourceFilter {

    /**
     * Values differ from ordinals. BOTH is ordinal 0 with value 2, PROJECT_WORK is ordinal 1 with
     * value 0, and DIRECT_WORK is ordinal 2 with value 1. Titles follow ordinals.
     */
    BOTH(2),
    PROJECT_WORK(0),
    DIRECT_WORK(1);

    private final int mValue;

    SourceFilter(int value) {
        mValue = value;
    }

    /**
     * gets the default value
     *
     * @return the default value
     */
    public static SourceFilter getDefault() {
        return SourceFilter.BOTH;
    }

    /**
     * gets the titles resource id
     *
     * @return the resource id
     */
    public static int getTitlesResourceId() {
        return R.array.task_source_filter_type;
    }

    /**
     * gets the value corresponding to the {@link SourceFilter} value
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
        return context.getResources().getStringArray(SourceFilter.getTitlesResourceId())[this.ordinal()];
    }
}
