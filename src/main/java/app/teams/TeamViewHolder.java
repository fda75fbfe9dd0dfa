/*
 * Holds the title TextView of one inflated team row, so binding does not repeat findViewById.
 */
package app.teams;

import android.view.View;
import android.widget.TextView;

import com.jaltetec.didgah.taskmanager.R;

import list.BaseViewHolder;

public final class TeamViewHolder extends
        BaseViewHolder {

    public final TextView titleView;

    public TeamViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.list_item_team__text_view_title);
    }
}
