/*
 * Checks under Robolectric that the app's layouts and its ButterKnife bindings agree. One test
 * inflates every entry of R.layout with the app theme. The other pairs each class in BOUND with
 * its layout, inflates that layout and runs the class's generated _ViewBinding constructor against
 * it. Both tests share inflater and inflate, and both collect every failure into a list before a
 * single assertion, so one run reports all broken layouts or bindings instead of stopping at the
 * first. Bindings are checked only for rows in BOUND, and several classes may share one layout.
 */
package com.lornevia.financial;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inflates every layout with the app theme, then runs each ButterKnife binding against the layout
 * its class shows: a missing id or a view of the wrong type makes the binding throw.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
    /** Binding target class and the layout it binds. */
    private static final String[][] BOUND = {
            {"com.lornevia.financial.module.discovery.DiscoveryNewsActivity", "activity_discovery_news"},
            {"com.lornevia.financial.module.discovery.DiscoveryXFragment", "fragment_discovery"},
            {"com.lornevia.financial.module.discovery.SignActivity", "activity_sign"},
            {"com.lornevia.financial.module.home.HomeActivity", "activity_home"},
            {"com.lornevia.financial.module.home.HomeFragment", "fragment_home"},
            {"com.lornevia.financial.module.home.HomeFragmentNew", "fragment_home_new"},
            {"com.lornevia.financial.module.invest.CouponActivity", "activity_coupon"},
            {"com.lornevia.financial.module.invest.DebtDetailsActivity", "activity_debt_details"},
            {"com.lornevia.financial.module.invest.InvestSuccessActivity", "activity_invest_success"},
            {"com.lornevia.financial.module.invest.InvestmentDetailsActivity", "activity_investment_details"},
            {"com.lornevia.financial.module.invest.InvestmentListFragment", "fragment_investment_list"},
            {"com.lornevia.financial.module.invest.NewDebtListXFFragment", "fragment_new_debt_list_x"},
            {"com.lornevia.financial.module.invest.NewDebtListXFragment", "fragment_new_debt_list_x"},
            {"com.lornevia.financial.module.invest.NewDebtXFragment", "fragment_new_debt"},
            {"com.lornevia.financial.module.invest.NewInvestmentFragment", "fragment_new_investment"},
            {"com.lornevia.financial.module.invest.NewInvestmentListXFragment", "fragment_new_investment_list_x"},
            {"com.lornevia.financial.module.invest.NewInvestmentXFragment", "fragment_new_investment_x"},
            {"com.lornevia.financial.module.invest.exclusiveplan.ExclusivePlanCustomActivity", "activity_exclusive_plan_custom"},
            {"com.lornevia.financial.module.invest.exclusiveplan.ExclusivePlanListActivity", "activity_exclusive_plan_list"},
            {"com.lornevia.financial.module.login.ForgetPwdActivity", "activity_forget_pwd"},
            {"com.lornevia.financial.module.login.LoginActivity", "activity_login"},
            {"com.lornevia.financial.module.login.LoginAuthActivity", "activity_login_auth"},
            {"com.lornevia.financial.module.login.ModifyPwdActivity", "activity_modify_pwd"},
            {"com.lornevia.financial.module.login.RegisterActivity", "activity_register"},
            {"com.lornevia.financial.module.login.ResetPwdActivity", "activity_reset_pwd"},
            {"com.lornevia.financial.module.login.SetPwdActivity", "activity_set_pwd"},
            {"com.lornevia.financial.module.mine.FingerprintActivity", "activity_fingerprint"},
            {"com.lornevia.financial.module.mine.MineFragment", "fragment_mine"},
            {"com.lornevia.financial.module.mine.account.AssociatedAccountActivity", "activity_associated_account"},
            {"com.lornevia.financial.module.mine.account.AssociatedAccountSuccessActivity", "activity_associated_account_success"},
            {"com.lornevia.financial.module.mine.account.LargeRechargeGuideActivity", "activity_large_recharge_guide"},
            {"com.lornevia.financial.module.mine.account.OpenAccountActivity", "activity_open_account"},
            {"com.lornevia.financial.module.mine.account.OpenAccountSuccessActivity", "activity_open_account_success"},
            {"com.lornevia.financial.module.mine.account.RechargeActivity", "activity_recharge"},
            {"com.lornevia.financial.module.mine.account.RechargeFragment", "fragment_recharge"},
            {"com.lornevia.financial.module.mine.account.RechargeSuccessActivity", "activity_recharge_success"},
            {"com.lornevia.financial.module.mine.account.RechargeTransferAccountsDetailsActivity", "activity_recharge_transfer_accounts_details"},
            {"com.lornevia.financial.module.mine.account.RechargeTransferFragment", "fragment_recharge_transfer"},
            {"com.lornevia.financial.module.mine.account.SmsVerificationActivity", "activity_sms_verification"},
            {"com.lornevia.financial.module.mine.account.SupportBankListActivity", "activity_support_bank_list"},
            {"com.lornevia.financial.module.mine.account.TransferRechargeSupportBankListActivity", "activity_transfer_recharge_support_bank_list"},
            {"com.lornevia.financial.module.mine.account.TransferRecordActivity", "activity_transfer_record"},
            {"com.lornevia.financial.module.mine.account.VerificationAccountInfoActivity", "activity_verification_account_info"},
            {"com.lornevia.financial.module.mine.account.VerificationAccountInfoFailActivity", "activity_verification_account_info_fail"},
            {"com.lornevia.financial.module.mine.account.WithdrawActivity", "activity_withdraw"},
            {"com.lornevia.financial.module.mine.account.WithdrawSuccessActivity", "activity_withdraw_success"},
            {"com.lornevia.financial.module.mine.gesture.SettingGesturePasswordActivity", "activity_setting_gesture_password"},
            {"com.lornevia.financial.module.mine.gesture.VerifyGesturePasswordActivity", "activity_verify_gesture_password"},
            {"com.lornevia.financial.module.mine.investment.autoinvest.AutoInvestmentDetailActivity", "activity_auto_investment_detail"},
            {"com.lornevia.financial.module.mine.investment.autoinvest.AutoSwitchInvestActivity", "activity_auto_switch_invest"},
            {"com.lornevia.financial.module.mine.investment.autoinvest.CommonResultActivity", "activity_common_result"},
            {"com.lornevia.financial.module.mine.investment.autoinvest.FlexibleReservationListActivity", "activity_flexible_reservation_list"},
            {"com.lornevia.financial.module.mine.investment.bill.LoanBillActivity", "activity_loan_bill"},
            {"com.lornevia.financial.module.mine.investment.bill.LoanBillComplianceActivity", "activity_loan_bill_compliance"},
            {"com.lornevia.financial.module.mine.investment.bill.LoanBillComplianceExpireFragment", "fragment_loan_bill_compliance_expire"},
            {"com.lornevia.financial.module.mine.investment.bill.LoanBillComplianceFragment", "fragment_loan_bill_compliance"},
            {"com.lornevia.financial.module.mine.investment.bill.LoanBillFTSFragment", "fragment_loan_bill_fts"},
            {"com.lornevia.financial.module.mine.investment.bill.LoanBillOfflineFragment", "fragment_loan_bill_offline"},
            {"com.lornevia.financial.module.mine.investment.debts.BorrowerDetailFTSActivity", "activity_borrower_detail_fts"},
            {"com.lornevia.financial.module.mine.investment.debts.BorrowerDetailOfflineActivity", "activity_borrower_detail_offline"},
            {"com.lornevia.financial.module.mine.investment.debts.ComplianceRightsDetailActivity", "activity_compliance_rights_detail"},
            {"com.lornevia.financial.module.mine.investment.debts.RightsDetailActivity", "activity_rights_detail"},
            {"com.lornevia.financial.module.mine.investment.detail.ForwardSuccessActivity", "activity_forward_success"},
            {"com.lornevia.financial.module.mine.investment.detail.LendExplainActivity", "activity_explain_lend"},
            {"com.lornevia.financial.module.mine.investment.detail.MyInvestmentDetailActivity", "activity_my_investment_detail"},
            {"com.lornevia.financial.module.mine.investment.detail.QuitRecordActivity", "activity_quit_record"},
            {"com.lornevia.financial.module.mine.investment.detail.QuitSuccessActivity", "activity_quit_success"},
            {"com.lornevia.financial.module.mine.investment.detail.SelectForwardContractActivity", "activity_select_forward_contract"},
            {"com.lornevia.financial.module.mine.investment.detail.SelectSwitchToProductActivity", "activity_select_switch_to_product"},
            {"com.lornevia.financial.module.mine.investment.dynamic.LoanDynamicActivity", "activity_loan_dynamic"},
            {"com.lornevia.financial.module.mine.investment.list.LoanRecordActivity", "activity_loan_record"},
            {"com.lornevia.financial.module.mine.investment.list.LoanRecordXActivity", "activity_loan_record"},
            {"com.lornevia.financial.module.mine.investment.list.LoanRecordXFragment", "fragment_loan_record_20190430"},
            {"com.lornevia.financial.module.mine.investment.list.MyInvestmentListExitFragment", "fragment_my_investment_list"},
            {"com.lornevia.financial.module.mine.investment.list.MyInvestmentListInTheLendFragment", "fragment_my_investment_list"},
            {"com.lornevia.financial.module.mine.investment.list.MyInvestmentListInterestEndFragment", "fragment_my_investment_list"},
            {"com.lornevia.financial.module.mine.investment.list.MyInvestmentListInterestEndXFragment", "fragment_my_investment_list"},
            {"com.lornevia.financial.module.mine.investment.list.MyInvestmentListInterestingFragment", "fragment_my_investment_list"},
            {"com.lornevia.financial.module.mine.investment.list.MyInvestmentListNoInterestFragment", "fragment_my_investment_list"},
            {"com.lornevia.financial.module.mine.investment.reservations.ReservationConditionActivity", "activity_reservation_condition"},
            {"com.lornevia.financial.module.mine.investment.reservations.ReservationListActivity", "activity_reservation_list"},
            {"com.lornevia.financial.module.mine.investment.reservations.ReservationTransferSuccessActivity", "activity_condition_transfer_success"},
            {"com.lornevia.financial.module.mine.investment.reservations.ReservedDetailsActivity", "activity_reserved_details"},
            {"com.lornevia.financial.module.mine.message.AnnouncementFragment", "fragment_message"},
            {"com.lornevia.financial.module.mine.message.MessageCenterActivity", "activity_message_center"},
            {"com.lornevia.financial.module.mine.message.MessageDetailActivity", "activity_message_detail"},
            {"com.lornevia.financial.module.mine.message.MessageFragment", "fragment_message"},
            {"com.lornevia.financial.module.mine.profile.AddShippingAddressActivity", "activity_add_shipping_address"},
            {"com.lornevia.financial.module.mine.profile.BankCardActivity", "activity_bank_card"},
            {"com.lornevia.financial.module.mine.profile.EmailAddressActivity", "activity_email_address"},
            {"com.lornevia.financial.module.mine.profile.ModifyEmailAddressActivity", "activity_modify_email_address"},
            {"com.lornevia.financial.module.mine.profile.ProfileActivity", "activity_profile"},
            {"com.lornevia.financial.module.mine.profile.ReplaceBankCardFeedBackActivity", "activity_replace_bankcard_feedback"},
            {"com.lornevia.financial.module.mine.profile.ReplaceBankCardImgActivity", "activity_replace_bank_card"},
            {"com.lornevia.financial.module.mine.profile.ReplaceBankCardSubmitInfoActivity", "activity_replace_bank_card_submit_info"},
            {"com.lornevia.financial.module.mine.profile.RiskAssessmentActivity", "activity_web_evaluation"},
            {"com.lornevia.financial.module.mine.service.OnlineCustomerServiceActivity", "activity_online_customer_service"},
            {"com.lornevia.financial.module.mine.settings.SettingsActivity", "activity_settings"},
            {"com.lornevia.financial.module.mine.settings.VersionNotesActivity", "activity_version_notes"},
            {"com.lornevia.financial.module.splash.BufferPageActivity", "activity_splash"},
            {"com.lornevia.financial.module.splash.GuideActivity", "activity_guide"},
            {"com.lornevia.financial.module.splash.SplashActivity", "activity_splash"},
            {"com.lornevia.financial.widget.dialog.AccountInfoAbnormalTipDialog", "dialog_account_info_abnormal_tip"},
            {"com.lornevia.financial.widget.dialog.BorrowerInfoDisclosureDialog", "dialog_fullscreen_alert"},
            {"com.lornevia.financial.widget.dialog.BottomListDialog", "dialog_select_agreement"},
            {"com.lornevia.financial.widget.dialog.ChangeBankConfirmDialog", "dialog_change_bank_confirm"},
            {"com.lornevia.financial.widget.dialog.ChangeMobileDialog", "dialog_change_mobile"},
            {"com.lornevia.financial.widget.dialog.HomeOpenAccountGuideDialog", "dialog_alert_open_account_guide"},
            {"com.lornevia.financial.widget.dialog.HomeRiskTestDialog", "home_dialog_risk_assessment"},
            {"com.lornevia.financial.widget.dialog.ImageAlertDialog", "dialog_alert_image"},
            {"com.lornevia.financial.widget.dialog.InvestConfirmDialog", "dialog_invest_confirm"},
            {"com.lornevia.financial.widget.dialog.LendExplainDialog", "dialog_explain_lend"},
            {"com.lornevia.financial.widget.dialog.MineNoFinancialServiceDialog", "dialog_no_financial_service"},
            {"com.lornevia.financial.widget.dialog.ProcessDeadlineAlertDialog", "dialog_process_auto"},
            {"com.lornevia.financial.widget.dialog.RechargeInfoDialog", "dialog_recharge_info"},
            {"com.lornevia.financial.widget.dialog.RechargeTransferDetailsDialog", "dialog_recharge_transfer_details"},
            {"com.lornevia.financial.widget.dialog.RegisterSuccessDialog", "dialog_register_success"},
            {"com.lornevia.financial.widget.dialog.ReplaceBankCradSuccessDialog", "dialog_replace_bank_card_success"},
            {"com.lornevia.financial.widget.dialog.RiskAssessmentDialog", "dialog_risk_assessment"},
            {"com.lornevia.financial.widget.dialog.SaveImgDialog", "dialog_save_img"},
            {"com.lornevia.financial.widget.dialog.SelectAgreementDialog", "dialog_select_agreement"},
            {"com.lornevia.financial.widget.dialog.SetAvatarDialog", "dialog_set_avatar"},
            {"com.lornevia.financial.widget.dialog.ShowContentWithCloseDialog", "mine_dialog_amount_of_money_explain"},
            {"com.lornevia.financial.widget.dialog.SpecialPlanExplainAlertDialog", "dialog_special_plan_explain_alert"},
            {"com.lornevia.financial.widget.dialog.SupervisionInfoDialog", "dialog_supervision_info"},
            {"com.lornevia.financial.widget.dialog.UpdateDialog", "dialog_update"},
            {"com.lornevia.financial.widget.dialog.VerifyLoginPasswordDialog", "dialog_verify_login_password"},
            {"com.lornevia.financial.widget.popupwindow.HomeMorePopupWindow", "layout_home_more_popup"},
    };

    /**
     * Builds a bare Activity only to get a themed context: AppTheme is applied to it so that the
     * theme attributes the layouts refer to resolve when they are inflated, and the returned
     * inflater is tied to this activity's context.
     */
    private LayoutInflater inflater() {
        // create() is enough here; the activity is never shown and only supplies the context and
        // theme.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        return LayoutInflater.from(activity);
    }

    /** Inflates a layout; the libraries' merge layouts need a parent to attach to. */
    private View inflate(LayoutInflater inflater, int layout) {
        // The FrameLayout gives the inflater a parent from which the root view takes its
        // LayoutParams; with attachToRoot false the returned view is the layout's own root and the
        // parent stays empty.
        FrameLayout parent = new FrameLayout(inflater.getContext());
        // Attaching is tried second because only merge layouts need it; an ordinary layout
        // inflated attached would come back as the parent rather than as its own root.
        try {
            return inflater.inflate(layout, parent, false);
        } catch (android.view.InflateException e) {
            // A layout whose root is merge has no root view of its own, and LayoutInflater throws
            // InflateException for it unless it is attached. With true, its children are added to
            // parent and parent is returned, so bindings still find their ids under it. A layout
            // that failed for another reason throws again here, and that exception reaches the
            // caller.
            return inflater.inflate(layout, parent, true);
        }
    }

    /**
     * Catches layouts that cannot be inflated at all, for example an unknown view class, whether
     * or not any class binds to them.
     */
    @Test
    public void everyLayoutInflates() throws Exception {
        // One inflater is reused for every layout; each inflate call gets a new parent, so nothing
        // carries over from one layout to the next.
        LayoutInflater inflater = inflater();
        List<String> failed = new ArrayList<>();
        // R.layout's public fields are the layout ids, one static int per layout, including the
        // libraries' layouts; getInt(null) reads the static value.
        for (Field field : R.layout.class.getFields()) {
            try {
                inflate(inflater, field.getInt(null));
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        // The message is the whole list, so a failing run names every layout that failed; an empty
        // list passes.
        assertTrue(failed.toString(), failed.isEmpty());
    }

    /**
     * Only classes listed in BOUND are checked; a bound class with no row in the table is not
     * checked by this test.
     */
    @Test
    public void everyBindingFindsItsViews() throws Exception {
        LayoutInflater inflater = inflater();
        // theUnsafe is the static instance of sun.misc.Unsafe, read by reflection from its private
        // field.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        // allocateInstance creates an object of a class without running any constructor or field
        // initializer, so activities, fragments, dialogs and the popup window can be made without
        // a Context or arguments.
        java.lang.reflect.Method allocate = unsafe.getClass().getMethod("allocateInstance", Class.class);
        List<String> failed = new ArrayList<>();
        // Rows run in table order; a row whose binding throws is recorded and the next row still
        // runs.
        for (String[] row : BOUND) {
            // Class.forName, the layout field lookup and getConstructor sit outside the try, so a
            // row whose class, _ViewBinding class or layout does not exist ends the test with that
            // exception at once instead of being added to the list.
            Class<?> target = Class.forName(row[0]);
            // ButterKnife's annotation processor generates this class beside the target, named
            // with the _ViewBinding suffix.
            Class<?> binding = Class.forName(row[0] + "_ViewBinding");
            // The layout name from the row becomes its id by reading the R.layout field of that
            // name; a misspelt name throws NoSuchFieldException.
            int layout = R.layout.class.getField(row[1]).getInt(null);
            // Each row inflates its own tree, so classes that share a layout are each checked
            // against a fresh copy.
            View root = inflate(inflater, layout);
            // The (target, View) constructor finds every bound view under the given View, so root
            // takes the place of the activity's window or the fragment's view.
            Constructor<?> ctor = binding.getConstructor(target, View.class);
            try {
                // The binding writes the views it finds into the fields of the allocated target;
                // any click listeners it sets are attached to views of root and are never run
                // here.
                ctor.newInstance(allocate.invoke(unsafe, target), root);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Reflection wraps what the constructor threw in InvocationTargetException;
                // getCause is ButterKnife's own exception, whose message names the missing or
                // mistyped view and the field it was meant for.
                failed.add(row[0] + " / " + row[1] + ": " + e.getCause());
            }
        }
        // Passes only when every row in BOUND bound without throwing; otherwise the message lists
        // each class, its layout and the cause.
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
