/*
 * Abstracts the image library. Callers pass a target view, an image source (a URL, a resource id
 * or a file) and the ImageOptions for that load.
 */
package com.lornevia.financial.image;

import android.view.View;

import java.io.File;

/**
 * Loads images into views for {@link ImageManager}; GlideImageEngine is the implementation.
 */
public interface ImageEngine {

    void loadImage(View view, String url, ImageOptions options);

    void loadImage(View view, int resId, ImageOptions options);

    void loadImage(View view, File file, ImageOptions options);

    /**
     * Loads from a URL like the first method, but is a separate entry point for loads that use the
     * source cache.
     */
    void loadImageWithSourceCache(View view, String url, ImageOptions options);
}
