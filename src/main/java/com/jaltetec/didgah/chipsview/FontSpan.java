/*
 * Applies one typeface to the text it covers, both when the text is measured and when it is drawn,
 * and turns on subpixel text positioning. The activity constructor loads a font asset once and
 * keeps it in a static cache for later instances, while the Context constructor takes its typeface
 * from ViewUtils. The two branches of each switch do the same work.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import util.ViewUtils;

public final class FontSpan extends MetricAffectingSpan {
    /**
     * Set by the first activity-constructed span and reused by every later one, so the asset is
     * read once unless this public field is reset.
     */
    public static Typeface fontCache;
    public final Typeface typeface;
    public final int mode;

    public FontSpan(SelectTokenActivity context) {
        super();
        this.mode = 0;
        if (fontCache == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "IRANSansMobile_Light.ttf");
            fontCache = typeface;
        } else {
            typeface = fontCache;
        }
    }
    public FontSpan(Context context) {
        super();
        this.mode = 1;
        this.typeface = ViewUtils.getTypeface(context);
    }

    /**
     * Measuring and drawing set the same typeface and flag, so widths measured at layout match the
     * glyphs drawn.
     */
    @Override
    public final void updateMeasureState(TextPaint ds) {
        switch (mode) {
            case 0:
                ds.setTypeface(typeface);
                ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                break;
            default:
                ds.setTypeface(typeface);
                ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        switch (mode) {
            case 0:
                tp.setTypeface(typeface);
                tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                break;
            default:
                tp.setTypeface(typeface);
                tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}
