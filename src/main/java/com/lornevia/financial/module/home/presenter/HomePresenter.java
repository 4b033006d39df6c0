/*
 * Drives the home screen: each public loader sends a request through RetrofitHelper and passes
 * successful results to the HomeView returned by getView(). The full home-page load also saves the
 * configuration, protocol lists, bank tips and a reminder text to AppPrefs. It converts the
 * protocol lists on a background thread and may post a ShowSupervisionDialogEvent on RxBus.
 * Loaders that override onStart reset the view first, and those that override onCompleted
 * subscribe the view to connection changes again. The special-plan dialog's next button routes the
 * user by login state, account status and risk level, and one boolean field keeps home-popup
 * requests from overlapping.
 */
package com.lornevia.financial.module.home.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.AssetsEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.HomePopupEntity;
import com.lornevia.financial.entity.ProtocolEntity;
import com.lornevia.financial.entity.UnreadMessageEntity;
import com.lornevia.financial.entity.VersionEntity;
import com.lornevia.financial.entity.event.ShowSupervisionDialogEvent;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.view.HomeView;
import com.lornevia.financial.module.invest.exclusiveplan.ExclusivePlanCustomActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.mine.profile.RiskAssessmentActivity;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.SpecialPlanExplainAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home页Presenter
 */

public class HomePresenter extends BasePresenter<HomeView> {
    /**
     * Set before a popup request is sent and cleared in that request's onSuccess or
     * handleHttpStatus, so loadHomePopup calls made while this is true send nothing.
     */
    private boolean requesting = false;

