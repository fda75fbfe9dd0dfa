/*
 * Acts as the common base type for every row holder that CustomRecyclerViewAdapter creates and
 * binds.
 */
package list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder every CustomRecyclerView row extends.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
