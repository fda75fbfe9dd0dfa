/*
 * Lets a View stand in for a range of text. The constructor fixes a maximum width equal to the
 * available width minus the chips_extra_padding dimension. getSize measures and lays out the view,
 * enlarges the font metrics so the line is tall enough, and returns the view's width. draw
 * measures it again and paints it at x, centered vertically in the line. Subclasses supply the
 * view.
 */
package com.jaltetec.didgah.chipsview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Extension of {@link ReplacementSpan} that draws wrapped view.
 */
public abstract class ViewSpan extends ReplacementSpan {

    public final int width;
    public final View view;

    public ViewSpan(final int availableWidth, @NonNull final View view) {

        final int extra = view.getContext().getResources().getDimensionPixelSize(ChipsDimens.chips_extra_padding);
        // This width is the AT_MOST bound used by both getSize and draw.
        width = availableWidth - extra;
        this.view = view;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, @NonNull final Paint paint) {

        final int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        // The height is left unconstrained, so the view takes its natural height.
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();

        // After layout at 0, view.getBottom() is the measured height. Example: top 0, bottom 60
        // and height 40 give transY = 10 and a translation of 60 - 40 - 10 = 10, so the view is
        // centered.
        final int transY = ((bottom - top) - view.getBottom()) / 2;
        canvas.translate(x, (bottom - view.getBottom()) - transY);
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(@NonNull final Paint paint, final CharSequence text, final int start, final int end, @Nullable final Paint.FontMetricsInt metrics) {

        final int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        if (metrics != null) {

            // Any extra height is split, with the smaller half going above. Example: a view of 50
            // with ascent -30 and descent 10 gives a difference of 10, so 5 goes above and 5
            // below. A difference of 11 puts 5 above and 6 below.
            int vMinusFont = view.getMeasuredHeight() - (metrics.descent - metrics.ascent);

            if (vMinusFont > 0) {
                final int extra = vMinusFont / 2;
                vMinusFont = vMinusFont - extra;
                metrics.descent = metrics.descent + vMinusFont;
                metrics.ascent = metrics.ascent - extra;
                metrics.bottom = metrics.bottom + vMinusFont;
                metrics.top = metrics.top - extra;
            }
        }

        // Because the layout starts at 0, getRight equals the measured width.
        return view.getRight();
    }
}
