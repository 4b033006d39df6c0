/*
 * Builds a horizontal shake animation that a view can start.
 */
package com.lornevia.financial.util;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * View animations.
 */
public class AnimationUtil {

    /** Horizontal shake of 10 px that swings {@code counts} times in one second. */
    public static Animation createShakeAnimation(int counts) {
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator follows a sine wave, so per cycle the view moves 0, 10, 0, -10, 0 px.
        // With counts 3 that makes three full swings in the 1000 ms.
        animation.setInterpolator(new CycleInterpolator(counts));
        animation.setDuration(1000);
        return animation;
    }
}
