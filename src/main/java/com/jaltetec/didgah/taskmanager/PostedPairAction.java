/*
 * Defers one of several unrelated actions to the main thread by pairing a kind code with two
 * untyped arguments. run() casts first and second to the types that kind expects, so a caller
 * passing mismatched objects gets a ClassCastException when the action runs. Kinds other than 10,
 * 19 and 20 do nothing.
 */
package com.jaltetec.didgah.taskmanager;

import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.history.ChangeHistoryActivity;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

import java.util.ArrayList;

import app.ckeditor.EditorResult;
import app.network.ApiClient;
import app.upload.UploadRequestBase;

import projects.FavoriteMode;
import projects.ProjectRequest;

/**
 * Runnables posted to the main thread, chosen by kind: 10 uploads a work's new attachments, 19
 * opens the page of a picked drawer item, 20
 * hands loaded text to the editor page.
 */
public final class PostedPairAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PostedPairAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                WorkDetailFragment fragment = (WorkDetailFragment) first;
                FragmentActivity activity = fragment.getActivity();
                // The fragment may be detached by the time this runs, and without its activity
                // there is no context for the upload, so the upload is skipped.
                if (activity == null)
                    return;
                // The same list feeds both the upload call and the request built by forFiles, so
                // both see identical files.
                ArrayList files = fragment.workData.filesToUpload;
                // second must be a String here. Progress and results go to the fragment's own
                // fileCallback.
                ApiClient.getInstance(activity).uploadFilesAsync(0, activity, (String) second, files, fragment.fileCallback, UploadRequestBase.forFiles(files));
                break;
            }
            case 19: {
                // A drawer item picked in MainActivity: its page replaces the current one. A page
                // made before the configuration has loaded waits for it.
                MainActivity activity = (MainActivity) first;
                // Ids matching none of the branches below fall through and do nothing.
                int id = ((MenuItem) second).getItemId();
                // Every show call below receives this flag, so each page can hold off until the
                // configuration arrives.
                boolean shouldWaitForInit = activity.configuration == null;
                if (id == R.id.menu_navigation_drawer__item_projects) {
                    activity.showProjectsFragment(shouldWaitForInit, null);
                } else if (id == R.id.menu_navigation_drawer__item_favorites) {
                    ProjectRequest request = new ProjectRequest(1);
                    request.favoriteMode = FavoriteMode.FAVORITE;
                    activity.showProjectsFragment(shouldWaitForInit, request);
                    // Only the favorites branch sets mode, and it does so after the page is shown;
                    // other items leave mode unchanged.
                    activity.mode = 2;
                } else if (id == R.id.menu_navigation_drawer__item_teams) {
                    activity.showTeamsFragment(shouldWaitForInit);
                } else if (id == R.id.menu_navigation_drawer__item_direct_works) {
                    activity.showDirectWorksFragment(shouldWaitForInit);
                } else if (id == R.id.menu_navigation_drawer__item_my_works) {
                    activity.showMyWorksFragment(shouldWaitForInit);
                } else if (id == R.id.menu_navigation_drawer__item_my_tasks) {
                    activity.showMyTasksFragment(shouldWaitForInit);
                } else if (id == R.id.menu_navigation_drawer__item_changes_history) {
                    // Change history opens its own activity instead of replacing a page, so it
                    // ignores shouldWaitForInit.
                    activity.startActivity(new Intent(activity, ChangeHistoryActivity.class));
                }
                break;
            }
            case 20: {
                CKEditorFragment fragment = (CKEditorFragment) first;
                // second must be an EditorResult. Only its text reaches the editor.
                fragment.setContent(((EditorResult) second).text);
                break;
            }
        }
    }
}
