/*
 * Saves a Bitmap to a file as PNG, decodes a file into a Bitmap, and decodes a path or a resource
 * at reduced size. decodeSampledBitmap makes a bounds-only pass, hands the measured size to
 * calculateInSampleSize, then decodes for real with that factor.
 */
package com.lornevia.financial.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    public static boolean saveBitmap(Bitmap target, File file) {
        boolean success = false;
        if (target != null) {
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect; success is set once
                // flush returns without throwing.
                target.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed on every path; a close error is printed and does not change the returned
                // result.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return success;
    }

    public static boolean saveBitmap(Bitmap target, String filePath) {
        return saveBitmap(target, new File(filePath));
    }

    public static Bitmap decodeFile(File file) {
        Bitmap bitmap = null;
        if (file != null) {
            InputStream inputStream = null;
            try {
                inputStream = new BufferedInputStream(new FileInputStream(file));
                // decodeStream returns null for data it can't decode, and a missing file also ends
                // with null.
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    //计算图片缩放比例
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Each ratio is rounded and the smaller is used, so neither side is cut much below its
        // target: 4000x3000 toward 1000x1000 gives height 3 and width 4, so 3. Rounding instead of
        // flooring lets a 1500 px side aimed at 1000 give 2. Images within the requested size keep
        // 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    //根据路径解码图片
    public static Bitmap decodeSampledBitmap(String path,int reqWidth,int reqHeight){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight; it allocates no pixels and its null result
        // is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);
        options.inSampleSize = calculateInSampleSize(options,reqWidth,reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path,options);
    }


    //根据图片尺寸获取缩放Drawable
    public static Drawable getScaledDrawable(Context context,int resid,int width,int height){
        final Resources resources = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resid);
        // The resource is decoded at full size before scaling, so memory peaks at the original
        // size plus the scaled copy.
        bitmap = Bitmap.createScaledBitmap(bitmap,width,height,true);
        return new BitmapDrawable(resources, bitmap);
    }

}
