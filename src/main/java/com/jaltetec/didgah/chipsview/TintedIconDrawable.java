/*
 * Turns a drawable resource into a bitmap tinted with the colorAccent attribute color, then draws
 * it shifted vertically by a top padding. createTintedBitmap runs before the BitmapDrawable
 * constructor and renders the tinted drawable at its intrinsic size; it returns null when the
 * resource doesn't load. The first constructor reads the padding from a dimension resource, and
 * the second takes it in pixels. mode records which constructor ran, but both draw branches
 * compute the same offset.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.resources.AttrIds;

/**
 * Tints a drawable resource with the theme's accent color and draws it vertically centered, shifted down by a top padding
 */
public final class TintedIconDrawable extends BitmapDrawable {
    public final int paddingTop;
    public final int mode;

    public TintedIconDrawable(Context context, int drawableId) {
        super(context.getResources(), createTintedBitmap(context, drawableId, AttrIds.colorAccent));
        this.mode = 0;
        this.paddingTop = context.getResources().getDimensionPixelSize(ChipsDimens.multi_select_button_padding_top);
    }

    public TintedIconDrawable(Context context, int drawableId, int paddingTop) {
        super(context.getResources(), createTintedBitmap(context, drawableId, AttrIds.colorAccent));
        this.mode = 1;
        this.paddingTop = paddingTop;
    }
    /**
     * This method is static because it runs inside the super(...) argument, before any instance
     * field exists.
     */
    private static Bitmap createTintedBitmap(Context context, int drawableId, int colorAttr){
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            return null;
        }

        TypedValue typedValue = new TypedValue();
        TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, new int[] { colorAttr });
        // If the attribute has no color, getColor falls back to 0.
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        DrawableCompat.setTint(drawable, color);
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);

        // createBitmap throws IllegalArgumentException when the intrinsic width or height is not
        // positive, for example -1 from a drawable with no size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public final void draw(Canvas canvas) {
        switch (this.mode) {
            case 0:
                // The offset is -(canvas height / 2) + (icon height / 2) + paddingTop, using
                // integer division. For example, a canvas of 100, an icon of 24 and a padding of 4
                // give -50 + 12 + 4 = -34.
                int baseline = canvas.getHeight() / 2;
                int iconBaseline = getIntrinsicHeight() / 2;
                // save and restore keep the translation from leaking into whatever draws on this
                // canvas next.
                canvas.save();
                int toTranslate = -baseline + iconBaseline;
                canvas.translate(0, toTranslate + paddingTop);
                super.draw(canvas);
                canvas.restore();
                break;
            default:
                int canvasHalf = canvas.getHeight() / 2;
                int halfHeight = getIntrinsicHeight() / 2;
                canvas.save();
                canvas.translate(0, -canvasHalf + halfHeight + paddingTop);
                super.draw(canvas);
                canvas.restore();
        }
    }
}
