/*
 * Shows a confirmation dialog with an optional title, amount line and introduction line above
 * cancel and confirm buttons, sized to three quarters of the screen width. Callers chain the
 * setters, which only store values in fields. initView then binds the views and copies those
 * fields onto them, hiding the amount and introduction lines when their text is empty. A click on
 * either button dismisses the dialog first and then reports onCancel or onConfirm to the optional
 * ConfirmListener.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.util.DensityUtil;

public class InvestConfirmDialog extends BaseDialog {

    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_content_amount) TextView mTvContentAmount;
    @BindView(R.id.tv_content_introduce) TextView mTvContentIntroduce;
    @BindView(R.id.tv_introduce_center) TextView mTvIntroduceCenter;
    @BindView(R.id.tv_introduce_end) TextView mTvIntroduceEnd;
    @BindView(R.id.btn_cancel) Button mTvNegative;
    @BindView(R.id.btn_confirm) Button mTvPositive;
    private String positiveText;
    private String negativeText;
    private boolean showIntroduceEnd;
    private ConfirmListener confirmListener;
    /**
     * -1 means no gravity was given, so the title keeps the gravity from the layout; any value
     * passed to setTitleGravity replaces it.
     */
    private int titleGravity = -1;
    private CharSequence amountText;
    private CharSequence introduceText;
    private CharSequence titleText;

    public InvestConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override public int getLayoutId() {
        return R.layout.dialog_invest_confirm;
    }

    /**
     * Each stored field is read once here, and the setters only assign fields, so a setter's value
     * reaches the views only when this runs.
     */
    @Override public void initView(View contentView) {
        ButterKnife.bind(this, contentView);
        // An empty or null title leaves the title view's visibility as the layout defines it;
        // unlike the amount and introduction lines, it is not set to GONE.
        if (!TextUtils.isEmpty(titleText)) {
            mTvTitle.setText(titleText);
            mTvTitle.setVisibility(View.VISIBLE);
            if (titleGravity != -1) {
                mTvTitle.setGravity(titleGravity);
            }
        }
        if (!TextUtils.isEmpty(amountText)) {
            mTvContentAmount.setVisibility(View.VISIBLE);
            mTvContentAmount.setText(amountText);
        } else {
            mTvContentAmount.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(introduceText)) {
            mTvContentIntroduce.setVisibility(View.VISIBLE);
            mTvContentIntroduce.setText(introduceText);
        } else {
            mTvContentIntroduce.setVisibility(View.GONE);
        }
        // Empty button text keeps the label that the layout gives the button.
        if (!TextUtils.isEmpty(negativeText)) {
            mTvNegative.setText(negativeText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            mTvPositive.setText(positiveText);
        }
        // The end line has no text of its own here; the flag only toggles between VISIBLE and
        // GONE.
        if (showIntroduceEnd) {
            mTvIntroduceEnd.setVisibility(View.VISIBLE);
        } else {
            mTvIntroduceEnd.setVisibility(View.GONE);
        }
    }

    @Override public int getWindowAnimations() {
        return R.style.AlertDialog_AnimationStyle;
    }

    @Override public boolean isCanceledOnTouchOutside() {
        // Touching outside closes the dialog without going through onClick, so neither onConfirm
        // nor onCancel is called on that path.
        return true;
    }

    @Override public int getWidth() {
        // The cast needs the dialog to have been built with an Activity context. For example, a
        // 1080 px wide screen gives (int)(1080 * 0.75) = 810 px.
        return (int) (DensityUtil.getScreenWidth((Activity) context) * 0.75);
    }

    /**
     * In both branches dismiss() runs before the listener call, so the dialog has already been
     * dismissed when onConfirm or onCancel runs.
     */
    @OnClick({ R.id.btn_cancel, R.id.btn_confirm }) void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onCancel();
                }
                break;
            case R.id.btn_confirm:
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 外部设置标题的显示位置
     */
    public InvestConfirmDialog setTitleGravity(int gravity) {
        this.titleGravity = gravity;
        return this;
    }

    public InvestConfirmDialog setTitleText(CharSequence title) {
        this.titleText = title;
        return this;
    }

    public InvestConfirmDialog setAmountText(CharSequence amountText) {
        this.amountText = amountText;
        return this;
    }

    public InvestConfirmDialog setIntroduceText(CharSequence introduceText) {
        this.introduceText = introduceText;
        return this;
    }

    public InvestConfirmDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public InvestConfirmDialog setShowIntroduceEnd(boolean show) {
        this.showIntroduceEnd = show;
        return this;
    }

    public InvestConfirmDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public InvestConfirmDialog setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public interface ConfirmListener {

        void onConfirm();

        void onCancel();
    }
}
