/*
 * Drives the account screen of the mine section. Each load method sends one request through
 * RetrofitHelper and passes the parsed entity, or the error message, to the AccountView returned
 * by getView(). Most subscribers call resetState when they start and subscribeConnectionChange
 * when they complete. refreshUserInfo goes further: it writes fresh protocol, risk, city and
 * signing fields into the stored current account. navigateAfterSigned then picks SMS verification,
 * a signing dialog, an abnormal-account dialog or the recharge page. The context and pageStyle
 * fields are state shared along that navigation path, and only refreshUserInfo assigns context.
 */
package com.lornevia.financial.module.mine.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.lornevia.financial.R;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.AssetsEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.entity.UnreadMessageEntity;
import com.lornevia.financial.entity.UserInfoEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.mine.account.RechargeActivity;
import com.lornevia.financial.module.mine.account.SmsVerificationActivity;
import com.lornevia.financial.module.mine.view.AccountView;
import com.lornevia.financial.widget.dialog.AccountInfoAbnormalTipDialog;
import com.lornevia.financial.widget.dialog.AlertDialog;

import java.util.HashMap;
import java.util.Map;

public class AccountInfoPresenter extends BasePresenter<AccountView> {

    /** 短信验证页面的跳转类型：
     * 0：传入 pageStyle 2；
     * 1：传入 pageStyle 3；
     */
    private int pageStyle=0;

    /**
     * Context used by navigateAfterSigned and both dialogs. It stays null until refreshUserInfo
     * first runs, and later calls keep that first context instead of replacing it.
     */
    private Context context;
    public AccountInfoPresenter() {
    }

