/*
 * Supplies the changes history list with row layouts, row binding and its empty text. A pull to
 * refresh starts an update check that reports to the fragment's fetch callback. onUpdateChecked
 * and onExceptionOccurred stop the refresh indicator and then either repopulate or empty the list.
 * All state is kept in the fragment.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltetec.didgah.common.history.ChangesHistoryFragment;
import com.jaltetec.didgah.taskmanager.R;

import appupdate.AppRelease;
import dateformat.DueDateFormatException;
import dateformat.DueDateFormatter;
import appupdate.AppUpdateInfo;
import appupdate.AppUpdateListener;
import errors.ErrorInfo;
import list.BaseViewHolder;
import list.CustomRecyclerViewListener;

/**
 * The changes history's list rows (a header, then the release's changes) and the receiver of its
 * update check.
 */
public final class ChangesHistoryListener implements CustomRecyclerViewListener, AppUpdateListener {

    public final ChangesHistoryFragment fragment;

    public ChangesHistoryListener(ChangesHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 2 gets the header layout; every other view type, including unknown ones, gets
        // the release row layout.
        int layout = viewType == 2 ? R.layout.list_item_release_header : R.layout.list_item_release;
        return new BaseViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, int viewType) {
        // The item is cast according to the view type, so the list must hold a ReleaseHeaderItem
        // at type-2 positions and an AppRelease everywhere else.
        Object item = fragment.recyclerView.getItem(position);
        if (viewType == 2) {
            AppRelease release = ((ReleaseHeaderItem) item).release;
            ((TextView) holder.itemView.findViewById(R.id.list_item_release_header__text_view_title))
                    .setText(holder.itemView.getContext().getString(R.string.list_item_release_header__title, release.getVersionName()));
            // A date the formatter rejects clears the field, so a recycled row never keeps an
            // earlier release's date.
            try {
                ((TextView) holder.itemView.findViewById(R.id.list_item_release_header__text_view_date))
                        .setText(DueDateFormatter.getInstance(holder.itemView.getContext()).format(release.date));
            } catch (DueDateFormatException ignored) {
                ((TextView) holder.itemView.findViewById(R.id.list_item_release_header__text_view_date)).setText(null);
            }
        } else {
            ((TextView) holder.itemView.findViewById(R.id.list_item_release__text_view_changes))
                    .setText(((AppRelease) item).getChangeLog());
        }
    }

    @Override
    public AppCompatActivity getActivity() {
        return (AppCompatActivity) fragment.getActivity();
    }

    @Override
    public String getEmptyText() {
        // Fragment.getString needs an attached context, so a detached fragment returns an empty
        // string instead.
        return fragment.getActivity() == null ? "" : fragment.getString(R.string.fragment_changes_history__empty_title);
    }

    /**
     * Does nothing: the release list arrives whole from the update check, and no pages are
     * requested here.
     */
    @Override
    public void onLoadMore(int pageNumber) {
    }

    @Override
    public void onRefresh() {
        // A detached fragment starts no check, and the refresh indicator is left as it is.
        if (fragment.getActivity() != null) {
            AppUpdateInfo.startUpdateCheck(fragment.getActivity().getApplication(), fragment.fetchCallback, 0, true);
        }
    }

    @Override
    public void onItemClick(int position, boolean isLongClick) {
    }

    @Override
    public void onUpdateChecked(AppUpdateInfo updateInfo) {
        // The steps run in this order: store the new info, stop the refresh indicator, then
        // repopulate the list.
        fragment.appUpdate = updateInfo;
        fragment.recyclerView.setRefreshing(false);
        fragment.populateReleases();
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        fragment.recyclerView.setRefreshing(false);
        // Adding a null item list lets the list leave its loading state even though the check
        // failed.
        fragment.recyclerView.addItems(null, false);
        // The error is shown only while the fragment is attached, because the handler is given the
        // activity.
        if (fragment.getActivity() != null) {
            fragment.exceptionHandler.handleException(fragment.getActivity(), errorInfo, "ChangesHistoryFragment.onExceptionOccurred()");
        }
    }
}
