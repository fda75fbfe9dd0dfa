package v8;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.chipsview.SelectTokenFragment;
import com.jaltetec.didgah.chipsview.SuggestionFilter;
import com.jaltetec.didgah.chipsview.TokenAdapter;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.work.DueDateStatus;
import com.jaltetec.didgah.taskmanager.work.directwork.DirectWorksFilterFragment;
import com.jaltetec.didgah.taskmanager.work.directwork.DirectWorksFragment;

import app.filter.FilterCallback;

import app.teams.TeamsPresenter;

import app.taskmanager.callbacks.DirectWorkViewHolder;
import app.taskmanager.callbacks.WorkListItem;

import util.ViewUtils;

import list.BaseViewHolder;
import list.CustomRecyclerViewListener;

import errors.ErrorInfo;

import dateformat.DueDateFormatException;
import dateformat.DueDateFormatter;

import logging.AppLogger;

import java.util.ArrayList;

/**
 * Shared listener implementation; {@code kind} selects which role an instance plays
 * and what {@code target} holds.
 */
public class MultiRoleDelegate implements CustomRecyclerViewListener, FilterCallback, SearchView.OnQueryTextListener {
    public static volatile MultiRoleDelegate instance;
    public final int kind;
    public final Object target;

    /**
     * The kind must match the type of target. Most methods cast target without checking kind, so a
     * mismatch surfaces as a ClassCastException on the first callback.
     */
    public MultiRoleDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return new DirectWorkViewHolder(
                LayoutInflater.from(group.getContext()).inflate(R.layout.list_item_direct_work, group, false));
    }

    @Override
    public AppCompatActivity getActivity() {
        return (AppCompatActivity) ((DirectWorksFragment) ((TeamsPresenter) target).fragment).getActivity();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position, int viewType) {
        DirectWorkViewHolder holder = (DirectWorkViewHolder) viewHolder;
        TeamsPresenter presenter = (TeamsPresenter) target;
        // position indexes the recycler's item list directly, so it must be within getItems().
        WorkListItem item = (WorkListItem) ((CustomRecyclerView) presenter.recyclerView).getItems().get(position);
        Context dateSettings = ((DirectWorksFragment) presenter.fragment).requireContext();
        ImageView attachmentIconView = holder.attachmentIconView;
        ImageView countIconView = holder.countIconView;
        ImageView softwareIconView = holder.softwareIconView;
        TextView attachmentView = holder.attachmentView;
        TextView dueDateView = holder.dueDateView;
        ImageView dueDateIconView = holder.dueDateIconView;
        TextView countView = holder.countView;
        TextView softwareView = holder.softwareView;
        holder.iconView.setImageResource(item.completed ? R.drawable.ic_work_completed : R.drawable.ic_work);
        holder.titleView.setText(item.title);
        holder.assigneeView.setText(item.groupKey);
        String software = item.referenceSoftwareTitle;
        // 8 is View.GONE and 0 is View.VISIBLE. Each optional field hides or shows its icon and
        // text together. Both branches set visibility because holders are reused.
        if (TextUtils.isEmpty(software)) {
            softwareIconView.setVisibility(8);
            softwareView.setVisibility(8);
        } else {
            softwareIconView.setVisibility(0);
            softwareView.setVisibility(0);
            softwareView.setText(software);
        }
        // The counts are hidden only when both are zero. For example, 0/5 is still shown.
        if (item.completedTaskCount == 0 && item.taskCount == 0) {
            countIconView.setVisibility(8);
            countView.setVisibility(8);
        } else {
            countIconView.setVisibility(0);
            countView.setVisibility(0);
            countView.setText(ViewUtils.formatNumbers(item.completedTaskCount + "/" + item.taskCount));
        }
        // A due date of zero or below counts as unset.
        if (item.dueDate > 0L) {
            dueDateIconView.setVisibility(0);
            dueDateView.setVisibility(0);
            DueDateStatus dueDateStatus = item.dueDateStatus;
            // A null status falls back to the default icon.
            dueDateIconView.setImageResource(
                    dueDateStatus != null ? dueDateStatus.getIcon() : R.drawable.ic_due_date_status_default);
            try {
                dueDateView.setText(DueDateFormatter.getInstance(dateSettings).format(item.dueDate));
            } catch (DueDateFormatException e) {
            }
        } else {
            dueDateIconView.setVisibility(8);
            dueDateView.setVisibility(8);
        }
        if (item.attachmentCount > 0) {
            attachmentIconView.setVisibility(0);
            attachmentView.setVisibility(0);
            attachmentView.setText(ViewUtils.formatCount(item.attachmentCount));
        } else {
            attachmentIconView.setVisibility(8);
            attachmentView.setVisibility(8);
        }
        holder.progressBar.setProgress(item.progress);
        holder.progressView.setText(ViewUtils.formatNumbers(item.progress + "%"));
    }

    @Override
    public String getEmptyText() {
        Fragment fragment = (DirectWorksFragment) ((TeamsPresenter) target).fragment;
        // Returns an empty string without resolving the resource while fragment.getActivity() is null.
        if (fragment.getActivity() == null) {
            return "";
        }
        return fragment.getString(R.string.fragment_direct_works__empty_title);
    }

    @Override
    public void onFilterSelected(ArrayList filterTypes) {
        DirectWorksFilterFragment fragment = (DirectWorksFilterFragment) target;
        // The new types are stored before bindFilter runs, so the refresh uses them.
        fragment.filterTypes = filterTypes;
        fragment.bindFilter(true);
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        // After logging the error, the filters are still refreshed with the previously stored
        // types.
        AppLogger.getInstance().logError("DirectWorksFilterFragment$DueDateFilterTypeCallback.onExceptionOccurred()",
                errorInfo);
        ((DirectWorksFilterFragment) target).bindFilter(true);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        TokenAdapter adapter = ((SelectTokenFragment) target).tokenAdapter;
        // The adapter keeps the same query the filter then runs on.
        adapter.filterText = query;
        new SuggestionFilter(adapter).filter(query);
        return true;
    }

    @Override
    public void onLoadMore(int pageNumber) {
        ((TeamsPresenter) target).reload();
    }

    @Override
    public void onItemClick(int position, boolean longClick) {
        // Long clicks are ignored.
        if (!longClick) {
            TeamsPresenter presenter = (TeamsPresenter) target;
            Fragment fragment = (DirectWorksFragment) presenter.fragment;
            // The whole open is skipped while fragment.getActivity() is null, because hiding the keyboard,
            // the back handler and the intent all use it.
            if (fragment.getActivity() != null) {
                ViewUtils.hideKeyboard(fragment.getActivity());
                ((MainActivity) fragment.getActivity()).backPressHandler.reset();
                WorkListItem item = (WorkListItem) ((CustomRecyclerView) presenter.recyclerView).getItems()
                        .get(position);
                // The result comes back with request code 3. key_index carries the row position
                // along with the work item.
                fragment.startActivityForResult(new Intent(fragment.getActivity(), ProjectDetailActivity.class)
                        .putExtra("key_mode", 1)
                        .putExtra("key_work", item)
                        .putExtra("key_index", position)
                        .putExtra("key_should_wat=it_for_init", true), 3);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onRefresh() {
        TeamsPresenter presenter = (TeamsPresenter) target;
        DirectWorksFragment fragment = (DirectWorksFragment) presenter.fragment;
        // With a filter config, loading restarts from page 1. Otherwise access codes are reloaded
        // instead, and nothing happens while fragment.getActivity() is null.
        if (fragment.getFilterConfig() != null) {
            ((CustomRecyclerView) presenter.recyclerView).setPageNumber(1);
            presenter.reload();
            return;
        }
        if (fragment.getActivity() != null) {
            ((MainActivity) fragment.getActivity()).loadAccessCodesAndValidateCache();
        }
    }
}
