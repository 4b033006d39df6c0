/*
 * Single-method callback interface that hands one Bitmap to its implementer.
 */
package com.lornevia.financial.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
