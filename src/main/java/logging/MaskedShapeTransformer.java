package logging;

import com.google.android.material.carousel.MaskableFrameLayout;

import shape.ClippedShape;
import shape.RoundedShape;
import shape.ShapeModel;
import shape.ShapeTransformer;
import task.ErrorInfo;
import task.TaskListener;

public final class MaskedShapeTransformer implements TaskListener, ShapeTransformer {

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
            return new ClippedShape(roundedShape.delegate);
        }
    }

    @Override
    public void onExceptionOccurred(int id, ErrorInfo info) {}
}
