/*
 * Builds a configurable alert dialog with an optional icon, title and content, plus positive and
 * negative text buttons. The setters only store values and return the dialog for chaining, and
 * initView applies them to the bound views, so they matter only if set before the view is built.
 * Either button dismisses the dialog and then calls its listener, and the DismissListener runs on
 * any dismissal.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.util.DensityUtil;

/**
 * Alert弹框
 */

public class ImageAlertDialog extends BaseDialog {
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_positive)
    TextView mTvPositive;
    @BindView(R.id.tv_negative)
    TextView mTvNegative;
    @BindView(R.id.btn_divider)
    View mBtnDivider;

    /**
     * Defaults to a success icon, and -1 hides the icon view instead.
     */
    private int iconRes = R.drawable.ic_success_red;
    private String title;
    private String content;
    private String negativeText;
    private String positiveText;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private DismissListener dismissListener;
    /**
     * Defaults to true, so back closes this dialog unless setDismissOnBack(false) is called.
     */
    private boolean dismissOnBack = true;
    /**
     * -1 keeps the text size from the layout, and any other value is applied in sp.
     */
    private int contentTextSize = -1;

    public ImageAlertDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert_image;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dismissOnBack) {
                        dismiss();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Registered here, so the DismissListener fires for button taps and back presses alike,
        // because all of them go through dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        if (iconRes != -1) {
            mIvIcon.setImageResource(iconRes);
        } else {
            mIvIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.VISIBLE);
            if (contentTextSize != -1) {
                mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
            }
            mTvContent.setText(content);
        } else {
            mTvContent.setVisibility(View.GONE);
        }

        // The divider shows or hides with the negative button, so a lone positive button has no
        // separator beside it.
        if (!TextUtils.isEmpty(negativeText)) {
            mTvNegative.setText(negativeText);
            mTvNegative.setVisibility(View.VISIBLE);
            mBtnDivider.setVisibility(View.VISIBLE);
        } else {
            mTvNegative.setVisibility(View.GONE);
            mBtnDivider.setVisibility(View.GONE);
        }

        // The positive button is never hidden, and with no positiveText it keeps the label from
        // the layout.
        if (!TextUtils.isEmpty(positiveText)) {
            mTvPositive.setText(positiveText);
        }
    }

    @Override
    public int getWindowAnimations() {
        return R.style.AlertDialog_AnimationStyle;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public int getWidth() {
        // Width is 75 percent of the screen, so 720 pixels gives 540.
        return (int) (DensityUtil.getScreenWidth((Activity) context) * 0.75);
    }

    @OnClick({R.id.tv_negative, R.id.tv_positive})
    void onClick(View view) {
        // The dialog closes on either button before the listener runs, and a null listener just
        // leaves the dialog closed.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_positive:
                if (positiveListener != null) {
                    positiveListener.onClick(view);
                }
                break;
            case R.id.tv_negative:
                if (negativeListener != null) {
                    negativeListener.onClick(view);
                }
                break;
        }
    }

    public ImageAlertDialog setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public ImageAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImageAlertDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ImageAlertDialog setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public ImageAlertDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public ImageAlertDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public ImageAlertDialog setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public ImageAlertDialog setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public ImageAlertDialog setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public ImageAlertDialog setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
        return this;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
