/*
 * View model that starts a DataRequestTask for the given text as soon as it is built; a kind-1
 * ContentSaveCallback posts the task's errors into result.
 */
package app.ckeditor;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.teams.DataRequestTask;

public final class EditorViewModel extends ViewModel {
    public final MutableLiveData<EditorResult> result;

    {
        result = new MutableLiveData<>();
    }

    public EditorViewModel(FragmentActivity activity, String text) {
        new DataRequestTask(
                activity,
                text,
                new ContentSaveCallback(1, this),
                2
        ).execute();
    }
}
