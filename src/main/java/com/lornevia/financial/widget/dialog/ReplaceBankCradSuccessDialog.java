/*
 * Shows a success notice after a bank card change. The notice can be closed only through its close
 * button, because outside touches and the back key are ignored. Closing finishes the host
 * activity, posts a ReplaceBankCardSuccessEvent on the RxBus so subscribers can update the card
 * details, and dismisses the dialog.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.event.ReplaceBankCardSuccessEvent;
import com.lornevia.financial.util.DensityUtil;

/**
 * 更换银行卡成功弹框
 */

public class ReplaceBankCradSuccessDialog extends BaseDialog {
    private Activity activity;
    private DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }

    public ReplaceBankCradSuccessDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_replace_bank_card_success;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);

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
        // Uses 73% of the screen width, for example 788 px on a 1080 px screen.
        return (int) (DensityUtil.getScreenWidth(activity) * 0.73);
    }

    @OnClick({R.id.dialog_replace_bank_card_success_close})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_replace_bank_card_success_close:
                // Within one click, the activity is finished first, then the event is posted, then
                // the dialog is dismissed.
                activity.finish();
                //发一个通知修改银行卡内容
                RxBus.getInstance().post(new ReplaceBankCardSuccessEvent());
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key only while the dialog is showing. Other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
