/*
 * Holds the views of one my-works list row so an adapter can fill them without searching the
 * layout again. Besides the title and its icon, each row attribute has an icon and a text view:
 * project, reference software, count, due date and attachment, plus a progress bar with its
 * progress text.
 */
package app.taskmanager.workfilter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltetec.didgah.taskmanager.R;

import list.BaseViewHolder;

public final class MyWorkViewHolder extends BaseViewHolder {

    public final ImageView iconImage;
    public final TextView titleText;
    public final ImageView projectImage;
    public final TextView projectTitleText;
    public final ImageView referenceSoftwareImage;
    public final TextView referenceSoftwareText;
    public final ImageView countImage;
    public final TextView countText;
    public final ImageView dueDateImage;
    public final TextView dueDateText;
    public final ImageView attachmentImage;
    public final TextView attachmentText;
    public final ProgressBar progressBar;
    public final TextView progressText;

    /**
     * All lookups run once when the holder is created; findViewById returns null for an id absent
     * from the inflated layout, and that null stays in the final field for the holder's whole
     * life.
     */
    public MyWorkViewHolder(View view) {
        super(view);

        this.iconImage = view.findViewById(R.id.list_item_my_work__image_view_icon);
        this.titleText = view.findViewById(R.id.list_item_my_work__text_view_title);
        this.projectImage = view.findViewById(R.id.list_item_my_work__image_view_project);
        this.projectTitleText = view.findViewById(R.id.list_item_my_work__text_view_project_title);
        this.referenceSoftwareImage = view.findViewById(R.id.list_item_my_work__image_view_reference_software);
        this.referenceSoftwareText = view.findViewById(R.id.list_item_my_work__text_view_reference_software);
        this.countImage = view.findViewById(R.id.list_item_my_work__image_view_count);
        this.countText = view.findViewById(R.id.list_item_my_work__text_view_count);
        this.dueDateImage = view.findViewById(R.id.list_item_my_work__image_view_due_date);
        this.dueDateText = view.findViewById(R.id.list_item_my_work__text_view_due_date);
        this.attachmentImage = view.findViewById(R.id.list_item_my_work__image_view_attachment);
        this.attachmentText = view.findViewById(R.id.list_item_my_work__text_view_attachment);
        this.progressBar = view.findViewById(R.id.list_item_my_work__progress_bar_progress);
        this.progressText = view.findViewById(R.id.list_item_my_work__text_view_progress);
    }
}
