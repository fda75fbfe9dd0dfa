/*
 * Draws a round check box whose look depends only on checked: a grey outline when it is clear, and
 * a blue filled disc with a white two-stroke tick when it is set. setChecked stores the flag and
 * requests a redraw, and toggle goes through setChecked. The two animation methods set tickDrawing
 * and also request a redraw.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check box of a picker row: an outlined circle that fills, with a tick, when checked.
 */
public class SmoothCheckBox extends View implements Checkable {

    public boolean checked;
    public boolean tickDrawing;
    public float tickDrawnDistance;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke is 2dp scaled by the display density; for example, density 3 gives 6px.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void startCheckedAnimation() {
        tickDrawing = true;
        invalidate();
    }

    public void startUncheckedAnimation() {
        tickDrawing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side minus the stroke width keeps the outline inside the bounds; a 48px
        // view with a 6px stroke gives a radius of 18.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(checked ? 0xFF1E88E5 : 0xFF9E9E9E);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, paint);
        if (checked) {
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            // Tick corners are fractions of the radius: from (cx - r/2, cy) down to (cx - r/8, cy
            // + r/3), then up to (cx + r/2, cy - r/3).
            canvas.drawLine(cx - radius / 2, cy, cx - radius / 8, cy + radius / 3, paint);
            canvas.drawLine(cx - radius / 8, cy + radius / 3, cx + radius / 2, cy - radius / 3, paint);
        }
    }
}
