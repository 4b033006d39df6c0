/*
 * Loads the home configuration and the user's account data for the exclusive plan view, then
 * routes the user onward based on the account's signed state. loadHomeConfig either stores product
 * period ranges or parses the exclusive plan config. In the second case it saves the config's
 * content under "exclusivePlanTips", which the invest presenters read before showing their plan
 * tips. loadUserInfo refreshes the stored current account, then checkSignedStatus reads the signed
 * value back from AppPrefs and either opens an activity or hands off to showSignedTips. The
 * context and bankCardState fields carry state from these flows into the dialogs and their click
 * listeners.
 */
package com.lornevia.financial.module.invest.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.ExclusivePlansConfigEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.UserInfoEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.view.ExclusivePlanView;
import com.lornevia.financial.module.mine.account.RechargeActivity;
import com.lornevia.financial.module.mine.account.SmsVerificationActivity;
import com.lornevia.financial.widget.dialog.AccountInfoAbnormalTipDialog;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.google.gson.Gson;

import java.util.List;

public class AccountPresenter extends BasePresenter<ExclusivePlanView> {

    /**
     * Set by loadUserInfo only while it is still null, so later calls keep the context from the
     * first call. checkSignedStatus, showSignedTips and showAccountAbnormalTip all use it to build
     * strings, dialogs and intents.
     */
    private Context context;
    /**
     * Chosen in showSignedTips and read when the positive button is tapped: 0 opens SMS
     * verification with pageStyle 2, and 1 opens it with pageStyle 3.
     */
    private int bankCardState = 0;

    //特供计划
    public void loadHomeConfig(final String key, final Context context) {

        RetrofitHelper.getInstance().fetchHome(key, getView(), new BaseSubscriber<HomeEntity>(context, true) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(HomeEntity homeEntity) {
                // The key picks the branch: exactly "product_category_period" reads that list, and
                // any other key reads the exclusive_plan list instead. An empty or null list in
                // either branch leaves the view and the prefs untouched.
                if (TextUtils.equals("product_category_period", key)) {
                    //配置项产品区间列表
                    List<HomeEntity.DataBean.HomeCommonDataBean> list = homeEntity.getData().getProduct_category_period();
                    if (list != null && list.size() > 0) {
                        getView().onHomeCommonDataLoaded(list);
                        AppPrefs.getInstance().setProductCategoryPeriods(list);
                    }
                } else {
                    List<HomeEntity.DataBean.HomeCommonDataBean> list = homeEntity.getData().getExclusive_plan();
                    if (list != null && list.size() > 0) {
                        // Only the first entry is used; its content is a JSON string that Gson
                        // parses into ExclusivePlansConfigEntity.
                        String plansConfig = list.get(0).getContent();
                        ExclusivePlansConfigEntity plansConfigEntity = new Gson().fromJson(plansConfig, ExclusivePlansConfigEntity.class);
                        getView().onExclusivePlansConfigLoaded(plansConfigEntity);
                        // Saved under the key that showExclusivePlanTips in the invest presenters
                        // reads, so their tips dialog shows the server text once this has loaded.
                        AppPrefs.getInstance().setString("exclusivePlanTips", plansConfigEntity.getContent());
                    }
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

    public void loadUserInfo(final Context context) {

        if (this.context == null) {
            this.context = context;
        }

        // The user id comes from the stored current account, not from the caller.
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();

        RetrofitHelper.getInstance().fetchUserInfo(userId, getView(), new BaseSubscriber<UserInfoEntity>(context, true) {

            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(UserInfoEntity userInfoEntity) {
                UserAccount userAccount = AppPrefs.getInstance().getCurrentAccount();

                // Five fields are copied onto the stored account and written back before
                // checkSignedStatus runs, because that method reads the signed value from AppPrefs
                // rather than from this response.
                userAccount.setProtocolValidation(userInfoEntity.getData().getProtocolValidation());
                userAccount.setRiskLevel(userInfoEntity.getData().getRiskLevel());
                userAccount.setRiskConfirm(userInfoEntity.getData().getRiskConfirm());
                userAccount.setOpenAccountCityNo(userInfoEntity.getData().getOpenAccountCityNo());
                userAccount.setSigned(userInfoEntity.getData().getSigned());
                AppPrefs.getInstance().setCurrentAccount(userAccount);

                checkSignedStatus();
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().showMessage(status.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The view may be gone by the time the request finishes, so it is checked before
                // subscribing to connection changes.
                if (getView() != null) {
                    getView().subscribeConnectionChange();
                }
            }
        });
    }

    private void checkSignedStatus() {

        String signed = AppPrefs.getInstance().getCurrentAccount().getSigned();

        // Empty, "2", "3", "4" and "5" are handled here; any other value, such as "1", falls to
        // the else branch and opens RechargeActivity.
        if (TextUtils.isEmpty(signed) ||
                TextUtils.equals("2", signed) ||
                TextUtils.equals("3", signed) ||
                TextUtils.equals("4", signed) ||
                TextUtils.equals("5", signed)) {

            if (TextUtils.equals("3", signed) ||
                    TextUtils.equals("4", signed) ||
                    TextUtils.equals("5", signed)) {
                showSignedTips(signed);
            } else if (TextUtils.equals("2", signed) || TextUtils.isEmpty(signed)) {
                context.startActivity(new Intent(context, SmsVerificationActivity.class));
            }
        } else {
            context.startActivity(new Intent(context, RechargeActivity.class));
        }
    }

    private void showSignedTips(String signed) {
        String tips = context.getString(R.string.change_bank_card_tip_explain_title);
        String content = context.getString(R.string.account_info_modify_success_content);

        // Example: "4" swaps in the bank card explanation and sets bankCardState to 1, so the
        // positive button opens SmsVerificationActivity with pageStyle 3. "5" uses the inline
        // message and sets 0, giving pageStyle 2. "3" returns before any AlertDialog is built.
        if (TextUtils.equals("4", signed)) {
            content = context.getString(R.string.change_bank_card_tip_explain_content);
            bankCardState = 1;
        } else if (TextUtils.equals("3", signed)) {
            showAccountAbnormalTip();
            return;
        } else if (TextUtils.equals("5", signed)) {
            content = "您已成功修改存管账户信息，请您进行短信验证操作，验证通过便可正常充值。";
            bankCardState = 0;
        }

        new AlertDialog(context).setTitleText(tips).setMessage(content).setContentGravity(3).setNegativeText("下次再说").setPositiveText("立即前往").setDialogCancelable(false).setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if (bankCardState == 0) {
                    intent.setClass(context, SmsVerificationActivity.class);
                    intent.putExtra("pageStyle", 2);
                } else if (bankCardState == 1) {
                    intent.setClass(context, SmsVerificationActivity.class);
                    intent.putExtra("pageStyle", 3);
                }
                context.startActivity(intent);
            }
        }).show();

    }

    private void showAccountAbnormalTip() {
        String tips = context.getString(R.string.account_info_error_explain_title);
        String content = context.getString(R.string.account_info_error_explain_content);
        // Both strings come from resources, and no button listener is attached to this dialog
        // here.
        new AccountInfoAbnormalTipDialog(context).setTitle(tips).setContent(content).setContentGravity(3).setDismissOnBack(false).show();
    }

}
