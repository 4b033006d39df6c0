/*
 * Connects GuideActivity's ViewPager, dot container and button to their fields, and clears them on
 * unbind. The one-argument constructor looks the views up in the window's decor view, so the
 * layout must already be set; a missing id or wrong view type makes findRequiredViewAsType throw,
 * with the quoted field name in its message.
 */
package com.lornevia.financial.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
        target.mLlDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLlDot'", LinearLayout.class);
        target.mBtnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'mBtnEnter'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // Unbinding twice throws because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpGuide = null;
        target.mLlDot = null;
        target.mBtnEnter = null;
    }
}
