/*
 * Shows a full-height dialog that asks the user to take a risk assessment, offering cancel and
 * evaluate buttons. On evaluate, a user without an access token is sent to login, and any other
 * user goes to the assessment page with a URL built from the contract prefix passed to the
 * constructor. The back key is consumed, and it closes the dialog only after
 * setDismissOnBack(true).
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.mine.profile.RiskAssessmentActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;

public class HomeRiskTestDialog extends BaseDialog {

    /**
     * When false, pressing back does nothing at all, because the key listener consumes the event
     * either way.
     */
    private boolean dismissOnBack = false;
    private String contractPrefix;

    public HomeRiskTestDialog(@NonNull Context context, String contractPrefix) {
        super(context);
        this.contractPrefix = contractPrefix;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_dialog_risk_assessment;
    }

    @Override
    public int getHeight() {
        // The dialog is as tall as the screen.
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
        setOnKeyListener(new DialogInterface.OnKeyListener() {
                             @Override
                             public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                 if (keyCode == KeyEvent.KEYCODE_BACK) {
                                     if (dismissOnBack) {
                                         dismiss();
                                     }
                                     // Back is always reported as handled, so the dialog's own
                                     // cancel on back never runs and dismissOnBack alone decides.
                                     return true;
                                 } else {
                                     return false;
                                 }
                             }
                         }
        );
    }

    @OnClick({R.id.btn_cancel, R.id.btn_evaluate})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_evaluate:
                // An empty or null access token counts as logged out and opens LoginActivity
                // instead of the assessment.
                if (TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    openRiskAssessment(AppConstants.RISK_ASSESSMENT_URL);
                }
                // The dialog closes after either branch, including when the assessment URL fails
                // the isUrl check and nothing opens.
                dismiss();
                break;
            default:
        }
    }

    public HomeRiskTestDialog setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
        return this;
    }

    private void openRiskAssessment(String url) {
        if (AppUtils.isUrl(url)) {
            Intent i = new Intent(context, RiskAssessmentActivity.class);
            // The URL is the base address, then AppUtils.getQueryString, then the fixed parameters
            // limit=1 and contractPrefix, with the prefix appended as given.
            i.putExtra("url", url + AppUtils.getQueryString() + "&limit=1" + "&contractPrefix=" + contractPrefix);
            context.startActivity(i);
        }
    }

}
