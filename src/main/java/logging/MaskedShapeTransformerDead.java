/*
 * Turns a shape for the carousel's masked layout by swapping a rounded shape for a clipped shape
 * around the same delegate, so the rounding wrapper is dropped. Any other shape passes through
 * untouched.
 */
package logging;

// Left out of the build (pom <excludes>): the carousel shape-transformer role that shared a class with NoOpTaskListener,
// moved here word for word. Only the material carousel library would call it; the real library brings its own.

import com.google.android.material.carousel.MaskableFrameLayout;

import shape.ClippedShape;
import shape.RoundedShape;
import shape.ShapeModel;
import shape.ShapeTransformer;

public final class MaskedShapeTransformerDead implements ShapeTransformer {

    /**
     * Only a RoundedShape is replaced, by a ClippedShape around its delegate. Every other shape is
     * returned unchanged.
     */
    @Override
    public ShapeModel transform(ShapeModel shape) {
        int layoutState = MaskableFrameLayout.w;
        if (!(shape instanceof RoundedShape)) {
            return shape;
        }
        else {
            RoundedShape roundedShape = (RoundedShape) shape;
            // Only the delegate is carried over; nothing else from the rounded shape reaches the
            // clipped one.
            return new ClippedShape(roundedShape.delegate);
        }
    }
}