    /**
     * 用户信息
     */
    public void loadUserInfo(Context context, String userId) {
        // The user-info subscriber shows HTTP status errors through showMessage, while the asset
        // and unread-message loads below ignore them.
        RetrofitHelper.getInstance()
                .fetchUserInfo(userId, getView(), new BaseSubscriber<UserInfoEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(UserInfoEntity userInfoEntity) {
                        getView().showUserInfo(userInfoEntity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        getView().showMessage(status.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // subscribeConnectionChange runs only if getView() still returns a view
                        // when the request completes.
                        if (getView() != null) {
                            getView().subscribeConnectionChange();
                        }
                    }
                });
    }

    /**
     * 资产信息
     */
    public void loadAssets(Context context, String userId) {
        // Same flow as loadUserInfo, except the subscriber is built from the context alone and
        // HTTP status errors produce no message.
        RetrofitHelper.getInstance()
                .fetchAssets(userId, getView(), new BaseSubscriber<AssetsEntity>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(AssetsEntity assetsEntity) {
                        getView().showAssets(assetsEntity);
                    }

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
     * 未读消息
     */
    public void loadUnreadMessages(Context context, String userId) {
        // Same flow as loadAssets, for the unread-message count; status errors are dropped on
        // purpose, as the NOP marks.
        RetrofitHelper.getInstance()
                .fetchUnreadMessages(userId, getView(), new BaseSubscriber<UnreadMessageEntity>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(UnreadMessageEntity unreadMessageEntity) {
                        getView().showUnreadMessages(unreadMessageEntity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        //NOP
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
     * Looks the account up by the phone number of the stored current account, so AppPrefs must
     * hold an account before this is called.
     */
    public void loadAccountQuery(Context context) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("phoneNo", AppPrefs.getInstance().getCurrentAccount().getPhone());
        RetrofitHelper.getInstance()
                .queryAccount(parameter, getView(), new BaseSubscriber<AccountQueryEntity>(context, true) {

                    @Override
                    protected void onSuccess(AccountQueryEntity entity) {
                        // Only result code "0000" counts as success. Any other code, such as
                        // "1001", shows the server's message instead of the account data.
                        if (TextUtils.equals("0000", entity.getResult())) {
                            getView().showAccountQuery(entity);
                        } else {
                            getView().showMessage(entity.getMessage());
                        }
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        getView().showMessage(status.getMessage());
                    }
                });
    }

    /**
     * 获取我的出借（第一页，一条）
     */
    public void loadMyInvestments(String userId, Context context) {
        // Requests page 1 with a page size of 1 and investStatusType 0, so the view receives at
        // most the first investment record. HTTP status errors are ignored.
        Map<String, Object> investmentsParameter = new HashMap<>();
        investmentsParameter.put("pageNumber", 1);
        investmentsParameter.put("pageSize", 1);
        investmentsParameter.put("investStatusType", 0);


        RetrofitHelper.getInstance()
                .fetchMyInvestments(userId, investmentsParameter, getView(), new BaseSubscriber<MyInvestmentEntity>(context, false) {

                    @Override
                    protected void onSuccess(MyInvestmentEntity entity) {
                        getView().showMyInvestment(entity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                       //NOP
                    }

                });
    }

    public void queryAccountStatus(String userId, Context context) {
        // Sends the user id through RetrofitHelper.cancelCoupon and passes the BaseEntity to
        // showBaseResult without checking its result code.
        RetrofitHelper.getInstance().cancelCoupon(userId, getView(), new BaseSubscriber<BaseEntity>(context, true) {
            @Override
            protected void onSuccess(BaseEntity data) {
                getView().showBaseResult(data);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().showMessage(status.getMessage());
            }
        });
    }

    /**
     * 刷新用户信息，判断同步状态
     */
    public void refreshUserInfo(Context ctx) {
        // Keeps the first context it is given. navigateAfterSigned and both dialogs start
        // activities and read strings from this field, not from ctx.
        if(context == null){
            context = ctx;
        }
        // The user id comes from the stored current account, not from a parameter as in
        // loadUserInfo.
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        RetrofitHelper.getInstance()
                .fetchUserInfo(userId, getView(), new BaseSubscriber<UserInfoEntity>(ctx, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(UserInfoEntity userInfoEntity) {
                        // Copies five fields from the response onto the stored account and saves
                        // it before navigating. The save has to come first, because
                        // navigateAfterSigned reads the signing status back from AppPrefs, not
                        // from the response.
                        UserAccount userAccount = AppPrefs.getInstance().getCurrentAccount();
                        userAccount.setProtocolValidation(userInfoEntity.getData().getProtocolValidation());
                        userAccount.setRiskLevel(userInfoEntity.getData().getRiskLevel());
                        userAccount.setRiskConfirm(userInfoEntity.getData().getRiskConfirm());
                        userAccount.setOpenAccountCityNo(userInfoEntity.getData().getOpenAccountCityNo());
                        userAccount.setSigned(userInfoEntity.getData().getSigned());
                        AppPrefs.getInstance().setCurrentAccount(userAccount);
                        navigateAfterSigned();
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

    /**根据签约状态进行页面跳转
     *
     */
    private void navigateAfterSigned() {
        // Routing by signing status: null, empty or "2" opens SmsVerificationActivity with no
        // extras. "3", "4" and "5" go to showSignedDialog. Any other value, for example "1", opens
        // RechargeActivity.
        String signed = AppPrefs.getInstance().getCurrentAccount().getSigned();
        if (TextUtils.isEmpty(signed) || TextUtils.equals("2", signed) || TextUtils.equals("3", signed) || TextUtils.equals("4", signed) || TextUtils.equals("5", signed)) {
            if (TextUtils.equals("3", signed) || TextUtils.equals("4", signed) || TextUtils.equals("5", signed)) {
                showSignedDialog(signed);
            } else if (TextUtils.equals("2", signed) || TextUtils.isEmpty(signed)) {
                context.startActivity(new Intent(context, SmsVerificationActivity.class));
            }
        } else {
            context.startActivity(new Intent(context, RechargeActivity.class));
        }
    }

    private void showSignedDialog(String signed) {
        // The title is the same for every status. Status "4" swaps in the bank-card tip and sets
        // pageStyle to 1. Status "5" uses a literal tip string and sets pageStyle to 0. Status "3"
        // leaves early for the abnormal-account dialog.
        final String title = context.getString(R.string.change_bank_card_tip_explain_title);
        String tip = context.getString(R.string.account_info_modify_success_content);
        if (TextUtils.equals("4", signed)) {
            tip = context.getString(R.string.change_bank_card_tip_explain_content);
            pageStyle=1;
        }else if(TextUtils.equals("3", signed)){//账户异常
            showAbnormalAccountDialog();
            return;
        }else if(TextUtils.equals("5", signed)){
            pageStyle=0;
            tip = "您已成功修改存管账户信息，请您进行短信验证操作，验证通过便可正常充值。";
        }
        new AlertDialog(context).setTitleText(title).setMessage(tip).setContentGravity(Gravity.LEFT)
                .setNegativeText("下次再说").setPositiveText("立即前往")
                .setDialogCancelable(false).setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageStyle 0 maps to the intent extra pageStyle 2, and 1 maps to 3, so the
                // verification page gets a different style for status "5" and status "4".
                Intent intent = new Intent();
                if (pageStyle == 0) {
                    intent.setClass(context, SmsVerificationActivity.class);
                    intent.putExtra("pageStyle", 2);
                }else if(pageStyle==1){
                    intent.setClass(context, SmsVerificationActivity.class);
                    intent.putExtra("pageStyle",3);
                }
                context.startActivity(intent);
            }
        }).show();
    }

    /**
     * 存管账户异常弹窗
     */
    private void showAbnormalAccountDialog() {

        // Shown for signing status "3". It offers no navigation and leaves pageStyle unchanged.
        final String title = context.getString(R.string.account_info_error_explain_title);
        final String tip = context.getString(R.string.account_info_error_explain_content);
        AccountInfoAbnormalTipDialog accountInfoAbnormalTipDialog = new AccountInfoAbnormalTipDialog(context);
        accountInfoAbnormalTipDialog.setTitle(title)
                .setContent(tip)
                .setContentGravity(Gravity.LEFT)
                .setDismissOnBack(false)
                .show();
    }
}
