/*
 * Shows a sheet anchored to the bottom of the screen with the details of a transfer recharge:
 * code, amount, creation time, payee name, bank, card number and branch, plus cancel and confirm
 * buttons. Callers pass the data bean through the constructor or setData, and the button texts and
 * listeners through chained setters. initView binds the views, applies the texts, fills the fields
 * from the bean and schedules a check that caps the scroll area at half the screen height. Either
 * button cancels the dialog first, then calls the matching listener if one is set.
 */
package com.lornevia.financial.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.RechargeDetailsEntity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值转账详情
 */

public class RechargeTransferDetailsDialog extends BaseDialog {
    @BindView(R.id.sv_scrollview)
    NestedScrollView mSvScrollView;
    @BindView(R.id.tv_cancel)
    TextView mTvNegative;
    @BindView(R.id.tv_confirm)
    TextView mTvPositive;
    @BindView(R.id.tv_recharge_code)
    TextView mTvRechargeCode;
    @BindView(R.id.tv_recharge_amount)
    TextView mTvRechargeAmount;
    @BindView(R.id.tv_recharge_build_time)
    TextView mTvbuildTime;
    @BindView(R.id.tv_recharge_recorded_name)
    TextView mTvRecordedName;
    @BindView(R.id.tv_recharge_recorded_bank)
    TextView mTvRecordedBank;
    @BindView(R.id.tv_recharge_recorded_card_no)
    TextView mTvRecordedCardNo;
    @BindView(R.id.tv_recharge_payment_info)
    TextView mTvPaymentInfo;
    /**
     * Source of every detail text. When it is null, the detail views keep their layout defaults.
     */
    private RechargeDetailsEntity.DataBean data;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;
    /**
     * Kept to measure the screen in adjustScrollHeight. It is cast to AppCompatActivity there, so
     * the dialog must be created with such an activity.
     */
    private Context dialogContext;
    private List<String> items = new ArrayList<>();
    private OnListSelectListener selectListener;

    public RechargeTransferDetailsDialog(@NonNull Context context) {
        super(context);
        this.dialogContext = context;
    }

    public RechargeTransferDetailsDialog(@NonNull Context context, RechargeDetailsEntity.DataBean dataBean) {
        super(context);
        this.dialogContext = context;
        this.data = dataBean;
    }

    public RechargeTransferDetailsDialog(@NonNull Context context, List<String> items) {
        super(context);
        this.dialogContext = context;
        this.items = items;
    }

    public void setOnListSelectListener(OnListSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setData(RechargeDetailsEntity.DataBean data) {
        this.data = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recharge_transfer_details;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // The texts are read only here, so setPositiveText and setNegativeText take effect only if
        // they are called before the views are bound.
        if (!TextUtils.isEmpty(negativeText))
            mTvNegative.setText(negativeText);
        if (!TextUtils.isEmpty(positiveText))
            mTvPositive.setText(positiveText);
        adjustScrollHeight();
        if (data != null) {
            mTvRechargeCode.setText(data.getChgCd());
            // transferAmount is a numeric string that is divided by 100 before formatting. For
            // example, "150000" becomes 1500 and then gets the 元 suffix. A null or non-numeric
            // value makes parseDouble throw.
            mTvRechargeAmount.setText(AmountFormatUtils.formatMoney(MoneyUtils.divide2(Double.parseDouble(data.getTransferAmount()), 100d, 4)) + "元");
            mTvbuildTime.setText(data.getChgDt());
            mTvRecordedName.setText(data.getFyAccNm());
            mTvRecordedBank.setText(data.getFyBank());
            mTvRecordedCardNo.setText(data.getFyAccNo());
            mTvPaymentInfo.setText(data.getFyBankBranch());
        }
    }

    private void adjustScrollHeight() {
        // Delayed by 200 ms so the scroll content has been measured before its height is compared.
        // The Handler uses the calling thread's looper, so initView must run on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int scrHeight = DensityUtil.getScreenHeight((AppCompatActivity) dialogContext);
                ViewGroup.LayoutParams layoutParams = mSvScrollView.getLayoutParams();
                LogUtil.log("width:" + mSvScrollView.getChildAt(0).getHeight() + "   scrheight:" + scrHeight / 2);
                // Caps the scroll view only when its content is taller than half the screen. On a
                // 1920 px screen, content of 1200 px is limited to 960 px and scrolls, while
                // content of 800 px keeps the layout height.
                if (mSvScrollView.getChildAt(0).getMeasuredHeight() > scrHeight / 2) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置宽度
                    layoutParams.height = scrHeight / 2;//设置高度
                    mSvScrollView.setLayoutParams(layoutParams);
                }
            }
        }, 200);
    }

    @Override
    public int getWindowAnimations() {
        return R.style.BottomDialog_AnimationStyle;
    }


    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getDimAmount() {
        return 0.5f;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    void onClick(View v) {
        // cancel() runs before the listener for both buttons, so a listener sees the dialog
        // already closing. Any cancel listener is notified as well.
        cancel();
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (negativeListener != null)
                    negativeListener.onClick(v);
                break;
            case R.id.tv_confirm:
                if (positiveListener != null)
                    positiveListener.onClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * Each setter returns the dialog so that calls can be chained.
     */
    public RechargeTransferDetailsDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public RechargeTransferDetailsDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public RechargeTransferDetailsDialog setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public RechargeTransferDetailsDialog setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public interface OnListSelectListener {
        void onSelect();
    }
}
