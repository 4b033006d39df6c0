/*
 * Shows a full-height prompt that offers a risk assessment. Cancel just dismisses it. Evaluate
 * opens RiskAssessmentActivity and then dismisses; the activity gets a URL built from the
 * assessment address, the app's query string, a limit of 1 and the contract prefix passed to the
 * constructor.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.module.mine.profile.RiskAssessmentActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;

/**
 * 风险测评弹出框
 */

public class RiskAssessmentDialog extends BaseDialog {
    private String contractPrefix;

    public RiskAssessmentDialog(@NonNull Context context, String contractPrefix) {
        super(context);
        this.contractPrefix = contractPrefix;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_risk_assessment;
    }

    @Override
    public int getHeight() {
        // Uses the full screen height. The context must be an Activity for this cast.
        return DensityUtil.getScreenHeight((Activity) context);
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
    public void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_evaluate})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_evaluate:
                // The dialog is dismissed even when startAssessment opens nothing.
                startAssessment(AppConstants.RISK_ASSESSMENT_URL);
                dismiss();
                break;
            default:
                break;
        }
    }

    private void startAssessment(String url) {
        // The activity starts only for a string that AppUtils.isUrl accepts; otherwise the call
        // does nothing.
        if (AppUtils.isUrl(url)) {
            Intent intent = new Intent(context, RiskAssessmentActivity.class);
            // The prefix is concatenated as it is, so a null prefix is sent as the text "null".
            intent.putExtra("url", url + AppUtils.getQueryString() + "&limit=" + 1 + "&contractPrefix=" + contractPrefix);
            context.startActivity(intent);
        }
    }
}
