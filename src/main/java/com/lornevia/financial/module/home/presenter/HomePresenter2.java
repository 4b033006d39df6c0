/*
 * Home screen presenter: each load method sends one request through RetrofitHelper and passes the
 * result to the attached HomeNoticeView, and the home loads also cache data in AppPrefs.
 * loadHomeData does the most: it shows the page, stores the whole entity, copies protocol lists
 * into AppPrefs on a background thread, stores bank details and may post a supervision dialog
 * event on RxBus. The exclusive plan flow shows an explanation dialog, then checks login, account
 * status and risk level in that order before opening ExclusivePlanCustomActivity. Callbacks call
 * getView() directly, so a view is expected to be attached when responses arrive.
 */
package com.lornevia.financial.module.home.presenter;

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
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.AssetsEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.HomeEntity.DataBean.HomeCommonDataBean;
import com.lornevia.financial.entity.NoticeEntity;
import com.lornevia.financial.entity.ProtocolEntity;
import com.lornevia.financial.entity.VersionEntity;
import com.lornevia.financial.entity.event.ShowSupervisionDialogEvent;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.view.HomeNoticeView;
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

public class HomePresenter2 extends BasePresenter<HomeNoticeView> {

    /**
     * Loads the full home page for the given platform, with fixed 0 and "" arguments, and fans the
     * response out to the view and several AppPrefs caches.
     */
    public void loadHomeData(final Context context,String platform) {
        RetrofitHelper.getInstance().fetchHomePage(platform, 0, "", getView(), new BaseSubscriber<HomeEntity>(context) {

            @Override
            public void onStart() {
                super.onStart();
                // Clears the view's state before the request runs, so an earlier result is not
                // shown alongside the new one.
                getView().resetState();
            }

            @Override
            protected void onSuccess(HomeEntity data) {
                // An empty body or a missing data section returns early, which leaves both the
                // view and the cached config untouched.
                if (data == null || data.getData() == null) {
                    return;
                }
                getView().showHome(data);
                // The whole entity is cached after the view has been updated, so other screens can
                // read the latest home config without asking again.
                AppPrefs.getInstance().setHomeConfigData(data);
                // saveProtocols writes on its own thread, so the protocol lists in AppPrefs may
                // still hold old values when onSuccess returns.
                saveProtocols(data.getData().getRegister_protocol(), data.getData().getOpen_protocol(), data.getData()
                        .getOffline_invest_protocal(), data.getData().getXjd_invest_protocal(), data.getData()
                        .getNcp_invest_protocal());
                saveBankInfo(data.getData().getApp_bankauth_tips(), data.getData().getApp_cgbank_name(), data.getData()
                        .getXy_auth_list());
                // Only the first remain tip's content is stored; a null or empty list, or blank
                // text, keeps whatever was saved before under this key.
                if (data.getData() != null&&data.getData().getRemain_tips()!=null&&data.getData().getRemain_tips().size()>0&&!TextUtils.isEmpty(data.getData().getRemain_tips().get(0).getContent())) {
                    AppPrefs.getInstance().setString("zdxt_explain_entity", data.getData().getRemain_tips().get(0).getContent());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // A non-success status from the server reaches the user only as the view's
                // message.
                getView().showMessage(status.getMessage());
            }

            @Override public void onCompleted() {
                super.onCompleted();
                if (getView() != null) {
                    // The null check covers the view being detached by the time the request
                    // completes.
                    getView().subscribeConnectionChange();
                }
            }
        });
    }

    //根据key获取下面首页数据
    public void loadProductList(final Context context,String key) {
        // Follows the same reset, show and cache steps as loadHomeData, but for the section picked
        // by key; the result goes to showHomeSummary and the product-list cache, with no protocol
        // or bank handling.
        RetrofitHelper.getInstance().fetchHomeByKey(key, getView(), new BaseSubscriber<HomeEntity>(context) {

            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(HomeEntity data) {
                if (data == null || data.getData() == null) {
                    return;
                }
                getView().showHomeSummary(data);
                AppPrefs.getInstance().setHomeProductListData(data);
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

    public void loadNotice(final Context context,String userId) {
        // The map goes out empty; the user id is passed as its own argument.
        Map<String, Object> params = new HashMap<>();
        RetrofitHelper.getInstance().fetchNotices(params, userId, getView(), new BaseSubscriber<NoticeEntity>(context) {

            @Override
            protected void onSuccess(NoticeEntity data) {
                // The entity is passed on without a null check, so the view must handle whatever
                // arrives.
                getView().showNotice(data);
            }

            // Status errors are ignored here, so a failed notice request leaves the view
            // unchanged.
            @Override
            protected void handleHttpStatus(HttpStatus status) {
            }
        });
    }

    public void loadAssets(final Context context,String platform) {
        RetrofitHelper.getInstance().fetchAssets(platform, getView(), new BaseSubscriber<AssetsEntity>(context) {

            @Override
            protected void onSuccess(AssetsEntity data) {
                // As with notices, the assets result goes straight to the view and error statuses
                // are dropped.
                getView().showAssets(data);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
            }
        });
    }

    public void checkVersion(final Context context) {
        Map<String, Object> params = new HashMap<>();
        // The server matches on OS and package name; this call takes the subscriber first and the
        // params last, unlike the other requests.
        params.put("mobileOs", "Android");
        params.put("packageName", AppInfoUtil.getPackageName());
        RetrofitHelper.getInstance().checkVersion(new BaseSubscriber<VersionEntity>(context) {

            @Override
            protected void onSuccess(VersionEntity data) {
                getView().showVersion(data);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
            }
        }, getView(), params);
    }

    //根据手机号查询开户状态信息
    public void loadAccountInfo(final Context context) {
        // Uses the cached current account's phone, so a current account must exist in AppPrefs
        // before this runs.
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNo", AppPrefs.getInstance().getCurrentAccount().getPhone());
        RetrofitHelper.getInstance().queryAccount(params, getView(), new BaseSubscriber<AccountQueryEntity>(context,true) {
            @Override
            protected void onSuccess(AccountQueryEntity accountQueryEntity) {
                getView().showAccountQuery(accountQueryEntity);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // The error is reported twice: once through the view and once as a toast.
                getView().showMessage(status.getMessage());
                ToastUtil.show(status.getMessage());
            }
        });
    }

    /**
     * Shows the explanation dialog; its Next button runs these checks in order. Not logged in
     * opens login, account status "1" queries the account, a risk level other than "3" shows the
     * assessment prompt, and only what remains opens the plan. For example, a logged-in user with
     * status "2" and risk level "1" gets the prompt with the "重新测评" button.
     */
    public void onExclusivePlanClick(final AppCompatActivity activity) {
        showExplainDialog(activity, new SpecialPlanExplainAlertDialog.OnNextClickListener() {

            @Override
            public void onNextClick(View v, SpecialPlanExplainAlertDialog dialog) {
                if (!AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().IS_LOGIN)) {
                    // Even with a delay of 0 the dismissal is posted to the handler, so it runs
                    // after this click handler returns.
                    dismissDelayed(dialog, 0);
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                if (TextUtils.equals("1", AppPrefs.getInstance().getCurrentAccount().getAccountStatus())) {
                    dismissDelayed(dialog, 0);
                    // Passes the activity as the context, so any failure toast and the account
                    // query result go through the same view.
                    loadAccountInfo(activity);
                    return;
                }
                if (!TextUtils.equals("3", AppPrefs.getInstance().getCurrentAccount().getRiskLevel())) {
                    dismissDelayed(dialog, 0);
                    String riskLevel = AppPrefs.getInstance().getCurrentAccount().getRiskLevel();
                    // A null level is turned into "" because switching on a null String throws
                    // NullPointerException; "" then falls to the default case.
                    if (TextUtils.isEmpty(riskLevel)) {
                        riskLevel = "";
                    }
                    String content;
                    String buttonText;
                    switch (riskLevel) {
                        case "1":
                            content = "此计划为进取型用户专享，您的《投资风险承受能力测评》结果为保守型，暂无法进入";
                            buttonText = "重新测评";
                            break;
                        case "2":
                            content = "此计划为进取型用户专享，您的《投资风险承受能力测评》结果为平衡型，暂无法进入";
                            buttonText = "重新测评";
                            break;
                        default:
                            content = "您需完成《投资风险承受能力测评》";
                            buttonText = "去测评";
                            break;
                    }
                    // The dialog cannot be cancelled by back or outside touch; the positive button
                    // opens the risk assessment page.
                    new AlertDialog(activity)
                            .setTitleText("尊敬的客户：")
                            .setTitleGravity(3)
                            .setDialogCancelable(false)
                            .setMessage(content)
                            .setContentGravity(3)
                            .setPositiveText(buttonText)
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
                // Only users who are logged in, whose status is not "1" and whose risk level is
                // exactly "3" get this far.
                activity.startActivity(new Intent(activity, ExclusivePlanCustomActivity.class));
                activity.overridePendingTransition(R.anim.activity_level_translation_in, R.anim.activity_level_translation_out);
                // Here the explanation dialog is dismissed 300 ms later, after the new activity
                // and its transition have been requested, not at once as in the other branches.
                dismissDelayed(dialog, 300);
            }
        });
    }

    private void openRiskAssessment(Context context) {
        Intent intent = new Intent(context, RiskAssessmentActivity.class);
        // The page address is the fixed assessment URL with the app's query string appended,
        // passed under the "url" extra.
        intent.putExtra("url", AppConstants.RISK_ASSESSMENT_URL + AppUtils.getQueryString());
        context.startActivity(intent);

    }

    private void showExplainDialog(final Context context, SpecialPlanExplainAlertDialog.OnNextClickListener listener) {
        // Text saved under "exclusivePlanTips" wins; a null or empty value falls back to the
        // bundled string resource.
        String exclusivePlanTips = AppPrefs.getInstance().getString("exclusivePlanTips");
        String content = TextUtils.isEmpty(exclusivePlanTips) ?
                context.getResources().getString(R.string.special_plan_explain_content) : exclusivePlanTips;

        new SpecialPlanExplainAlertDialog(context).setContent(content).setTitle("特供计划").setOnNextClickListener(listener).show();
    }

    private void dismissDelayed(final SpecialPlanExplainAlertDialog dialog, int delayMillis) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the click handlers here run on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, delayMillis);
    }

    /**
     * Turns each of the five lists into name and jump-URL ProtocolEntity lists and saves each one
     * to its own AppPrefs slot. A null or empty list saves an empty list, which replaces any
     * earlier value.
     */
    private void saveProtocols(final List<HomeCommonDataBean> registerList, final List<HomeCommonDataBean> openAccountList, final List<HomeCommonDataBean> offlineList, final List<HomeCommonDataBean> xjdList, final List<HomeCommonDataBean> ncpList) {
        // A raw thread is started on every call, so two quick home loads can have their writes
        // interleave, and the later thread's writes are the ones that remain.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ProtocolEntity> list = new ArrayList<ProtocolEntity>();
                if (registerList != null && registerList.size() > 0) {
                    for (HomeCommonDataBean data : registerList) {
                        list.add(new ProtocolEntity(data.getName(), data.getJumpUrl()));
                    }
                }
                AppPrefs.getInstance().setRegisterProtocol(list);

                List<ProtocolEntity> list1 = new ArrayList<ProtocolEntity>();
                if (openAccountList != null && openAccountList.size() > 0) {
                    for (HomeCommonDataBean data : openAccountList) {
                        list1.add(new ProtocolEntity(data.getName(), data.getJumpUrl()));
                    }
                }
                AppPrefs.getInstance().setOpenAccountProtocol(list1);
                //线下协议
                List<ProtocolEntity> list2 = new ArrayList<ProtocolEntity>();
                if (offlineList != null && offlineList.size() > 0) {
                    for (HomeCommonDataBean data : offlineList) {
                        list2.add(new ProtocolEntity(data.getName(), data.getJumpUrl()));
                    }
                }
                AppPrefs.getInstance().setOfflineProtocol(list2);
                List<ProtocolEntity> list3 = new ArrayList<ProtocolEntity>();
                if (xjdList != null && xjdList.size() > 0) {
                    for (HomeCommonDataBean data : xjdList) {
                        list3.add(new ProtocolEntity(data.getName(), data.getJumpUrl()));
                    }
                }
                AppPrefs.getInstance().setXjdProtocol(list3);
                List<ProtocolEntity> list4 = new ArrayList<ProtocolEntity>();
                if (ncpList != null && ncpList.size() > 0) {
                    for (HomeCommonDataBean data : ncpList) {
                        list4.add(new ProtocolEntity(data.getName(), data.getJumpUrl()));
                    }
                }
                AppPrefs.getInstance().setNcpProtocol(list4);

            }
        }).start();
    }

    /**
     * Unlike saveProtocols, this runs on the caller's thread, and a null or empty list leaves the
     * stored value as it was instead of clearing it.
     */
    private void saveBankInfo(List<HomeCommonDataBean> bankAuthTips, List<HomeCommonDataBean> cbBankList, List<HomeCommonDataBean> xyAuthList) {
        if (bankAuthTips != null && bankAuthTips.size() > 0) {
            AppPrefs.getInstance().setBankAuthTips(bankAuthTips);
        }
        if (cbBankList != null && cbBankList.size() > 0) {
            // Only the first bank entry is used: its name and jump URL are stored as the bank name
            // and the large recharge guide URL.
            AppPrefs.getInstance().setString("cbBankName", cbBankList.get(0).getName());
            AppPrefs.getInstance().setString("largeRechargeGuideUrl", cbBankList.get(0).getJumpUrl());
        }
        if (xyAuthList != null && xyAuthList.size() > 0) {
            AppPrefs.getInstance().setXyAuthList(xyAuthList);
        }
        //需要时发送事件，弹出监管弹框提醒
       if(AppPrefs.getInstance().isNullDataShowSupervisionDialog()){
           RxBus.getInstance().post(new ShowSupervisionDialogEvent());
       }
    }
}
