/*
 * Holds the views of one task row, looked up once when the holder is created so that binding does
 * not search the row layout again.
 */
package app.taskui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.taskmanager.R;

public final class WorkTaskViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each icon is paired with its text: title, assignee, due date, done amount and remaining
     * amount.
     */
    public final ImageView imageTitle;
    public final TextView textTitle;
    public final ImageView imageAssignee;
    public final TextView textAssignee;
    public final ImageView imageDueDate;
    public final TextView textDueDate;
    public final ImageView imageDoneAmount;
    public final TextView textDoneAmount;
    public final ImageView imageRemainingAmount;
    public final TextView textRemainingAmount;

    /**
     * findViewById returns null for an id the inflated row lacks; because the fields are final,
     * each keeps whatever was found here for the holder's life.
     */
    public WorkTaskViewHolder(View view) {
        super(view);
        this.imageTitle = view.findViewById(R.id.list_item_work_task__image_view_title);
        this.textTitle = view.findViewById(R.id.list_item_work_task__text_view_title);
        this.imageAssignee = view.findViewById(R.id.list_item_work_task__image_view_assignee);
        this.textAssignee = view.findViewById(R.id.list_item_work_task__text_view_assignee);
        this.imageDueDate = view.findViewById(R.id.list_item_work_task__image_view_due_date);
        this.textDueDate = view.findViewById(R.id.list_item_work_task__text_view_due_date);
        this.imageDoneAmount = view.findViewById(R.id.list_item_work_task__image_view_done_amount);
        this.textDoneAmount = view.findViewById(R.id.list_item_work_task__text_view_done_amount);
        this.imageRemainingAmount = view.findViewById(R.id.list_item_work_task__image_view_remaining_amount);
        this.textRemainingAmount = view.findViewById(R.id.list_item_work_task__text_view_remaining_amount);
    }
}
