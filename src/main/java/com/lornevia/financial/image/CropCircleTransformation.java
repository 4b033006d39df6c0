/*
 * Crops a bitmap to a centred circle for Glide. transform keeps the largest centred square of the
 * source and draws it as an anti-aliased filled circle. The circle goes into a square bitmap taken
 * from the bitmap pool, or newly allocated when the pool has none. The result is wrapped so that
 * it can later go back to that same pool.
 */
package com.lornevia.financial.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * 圆形Transformation
 */
public class CropCircleTransformation implements Transformation<Bitmap> {

    /**
     * The pool supplies the output bitmap and also receives it back through the returned resource.
     */
    private BitmapPool bitmapPool;

    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The side is the shorter edge. Example: a 200x120 source gives size 120, x 40 and y 0, so
        // the middle 120x120 square is kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        // ARGB_8888 has an alpha channel, so the corners outside the circle stay transparent.
        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            // source isn't centered, center it
            Matrix matrix = new Matrix();
            // Shifting the shader by the negative offset makes canvas point (0,0) sample source
            // pixel (x,y).
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // The centre coordinates and the radius are all half the side, so the circle touches all
        // four edges of the square.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        // The id is a constant, so every instance counts as the same transformation in Glide's
        // cache keys.
        return "CropCircleTransformation()";
    }
}
