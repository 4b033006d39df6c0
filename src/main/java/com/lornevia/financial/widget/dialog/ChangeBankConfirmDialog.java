/*
 * Shows a confirmation dialog with bank-authorization text and a list of agreement links. The user
 * must tick a checkbox before confirming. initView binds the views and blocks the back key.
 * onStart fills the body and builds the clickable agreement names from stored tips each time the
 * dialog starts. onClick checks the box and hands control to the ConfirmListener, and each
 * agreement name is a ProtocolSpan that opens WebActivity with its own URL.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.ToastUtil;

import java.util.List;

public class ChangeBankConfirmDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.cb_rule)
    CheckBox mCbRule;
    /**
     * Called after dismissal when the user agrees with the box checked; if it is unset, agreeing
     * leaves the dialog open and does nothing.
     */
    private ConfirmListener listener;
    /**
     * getWidth casts this to Activity and the spans start activities from it, so it must be an
     * Activity or getWidth throws ClassCastException.
     */
    private Context mContext;
    private String protocolLabel;

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }


    public ChangeBankConfirmDialog(@NonNull Context context) {
        super(context);
        mContext = context;

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_bank_confirm;
    }

    @Override
    public void initView(View view) {
        // Consumes every back-key event, down and up, so the back key cannot close the dialog;
        // touches outside are also ignored because isCanceledOnTouchOutside returns false.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        ButterKnife.bind(this, view);
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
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
        // Takes three quarters of the screen width, truncated: a 1080 px wide screen gives 810.
        return (int) ((double) DensityUtil.getScreenWidth((Activity) mContext) * 0.75);
    }

    @OnClick({R.id.btn_agree, R.id.ll_rule, R.id.iv_close})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // The toast appends the whole protocol text, so with tips named A and B it asks
                // the user to read and agree to A、B.
                if (!mCbRule.isChecked()) {
                    ToastUtil.show("请阅读并同意"+mTvProtocol.getText().toString());
                    return;
                }
                if (listener != null) {
                    // Dismisses before notifying, so the listener runs with the dialog already
                    // closed.
                    dismiss();
                    listener.onConfirm();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_rule:
                // The rule row toggles the checkbox, so a tap anywhere on the row flips it.
                mCbRule.setChecked(!mCbRule.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on every start, so the text reflects the tips stored when the dialog is shown; a
        // null or empty list leaves the layout's text untouched.
        List<HomeEntity.DataBean.HomeCommonDataBean> bankAuthTips = AppPrefs.getInstance().getBankAuthTips();
        if (bankAuthTips != null) {
            if (bankAuthTips.size() > 0) {
                mTvContent.setText(bankAuthTips.get(0).getContent());
                SpanUtil util = new SpanUtil();
                for (int i = 0; i < bankAuthTips.size(); i++) {
                    String name = bankAuthTips.get(i).getName();
                    String jumpUrl = bankAuthTips.get(i).getJumpUrl();
                    // Each name except the last is followed by "、": tips A, B and C yield A、B、C,
                    // and each name is clickable with its own URL.
                    if (i == bankAuthTips.size() - 1) {
                        util.append(name).setClickSpan(new ProtocolSpan(jumpUrl));
                    }else{
                        util.append(name).setClickSpan(new ProtocolSpan(jumpUrl)).append("、");
                    }
                }
                // LinkMovementMethod delivers taps to the ClickableSpans, and the transparent
                // highlight hides the tap highlight.
                mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
                mTvProtocol.setHighlightColor(ContextCompat.getColor(mContext,android.R.color.transparent));
                mTvProtocol.setText(util.create());
            }
        }
    }

    private class ProtocolSpan extends ClickableSpan {
        private String url;

        public ProtocolSpan(String url) {
            this.url = url;

        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(mContext, R.color.colorRedLight));
            ds.setUnderlineText(false);
        }
    }

    public interface ConfirmListener {

        void onConfirm();
    }
}
