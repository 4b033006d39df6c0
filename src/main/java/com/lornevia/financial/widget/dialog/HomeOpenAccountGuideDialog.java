/*
 * Shows a guide dialog with an image loaded from a URL, a close button and an open-account button.
 * ButterKnife binds the views and click handler in initView, and a tap on the open-account button
 * is passed to a listener that the caller sets.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.image.GlideHelper;
import com.lornevia.financial.util.DensityUtil;

public class HomeOpenAccountGuideDialog extends BaseDialog {
    private String imageUrl;
    /**
     * Kept so the dialog can cast it to Activity for image loading and for measuring the screen
     * width.
     */
    Context mContext;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.tv_open_account)
    TextView ivOpenAccount;
    private OpenAccountListener openAccountListener;

    public void setCostumeDismissListener(OpenAccountListener costumeDismissListener) {
        this.openAccountListener = costumeDismissListener;
    }

    public HomeOpenAccountGuideDialog(@NonNull Context context, String url) {
        super(context);
        imageUrl = url;
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert_open_account_guide;
    }

    @Override
    public void initView(View view) {
        // Binding must come first, because ivContent stays unset until the bind fills it.
        ButterKnife.bind(this, view);
        GlideHelper.loadImage((Activity) mContext, imageUrl, 0, 0, ivContent);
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
        // The dialog is 75 percent of the screen width, so a 1080-pixel-wide screen gives 810
        // pixels.
        return (int) (DensityUtil.getScreenWidth((Activity) mContext) * 0.75);
    }

    @OnClick({R.id.iv_close, R.id.tv_open_account})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open_account:
                // The listener is called without a null check and the dialog is not dismissed
                // here, so setCostumeDismissListener must be called before this button can be
                // tapped.
                openAccountListener.onOpenAccount();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public interface OpenAccountListener {
        void onOpenAccount();
    }
}
