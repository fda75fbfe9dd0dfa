/*
 * Turns the fragment's project into pager pages: positions below the list count show a list's
 * works, and the position after them is the create-list page. Which page shows the inline field
 * depends on fragment.selectedListIndex.
 */
package project;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailFragment;

import java.util.ArrayList;

/**
 * The pages of the project screen: one per list, and a last page that creates a list when the
 * project allows it.
 */
public final class ProjectListsAdapter extends RecyclerView.Adapter<InlineCreateItemHolder> {

    public final ProjectDetailFragment fragment;

    public ProjectListsAdapter(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public InlineCreateItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InlineCreateItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_project_list, parent, false), fragment);
    }

    @Override
    public void onBindViewHolder(InlineCreateItemHolder holder, int position) {
        // This decides whether the position maps to a real list or to the create-list page.
        boolean isList = fragment.isListIndexValid(position);
        if (isList) {
            // The lists are read through a raw ArrayList, so the element is cast to WorkList.
            WorkList workList = (WorkList) ((ArrayList) fragment.projectDetail.lists).get(position);
            holder.titleView.setText(workList.title);
            holder.recyclerView.setAdapter(new ProjectWorksAdapter(fragment, position, workList));
            holder.createButton.setText(R.string.fragment_project_detail__button_create_work);
        } else {
            holder.titleView.setText(R.string.fragment_project_detail__title_create_list);
            // Clearing the adapter stops a reused holder from still showing the works of an
            // earlier page.
            holder.recyclerView.setAdapter(null);
            holder.createButton.setText(R.string.fragment_project_detail__button_create_list);
        }
        // Only the page whose index matches selectedListIndex shows the input field.
        boolean creating = position == fragment.selectedListIndex;
        boolean allowed = isList ? fragment.projectDetail.allowCreateWork : fragment.projectDetail.allowCreateList;
        holder.inputContainer.setVisibility(creating ? View.VISIBLE : View.GONE);
        // The button shows only when the page is not already creating and the project allows it.
        // For example, on a list page where allowCreateWork is false, neither the button nor the
        // field is shown.
        holder.createButton.setVisibility(!creating && allowed ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // With no project or no lists, there are no pages, not even the create page.
        if (fragment.projectDetail == null || fragment.projectDetail.lists == null)
            return 0;
        // For example, 3 lists with allowCreateList set give 4 pages, and position 3 is the create
        // page.
        return ((ArrayList) fragment.projectDetail.lists).size() + (fragment.projectDetail.allowCreateList ? 1 : 0);
    }
}
