/*
 * Loads images through Glide for the ImageEngine contract. Each load method starts a request from
 * the view's context, passes it through applyOptions and sends the result into the view. Views
 * that are not ImageViews are silently ignored. applyOptions turns an ImageOptions object into
 * request settings, where -1 means no resource and a null object means no settings.
 */
package com.lornevia.financial.image;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadImage(View view, String url, final ImageOptions options) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            DrawableTypeRequest request = Glide.with(imageView.getContext())
                    .load(url);
            applyOptions(request, options).into(imageView);
        }
    }

    @Override
    public void loadImage(View view, int resId, final ImageOptions options) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            DrawableTypeRequest request = Glide.with(imageView.getContext())
                    .load(Integer.valueOf(resId));
            applyOptions(request, options).into(imageView);
        }
    }

    @Override
    public void loadImage(View view, File file, final ImageOptions options) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            DrawableTypeRequest request = Glide.with(imageView.getContext())
                    .load(file);
            applyOptions(request, options).into(imageView);
        }
    }

    @Override
    public void loadImageWithSourceCache(View view, String url, final ImageOptions options) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            DrawableTypeRequest request = Glide.with(imageView.getContext())
                    .load(url);
            // Options are applied first, then the request is switched to GIF decoding with the
            // SOURCE disk cache strategy.
            applyOptions(request, options)
                    .asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    private DrawableTypeRequest applyOptions(DrawableTypeRequest request, ImageOptions options) {
        // With null options the request keeps all of Glide's defaults, including its default disk
        // cache strategy.
        if (options == null) return request;
        if (options.getTransformation() != null)
            request.bitmapTransform(options.getTransformation());
        // -1 marks an unset resource id, so 0 or any other value is passed through.
        if (options.getErrorResId() != -1)
            request.error(options.getErrorResId());
        if (options.getPlaceholderResId() != -1)
            request.placeholder(options.getPlaceholderResId());
        if (options.isCrossFade())
            request.crossFade();
        // The flag is only forwarded when true; false leaves Glide's default in place.
        if (options.isSkipMemoryCache())
            request.skipMemoryCache(options.isSkipMemoryCache());
        if (options.getAnimator() != null)
            request.animate(options.getAnimator());
        if (options.getSize() != null)
            request.override(options.getSize().width, options.getSize().height);
        // Disk caching is always set explicitly here: ALL when enabled, NONE otherwise.
        if (options.isDiskCacheEnabled()) {
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            request.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return request;
    }
}
