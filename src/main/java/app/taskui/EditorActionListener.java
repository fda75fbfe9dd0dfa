package app.taskui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailFragment;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

import project.InlineCreateItemHolder;

/**
 * Handles the keyboard action of two inline title fields. Key 0 means target is a
 * WorkDetailFragment; any other key means it is an InlineCreateItemHolder.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final int kind;
    public EditorActionListener(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (kind){
            case WORK_DETAIL_FRAGMENT: {
                WorkDetailFragment workDetailFragment = (WorkDetailFragment) target;
                // Only Done is consumed; returning false leaves every other action to its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    workDetailFragment.createTask();
                    return true;
                }
                return false;
            }
            default: {
                InlineCreateItemHolder holder = (InlineCreateItemHolder) target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ProjectDetailFragment projectDetailFragment = holder.fragment;
                    // A page within the loaded lists creates a work in it; the last page creates a list.
                    projectDetailFragment.createWorkList(projectDetailFragment.isListIndexValid(holder.getBindingAdapterPosition()));
                    return true;
                }
                return false;
            }
        }
    }
    private static final int WORK_DETAIL_FRAGMENT = 0;
}
