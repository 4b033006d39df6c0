/*
 * An app-update prompt whose options (content, confirm listener, forceUpdate, fullScreen) must be
 * set before the first show, because initView reads them once in onCreate and onStart reads
 * fullScreen. initView binds the views, makes back close the dialog only when the update isn't
 * forced, sizes the content panel from the screen width, fills the text and hides the close icon
 * for forced updates. onStart then replaces BaseDialog's dim and, in full-screen mode, stretches
 * the window over a gradient. The update button only calls the listener and leaves the dialog
 * open.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.util.DensityUtil;

public class UpdateDialog extends BaseDialog {
  @BindView(R.id.ll_update_content)
  LinearLayout mLlUpdateContent;

  @BindView(R.id.tv_content)
  TextView mTvContent;

  @BindView(R.id.iv_close)
  ImageView mIvClose;

  private String content;

  private View.OnClickListener confirmListener;

  /**
   * The back handler reads it on every press, but the close icon's visibility is fixed in
   * initView, so a change after the first show affects only the back key.
   */
  private boolean forceUpdate = false;

  private boolean fullScreen = false;

  public UpdateDialog(@NonNull Context context) {
    super(context);
  }

  public void setForceUpdate(boolean forceUpdate) {
    this.forceUpdate = forceUpdate;
  }

  public void setFullScreen(boolean fullScreen) {
    this.fullScreen = fullScreen;
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_update;
  }

  @Override
  public int getHeight() {
    // Combined with BaseDialog's default width of -1, the window spans the whole screen.
    return DensityUtil.getScreenHeight((Activity) context);
  }

  @Override
  public boolean isCanceledOnTouchOutside() {
    return false;
  }

  @Override
  public void initView(View view) {
    ButterKnife.bind(this, view);
    setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is always consumed, which blocks the default cancel; the dialog closes only
        // when the update isn't forced.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          if (!forceUpdate) {
            dismiss();
          }
          result = true;
        }

        return result;
      }
    });

    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlUpdateContent.getLayoutParams();
    // On a 1000 px wide screen w is 733, and the next line makes the height 733 × 314 / 275.0 ≈
    // 836.95, truncated to 836, keeping the panel at a 275:314 width-to-height ratio.
    int w = (int) (0.7333333333333333 * DensityUtil.getScreenWidth((Activity) context));
    params.height = (int) (w * 314 / 275.0);
    params.width = w;
    mLlUpdateContent.setLayoutParams(params);

    if (!TextUtils.isEmpty(content)) {
      // The content may contain the two characters backslash and n, which are turned into real
      // line breaks; null or empty content leaves the layout's own text.
      mTvContent.setText(content.replace("\\n", "\n"));
    }

    if (forceUpdate) {
      mIvClose.setVisibility(View.GONE);
    } else {
      mIvClose.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onStart() {
    super.onStart();
    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // This runs after BaseDialog.onStart, so these values override its dim; full-screen mode also
    // sets both window dimensions to MATCH_PARENT.
    if (fullScreen) {
      window.setBackgroundDrawableResource(R.drawable.bg_update_dialog_gradient);
      layoutParams.dimAmount = 0;
      window.setLayout(-1, -1);
    } else {
      layoutParams.dimAmount = 0.6f;
    }
    window.setAttributes(layoutParams);
  }

  @OnClick({R.id.btn_update, R.id.iv_close})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_update:
        if (this.confirmListener != null) {
          confirmListener.onClick(view);
        }
        break;
      case R.id.iv_close:
        dismiss();
        break;
    }
  }

  public UpdateDialog setContent(String content) {
    this.content = content;
    return this;
  }

  public UpdateDialog setConfirmListener(View.OnClickListener confirmListener) {
    this.confirmListener = confirmListener;
    return this;
  }
}
