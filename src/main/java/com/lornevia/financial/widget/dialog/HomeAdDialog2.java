/*
 * An image promotion dialog showing the drawable passed to the constructor, with a go button and a
 * close icon. Any click on either one closes it, and only the go button then forwards the click to
 * the listener set through setOnClickListener. Outside touches don't cancel it; it takes 75% of
 * the screen width and 63% of the height, and uses its own window animation.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevia.financial.R;
import com.lornevia.financial.util.DensityUtil;

public class HomeAdDialog2 extends BaseDialog implements View.OnClickListener {

  private static final String TAG = "HomeAdDialog";

  private int imgResId;

  /**
   * It may stay null, in which case the go button only closes the dialog.
   */
  private View.OnClickListener clickListener;

  private ImageView ivDl;
  private TextView btGo;
  private ImageView ivClose;

  public HomeAdDialog2(@NonNull Context context, int imgResId) {
    super(context);
    this.imgResId = imgResId;
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_img_btn;
  }

  @Override public boolean isCanceledOnTouchOutside() {
    return false;
  }

  @Override public int getWidth() {
    return (int) (DensityUtil.getScreenWidth((Activity) context) * 0.75);
  }

  @Override public int getHeight() {
    // The cast truncates: a 1920 px tall screen gives 1920 × 0.63 = 1209.6, so the height is 1209
    // px.
    return (int) (DensityUtil.getScreenHeight((Activity) context) * 0.63);
  }

  @Override public int getWindowAnimations() {
    return R.style.AlertDialog_AnimationStyle;
  }

  @Override
  public void initView(View view) {
    btGo = view.findViewById(R.id.bt_go);
    btGo.setOnClickListener(this);
    ivClose = view.findViewById(R.id.iv_close);
    ivClose.setOnClickListener(this);
    ivDl = view.findViewById(R.id.ll_dot);
    // The image is set here after inflation, so the value passed to the constructor is what shows.
    ivDl.setImageResource(imgResId);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // The dismissal comes before dispatch, so the listener runs with the dialog already closed,
    // and the close icon needs no case of its own.
    dismiss();
    if (id == R.id.bt_go) {
      if (clickListener != null) {
        clickListener.onClick(view);
      }
    }
  }

  public void setOnClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }



}
