/*
 * Handles photos taken by the camera. It makes fresh file paths in the app's picture cache,
 * rewrites a sideways photo upright according to its EXIF tag, and writes JPEGs at quality 80.
 * fixOrientationAndSave runs synchronously on the calling thread and decodes the whole image.
 * compressBitmapAsync writes on a new thread and reports back to the main thread through a
 * Handler. Both write through saveJpeg, which reports any failure as false.
 */
package com.lornevia.financial.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lornevia.financial.callback.BitmapCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera photos: file paths, EXIF rotation and JPEG compression.
 */
public class ImageUtils {

    /** JPEG quality of compressed and re-saved photos. */
    private static final int JPEG_QUALITY = 80;

    /** A new, not yet existing .jpg path in the app's picture directory. */
    public static String createImageFilePath(Context context) {
        File dir = AppUtils.getCacheDirectory(context, Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp keeps names apart, but two calls in the same millisecond give
        // the same path.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Turns the photo upright as its EXIF orientation says. An upright photo keeps its path; a
     * turned one is saved as a new JPEG whose path is returned. "" when it cannot be read.
     */
    public static String fixOrientationAndSave(String path, Context context) {
        int degrees;
        try {
            // A missing tag reads as ORIENTATION_NORMAL, which leads to keeping the original path.
            degrees = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return "";
        }
        // The EXIF constants are replaced by the real angle. Mirrored and any other orientations
        // fall to the else branch and are treated like an upright photo.
        if (degrees == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
        } else if (degrees == ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180;
        } else if (degrees == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
        } else {
            return path;
        }
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return "";
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter true smooths the result. A 90 or 270 degree turn swaps width and height, so a
        // 4000x3000 source becomes 3000x4000.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        String target = createImageFilePath(context);
        // The original file is left in place. The caller gets the new path, or "" when saving
        // fails.
        return saveJpeg(rotated, target) ? target : "";
    }

    /**
     * Returns the bitmap as it is for a first display, and on a worker thread writes it to path
     * as a JPEG; the callback then gets the compressed picture on the main thread.
     */
    public static Bitmap compressBitmapAsync(final Bitmap bitmap, final String path, final BitmapCallback callback) {
        if (bitmap == null) {
            return null;
        }
        // The Handler is built on the main looper, so results reach the UI thread whichever thread
        // runs the write.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failed write sends no callback at all. After a successful write, the callback
                // receives whatever decodeFile returns, including null.
                if (saveJpeg(bitmap, path)) {
                    final Bitmap compressed = BitmapFactory.decodeFile(path);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(compressed);
                        }
                    });
                }
            }
        }).start();
        // The caller shows this uncompressed bitmap until the callback delivers the compressed
        // one.
        return bitmap;
    }

    private static boolean saveJpeg(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // compress returns false when the bitmap cannot be encoded. The finally block closes
            // the stream in every case and ignores a close error.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
