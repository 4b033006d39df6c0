/* Stand-in for Umeng share (com.umeng.socialize, not served; the share service is not rebuilt): an image to share. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image to share, from a drawable resource or a URL.
 */
public class UMImage {

    /** How the image is compressed for sending. */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }

    @Override
    public String toString() {
        return url != null ? url : "resource 0x" + Integer.toHexString(resId);
    }
}
