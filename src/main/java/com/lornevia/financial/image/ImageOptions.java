/*
 * Describes how one image load should look and be cached; an ImageEngine reads it through the
 * getters. By default there is no placeholder or error image, the transformations are null, the
 * memory cache is used, the disk cache is on, and there is no cross-fade, no animator and no fixed
 * size.
 */
package com.lornevia.financial.image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

/**
 * Options of one image load for an {@link ImageEngine}: placeholder and error images (-1 = none),
 * bitmap transformations, memory and disk cache use, cross-fade, animation and target size.
 * Built with {@link Builder}.
 */
public class ImageOptions {

    /**
     * Android resource ids are positive, so -1 cannot clash with a real drawable id.
     */
    private int placeholderResId = -1;
    private int errorResId = -1;
    /**
     * Null until transformations() is called. The array is stored as passed without a copy, so
     * later changes the caller makes to it show through.
     */
    private Transformation<Bitmap>[] transformation;
    private boolean skipMemoryCache;
    /**
     * Defaults to true, so disk caching stays on unless setDiskCacheEnabled(false) is called.
     */
    private boolean diskCacheEnabled = true;
    private boolean crossFade;
    private ViewPropertyAnimation.Animator animator;
    private Size size;

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public Transformation<Bitmap>[] getTransformation() {
        return transformation;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isDiskCacheEnabled() {
        return diskCacheEnabled;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public ViewPropertyAnimation.Animator getAnimator() {
        return animator;
    }

    /**
     * Returns the target size in pixels, or null to use the view's size.
     */
    public Size getSize() {
        return size;
    }

    /**
     * A target size in pixels.
     */
    public static class Size {
        public int width;
        public int height;
    }

    /**
     * Fluent builder: each setter returns this, build() returns the options.
     */
    public static class Builder {

        /**
         * Each builder owns a single instance. build() returns that same object, so setters called
         * after build() still change options that were already handed out.
         */
        private final ImageOptions options = new ImageOptions();

        public Builder placeholder(int resId) {
            options.placeholderResId = resId;
            return this;
        }

        public Builder error(int resId) {
            options.errorResId = resId;
            return this;
        }

        /**
         * Calling this with no arguments stores an empty array, not null.
         */
        public Builder transformations(Transformation<Bitmap>... transformations) {
            options.transformation = transformations;
            return this;
        }

        public Builder setSkipMemoryCache(boolean skip) {
            options.skipMemoryCache = skip;
            return this;
        }

        public Builder setDiskCacheEnabled(boolean enabled) {
            options.diskCacheEnabled = enabled;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
