package app.task.filter;

import android.content.Context;

import com.jaltetec.didgah.taskmanager.R;

/**
 * task completion filter types
 */
public enum CompletionFilter {

    /**
     * Ordinal and value run in opposite directions: ALL is ordinal 0 with value 3, and COMPLETED
     * is ordinal 2 with value 1.
     */
    ALL(3),
    UNCOMPLETED(2),
    COMPLETED(1);

    private final int mValue;

    CompletionFilter(int value) {
        mValue = value;
    }

    /**
     * gets the default value
     *
     * @return the default value
     */
    public static CompletionFilter getDefault() {
        // The default is ordinal 1, not 0, so it is not the entry preselected for a null filter.
        return CompletionFilter.UNCOMPLETED;
    }

    /**
     * gets the titles resource id
     *
     * @return the resource id
     */
    public static int getTitlesResourceId() {
        return R.array.task_completion_filter_type;
    }

    /**
     * gets the value corresponding to the {@link CompletionFilter} value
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
        return context.getResources().getStringArray(CompletionFilter.getTitlesResourceId())[this.ordinal()];
    }
}
