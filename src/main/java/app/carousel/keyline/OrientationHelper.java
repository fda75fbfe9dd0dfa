/*
 * Declares the axis-specific geometry a carousel layout needs. Subclasses build item rectangles,
 * clamp them against neighbours and bounds, report container size, paddings and end bound, and
 * place or shift child views. The orientation code is fixed at construction: the horizontal helper
 * passes 0 and the vertical one passes 1.
 */
package app.carousel.keyline;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class OrientationHelper {

    public final int orientation;

    public OrientationHelper(int orientation) {
        this.orientation = orientation;
    }

    @NonNull
    public abstract RectF createRect(float childLeft, float childTop, float childRight, float childBottom);

    public abstract void clampOverlap(@NonNull RectF item, @NonNull RectF left, @NonNull RectF right);

    public abstract void clampToBounds(@NonNull RectF item, @NonNull RectF left, @NonNull RectF right);

    public abstract int getContainerSize();

    public abstract int getTotalPadding();

    public abstract int getStartPadding();

    public abstract int getEndPadding();

    public abstract int getEndBound();

    public abstract void layoutChild(@NonNull View child, int startBound, int endBound);

    public abstract void offsetChild(
            @NonNull View child, Rect lastMargins, final float childOffset, final float center);
}
