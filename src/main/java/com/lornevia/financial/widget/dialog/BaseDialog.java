/*
 * A base for the app's dialogs: the constructor applies R.style.DialogStyle, onCreate removes the
 * title, applies the subclass's outside-touch rule, inflates getLayoutId() and passes the root
 * view to initView. On every start, onStart copies dim amount, size, gravity and animation style
 * from overridable getters into the window attributes. Subclasses must supply the layout and
 * initView; the other getters are hooks with defaults.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lornevia.financial.R;

public abstract class BaseDialog extends Dialog {
  private static final String TAG = "base_bottom_dialog";
  private static final float DEFAULT_DIM_AMOUNT = 0.6f;
  /**
   * Kept so subclasses can cast it to Activity when they size the window from the screen.
   */
  protected Context context;

  public BaseDialog(@NonNull Context context) {
    super(context, R.style.DialogStyle);
    this.context = context;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The feature request has to come before setContentView, which Android enforces by throwing
    // once content has been added.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    setCanceledOnTouchOutside(isCanceledOnTouchOutside());
    View contentView = LayoutInflater.from(this.context).inflate(this.getLayoutId(), null);
    setContentView(contentView);
    initView(contentView);
  }

  @Override public void onStart() {
    super.onStart();
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.dimAmount = getDimAmount();

    // A non-positive width falls back to -1 (MATCH_PARENT) and a non-positive height to -2
    // (WRAP_CONTENT), so with the default getters the dialog spans the full width and wraps its
    // content vertically; a subclass returning 540 gets exactly 540 px.
    if (getWidth() > 0) {
      params.width = this.getWidth();
    } else {
      params.width = -1;
    }

    if (getHeight() > 0) {
      params.height = this.getHeight();
    } else {
      params.height = -2;
    }

    params.gravity = getGravity();
    window.setAttributes(params);
    window.setWindowAnimations(getWindowAnimations());
  }

  public int getGravity() {
    return Gravity.CENTER;
  }

  public int getWindowAnimations() {
    return -1;
  }

  public int getWidth() {
    return -1;
  }

  public int getHeight() {
    return -1;
  }

  public float getDimAmount() {
    return DEFAULT_DIM_AMOUNT;
  }

  public boolean isCanceledOnTouchOutside() {
    return true;
  }

  @LayoutRes
  public abstract int getLayoutId();

  public abstract void initView(View view);
}
