/*
 * Shows a vertical ticker that cycles through the views of a MarqueeFactory. setMarqueeFactory
 * clears the old children, adds the factory's views, and starts flipping only when there are two
 * or more. The constructor sets up matching slide animations, so the incoming view rises from
 * below as the outgoing one leaves upward.
 */
package com.lornevia.financial.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical marquee: flips through the views its MarqueeFactory made, sliding each one up. It
 * flips only while there is more than one view.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Length of both slides in milliseconds; it is shorter than the default flip interval, so a
     * slide ends before the next flip.
     */
    private static final int ANIM_DURATION = 500;

    private MarqueeFactory factory;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default pause of 3000 ms between flips, until setInterval changes it.
        setFlipInterval(3000);
        // The incoming view starts one full height below its place (1f) and rises to 0; the
        // outgoing view rises from 0 to one height above (-1f).
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Values are fractions of the animated view's own height, and x stays at 0, so only vertical
     * motion happens.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Shows the factory's views; the factory hands itself over again whenever its items change.
     */
    public void setMarqueeFactory(MarqueeFactory factory) {
        this.factory = factory;
        factory.setMarqueeView(this);
        // Stops the timer before the children are swapped, so no flip can run while the list is
        // being rebuilt.
        stopFlipping();
        removeAllViews();
        List<View> views = factory.getViews();
        // A null list leaves the marquee empty and still.
        if (views != null) {
            for (View view : views) {
                addView(view);
            }
            // A single view is shown without flipping, because there is nothing to flip to.
            if (views.size() > 1) {
                startFlipping();
            }
        }
    }

    /**
     * @param interval milliseconds between two flips
     */
    public void setInterval(int interval) {
        setFlipInterval(interval);
    }

    @Override
    public void startFlipping() {
        // Ignores any start request while there are fewer than two children, whoever calls it.
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }
}
