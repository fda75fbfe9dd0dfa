/*
 * Holds the title TextView of a team header row in the project list; the view is looked up once,
 * when the holder is built.
 */
package projects;

import android.view.View;
import android.widget.TextView;

import com.jaltetec.didgah.taskmanager.R;

import list.BaseViewHolder;

public final class ProjectTeamViewHolder extends BaseViewHolder {

    public final TextView titleView;

    public ProjectTeamViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.list_item_header_team__text_view_title);
    }
}
