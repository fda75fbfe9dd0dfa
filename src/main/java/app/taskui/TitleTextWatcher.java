/*
 * One watcher class serves two fields, selected by kind. For a list title it debounces:
 * beforeTextChanged cancels the pending message 1000 on the fragment's uiHandler, and
 * afterTextChanged stores the text, toggles the create item and schedules message 1000 after 500
 * ms. Both steps act only when the holder's adapter position equals the fragment's selected list.
 * For the task title only the done-menu refresh runs.
 */
package app.taskui;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

import project.InlineCreateItemHolder;

/**
 * Shared by two fields. Key 0 refreshes the done menu for the task title; any other key tracks a
 * new list title in an inline create holder.
 */
public final class TitleTextWatcher implements TextWatcher {
    /**
     * A WorkDetailFragment for kind 0 and an InlineCreateItemHolder otherwise. The casts are
     * unchecked.
     */
    public final Object target;
    public final int kind;
    public TitleTextWatcher(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }

    public final void onTextChanging(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind){
            case LIST_TITLE_CHANGED:
                InlineCreateItemHolder inlineCreateItemHolder = (InlineCreateItemHolder)target;
                // Before an edit to the selected list, the pending message 1000 is removed. After
                // the edit a new one is posted with a 500 ms delay, so typing faster than that
                // sends only one.
                if (inlineCreateItemHolder.getBindingAdapterPosition() == inlineCreateItemHolder.fragment.selectedListIndex) {
                    // isPagerReady is cleared here and is never set back to true anywhere in this
                    // class.
                    inlineCreateItemHolder.fragment.isPagerReady = false;
                    inlineCreateItemHolder.fragment.uiHandler.removeMessages(1000);
                }
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind){
            case TASK_TITLE_CHANGED:
                ((WorkDetailFragment)target).updateDoneMenu();
                break;
            // The default branch covers kind 1 and every other value, whereas beforeTextChanged
            // acts only on LIST_TITLE_CHANGED.
            default:
                InlineCreateItemHolder inlineCreateItemHolder = (InlineCreateItemHolder)target;
                // Edits in any holder other than the selected list are ignored.
                if (inlineCreateItemHolder.getBindingAdapterPosition() == inlineCreateItemHolder.fragment.selectedListIndex) {
                    inlineCreateItemHolder.fragment.newTitle = s.toString();
                    // An empty title disables the create item; the item may not exist yet, so a
                    // null item is skipped.
                    boolean enable = !TextUtils.isEmpty(inlineCreateItemHolder.fragment.newTitle);
                    if (inlineCreateItemHolder.fragment.createWorkListItem != null)
                        inlineCreateItemHolder.fragment.createWorkListItem.setEnabled(enable);
                    // Example: keystrokes at 0, 200 and 400 ms each remove the pending message and
                    // post a new one, so a single message 1000 is delivered at about 900 ms.
                    Message message = new Message();
                    message.what = 1000;
                    inlineCreateItemHolder.fragment.uiHandler.sendMessageDelayed(message, 500L);
                }
                break;
        }
    }

    private static final int TASK_TITLE_CHANGED=0x00;
    private static final int LIST_TITLE_CHANGED=0x01;
}
