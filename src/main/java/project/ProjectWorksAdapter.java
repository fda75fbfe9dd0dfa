/*
 * Lists the works of one project list and binds each row's title and a completed-of-total task
 * count. A tap records which list and which row was chosen on the fragment, then opens that work
 * through the activity.
 */
package project;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailFragment;
import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;

/**
 * The works of one list; tapping a work opens its detail, and the positions are kept so that the
 * row can be updated on return.
 */
public final class ProjectWorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ProjectDetailFragment fragment;
    public final int listPosition;
    public final WorkList workList;

    public ProjectWorksAdapter(ProjectDetailFragment fragment, int listPosition, WorkList workList) {
        this.fragment = fragment;
        this.listPosition = listPosition;
        this.workList = workList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous body is needed because RecyclerView.ViewHolder is abstract; the
        // row's views are looked up at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_project_work, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The items are a raw list, so each element is cast to WorkBriefInfo.
        WorkBriefInfo work = (WorkBriefInfo) workList.items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.list_item_project_work__text_view_title)).setText(work.title);
        ((TextView) holder.itemView.findViewById(R.id.list_item_project_work__text_view_progress))
                .setText(work.completedTaskCount + "/" + work.taskCount);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound, so it
                // stays correct after rows move.
                int itemPosition = holder.getBindingAdapterPosition();
                // Taps are ignored if the fragment is detached or the row is between layouts.
                if (fragment.getActivity() == null || itemPosition == RecyclerView.NO_POSITION)
                    return;
                // Both positions are stored before the detail opens, so the fragment knows which
                // row to update on return.
                fragment.selectedListPosition = listPosition;
                fragment.selectedItemPosition = itemPosition;
                ((ProjectDetailActivity) fragment.getActivity())
                        .showWorkDetail((WorkBriefInfo) workList.items.get(itemPosition), true, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return workList.items.size();
    }
}
