/*
 * Deprecated presenter that loads the compliance investment list and guards entry to the exclusive
 * plan. openExclusivePlan first shows a full-screen tips dialog whose text comes from the
 * "exclusivePlanTips" pref. In the dialog's dismiss callback it then routes by login state,
 * account status and risk level. Account status "1" triggers checkAccountStatus, a server query
 * that picks between associating an account and opening one. Other risk levels get an alert whose
 * positive button opens the risk assessment page, and the same routing is repeated in
 * InvestPresenter.
 */
package com.lornevia.financial.module.invest.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.ComplianceInvestmentListEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.view.ComplianceListView;
import com.lornevia.financial.module.invest.exclusiveplan.ExclusivePlanCustomActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.mine.account.AssociatedAccountActivity;
import com.lornevia.financial.module.mine.account.OpenAccountActivity;
import com.lornevia.financial.module.mine.profile.RiskAssessmentActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.FullScreenAlertDialog;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class CompliancePresenter extends BasePresenter<ComplianceListView>{
    public void loadComplianceList(final Context context,Map<String,Object> maps){

        // The caller's map is passed straight to the request. resetState runs when the request
        // starts, and the connection change subscription is made on completion only if the view
        // still exists.
        RetrofitHelper.getInstance().fetchComplianceInvestments(maps,getView(),new BaseSubscriber<ComplianceInvestmentListEntity>(context,true){


            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(ComplianceInvestmentListEntity complianceInvestmentListEntity) {
                getView().onComplianceListLoaded(complianceInvestmentListEntity);
            }
            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().showMessage(status.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (getView() != null) {
                    getView().subscribeConnectionChange();
                }
            }
        });
    }

    //特供计划
    public void openExclusivePlan(final Context context){

        // The routing below is handed to the tips dialog as its dismiss callback rather than run
        // at once.
        showExclusivePlanTips(context, new FullScreenAlertDialog.DismissCallback() {
            @Override
            public void onDismissed() {
                // Checks go in order: not logged in opens login, account status "1" queries the
                // account, risk level "3" opens the plan, and everything else falls to the
                // assessment prompt.
                if (!AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().IS_LOGIN)) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else if (TextUtils.equals("1", AppPrefs.getInstance().getCurrentAccount().getAccountStatus())) {

                    checkAccountStatus(context);
                } else if (TextUtils.equals("3", AppPrefs.getInstance().getCurrentAccount().getRiskLevel())) {
                    context.startActivity(new Intent(context, ExclusivePlanCustomActivity.class));
                } else {
                    String tips = "您需完成《投资风险承受能力测评》";
                    String rightText = "去测评";
                    String riskLevel = AppPrefs.getInstance().getCurrentAccount().getRiskLevel();
                    // TextUtils.isEmpty also covers null, and replacing null with "" matters
                    // because a switch on a null String throws NullPointerException.
                    if (TextUtils.isEmpty(riskLevel)) {
                        riskLevel = "";
                    }
                    // "1" and "2" get the retake wording naming the user's current result; an
                    // empty or unknown level keeps the default text asking them to take the
                    // assessment.
                    switch (riskLevel) {
                        case "1":
                            tips = "此计划为进取型用户专享，您的《投资风险承受能力测评》结果为保守型，暂无法进入";
                            rightText = "重新测评";
                            break;
                        case "2":
                            tips = "此计划为进取型用户专享，您的《投资风险承受能力测评》结果为平衡型，暂无法进入";
                            rightText = "重新测评";
                            break;
                        default:
                            break;
                    }

                    new AlertDialog(context).setTitleText("尊敬的客户：")
                            .setTitleGravity(3).setDialogCancelable(false)
                            .setMessage(tips)
                            .setContentGravity(3).setPositiveText(rightText).setNegativeText("取消")
                            .setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the positive button has a listener; the negative "取消"
                                    // just has its text set.
                                    openRiskAssessment(context);
                                }
                            }).show();
                }

            }
        });


    }

    private void checkAccountStatus(final Context context) {
        Map<String, Object> values = new HashMap<>();
        values.put("phoneNo", AppPrefs.getInstance().getCurrentAccount().getPhone());
        // The query is keyed by the stored account's phone number.
        RetrofitHelper.getInstance().queryAccount(values, getView(), new BaseSubscriber<AccountQueryEntity>(context, true) {
            @Override
            protected void onSuccess(AccountQueryEntity accountQueryEntity) {
                // Only result "0000" counts as success. hasAccount "0" opens
                // AssociatedAccountActivity, "1" opens OpenAccountActivity, and any other value
                // does nothing. A result other than "0000" shows the server message as a toast.
                if (TextUtils.equals("0000", accountQueryEntity.getResult())) {
                    if (TextUtils.equals("0", accountQueryEntity.getData().getHasAccount())) {
                        context.startActivity(new Intent(context, AssociatedAccountActivity.class));
                    } else if (TextUtils.equals("1", accountQueryEntity.getData().getHasAccount())) {
                        context.startActivity(new Intent(context, OpenAccountActivity.class));
                    }
                } else {
                    ToastUtil.show(accountQueryEntity.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // Errors on this path go to a toast rather than to the view's showMessage.
                ToastUtil.show(status.getMessage());
            }
        });
    }

    /**
     * 跳转到风险评估界面.
     */
    private void openRiskAssessment(Context context) {
        Intent intent = new Intent(context, RiskAssessmentActivity.class);
        // The assessment URL is the base constant with AppUtils.getQueryString() appended, passed
        // as the "url" extra.
        intent.putExtra("url", AppConstants.RISK_ASSESSMENT_URL + AppUtils.getQueryString());
        context.startActivity(intent);
    }


    /**
     * 显示特供计划的提示框.
     */
    private void showExclusivePlanTips(Context context,FullScreenAlertDialog.DismissCallback callback) {
        // Reads the text that AccountPresenter.loadHomeConfig saves; when nothing has been saved
        // or the value is empty, the built-in description is used.
        String tips = AppPrefs.getInstance().getString("exclusivePlanTips");
        if (TextUtils.isEmpty(tips)) {
            tips = "特供计划是示例金融为不同风险偏好的出借人推出的出借工具。可根据您的出借意向，为您筛选符合您风险偏好的出借计划。目前仅对“进取型”风险偏好的用户开放。";
        }
        new FullScreenAlertDialog(context).setTitle("特供计划").setContent(tips)
                .setDismissCallback(callback)
                .show();
    }

}
