/*
 * Supplies horizontal-axis geometry to a CarouselLayoutManager. It clamps item rectangles along x
 * against neighbouring rectangles, and reads container size, padding and end bound live from the
 * manager. It also places each child between given horizontal bounds and shifts children sideways
 * toward a requested offset.
 */
package app.carousel.keyline;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.w0_2;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class HorizontalOrientationHelper extends OrientationHelper {

    public final CarouselLayoutManager manager;

    public HorizontalOrientationHelper(@NonNull CarouselLayoutManager manager) {
        super(0);

        this.manager = manager;
    }

    @Override
    public void clampOverlap(@NonNull RectF item, @NonNull RectF left, @NonNull RectF right) {
        // When left starts before right and overlaps right's start, item.left and left.left both
        // move right by the gap. For example, left 10..50 with right 30..80 gives delta 20, so
        // left.left becomes 30.
        if (left.left < right.left && left.right > right.left) {
            float delta = right.left - left.left;
            item.left += delta;
            left.left += delta;
        }

        // When left runs past right's end, both right edges are pulled back by the overflow but
        // never below their own left edges, so widths stay non-negative. For example, left 30..100
        // with right ending at 80 brings left.right to 80.
        if (left.right > right.right && left.left < right.right) {
            float delta = left.right - right.right;
            item.right = Math.max(item.right - delta, item.left);
            left.right = Math.max(left.right - delta, left.left);
        }
    }

    @Override
    public RectF createRect(float childLeft, float childTop, float childRight, float childBottom) {
        return new RectF(childBottom, 0, childTop - childBottom, childLeft);
    }

    @Override
    public void clampToBounds(@NonNull RectF item, @NonNull RectF left, @NonNull RectF right) {
        // Here left ends at or before right's start. item.right is floored and stepped in by one
        // (40.6 becomes 39), and item.left is capped at item.right.
        if (left.right <= right.left) {
            item.right = (float) Math.floor(item.right) - 1;
            item.left = Math.min(item.left, item.right);
        }
        if (left.left >= right.right) {
            item.left = (float) Math.ceil(item.left) + 1;
            item.right = Math.max(item.left, item.right);
        }
    }

    @Override
    public int getContainerSize() {
        return manager.o - manager.D();
    }

    @Override
    public int getStartPadding() {
        return 0;
    }

    @Override
    public int getTotalPadding() {
        return manager.G();
    }

    @Override
    public int getEndPadding() {
        if (manager.U0()) {
            return manager.n;
        }
        return 0;
    }

    @Override
    public int getEndBound() {
        return manager.n;
    }

    @Override
    public void layoutChild(@NonNull View child, int startBound, int endBound) {
        int start = manager.G();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int width = w0_2.A(child) + params.topMargin + params.bottomMargin;
        w0_2.O(child, startBound, start, endBound, start + width);
    }

    @Override
    public void offsetChild(
            @NonNull View child, Rect lastMargins, final float offset, final float requestedOffset) {
        // Moves the child by the gap between the requested offset and the current margin plus
        // offset, truncated toward zero. For example, requested 120, margin 8 and offset 100 move
        // it 12 px, and a gap of 12.9 also moves it 12.
        int updatedOffset = (int) (requestedOffset - (lastMargins.left + offset));
        child.offsetLeftAndRight(updatedOffset);
    }
}
