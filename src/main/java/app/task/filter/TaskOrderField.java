package app.task.filter;

import android.content.Context;

import com.jaltetec.didgah.taskmanager.R;

/**
 * task order fields
 */
public enum TaskOrderField {

    /**
     * Stored values start at 1, while titles are looked up by ordinal, which starts at 0. For
     * example, PROJECT_TITLE has value 2 but title index 1.
     */
    DUE_DATE(1),
    PROJECT_TITLE(2);

    private final int mValue;

    TaskOrderField(int value) {
        mValue = value;
    }

    /**
     * gets the default value
     *
     * @return the default value
     */
    public static TaskOrderField getDefault() {
        return TaskOrderField.DUE_DATE;
    }

    /**
     * gets the titles resource id
     *
     * @return the resource id
     */
    public static int getTitlesResourceId() {
        return R.array.task_order_filed;
    }

    /**
     * gets the int value of the {@link TaskOrderField}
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
        // The string array must list titles in declaration order and hold at least as many entries
        // as there are constants.
        return context.getResources().getStringArray(TaskOrderField.getTitlesResourceId())[this.ordinal()];
    }
}
