/*
 * Modal agreement dialog. It shows supervision tips stored in AppPrefs, builds a row of clickable
 * agreement names, and requires a ticked checkbox before the user can agree. Agreeing submits a
 * request through RetrofitHelper; on success the current account gets protocol validation 2 and is
 * saved back, the dialog closes, and the optional OnAgreeListener runs. Neither the back key nor
 * an outside tap closes it; only the close view or a successful agree does.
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
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BaseView;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class SupervisionInfoDialog extends BaseDialog {

    /**
     * Fires only after the server call succeeds, and after dismiss has been called.
     */
    public interface OnAgreeListener {
        void onAgree();
    }

    private OnAgreeListener agreeListener;

    public void setOnAgreeListener(OnAgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    @BindView(R.id.cb_rule)
    CheckBox mCbRule;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * Cast to Activity in getWidth and to BaseActivity and then BaseView in confirmProtocol, so
     * any other context type fails those casts.
     */
    private Context context;

    public SupervisionInfoDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_supervision_info;
    }

    @Override
    public void initView(View view) {

        // 设置按后退键不能取消Dialog
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the dialog open; other keys return false and get
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        ButterKnife.bind(this, view);
        // Lets long content scroll inside the TextView.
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
        // Width is 78% of the screen, truncated: a 1080-pixel screen gives (int)(842.4) = 842
        // pixels.
        return (int) (DensityUtil.getScreenWidth((Activity) context) * 0.78);
    }

    @OnClick(value = {R.id.btn_agree, R.id.ll_rule, R.id.iv_close})
    void onClick(android.view.View v) {
        switch (v.getId()) {
            // The whole rule row toggles the checkbox, so a tap on the label counts as well.
            case R.id.ll_rule:
                mCbRule.setChecked(!mCbRule.isChecked());
                break;
            case R.id.btn_agree:
                if (mCbRule.isChecked()) {
                    confirmProtocol();
                } else {
                    // The toast names the agreements by reusing the protocol text currently shown.
                    ToastUtil.show("请阅读并同意" + mTvProtocol.getText().toString());
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * 弹窗打开时获取数据
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so text and links refresh each time the dialog appears; a null or
        // empty list leaves both views with their layout defaults.
        List<HomeEntity.DataBean.HomeCommonDataBean> tips = AppPrefs.getInstance().getXyAuthTips();
        if (tips != null && tips.size() > 0) {
            // Only the first tip's content is displayed, while every tip adds its name below.
            mTvContent.setText(tips.get(0).getContent());

            SpanUtil spanUtil = new SpanUtil();
            for (int i = 0; i < tips.size(); i++) {
                String name = tips.get(i).getName();
                String url = tips.get(i).getJumpUrl();
                // Names are joined by single spaces with none after the last: tips A, B, C give "A
                // B C", each name linking to its own URL.
                if (i == tips.size() - 1) {
                    spanUtil.append(name).setClickSpan(new UrlClickableSpan(url));
                } else {
                    spanUtil.append(name).setClickSpan(new UrlClickableSpan(url)).append(" ");
                }
            }

            // LinkMovementMethod makes the ClickableSpans respond to taps; the transparent
            // highlight stops a coloured box from showing on press.
            mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mTvProtocol.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
            mTvProtocol.setText(spanUtil.create());
        }
    }

    /**
     * Span that opens its URL in WebActivity and draws in colorRedLight without an underline.
     */
    private class UrlClickableSpan extends ClickableSpan {

        private String url;

        public UrlClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(context, R.color.colorRedLight));
            ds.setUnderlineText(false);
        }
    }

    /**
     * 确认同意协议
     */
    private void confirmProtocol() {
        // Relies on a current account being stored; its uid goes to the server along with an empty
        // parameter map.
        String customerUid = AppPrefs.getInstance().getCurrentAccount().getCustomerUid();
        RetrofitHelper.getInstance().submitQuery(customerUid, new HashMap(), (BaseView) (BaseActivity) context, new BaseSubscriber<BaseEntity>(context, true) {
            @Override
            protected void onSuccess(BaseEntity resp) {
                // The account is changed and then written back through setCurrentAccount, so later
                // reads of the current account see the new validation value.
                UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                account.setProtocolValidation(2);
                AppPrefs.getInstance().setCurrentAccount(account);
                // Dismiss comes before the listener, so the listener runs with the dialog already
                // closing.
                SupervisionInfoDialog.this.dismiss();
                if (agreeListener != null) {
                    agreeListener.onAgree();
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // A failure shows the server's message and leaves the dialog open, so the user can
                // try again.
                ToastUtil.show(status.getMessage());
            }
        });
    }
}