    /**
     * 拉取首页数据
     */
    public void loadHomeData(Context context, String homeKey) {
        // Requests the full home page for homeKey, sending the fixed 0 and empty-string arguments
        // on every call, with the view passed alongside the subscriber.
        RetrofitHelper.getInstance().fetchHomePage(homeKey, 0, "", getView(), new BaseSubscriber<HomeEntity>(context,true) {
            @Override
            public void onStart() {
                super.onStart();
                // Runs after the base class's own start handling, so the view's state is reset
                // before any result can arrive.
                getView().resetState();
            }

            @Override
            protected void onSuccess(HomeEntity homeEntity) {
                // When the response or its data is null, nothing is shown or saved, so the view
                // and AppPrefs keep their earlier contents.
                if (homeEntity != null && homeEntity.getData() != null) {
                    // The view is updated first; the whole entity is then stored as the home
                    // configuration, and the protocol and bank lists are taken out of its data for
                    // separate storage.
                    getView().showHome(homeEntity);
                    //保存首页整体配置HomeEntity数据
                    AppPrefs.getInstance().setHomeConfigData(homeEntity);
                    //保存注册、开户、offline等协议
                    saveProtocols(homeEntity.getData().getRegister_protocol(),
                            homeEntity.getData().getOpen_protocol(),
                            homeEntity.getData().getOffline_invest_protocal(),
                            homeEntity.getData().getXjd_invest_protocal(),
                            homeEntity.getData().getNcp_invest_protocal());
                    //保存银行及授权相关
                    saveHomeTips(homeEntity.getData().getApp_bankauth_tips(), homeEntity.getData().getApp_cgbank_name(), homeEntity.getData().getXy_auth_list());

                    // Only the first reminder tip is looked at. For tips [{content:""},
                    // {content:"x"}] nothing is stored, and any earlier saved text stays in place.
                    if (homeEntity.getData() != null
                            && homeEntity.getData().getRemain_tips() != null
                            && homeEntity.getData().getRemain_tips().size() > 0
                            && !TextUtils.isEmpty(homeEntity.getData().getRemain_tips().get(0).getContent())) {
                        AppPrefs.getInstance().setString("zdxt_explain_entity", homeEntity.getData().getRemain_tips().get(0).getContent());
                    }
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // Shows the failure status message on the home view.
                getView().showMessage(status.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // getView() is checked because the view may no longer be attached when the request
                // finishes.
                if (getView() != null) {
                    getView().subscribeConnectionChange();
                }
            }
        });
    }

    /**
     * 拉取首页产品列表数据
     */
    public void loadProductList(Context context, String cacheKey) {
        // Fetches only the product list for cacheKey, leaving the configuration saved by
        // loadHomeData alone.
        RetrofitHelper.getInstance().fetchHomeByKey(cacheKey, getView(), new BaseSubscriber<HomeEntity>(context) {
            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(HomeEntity homeEntity) {
                if (homeEntity != null && homeEntity.getData() != null) {
                    // Shown as the summary, then stored apart from the home configuration as
                    // product-list data.
                    getView().showHomeSummary(homeEntity);
                    //保存首页产品列表数据
                    AppPrefs.getInstance().setHomeProductListData(homeEntity);
                }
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

    /**
     * 拉取持仓数据
     */
    public void loadAssets(Context context, String homeKey) {
        // Unlike the other home loaders, this one does not reset the view on start or resubscribe
        // it to connection changes on completion.
        RetrofitHelper.getInstance().fetchAssets(homeKey, getView(), new BaseSubscriber<AssetsEntity>(context) {

            @Override
            protected void onSuccess(AssetsEntity assetsEntity) {
                // The entity is passed to the view as received, with no null check.
                getView().showAssets(assetsEntity);
            }

            // Failures are ignored, so the view keeps whatever assets it last showed.
            @Override
            protected void handleHttpStatus(HttpStatus status) {
            }

        });
    }

    public void checkVersion(Context context) {
        // Identifies the platform and this app's package to the version check; the map is passed
        // as the last argument, after the subscriber and the view.
        Map<String, Object> headers = new HashMap<>();
        headers.put("mobileOs", "Android");
        headers.put("packageName", AppInfoUtil.getPackageName());
        RetrofitHelper.getInstance().checkVersion(new BaseSubscriber<VersionEntity>(context) {
            @Override
            protected void onSuccess(VersionEntity version) {
                // Whether an update is offered is left to the view's showVersion.
                getView().showVersion(version);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
            }
        }, getView(), headers);
    }

    public void loadAccountInfo(Context context) {
        Map<String, Object> params = new HashMap<>();
        // Looks up the account by the stored current account's phone number, so a current account
        // must be present in AppPrefs before this is called.
        params.put("phoneNo", AppPrefs.getInstance().getCurrentAccount().getPhone());
        RetrofitHelper.getInstance().queryAccount(params, getView(), new BaseSubscriber<AccountQueryEntity>(context,true) {
            @Override
            protected void onSuccess(AccountQueryEntity accountQuery) {
                getView().showAccountQuery(accountQuery);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().showMessage(status.getMessage());
                // The failure message goes both to the view and to a toast.
                ToastUtil.show(status.getMessage());
            }
        });
    }

    /**
     * 显示特供计划说明弹框
     *
     * @param activity Activity
     */
    public void showSpecialPlanDialog(AppCompatActivity activity) {
        // The lambda runs when the explanation dialog's next button is pressed, and it takes one
        // of four routes.
        showExplainDialog(activity, (v, dialog) -> {
            // A user who is not logged in is sent to the login screen, and the dialog is dismissed
            // at once.
            if (!AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().IS_LOGIN)) {
                dismissDelayed(dialog, 0);
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                // Per the inline note, status "1" means the custody account is not yet open, so
                // the dialog closes and an account query runs; its result goes to the view's
                // showAccountQuery.
                if (TextUtils.equals("1", AppPrefs.getInstance().getCurrentAccount().getAccountStatus())) {
                    //开通托管账户
                    dismissDelayed(dialog, 0);
                    loadAccountInfo(activity);
                } else {
                    //已开通托管账户
                    if (TextUtils.equals("3", AppPrefs.getInstance().getCurrentAccount().getRiskLevel())) {
                        //风险测评等级满足要求
                        activity.startActivity(new Intent(activity, ExclusivePlanCustomActivity.class));
                        // The custom transition must be set right after startActivity to apply to
                        // that launch.
                        activity.overridePendingTransition(R.anim.activity_level_translation_in, R.anim.activity_level_translation_out);
                        // The 300 ms delay keeps the explanation dialog on screen while the plan
                        // screen animates in.
                        dismissDelayed(dialog, 300);
                    } else {
                        //风险测评等级不满足或未测评
                        dismissDelayed(dialog, 0);

                        // Both texts are assigned in every switch branch, so they are always set
                        // before the alert is built.
                        String tipsTitle;
                        String buttonText;
                        //是否已经做过风险测评
                        String riskLevel = AppPrefs.getInstance().getCurrentAccount().getRiskLevel();
                        // A switch on a null String throws, so null and empty are both mapped to
                        // "" and fall to the default. A null level asks the user to take the
                        // assessment, while "1" and "2" name the failing result and offer a
                        // retest.
                        switch (TextUtils.isEmpty(riskLevel) ? "" : riskLevel) {
                            case "1":
                                tipsTitle = "此计划为进取型用户专享，您的《投资风险承受能力测评》结果为保守型，暂无法进入";
                                buttonText = "重新测评";
                                break;
                            case "2":
                                tipsTitle = "此计划为进取型用户专享，您的《投资风险承受能力测评》结果为平衡型，暂无法进入";
                                buttonText = "重新测评";
                                break;
                            default:
                                tipsTitle = "您需完成《投资风险承受能力测评》";
                                buttonText = "去测评";
                                break;
                        }

                        // Built only after the explanation dialog has been dismissed; the positive
                        // button opens the assessment, and no negative listener is set here.
                        AlertDialog restDialog = new AlertDialog(activity);
                        restDialog.setTitleText("尊敬的客户：")
                                .setTitleGravity(3)
                                .setDialogCancelable(false)
                                .setMessage(tipsTitle)
                                .setContentGravity(3)
                                .setPositiveText(buttonText)
                                .setNegativeText("取消")
                                .setPositiveListener(view -> {
                                    //风险测评
                                    startRiskAssessment(activity);
                                })
                                .show();
                    }
                }
            }
        });
    }

    /**
     * 风险测试
     */
    private void startRiskAssessment(Context context) {
        Intent intent = new Intent(context, RiskAssessmentActivity.class);
        // The assessment page address is the constant base URL plus AppUtils.getQueryString(),
        // passed in the "url" extra.
        intent.putExtra("url", AppConstants.RISK_ASSESSMENT_URL + AppUtils.getQueryString());
        context.startActivity(intent);
    }


    private void showExplainDialog(Context context,
                                   SpecialPlanExplainAlertDialog.OnNextClickListener ol) {
        // A non-empty "exclusivePlanTips" value stored in AppPrefs takes precedence over the
        // bundled string resource.
        String exclusivePlanTips = AppPrefs.getInstance().getString("exclusivePlanTips");
        String explain = TextUtils.isEmpty(exclusivePlanTips)
                ? context.getResources().getString(R.string.special_plan_explain_content)
                : exclusivePlanTips;

        // A new dialog is built on each call, and the caller's listener decides what the next
        // button does.
        new SpecialPlanExplainAlertDialog(context)
                .setContent(explain)
                .setTitle("特供计划")
                .setOnNextClickListener(ol)
                .show();
    }

    /**
     * 延迟隐藏弹框
     *
     * @param delayMillis 延迟时间
     */
    private void dismissDelayed(SpecialPlanExplainAlertDialog dialog, int delayMillis) {
        // new Handler() attaches to the calling thread's Looper; here it runs on the UI thread
        // from a click. Even a 0 ms delay posts the dismissal to run after the current click
        // handling returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, delayMillis);
    }

    /**
     * 守则或协议
     *
     * @param enRegisterProtocolData  注册协议
     * @param enOpenAccountProtocol   开户守则
     * @param enOfflineInvestProtocal offline投资协议
     * @param xjdInvestProtocal       xjd投资协议
     * @param ncpInvestProtocal       ncp投资协议
     */
    private void saveProtocols(
            List<HomeEntity.DataBean.HomeCommonDataBean> enRegisterProtocolData,
            List<HomeEntity.DataBean.HomeCommonDataBean> enOpenAccountProtocol,
            List<HomeEntity.DataBean.HomeCommonDataBean> enOfflineInvestProtocal,
            List<HomeEntity.DataBean.HomeCommonDataBean> xjdInvestProtocal,
            List<HomeEntity.DataBean.HomeCommonDataBean> ncpInvestProtocal) {
        // The lists are converted off the main thread; each entry becomes a ProtocolEntity holding
        // only its name and jump URL.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //注册协议
                List<ProtocolEntity> registerProtocols = new ArrayList<>();
                if (enRegisterProtocolData != null && enRegisterProtocolData.size() > 0) {
                    for (HomeEntity.DataBean.HomeCommonDataBean protocol : enRegisterProtocolData) {
                        ProtocolEntity protocolEntity = new ProtocolEntity(protocol.getName(), protocol.getJumpUrl());
                        registerProtocols.add(protocolEntity);
                    }
                }
                // A null or empty source still stores an empty list, replacing any earlier one,
                // unlike saveHomeTips, which keeps earlier values.
                AppPrefs.getInstance().setRegisterProtocol(registerProtocols);

                //开户守则
                List<ProtocolEntity> openAccProtocols = new ArrayList<>();
                if (enOpenAccountProtocol != null && enOpenAccountProtocol.size() > 0) {
                    for (HomeEntity.DataBean.HomeCommonDataBean protocol : enOpenAccountProtocol) {
                        ProtocolEntity protocolEntity = new ProtocolEntity(protocol.getName(), protocol.getJumpUrl());
                        openAccProtocols.add(protocolEntity);
                    }
                }
                // Same rule for the account-opening rules: an absent list clears what was stored.
                AppPrefs.getInstance().setOpenAccountProtocol(openAccProtocols);

                //offline投资协议
                List<ProtocolEntity> offlineProtocols = new ArrayList<>();
                if (enOfflineInvestProtocal != null && enOfflineInvestProtocal.size() > 0) {
                    for (HomeEntity.DataBean.HomeCommonDataBean protocol : enOfflineInvestProtocal) {
                        ProtocolEntity protocolEntity = new ProtocolEntity(protocol.getName(), protocol.getJumpUrl());
                        offlineProtocols.add(protocolEntity);
                    }
                }
                // Same rule for the offline investment protocols.
                AppPrefs.getInstance().setOfflineProtocol(offlineProtocols);

                //xjd投资协议
                List<ProtocolEntity> xjdProtocols = new ArrayList<>();
                if (xjdInvestProtocal != null && xjdInvestProtocal.size() > 0) {
                    for (HomeEntity.DataBean.HomeCommonDataBean protocol : xjdInvestProtocal) {
                        ProtocolEntity protocolEntity = new ProtocolEntity(protocol.getName(), protocol.getJumpUrl());
                        xjdProtocols.add(protocolEntity);
                    }
                }
                // Same rule for the xjd investment protocols.
                AppPrefs.getInstance().setXjdProtocol(xjdProtocols);

                //ncp投资协议
                List<ProtocolEntity> ncpProtocols = new ArrayList<>();
                if (ncpInvestProtocal != null && ncpInvestProtocal.size() > 0) {
                    for (HomeEntity.DataBean.HomeCommonDataBean protocol : ncpInvestProtocal) {
                        ProtocolEntity protocolEntity = new ProtocolEntity(protocol.getName(), protocol.getJumpUrl());
                        ncpProtocols.add(protocolEntity);
                    }
                }
                // Same rule for the ncp investment protocols; the five saves run in this fixed
                // order on the worker thread.
                AppPrefs.getInstance().setNcpProtocol(ncpProtocols);

            }
        }).start();
    }

    /**
     * 保存银行授权相关
     *
     * @param bankAuthTips 授权tips
     * @param bankNameList 存管银行名称及大额充值引导链接
     * @param xyAuthList   xy授权列表
     */
    private void saveHomeTips(
            List<HomeEntity.DataBean.HomeCommonDataBean> bankAuthTips,
            List<HomeEntity.DataBean.HomeCommonDataBean> bankNameList,
            List<HomeEntity.DataBean.HomeCommonDataBean> xyAuthList) {
        //授权tips
        if (bankAuthTips != null && bankAuthTips.size() > 0) {
            // Saved only when non-empty, so a missing list leaves the tips from an earlier load in
            // place.
            AppPrefs.getInstance().setBankAuthTips(bankAuthTips);
        }

        //存管银行名称及大额充值引导链接
        if (bankNameList != null && bankNameList.size() > 0) {
            // Only the first entry is used, with its name and jump URL saved under two separate
            // keys.
            AppPrefs.getInstance().setString("cbBankName", bankNameList.get(0).getName());
            AppPrefs.getInstance().setString("largeRechargeGuideUrl", bankNameList.get(0).getJumpUrl());
        }

        //xy授权列表
        if (xyAuthList != null && xyAuthList.size() > 0) {
            // Like the tips above, an empty or null list keeps the earlier saved value.
            AppPrefs.getInstance().setXyAuthList(xyAuthList);
        }

        // Runs after the saves above; when it returns true, the event is posted on RxBus for
        // whoever shows the supervision dialog.
        if (AppPrefs.getInstance().isNullDataShowSupervisionDialog()) {
            //需要显示存管弹框时发出事件
            RxBus.getInstance().post(new ShowSupervisionDialogEvent());
        }
    }

    /**
     * 获取首页未读消息
     *
     * @param context     上下文
     */
    public void loadUnreadMessages(Context context, String changedTime) {
        // changedTime is passed on to the request unchanged, along with the view.
        RetrofitHelper.getInstance().fetchUnreadMessages(changedTime, getView(), new BaseSubscriber<UnreadMessageEntity>(context) {

            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(UnreadMessageEntity unreadMessageEntity) {
                // The entity is handed to the view without a null check.
                getView().showUnreadMessage(unreadMessageEntity);
            }

            // Failures are ignored, so the unread indicator keeps its last state.
            @Override
            protected void handleHttpStatus(HttpStatus status) {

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

    /**
     * 加载首页弹框
     *
     * @param context  上下文
     */
    public void loadHomePopup(Context context, String tradeNum) {
        // A call made while a popup request is outstanding is dropped, not queued.
        if (!requesting) {
            requesting = true;
            // tradeNum is passed to the request as given.
            RetrofitHelper.getInstance().fetchHomePopup(tradeNum, getView(), new BaseSubscriber<HomePopupEntity>(context) {

                @Override
                public void onStart() {
                    super.onStart();
                    getView().resetState();
                }

                @Override
                protected void onSuccess(HomePopupEntity homePopupEntity) {
                    // Cleared before the popup is shown, so a new request can be started from
                    // within showHomePopup.
                    requesting = false;
                    getView().showHomePopup(homePopupEntity);
                }

                @Override
                protected void handleHttpStatus(HttpStatus status) {
                    // Also cleared on a failure status, so a later call can retry.
                    requesting = false;
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    if (getView() != null) {
                        // Same detached-view check as in the other loaders before resubscribing to
                        // connection changes.
                        getView().subscribeConnectionChange();
                    }
                }
            });
        }
    }

}
