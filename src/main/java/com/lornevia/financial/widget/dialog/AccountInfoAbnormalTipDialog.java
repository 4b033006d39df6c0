/*
 * Shows a one-button notice dialog with an optional title and a scrollable, optional body,
 * configured through chained setters before its views are built. BaseDialog supplies the layout
 * via getLayoutId and then hands the inflated view to initView, which binds the views and copies
 * the stored settings onto them once. Back-key, dismiss and confirm behaviour read their fields
 * when the event happens, so those settings still apply if changed later. Closing is limited to
 * the confirm button and, if allowed, the back key, because touches outside are ignored.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.util.DensityUtil;

public class AccountInfoAbnormalTipDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    private Context context;

    private String title;
    private String content;
    /**
     * -1 is the "not set" marker for this and the other int settings, leaving whatever the layout
     * defines.
     */
    private int titleGravity = -1;
    private boolean boldTitle = true;
    private int contentGravity = -1;
    private boolean dismissOnBack = true;
    private int contentTextSize = -1;
    private View.OnClickListener confirmListener;
    private DismissCallback dismissCallback;

    /**
     * Like every setter here it returns this for chaining, but title, gravity, bold and content
     * values are only read in initView, so setting them after the view is built has no visible
     * effect.
     */
    public AccountInfoAbnormalTipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public AccountInfoAbnormalTipDialog setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
        return this;
    }

    public AccountInfoAbnormalTipDialog setBoldTitle(boolean boldTitle) {
        this.boldTitle = boldTitle;
        return this;
    }

    public AccountInfoAbnormalTipDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public AccountInfoAbnormalTipDialog setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    /**
     * Interpreted as scaled pixels (sp) in initView, so 16 gives a 16sp body.
     */
    public AccountInfoAbnormalTipDialog setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public AccountInfoAbnormalTipDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public AccountInfoAbnormalTipDialog setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    public AccountInfoAbnormalTipDialog setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
        return this;
    }

    public AccountInfoAbnormalTipDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_info_abnormal_tip;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);

        // The back key is always consumed (returns true), so with dismissOnBack false pressing
        // back does nothing at all instead of falling through to default cancel behaviour.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dismissOnBack) {
                        dismiss();
                    }
                    result = true;
                }
                return result;
            }
        });

        //设置内容可滚动
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Relays every dismissal, whether from confirm, back or code, to the optional callback.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss2();
                }
            }
        });

        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(View.VISIBLE);
            // A custom title gravity also resets the margins to 20dp left and top, 0 right and
            // 12dp bottom; the cast requires the title's parent to be a LinearLayout, otherwise a
            // ClassCastException is thrown.
            if (titleGravity != -1) {
                mTvTitle.setGravity(titleGravity);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
                lp.setMargins(DensityUtil.dp2px(context, 20.0F), DensityUtil.dp2px(context, 20.0F), 0, DensityUtil.dp2px(context, 12.0F));
                mTvTitle.setLayoutParams(lp);
            }
            mTvTitle.getPaint().setFakeBoldText(boldTitle);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        // Empty or null content hides the body entirely, so none of the content settings apply.
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.VISIBLE);
            if (contentTextSize != -1) {
                mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
            }
            if (contentGravity != -1) {
                mTvContent.setGravity(contentGravity);
            }
            mTvContent.setText(content);
        } else {
            mTvContent.setVisibility(View.GONE);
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

    /**
     * Three quarters of the screen width, e.g. 1080px gives 810px; the cast means the dialog must
     * be built with an Activity context.
     */
    @Override
    public int getWidth() {
        return (int) (DensityUtil.getScreenWidth((Activity) context) * 0.75);
    }

    /**
     * Closes the dialog first and then notifies the listener with the clicked view, so the dialog
     * closes even when no listener is set.
     */
    @OnClick({R.id.btn_confirm})
    void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                break;
        }
    }

    /**
     * Fired from the dismiss listener installed in initView, once per dismissal.
     */
    public interface DismissCallback {
        void onDismiss2();
    }
}
