/*
 * Butter Knife binding for SettingGesturePasswordActivity. The constructor looks up the three
 * views by id, casting each to its field type, and sends clicks on the back text to the activity's
 * onClick through a debouncing listener. unbind may be called only once; it nulls the bound fields
 * and detaches the click listener.
 */
package com.lornevia.financial.module.mine.gesture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.gesture.GestureLockDisplayView;
import com.lornevia.financial.widget.gesture.GestureLockLayout;

public class SettingGesturePasswordActivity_ViewBinding implements Unbinder {
  private SettingGesturePasswordActivity mTarget;

  private View mBackView;

  @UiThread
  public SettingGesturePasswordActivity_ViewBinding(SettingGesturePasswordActivity target) {
    // The window's decor view serves as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingGesturePasswordActivity_ViewBinding(final SettingGesturePasswordActivity target,
                                                    View source) {
    this.mTarget = target;

    target.mLockDisplayView = Utils.findRequiredViewAsType(source, R.id.l_display_view, "field 'mLockDisplayView'",
        GestureLockDisplayView.class);
    target.mGestureLockLayout = Utils.findRequiredViewAsType(source, R.id.l_gesture_view, "field 'mGestureLockLayout'",
        GestureLockLayout.class);
    target.mSettingHintText = Utils.findRequiredViewAsType(source, R.id.tv_gesture_hint, "field 'mSettingHintText'", TextView.class);
      // Kept in a field so that unbind can remove its listener.
      mBackView = Utils.findRequiredView(source, R.id.tv_gesture_back, "method 'onClick'");
    mBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final SettingGesturePasswordActivity target = this.mTarget;
    // A second call throws, because the first call set mTarget to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mLockDisplayView = null;
    target.mGestureLockLayout = null;
    target.mSettingHintText = null;

      mBackView.setOnClickListener(null);
      mBackView = null;
  }
}
