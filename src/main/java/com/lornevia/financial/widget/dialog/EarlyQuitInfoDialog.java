/*
 * Shows a two-button dialog with an optional message; callers set it up through the chaining
 * setters setMessage and setPositiveListener. Either button closes it, and the positive button
 * then calls the supplied listener.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.util.DensityUtil;

public class EarlyQuitInfoDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_positive)
    TextView mTvPositive;

    private View.OnClickListener positiveListener;
    /**
     * Read only in initView, so it must be set before the view is initialized; a null or empty
     * value keeps the layout's own text.
     */
    private CharSequence message;

    public EarlyQuitInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_early_quit_info;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        if (!TextUtils.isEmpty(message)) {
            mTvContent.setText(message);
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
        // Three quarters of the screen width, so a 720 px screen gives 540; the context must be an
        // Activity.
        return (int) ((double) DensityUtil.getScreenWidth((Activity) context) * 0.75);
    }

    @OnClick({R.id.tv_negative, R.id.tv_positive})
    void onClick(View view) {
        // Dismissing first means the positive listener runs with the dialog already closed and
        // receives the tapped view as its argument.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_negative:
                dismiss();
                break;
            case R.id.tv_positive:
                if (positiveListener != null) {
                    positiveListener.onClick(view);
                }
                break;
        }
    }

    public EarlyQuitInfoDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public EarlyQuitInfoDialog setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }
}
