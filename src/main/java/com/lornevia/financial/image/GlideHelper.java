/*
 * Static one-call Glide shortcuts that load any model into an ImageView with a placeholder and an
 * error image, with no transformation and no animation; one overload binds the request to a home
 * fragment, the other to an activity.
 */
package com.lornevia.financial.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lornevia.financial.module.home.HomeFragmentNew;

/**
 * 使用时直接写在一行代码 方便,简洁,高效
 */

public class GlideHelper {

    public static void loadImage(HomeFragmentNew context, Object url , int defaultImgId, int errorImgId, ImageView imageView){
        Glide.with(context).load(url).dontTransform().crossFade().placeholder(defaultImgId).error(errorImgId).dontAnimate().into(imageView);
    }

    public static void loadImage(Activity context, Object url , int defaultImgId, int errorImgId, ImageView imageView){
        Glide.with(context).load(url).dontTransform().placeholder(defaultImgId).error(errorImgId).dontAnimate().into(imageView);
    }
}
