/*
 * Draws one straight line per entry in keylines each time h runs, using a paint whose width comes
 * from a dimension resource and whose colour comes from i0.a_2.b with each keyline's cut. The
 * line's direction depends on the parent's CarouselLayoutManager, whose y helper supplies the
 * line's extent.
 */
package app.carousel.keyline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.s0_2;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An item decoration that draws the keylines of a carousel layout. */
public final class KeylineDebugDecoration extends s0_2 {

    public final Paint debugPaint = new Paint();
    /**
     * Starts empty and unmodifiable, so nothing is drawn until a new list is assigned.
     */
    public List<Keyline> keylines =
            Collections.unmodifiableList(new ArrayList<>());

    public KeylineDebugDecoration() {
        debugPaint.setStrokeWidth(5);
        debugPaint.setColor(Color.MAGENTA);
    }

    @Override
    public void h(Canvas c, RecyclerView parent) {
        // This overrides the width of 5 set in the constructor on every draw.
        float strokeWidth = parent.getResources().getDimension(s6.e_2.m3_carousel_debug_keyline_width);
        debugPaint.setStrokeWidth(strokeWidth);

        for (Keyline keyline : keylines) {
            debugPaint.setColor(
                    i0.a_2.b(
                            Color.MAGENTA, keyline.cut, Color.BLUE));

            // The parent must use a CarouselLayoutManager, or this cast throws ClassCastException.
            // When T0() is true the line is drawn vertically at x = keyline.location; otherwise it
            // is drawn horizontally at y = keyline.location.
            if (((CarouselLayoutManager) parent.getLayoutManager()).T0()) {
                c.drawLine(
                        keyline.location,
                        ((CarouselLayoutManager) parent.getLayoutManager()).y.getTotalPadding(),
                        keyline.location,
                        ((CarouselLayoutManager) parent.getLayoutManager()).y.getContainerSize(),
                        debugPaint);
            } else {
                c.drawLine(
                        ((CarouselLayoutManager) parent.getLayoutManager()).y.getStartPadding(),
                        keyline.location,
                        ((CarouselLayoutManager) parent.getLayoutManager()).y.getEndBound(),
                        keyline.location,
                        debugPaint);
            }
        }
    }
}
