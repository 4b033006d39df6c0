/*
 * A Glide bitmap transformation. It redraws the input into a same-sized ARGB_8888 bitmap through a
 * clamped bitmap shader, filling only an inset rounded rectangle. getId includes radius and margin
 * in the cache key.
 */
package com.lornevia.financial.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of a bitmap: the picture is drawn inset by margin pixels on every side, with
 * corners of the given radius in pixels; the rest stays transparent.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private final int radius;
    private final int margin;

    public RoundedCornersTransform(Context context, int radius, int margin) {
        super(context);
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuses a pooled bitmap of the source size when one is available, and allocates a new one
        // only when the pool returns null.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader draws the source pixels at their own coordinates, so the rounded rectangle
        // shows the matching part of the picture.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // For example, a 200x100 bitmap with margin 10 is drawn into RectF(10, 10, 190, 90), with
        // radius applied to both corner axes.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Radius and margin are part of the id, so differently rounded results are cached apart.
        return "RoundedCornersTransform(radius=" + radius + ", margin=" + margin + ")";
    }
}
