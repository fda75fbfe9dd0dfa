package app.ckeditor;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.y_2;

import app.teams.DataRequestCallback;

public final class EditorViewModel extends m0_2 {
    public final y_2<EditorResult> result;

    {
        result = new y_2<>();
    }

    /**
     * The request starts during construction. Its errors reach result as an EditorResult through
     * ContentSaveCallback kind 1.
     */
    public EditorViewModel(FragmentActivity activity, String text) {
        new DataRequestCallback(
                activity,
                text,
                new ContentSaveCallback(1, this),
                2
        ).execute();
    }
}
