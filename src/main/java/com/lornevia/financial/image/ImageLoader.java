/*
 * Contract for loading an image from a URL, a resource id or a file into a view, with or without
 * explicit ImageOptions, plus one URL load that caches the original source data.
 */
package com.lornevia.financial.image;

import android.support.annotation.NonNull;
import android.view.View;

import java.io.File;

public interface ImageLoader {

    void loadImage(@NonNull View view, @NonNull String url);

    void loadImage(@NonNull View view, @NonNull String url, ImageOptions options);

    void loadImage(@NonNull View view, @NonNull int resId, ImageOptions options);

    void loadImage(@NonNull View view, @NonNull Integer resId);

    void loadImage(@NonNull View view, @NonNull File file);

    void loadImage(@NonNull View view, @NonNull File file, ImageOptions options);

    void loadImageWithSourceCache(@NonNull View view, @NonNull String url);
}
