/*
 * Posted to run later against the project screen; the kind picks its action.
 */
package project;

import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailFragment;

/**
 * Kind 0 rebinds the project's pages after the lists were loaded again; kind 1 marks the pager
 * ready once an inline creation has settled.
 */
public final class DelayedActionRunnable implements Runnable {

    public final ProjectDetailFragment fragment;
    public final int kind;

    public DelayedActionRunnable(ProjectDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // If the adapter has not been created yet, there is nothing to refresh.
                if (fragment.listAdapter != null)
                    fragment.listAdapter.notifyDataSetChanged();
                break;
            // Every kind other than 0 takes this branch.
            default:
                fragment.isPagerReady = true;
                break;
        }
    }
}
