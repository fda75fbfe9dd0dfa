/*
 * Caches the views of one project list row. Each view is looked up by id once, in the constructor,
 * so the layout is not searched again each time the row is filled.
 */
package projects;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltetec.didgah.taskmanager.R;

import list.BaseViewHolder;

public final class ProjectViewHolder extends BaseViewHolder {

    public final View colorBox;

    public final ImageView iconView;

    public final ImageView adminIcon;

    public final ImageView favoriteIcon;

    public final TextView titleView;

    public final TextView workProgressView;

    public final ProgressBar progressBar;

    public final TextView progressTextView;

    /**
     * findViewById returns null for an id that the inflated layout lacks, so the view passed in
     * must be the project row layout or these fields stay null.
     */
    public ProjectViewHolder(View view) {
        super(view);
        this.colorBox = view.findViewById(R.id.list_item_project__view_color_box);
        this.iconView = view.findViewById(R.id.list_item_project__image_view_icon);
        this.adminIcon = view.findViewById(R.id.list_item_project__image_view_is_admin);
        this.favoriteIcon = view.findViewById(R.id.list_item_project__image_view_is_favorite);
        this.titleView = view.findViewById(R.id.list_item_project__text_view_title);
        this.workProgressView = view.findViewById(R.id.list_item_project__text_view_work_progress);
        this.progressBar = view.findViewById(R.id.list_item_project__progress_bar_progress);
        this.progressTextView = view.findViewById(R.id.list_item_project__text_view_progress);
    }
}
