/*
 * Connects VerifyGesturePasswordActivity's fields to views in a given root and routes taps on its
 * left and right text views to its onClick. The one-argument constructor uses the activity's
 * window decor view as that root. unbind reverses this by clearing every bound field and both
 * click listeners, and a second call throws because target is already null.
 */
package com.lornevia.financial.module.mine.gesture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.gesture.GestureLockDisplayView;
import com.lornevia.financial.widget.gesture.GestureLockLayout;

public class VerifyGesturePasswordActivity_ViewBinding implements Unbinder {
  private VerifyGesturePasswordActivity target;

  /**
   * Kept only so that unbind can detach the click listeners from these two views.
   */
  private View rightView;
  private View leftView;

  @UiThread
  public VerifyGesturePasswordActivity_ViewBinding(VerifyGesturePasswordActivity
      target) {
    // Views are found in the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyGesturePasswordActivity_ViewBinding(final VerifyGesturePasswordActivity
      target, View source) {
    this.target = target;

        View view;
        // Each lookup is required: a missing id or a wrong view type throws, with the quoted field
        // name in the message.
        target.mLockDisplayView = Utils.findRequiredViewAsType(source, R.id.l_display_view, "field 'mLockDisplayView'", GestureLockDisplayView.class);
        target.mGestureLockLayout = Utils.findRequiredViewAsType(source, R.id.l_gesture_view, "field 'mGestureLockLayout'", GestureLockLayout.class);
        target.mSettingHintText = Utils.findRequiredViewAsType(source, R.id.tv_gesture_hint, "field 'mSettingHintText'", TextView.class);
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.tv_gesture_avatar_img, "field 'mImgAvatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_gesture_left, "field 'mTvLeft' and method 'onClick'");
        target.mTvLeft = Utils.castView(view, R.id.tv_gesture_left, "field 'mTvLeft'", TextView.class);
        leftView = view;
        // A debouncing listener ignores a click that arrives right after another one, so a quick
        // double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gesture_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = Utils.castView(view, R.id.tv_gesture_right, "field 'mTvRight'", TextView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyGesturePasswordActivity target = this.target;
    // Guards against a second unbind; target is nulled right after, so the check trips on any
    // later call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

        target.mLockDisplayView = null;
        target.mGestureLockLayout = null;
        target.mSettingHintText = null;
        target.mImgAvatar = null;
        target.mTvLeft = null;
        target.mTvRight = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
