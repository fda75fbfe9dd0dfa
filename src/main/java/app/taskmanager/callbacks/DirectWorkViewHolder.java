/*
 * Caches the views of one direct-work list row so that binding code can reach them through fields
 * and does not have to search the row each time. The constructor looks up each view once by id
 * from the row layout and stores it in a public final field. Icon image views are paired with text
 * views for the reference software, count, due date and attachment, and a progress bar sits beside
 * a progress text view.
 */
package app.taskmanager.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltetec.didgah.taskmanager.R;

import list.BaseViewHolder;

public final class DirectWorkViewHolder extends BaseViewHolder {

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView assigneeView;
    public final ImageView softwareIconView;
    public final TextView softwareView;
    public final ImageView countIconView;
    public final TextView countView;
    public final ImageView dueDateIconView;
    public final TextView dueDateView;
    public final ImageView attachmentIconView;
    public final TextView attachmentView;
    public final ProgressBar progressBar;
    public final TextView progressView;

    /**
     * itemView must come from the direct-work row layout. findViewById returns null for an id that
     * layout lacks, and that null is then stored in the field.
     */
    public DirectWorkViewHolder(View itemView) {
        super(itemView);

        iconView = itemView.findViewById(R.id.list_item_direct_work__image_view_icon);
        titleView = itemView.findViewById(R.id.list_item_direct_work__text_view_title);
        assigneeView = itemView.findViewById(R.id.list_item_direct_work__text_view_assignee);
        softwareIconView = itemView.findViewById(R.id.list_item_direct_work__image_view_reference_software);
        softwareView = itemView.findViewById(R.id.list_item_direct_work__text_view_reference_software);
        countIconView = itemView.findViewById(R.id.list_item_direct_work__image_view_count);
        countView = itemView.findViewById(R.id.list_item_direct_work__text_view_count);
        dueDateIconView = itemView.findViewById(R.id.list_item_direct_work__image_view_due_date);
        dueDateView = itemView.findViewById(R.id.list_item_direct_work__text_view_due_date);
        attachmentIconView = itemView.findViewById(R.id.list_item_direct_work__image_view_attachment);
        attachmentView = itemView.findViewById(R.id.list_item_direct_work__text_view_attachment);
        progressBar = itemView.findViewById(R.id.list_item_direct_work__progress_bar_progress);
        progressView = itemView.findViewById(R.id.list_item_direct_work__text_view_progress);
    }
}
