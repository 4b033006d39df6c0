/*
 * Helps an ImageView-based view show animated GIFs from XML attributes, resource ids or URIs.
 * readAttributes builds a ResourceAttributes, which reads the GifView style attributes and then
 * the android:src and android:background ids. Building it tries to load each id as a GifDrawable
 * and set it on the view, so that work happens during construction. readAttributes then applies
 * any explicit loop count to the GifDrawables already on the view. A returned id is nonzero only
 * for a GIF-capable resource type that could not be set; getDensityScale separately gives the
 * ratio of screen density to resource density.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

final class GifViewUtils {
    /**
     * Resource type names that are tried as GIFs; any other type, such as a color, makes
     * resolveResourceId return 0 without touching the view.
     */
    static final List<String> RESOURCE_TYPES = Arrays.asList("raw", "drawable", "mipmap");

    static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private GifViewUtils() {
        //no instance
    }

    static ResourceAttributes readAttributes(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        ResourceAttributes attributes;
        // With no attribute set, or in edit mode, defaults are used (loop count -1, ids 0), and
        // neither the view nor its drawables are changed.
        if (attributeSet != null && !imageView.isInEditMode()) {
            attributes = new ResourceAttributes(imageView, attributeSet, defStyleAttr, defStyleRes);
            final int loopCount = attributes.loopCount;
            // -1 is the default when the attribute is absent, so only an explicit count of 0 or
            // more is pushed to the foreground and background drawables.
            if (loopCount >= 0) {
                applyLoopCount(loopCount, imageView.getDrawable());
                applyLoopCount(loopCount, imageView.getBackground());
            }
        } else {
            attributes = new ResourceAttributes();
        }
        return attributes;
    }

    static void applyLoopCount(int loopCount, Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).setLoopCount(loopCount);
        }
    }

    /**
     * Returns true only when a decoded GifDrawable was set; it returns false for null resources, a
     * decode IOException or an unknown id. isForeground picks the image slot, otherwise the
     * background, using setBackground on API 16 and newer.
     */
    static boolean setGifResource(ImageView view, boolean isForeground, int resId) {
        Resources resources = view.getResources();
        try {
            if (resources == null) {
                return false;
            }
            GifDrawable drawable = new GifDrawable(resources, resId);
            if (isForeground) {
                view.setImageDrawable(drawable);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                //noinspection deprecation
                view.setBackgroundDrawable(drawable);
            }
            return true;
        } catch (IOException | Resources.NotFoundException ignored) {
            return false;
        }
    }

    static boolean setGifUri(ImageView view, Uri uri) {
        if (uri != null) {
            try {
                view.setImageDrawable(new GifDrawable(view.getContext().getContentResolver(), uri));
                return true;
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    /**
     * Maps a default-density resource to 160 dpi and DENSITY_NONE to 0. For example, a 320 dpi
     * resource on a 480 dpi screen gives 480/320 = 1.5, while a zero density on either side gives
     * 1.0.
     */
    static float getDensityScale(@NonNull Resources resources, @DrawableRes @RawRes int resId) {
        final TypedValue value = new TypedValue();
        resources.getValue(resId, value, true);
        int resourceDensity;
        if (value.density == TypedValue.DENSITY_DEFAULT) {
            resourceDensity = DisplayMetrics.DENSITY_DEFAULT;
        } else if (value.density == TypedValue.DENSITY_NONE) {
            resourceDensity = 0;
        } else {
            resourceDensity = value.density;
        }
        final int screenDensity = resources.getDisplayMetrics().densityDpi;
        return resourceDensity > 0 && screenDensity > 0 ? (float) screenDensity / (float) resourceDensity : 1.0F;
    }

    /**
     * Holds the GifView style values; the no-argument defaults (false, -1) match the fallbacks
     * used when reading the TypedArray.
     */
    static class GifAttributes {
        boolean freezesAnimation;
        int loopCount;

        GifAttributes(View imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            final TypedArray array = imageView.getContext().obtainStyledAttributes(attributeSet, R.styleable.GifView, defStyleAttr, defStyleRes);
            freezesAnimation = array.getBoolean(R.styleable.GifView_freezesAnimation, false);
            loopCount = array.getInt(R.styleable.GifView_loopCount, -1);
            // The values are already copied into plain fields, so the array can be recycled
            // immediately.
            array.recycle();
        }

        GifAttributes() {
            freezesAnimation = false;
            loopCount = -1;
        }
    }

    static class ResourceAttributes extends GifAttributes {

        final int srcResId;
        final int backgroundResId;

        /**
         * The GifView attributes are read before the ids. Resolving src runs before background,
         * and each can set a drawable on the view as a side effect.
         */
        ResourceAttributes(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            super(imageView, attributeSet, defStyleAttr, defStyleRes);
            srcResId = resolveResourceId(imageView, attributeSet, true);
            backgroundResId = resolveResourceId(imageView, attributeSet, false);
        }

        private static int resolveResourceId(ImageView imageView, AttributeSet attributeSet, boolean forSource) {
            // The call yields 0 when the attribute is missing or is not a resource reference, so
            // the id is skipped.
            int resId = attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, forSource ? "src" : "background", 0);
            if (resId > 0) {
                final Resources resources = imageView.getResources();
                final String typeName = resources.getResourceTypeName(resId);
                // the id is only kept when it names a GIF-capable resource that could not be applied
                if (RESOURCE_TYPES.contains(typeName) && !setGifResource(imageView, forSource, resId)) {
                    return resId;
                }
            }
            return 0;
        }

        ResourceAttributes() {
            super();
            srcResId = backgroundResId = 0;
        }
    }
}
