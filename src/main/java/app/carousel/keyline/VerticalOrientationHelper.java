/*
 * Supplies vertical-axis geometry to a CarouselLayoutManager, mirroring the horizontal helper with
 * top and bottom in place of left and right. Sizes and paddings are read live from the manager.
 * Children are placed between given vertical bounds and shifted up or down toward a requested
 * offset.
 */
package app.carousel.keyline;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.w0_2;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class VerticalOrientationHelper extends OrientationHelper {

    public final CarouselLayoutManager manager;

    public VerticalOrientationHelper(@NonNull CarouselLayoutManager manager) {
        super(1);

        this.manager = manager;
    }

    @Override
    public void clampOverlap(@NonNull RectF item, @NonNull RectF left, @NonNull RectF right) {
        if (left.top < right.top && left.bottom > right.top) {
            float delta = right.top - left.top;
            item.top += delta;
            right.top += delta;
        }

        // When left runs past right's bottom, both bottoms are pulled up by the overflow but never
        // above their own tops. For example, left 30..100 with right ending at 80 brings
        // left.bottom to 80.
        if (left.bottom > right.bottom && left.top < right.bottom) {
            float delta = left.bottom - right.bottom;
            item.bottom = Math.max(item.bottom - delta, item.top);
            left.bottom = Math.max(left.bottom - delta, left.top);
        }
    }

    @Override
    public RectF createRect(float childLeft, float childTop, float childRight, float childBottom) {
        return new RectF(0, childRight, childTop, childLeft - childRight);
    }

    @Override
    public void clampToBounds(@NonNull RectF item, @NonNull RectF left, @NonNull RectF right) {
        // Here left ends at or above right's top. item.bottom is floored and stepped up by one
        // (40.6 becomes 39), and item.top is capped at item.bottom.
        if (left.bottom <= right.top) {
            item.bottom = (float) Math.floor(item.bottom) - 1;
            item.top = Math.min(item.top, item.bottom);
        }
        if (left.top >= right.bottom) {
            item.top = (float) Math.ceil(item.top) + 1;
            item.bottom = Math.max(item.top, item.bottom);
        }
    }

    @Override
    public int getContainerSize() {
        return manager.o;
    }

    @Override
    public int getTotalPadding() {
        return 0;
    }

    @Override
    public int getStartPadding() {
        return manager.E();
    }

    @Override
    public int getEndPadding() {
        return 0;
    }

    @Override
    public int getEndBound() {
        return manager.n - manager.F();
    }

    @Override
    public void layoutChild(@NonNull View child, int topBound, int bottomBound) {
        int start = manager.E();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The cross-axis extent is w0_2.B(child) plus the horizontal margins, measured from
        // manager.E().
        int width = w0_2.B(child) + params.leftMargin + params.rightMargin;
        w0_2.O(child, start, topBound, start + width, bottomBound);
    }

    @Override
    public void offsetChild(
            @NonNull View child, Rect lastMargins, final float offset, final float requestedOffset) {
        // Moves the child vertically by the requested offset minus the top margin and current
        // offset, truncated toward zero. For example, 120 - (8 + 100) moves it 12 px.
        int updatedOffset = (int) (requestedOffset - (lastMargins.top + offset));
        child.offsetTopAndBottom(updatedOffset);
    }
}
