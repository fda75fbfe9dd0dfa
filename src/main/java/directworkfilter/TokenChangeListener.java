/*
 * Adapts a direct works filter token field to SearchProvider in one of two ways chosen by kind.
 * Kind 0 starts a server staff search for each typed text and sends the results to the fragment's
 * assigneeSearchCallback. Kind 1 does nothing on search and only exposes its fragment through
 * getFragment.
 */
package directworkfilter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.taskmanager.work.directwork.DirectWorksFilterFragment;

import app.taskmanager.callbacks.WorkDataCallback;
import search.SearchProvider;

/**
 * Token listener of a direct works filter field: kind 0 (receivers) searches the staff on the
 * server for the typed text; kind 1 (senders) hands its fragment to the picker.
 */
public final class TokenChangeListener extends SearchProvider {

    public final DirectWorksFilterFragment fragment;
    public final int kind;

    public TokenChangeListener(DirectWorksFilterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Fragment getFragment() {
        // Kind 0 returns null here.
        return kind == 1 ? fragment : null;
    }

    @Override
    public void onSearch(CharSequence search) {
        // A detached fragment has no activity, so no search is started then.
        if (kind == 0 && fragment.getActivity() != null) {
            FragmentActivity activity = fragment.getActivity();
            // The activity is passed twice; the text and the fragment's callback go with it on
            // each search.
            new WorkDataCallback(activity, activity, search.toString(), fragment.assigneeSearchCallback, 1, 0).execute();
        }
    }
}
