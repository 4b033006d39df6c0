/*
 * Deprecated presenter for InvestView that loads the invest product list, investment records and
 * product period ranges, and guards entry to the exclusive plan. Each load runs one request and
 * passes the result entity to the matching view callback, with HTTP status messages going to
 * showMessage. openExclusivePlan shows a tips dialog built from the "exclusivePlanTips" pref. Once
 * that dialog is dismissed, it routes by login state, account status and risk level, querying the
 * server when the account status is "1". This routing matches CompliancePresenter's.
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
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.InvestProductEntity;
import com.lornevia.financial.entity.InvestRecordEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.view.InvestView;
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
import java.util.List;
import java.util.Map;

/**
 * 出借计划的获取
 */
@Deprecated
public class InvestPresenter extends BasePresenter<InvestView> {

    public void loadInvestProducts(Context context, boolean isShowLoading) {
        // isShowLoading is passed through as the subscriber's second argument, where the other
        // list loads pass true. View state is reset on start, and the connection subscription is
        // made on completion only if the view still exists.
        RetrofitHelper.getInstance().fetchInvestProducts(getView(), new BaseSubscriber<InvestProductEntity>(context, isShowLoading) {

            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(InvestProductEntity investProductEntity) {
                getView().onInvestProductLoaded(investProductEntity);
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

    public void loadInvestRecords(Context context, Map<String, Object> maps) {

        // Uses the one-argument subscriber constructor and only calls super on start and
        // completion, so loading records neither resets the view nor subscribes to connection
        // changes.
        RetrofitHelper.getInstance().fetchInvestRecords(maps, getView(), new BaseSubscriber<InvestRecordEntity>(context) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(InvestRecordEntity investRecordEntity) {
                getView().onInvestRecordLoaded(investRecordEntity);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().showMessage(status.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    //加载产品区间配置
    public void loadProductCategories(String key, final Context context) {

        // Whatever key is passed goes to fetchHome, but the success path always reads
        // product_category_period, unlike AccountPresenter.loadHomeConfig, which branches on the
        // key.
        RetrofitHelper.getInstance().fetchHome(key, getView(), new BaseSubscriber<HomeEntity>(context) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(HomeEntity homeEntity) {
                //配置项产品区间列表
                List<HomeEntity.DataBean.HomeCommonDataBean> list = homeEntity.getData().getProduct_category_period();
                // An empty or null list leaves both the view and the stored ranges as they were.
                if (list != null && list.size() > 0) {
                    getView().onHomeCommonDataLoaded(list);
                    //将区间列表存入本地
                    AppPrefs.getInstance().setProductCategoryPeriods(list);
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().showMessage(status.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    //特供计划
    public void openExclusivePlan(final Context context) {
        // The routing runs as the tips dialog's dismiss callback, after the plan text has been
        // shown.
        showExclusivePlanTips(context, new FullScreenAlertDialog.DismissCallback() {
            @Override
            public void onDismissed() {
                // Order matters: login is checked first, then account status "1" sends the user to
                // the account query, and only after that does risk level "3" open
                // ExclusivePlanCustomActivity. Example: a logged-in user with status "0" and level
                // "2" reaches the alert with the balanced-result wording and the "重新测评" button.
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
                    // Null becomes "" so the switch below cannot throw NullPointerException on a
                    // null String.
                    if (TextUtils.isEmpty(riskLevel)) {
                        riskLevel = "";
                    }
                    // Levels "1" and "2" replace the default wording; an empty or any other level
                    // keeps "去测评" and the default prompt.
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
                                    // Only the positive button is wired; "取消" has no listener set
                                    // here.
                                    openRiskAssessment(context);
                                }
                            }).show();
                }

            }
        });
    }

    private void checkAccountStatus(final Context context) {
        Map<String, Object> values = new HashMap<>();
        // The query is keyed on the phone number of the stored current account.
        values.put("phoneNo", AppPrefs.getInstance().getCurrentAccount().getPhone());
        RetrofitHelper.getInstance().queryAccount(values, getView(), new BaseSubscriber<AccountQueryEntity>(context, true) {
            @Override
            protected void onSuccess(AccountQueryEntity accountQueryEntity) {
                // Success is result "0000": hasAccount "0" opens account association, "1" opens
                // account opening, and other values start nothing. Any other result is shown as a
                // toast with the server message.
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
                // Errors go to a toast here, not to the view's showMessage.
                ToastUtil.show(status.getMessage());
            }
        });
    }

    /**
     * 跳转到风险评估界面.
     */
    private void openRiskAssessment(Context context) {
        Intent intent = new Intent(context, RiskAssessmentActivity.class);
        // The page URL is the base constant followed by AppUtils.getQueryString(), sent under the
        // "url" extra.
        intent.putExtra("url", AppConstants.RISK_ASSESSMENT_URL + AppUtils.getQueryString());
        context.startActivity(intent);
    }

    /**
     * 显示特供计划的提示框.
     */
    private void showExclusivePlanTips(Context context, FullScreenAlertDialog.DismissCallback callback) {
        // This pref is written by AccountPresenter.loadHomeConfig; until it holds a non-empty
        // value, the built-in description is shown.
        String tips = AppPrefs.getInstance().getString("exclusivePlanTips");
        if (TextUtils.isEmpty(tips)) {
            tips = "特供计划是示例金融为不同风险偏好的出借人推出的出借工具。可根据您的出借意向，为您筛选符合您风险偏好的出借计划。目前仅对“进取型”风险偏好的用户开放。";
        }
        new FullScreenAlertDialog(context).setTitle("特供计划").setContent(tips)
                .setDismissCallback(callback)
                .show();
    }
}
