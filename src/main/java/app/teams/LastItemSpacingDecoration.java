/*
 * Draws dividers for a vertical list through DividerItemDecoration, but gives the adapter's final
 * row no divider offset.
 */
package app.teams;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

public final class LastItemSpacingDecoration extends DividerItemDecoration {

    public final int mode;

    public LastItemSpacingDecoration(FragmentActivity activity, int mode) {
        super(activity, VERTICAL);
        this.mode = mode;
    }

    // No spacing after the last item; every mode behaves the same
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // For example, with 5 items position 4 gets an empty rect. With 0 items, count minus one
        // is -1, which equals the NO_POSITION value for a view with no adapter position.
        if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
