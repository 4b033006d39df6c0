/*
 * Presenter for the compliance investment list, and the entry gate to the exclusive plan screen.
 * loadComplianceList fetches the list and reports start, data, errors and completion to a
 * ComplianceListViewAlt. showSpecialPlanExplain shows an explanation dialog whose next button
 * checks login, account status and risk level, in that order. Depending on the result, it sends
 * the user to login, account setup, risk assessment or ExclusivePlanCustomActivity. The
 * "exclusivePlanTips" text and the current account are read from AppPrefs, the same store the
 * activity uses for its own explanation dialog.
 */
package com.lornevia.financial.module.invest.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.ComplianceInvestmentListEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.exclusiveplan.ExclusivePlanCustomActivity;
import com.lornevia.financial.module.invest.view.ComplianceListViewAlt;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.mine.account.AssociatedAccountActivity;
import com.lornevia.financial.module.mine.account.OpenAccountActivity;
import com.lornevia.financial.module.mine.profile.RiskAssessmentActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.SpecialPlanExplainAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class ComplianceInvestPresenter extends BasePresenter<ComplianceListViewAlt> {

    /**
     * 投资产品列表
     */
    public void loadComplianceList(final Context context, Map<String, Object> paramsMap) {
        RetrofitHelper.getInstance().fetchComplianceInvestments(paramsMap, getView(),
                new BaseSubscriber<ComplianceInvestmentListEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Clears the view's previous state before the request runs.
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(ComplianceInvestmentListEntity data) {
                        getView().onComplianceListLoaded(data);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        getView().showMessage(status.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The null check skips a view that is no longer attached when the request
                        // finishes; otherwise the view subscribes to connectivity changes again.
                        if (getView() != null)
                            getView().subscribeConnectionChange();
                    }
                });
    }

    /**
     * Gates on the dialog's next button run in order: login, account status, then risk level. The
     * first failing gate dismisses the dialog at once and routes the user elsewhere; passing every
     * gate opens the plan screen.
     */
    public void showSpecialPlanExplain(final AppCompatActivity activity) {
        //判断用户登录情况
        showExplainDialog(activity, new SpecialPlanExplainAlertDialog.OnNextClickListener() {
            @Override
            public void onNextClick(View view, SpecialPlanExplainAlertDialog alertDialog) {
                // Checked first, so a user who is not logged in goes to LoginActivity before any
                // account field is read.
                if (!AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().IS_LOGIN)) {
                    //未登录 去登录
                    dismissDelayed(alertDialog, 0);
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                //账户是否有户
                if (TextUtils.equals("1", AppPrefs.getInstance().getCurrentAccount().getAccountStatus())) {
                    dismissDelayed(alertDialog, 0);
                    checkAccountStatus(activity);
                    return;
                }
                //判断风险评级
                if (!TextUtils.equals("3", AppPrefs.getInstance().getCurrentAccount().getRiskLevel())) {
                    dismissDelayed(alertDialog, 0);
                    String content;
                    String riskLevel = AppPrefs.getInstance().getCurrentAccount().getRiskLevel();
                    // Null is mapped to "" because a switch on a null String throws
                    // NullPointerException. "" then takes the default branch, which asks for a
                    // first assessment.
                    riskLevel = TextUtils.isEmpty(riskLevel) ? "" : riskLevel;
                    String okButtonText;
                    // Levels "1" and "2" get a message naming their result and a retake button;
                    // any other value besides "3" is treated as not yet assessed.
                    switch (riskLevel) {
                        case "1":
                            content = "此计划为进取型用户专享，您的《投资风险承受能力测评》结果为保守型，暂无法进入";
                            okButtonText = "重新测评";
                            break;
                        case "2":
                            content = "此计划为进取型用户专享，您的《投资风险承受能力测评》结果为平衡型，暂无法进入";
                            okButtonText = "重新测评";
                            break;
                        default:
                            content = "您需完成《投资风险承受能力测评》";
                            okButtonText = "去测评";
                            break;
                    }
                    new AlertDialog(activity)
                            .setTitleText("尊敬的客户：")
                            .setTitleGravity(3)
                            .setDialogCancelable(false)
                            .setMessage(content)
                            .setContentGravity(3)
                            .setPositiveText(okButtonText)
                            .setNegativeText("取消")
                            .setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openRiskAssessment(activity);
                                }
                            })
                            .show();
                    return;
                }
                // All gates passed: open the custom plan screen with its slide animation, and
                // dismiss the dialog 300 ms later, unlike the immediate dismissals above.
                activity.startActivity(new Intent(activity, ExclusivePlanCustomActivity.class));
                activity.overridePendingTransition(R.anim.activity_level_translation_in, R.anim.activity_level_translation_out);
                dismissDelayed(alertDialog, 300);
            }
        });
    }

    private void checkAccountStatus(final Context context) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phoneNo", AppPrefs.getInstance().getCurrentAccount().getPhone());
        RetrofitHelper.getInstance().queryAccount(paramsMap, getView(), new BaseSubscriber<AccountQueryEntity>(context, true) {
            @Override
            protected void onSuccess(AccountQueryEntity entity) {
                // Result "0000" marks success. hasAccount "0" opens AssociatedAccountActivity, "1"
                // opens OpenAccountActivity, and any other value starts nothing. Any other result
                // shows the server's message.
                if (TextUtils.equals("0000", entity.getResult())) {
                    if (TextUtils.equals("0", entity.getData().getHasAccount())) {
                        context.startActivity(new Intent(context, AssociatedAccountActivity.class));
                    } else if (TextUtils.equals("1", entity.getData().getHasAccount())) {
                        context.startActivity(new Intent(context, OpenAccountActivity.class));
                    }
                } else {
                    ToastUtil.show(entity.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }

    private void openRiskAssessment(Context context) {
        Intent intent = new Intent(context, RiskAssessmentActivity.class);
        intent.putExtra("url", AppConstants.H5_BASE_URL + AppUtils.getQueryString());
        context.startActivity(intent);
    }

    private void showExplainDialog(AppCompatActivity activity, SpecialPlanExplainAlertDialog.OnNextClickListener listener) {
        String title1 = AppPrefs.getInstance().getString("exclusivePlanTips");
        // A tip stored under "exclusivePlanTips" takes precedence; an empty or missing value falls
        // back to the bundled string resource.
        title1 = TextUtils.isEmpty(title1) ? activity.getResources().getString(R.string.special_plan_explain_content) : title1;
        new SpecialPlanExplainAlertDialog(activity)
                .setContent(title1)
                .setTitle("特供计划")
                .setOnNextClickListener(listener).show();
    }

    /**
     * 延迟消失
     */
    private void dismissDelayed(final SpecialPlanExplainAlertDialog alertDialog, int delayed) {
        // Handler() binds to the calling thread's Looper. Even a delay of 0 runs only after the
        // current click handler returns, so the next screen or dialog has already been started by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                alertDialog.dismiss();
            }
        }, delayed);
    }
}
