/*
 * Confirm dialog built on BaseDialog, laid out from dialog_alert and bound by ButterKnife in
 * initView. Each setter only stores a field. initView hides the title or message view when its
 * text is empty. A null negative text, or setNegativeVisible(false), leaves a single positive
 * button with no divider. All button clicks reach onClick, and the dialog's own dismiss listener
 * forwards every close to DismissListener.
 */
package com.lornevia.financial.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;

/**
 * The app's confirm dialog: an optional title, a message and one or two buttons. Setters return
 * this, so callers build it in one chain and end with show(). The values are applied in initView,
 * so they must be set before the first show.
 */
public class AlertDialog extends BaseDialog {
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_content) TextView mTvContent;
    @BindView(R.id.tv_positive) TextView mTvPositive;
    @BindView(R.id.tv_negative) TextView mTvNegative;
    @BindView(R.id.btn_divider) View mBtnDivider;
    @BindView(R.id.iv_close) ImageView mIvClose;

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    /**
     * -1 means keep the layout's own gravity; any other value is applied in initView.
     */
    private int titleGravity = -1;
    private int contentGravity = -1;
    /**
     * -1 keeps the layout's text size; any other value is applied as sp.
     */
    private int messageSize = -1;
    private boolean negativeVisible = true;
    /**
     * Returned from isCanceledOnTouchOutside; true unless setOutsideCancelable(false) is called.
     */
    private boolean outsideCancelable = true;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private DismissListener dismissListener;

    public AlertDialog(@NonNull Context context) {
        super(context);
    }

    @Override public int getLayoutId() {
        return R.layout.dialog_alert;
    }

    @Override public void initView(View view) {
        // Binding must come first, because every view field below stays null until ButterKnife
        // fills it from the inflated view.
        ButterKnife.bind(this, view);
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(title);
        }
        // The gravity is applied even when the title is hidden, where it has no visible effect.
        if (titleGravity != -1) mTvTitle.setGravity(titleGravity);

        if (TextUtils.isEmpty(message)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setText(message);
        }
        if (contentGravity != -1) mTvContent.setGravity(contentGravity);
        if (messageSize != -1) mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);

        // With no positive text the button keeps whatever text the layout gives it.
        if (positiveText != null) mTvPositive.setText(positiveText);
        // Without a negative text there is only the positive button.
        if (negativeText == null || !negativeVisible) {
            mTvNegative.setVisibility(View.GONE);
            mBtnDivider.setVisibility(View.GONE);
        } else {
            mTvNegative.setText(negativeText);
        }
        // The close icon is always hidden here, although onClick still lists it.
        mIvClose.setVisibility(View.GONE);

        // This takes the Dialog's single OnDismissListener slot, so callers use
        // setDismissListener. dismissListener is read only when the dialog closes, so it may be
        // set after show.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    @Override public int getWindowAnimations() {
        return R.style.AlertDialog_AnimationStyle;
    }

    @Override public boolean isCanceledOnTouchOutside() {
        return outsideCancelable;
    }

    @Override public int getWidth() {
        // 75% of the screen width.
        return (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75);
    }

    /**
     * Every button closes the dialog first; then the listener of that button runs.
     */
    @OnClick({R.id.tv_positive, R.id.tv_negative, R.id.iv_close})
    void onClick(View view) {
        dismiss();
        // A click on iv_close matches neither branch, so it only dismisses.
        if (view.getId() == R.id.tv_positive && positiveListener != null) {
            positiveListener.onClick(view);
        } else if (view.getId() == R.id.tv_negative && negativeListener != null) {
            negativeListener.onClick(view);
        }
    }

    public AlertDialog setTitleText(String title) {
        // Null or empty hides the title view.
        this.title = title;
        return this;
    }

    public AlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public AlertDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public AlertDialog setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public AlertDialog setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    /**
     * @param gravity a {@link android.view.Gravity} value, e.g. 3 (LEFT)
     */
    public AlertDialog setTitleGravity(int gravity) {
        this.titleGravity = gravity;
        return this;
    }

    public AlertDialog setContentGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    /**
     * @param size message text size in sp
     */
    public AlertDialog setMessageSize(int size) {
        this.messageSize = size;
        return this;
    }

    public AlertDialog setNegativeVisible(boolean visible) {
        // False hides the negative button and its divider even when a negative text is set.
        this.negativeVisible = visible;
        return this;
    }

    /**
     * False keeps the dialog open on the back key and on outside touches.
     */
    public AlertDialog setDialogCancelable(boolean cancelable) {
        // Unlike the other setters this takes effect on the Dialog at once, not in initView, so it
        // also works after show.
        setCancelable(cancelable);
        return this;
    }

    public AlertDialog setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
        return this;
    }

    public AlertDialog setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Told on every dismissal: a button, the back key or dismiss().
     */
    public interface DismissListener {
        void onDismiss();
    }
}
