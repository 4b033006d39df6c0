/*
 * Binds WelcomeActivity's layout. The constructor finds the video view, the skip text and the
 * welcome image, stores them in the activity's fields, and gives the skip text a debouncing
 * listener that calls the no-argument onClick(). unbind() reverses this once, clearing the fields
 * and the listener.
 */
package com.lornevia.financial.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

/**
 * Binds WelcomeActivity's video, skip text and picture; tv_skip also calls target.onClick().
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    /**
     * Kept so that unbind() can detach the listener from the same view after the field is cleared.
     */
    private View skipView;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        target.mFullScreenVideoView = Utils.findRequiredViewAsType(source, R.id.fullScreenVideoView, "field 'mFullScreenVideoView'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onClick'");
        target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped here because the target method takes no argument.
                target.onClick();
            }
        });
        target.mIvWelcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'mIvWelcome'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // Throws on a second call, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFullScreenVideoView = null;
        target.mTvSkip = null;
        target.mIvWelcome = null;

        skipView.setOnClickListener(null);
        skipView = null;
    }
}
