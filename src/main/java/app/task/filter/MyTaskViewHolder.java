/*
 * Caches the views of one my-task list row, looked up once by id when the holder is built. Binding
 * code can then set the title, work, project, due date, reference software, done amount and
 * remaining amount directly.
 */
package app.task.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import list.BaseViewHolder;
import com.jaltetec.didgah.taskmanager.R;

public final class MyTaskViewHolder extends BaseViewHolder {

    /**
     * Each row part except the work line pairs an icon view with a text view.
     */
    public final ImageView titleImage;
    public final TextView titleText;
    /**
     * The work line has no matching image view.
     */
    public final TextView workText;
    public final ImageView projectImage;
    public final TextView projectText;
    public final ImageView dueDateImage;
    public final TextView dueDateText;
    public final ImageView referenceSoftwareImage;
    public final TextView referenceSoftwareText;
    public final ImageView doneAmountImage;
    public final TextView doneAmountText;
    public final ImageView remainingAmountImage;
    public final TextView remainingAmountText;

    /**
     * itemView must come from a layout containing all thirteen list_item_my_task ids. Any id
     * missing from it leaves that field null, because findViewById returns null.
     */
    public MyTaskViewHolder(View itemView) {
        super(itemView);
        this.titleImage = itemView.findViewById(R.id.list_item_my_task__image_view_title);
        this.titleText = itemView.findViewById(R.id.list_item_my_task__text_view_title);
        this.workText = itemView.findViewById(R.id.list_item_my_task__text_view_work);
        this.projectImage = itemView.findViewById(R.id.list_item_my_task__image_view_project);
        this.projectText = itemView.findViewById(R.id.list_item_my_task__text_view_project);
        this.dueDateImage = itemView.findViewById(R.id.list_item_my_task__image_view_due_date);
        this.dueDateText = itemView.findViewById(R.id.list_item_my_task__text_view_due_date);
        this.referenceSoftwareImage = itemView.findViewById(R.id.list_item_my_task__image_view_reference_software);
        this.referenceSoftwareText = itemView.findViewById(R.id.list_item_my_task__text_view_reference_software);
        this.doneAmountImage = itemView.findViewById(R.id.list_item_my_task__image_view_done_amount);
        this.doneAmountText = itemView.findViewById(R.id.list_item_my_task__text_view_done_amount);
        this.remainingAmountImage = itemView.findViewById(R.id.list_item_my_task__image_view_remaining_amount);
        this.remainingAmountText = itemView.findViewById(R.id.list_item_my_task__text_view_remaining_amount);
    }
}
