package app.teams;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k1_2;
import androidx.recyclerview.widget.k_2;

/**
 * An item decoration that keeps the base offsets for every item except the last one in the
 * adapter.
 */
public final class LastItemSpacingDecoration extends k_2 {

    public final int mode;

    public LastItemSpacingDecoration(FragmentActivity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    // No spacing after the last item; every mode behaves the same
    @Override
    public final void f(Rect outRect, View view, RecyclerView parent, k1_2 state) {
        final int position = RecyclerView.M(view);
        // The check is skipped when no adapter is attached, so every item then gets the base
        // offsets.
        if (parent.getAdapter() != null && position == parent.getAdapter().b() - 1) {
            outRect.setEmpty();
        } else {
            super.f(outRect, view, parent, state);
        }
    }
}
