package com.lornevia.financial.image;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * Only ImageView targets are loaded. Any other View passed to these methods is skipped without any
 * callback.
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadImage(View view, String url, final ImageOptions options) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            g_2 request = Glide.c(imageView.getContext())
                    .a(url);
            applyOptions(request, options).a(imageView);
        }
    }

    @Override
    public void loadImage(View view, int resId, final ImageOptions options) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            g_2 request = Glide.c(imageView.getContext())
                    .a(Integer.valueOf(resId));
            applyOptions(request, options).a(imageView);
        }
    }

    @Override
    public void loadImage(View view, File file, final ImageOptions options) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            g_2 request = Glide.c(imageView.getContext())
                    .a(file);
            applyOptions(request, options).a(imageView);
        }
    }

    @Override
    public void loadImageWithSourceCache(View view, String url, final ImageOptions options) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            g_2 request = Glide.c(imageView.getContext())
                    .a(url);
            // SOURCE is set after applyOptions, so it overrides the ALL or NONE strategy chosen
            // there.
            applyOptions(request, options)
                    .p().a(DiskCacheStrategy.SOURCE).a(imageView);
        }
    }

    /**
     * Null options return the request unchanged. A resource id of -1 means no error image or
     * placeholder is set.
     */
    private g_2 applyOptions(g_2 request, ImageOptions options) {
        if (options == null) return request;
        if (options.getTransformation() != null)
            request.a(options.getTransformation());
        if (options.getErrorResId() != -1)
            request.d(options.getErrorResId());
        if (options.getPlaceholderResId() != -1)
            request.j(options.getPlaceholderResId());
        if (options.isCrossFade())
            request.f();
        // This is reached only when skipping is requested, so the value passed here is always
        // true.
        if (options.isSkipMemoryCache())
            request.a(options.isSkipMemoryCache());
        if (options.getAnimator() != null)
            request.a(options.getAnimator());
        if (options.getSize() != null)
            request.e(options.getSize().width, options.getSize().height);
        // A disk strategy is always applied. When the flag is off, the strategy is NONE, not the
        // request's own default.
        if (options.isDiskCacheEnabled()) {
            request.a(DiskCacheStrategy.ALL);
        } else {
            request.a(DiskCacheStrategy.NONE);
        }
        return request;
    }
}
