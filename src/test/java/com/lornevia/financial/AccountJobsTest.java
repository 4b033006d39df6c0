/*
 * Drives the account screens end to end. Each test registers a user or logs one in, works the Me
 * tab or an account activity by clicks and typed text, then checks toasts, started intents, shown
 * dialogs and the server's own records. Server state is both set up and read back through call(),
 * which sends JSON over HTTP to StubServer with the current account's access token. Helper calls
 * that act for a user must therefore come after that user logged in. Views inside fragments are
 * reached through in(), and every tap is followed by settle() before the next assertion.
 */
package com.lornevia.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.mine.MineFragment;
import com.lornevia.financial.module.mine.account.AssociatedAccountActivity;
import com.lornevia.financial.module.mine.account.AssociatedAccountSuccessActivity;
import com.lornevia.financial.module.mine.account.OpenAccountActivity;
import com.lornevia.financial.module.mine.account.OpenAccountSuccessActivity;
import com.lornevia.financial.module.mine.account.RechargeActivity;
import com.lornevia.financial.module.mine.account.RechargeFragment;
import com.lornevia.financial.module.mine.account.RechargeSuccessActivity;
import com.lornevia.financial.module.mine.account.RechargeTransferAccountsDetailsActivity;
import com.lornevia.financial.module.mine.account.RechargeTransferFragment;
import com.lornevia.financial.module.mine.account.SmsVerificationActivity;
import com.lornevia.financial.module.mine.account.SupportBankListActivity;
import com.lornevia.financial.module.mine.account.TransferRecordActivity;
import com.lornevia.financial.module.mine.account.TransferRechargeSupportBankListActivity;
import com.lornevia.financial.module.mine.account.WithdrawActivity;
import com.lornevia.financial.module.mine.account.WithdrawSuccessActivity;
import com.lornevia.financial.module.mine.redpacket.RedEnvelopeActivity;
import com.lornevia.financial.widget.dialog.MineNoFinancialServiceDialog;
import com.lornevia.financial.widget.dialog.RechargeInfoDialog;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Jobs of the account area, from the Me tab: overview, authorization, adviser and hotline, red
 * envelopes, the recharge / withdraw / investment gates, opening, linking and signing the
 * depository account, quick and transfer recharge, withdraw, records and supported banks.
 */
public class AccountJobsTest extends JobTestBase {

    /**
     * Phone for fresh registrations through newUser(), giving a user with no depository account
     * yet.
     */
    private static final String NEW_PHONE = "13700000001";
    /**
     * Phone for which the server already holds a depository account: registering it sends recharge
     * to the linking screen instead of the open-account form.
     */
    private static final String LINK_PHONE = "13900000000";
    private static final String PASSWORD = "abc12345";
    /**
     * ID_NO and CARD form the valid identity used both by the open-account form test and by
     * openAccount(); the invalid rows of that test differ from them only in the last digit.
     */
    private static final String ID_NO = "110101199003070011";
    private static final String CARD = "6222021234567890128";
    /**
     * The identity that matches LINK_PHONE's existing account; ID_NO fails that match.
     */
    private static final String LINK_ID_NO = "110101198505052345";

    @Test
    public void meTabOverview() throws Exception {
        // Logged out first: the login link shows, and recharge, red packet and settings each route
        // to LoginActivity instead of their own screens.
        HomeActivity home = me();
        assertEquals(View.VISIBLE, mine(home, R.id.tv_click_login).getVisibility());
        for (int id : new int[]{R.id.tv_recharge, R.id.tv_red_packet, R.id.cl_my_setting}) {
            clickView(mine(home, id));
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        loginSeedUser();
        home = me();
        // Once the seed user is in, the name shows with the phone masked, and the balance stays as
        // four stars until the eye switch is tapped.
        assertEquals("张三(138******00)", text(mine(home, R.id.tv_name_phone)));
        assertEquals("平衡型", text(mine(home, R.id.tv_risk_level)));
        assertEquals("2", text(mine(home, R.id.tv_message_no)));
        assertEquals("****", text(mine(home, R.id.tv_available_balance)));
        clickView(mine(home, R.id.iv_visible_switch));
        // Totals are compared with the server's own values run through the app's formatter rather
        // than with fixed strings, so only the balance needs a literal.
        JsonObject assets = assets();
        assertEquals(AmountFormatUtils.formatMoney(assets.get("accountAmount").getAsString()), text(mine(home, R.id.tv_total_assets)));
        assertEquals(AmountFormatUtils.formatMoney(assets.get("profits").getAsString()), text(mine(home, R.id.tv_accumulated_earnings)));
        assertEquals("50,000.00", text(mine(home, R.id.tv_available_balance)));
        // A fresh HomeActivity still shows the unmasked balance, so the visibility choice outlives
        // the screen; a second tap masks the totals again.
        home = me();
        assertEquals("50,000.00", text(mine(home, R.id.tv_available_balance)));
        clickView(mine(home, R.id.iv_visible_switch));
        assertEquals("****", text(mine(home, R.id.tv_total_assets)));
        // The eye switch taps leave no activity start behind.
        assertNull(nextStarted());
        clickView(mine(home, R.id.tv_my_investment));
        // The counts passed as extras must equal the server's for investStatusType 0; -1 as the
        // default makes a missing extra fail.
        JsonObject counts = call("POST", "investment/my/u" + SEED_PHONE + "/investlist", "{\"investStatusType\":0}").getAsJsonObject("data");
        Intent investments = nextStarted();
        assertEquals(counts.get("holdCount").getAsInt(), investments.getIntExtra("holdCount", -1));
        assertEquals(counts.get("retiredCount").getAsInt(), investments.getIntExtra("retiredCount", -1));
    }

    @Test
    public void grantAuthorizationFromMeTab() throws Exception {
        // A new user whose account is opened meets the authorization dialog as soon as the Me tab
        // shows.
        newUser(NEW_PHONE);
        openAccount(NEW_PHONE);
        HomeActivity home = me();
        Dialog dialog = dialog();
        assertTrue(text(dialog.findViewById(R.id.tv_content)).startsWith("为继续为您提供出借服务"));
        // Agreeing before the rule box is ticked only toasts, and the server flag stays "0".
        tap(dialog, R.id.btn_agree);
        assertEquals("请阅读并同意《出借人信息授权书》", latestToast());
        tapLink(dialog.findViewById(R.id.tv_protocol));
        Intent web = nextStarted();
        // The protocol link opens a web page whose url is the server base with its
        // "webp2p_interface_mysql/" part swapped for the h5 authorization path.
        assertEquals(StubServer.start().replace("webp2p_interface_mysql/", "h5/protocol/authorization"), web.getStringExtra("url"));
        assertEquals("0", userInfo().get("tograntauthorization").getAsString());
        // Ticking ll_rule and agreeing again closes the dialog and turns tograntauthorization to
        // "1" on the server.
        tap(dialog, R.id.ll_rule);
        tap(dialog, R.id.btn_agree);
        assertFalse(dialog.isShowing());
        assertEquals("1", userInfo().get("tograntauthorization").getAsString());
    }

    @Test
    public void callAdviserAndHotline() {
        loginSeedUser();
        HomeActivity home = me();
        // The seed user has no adviser, so this entry shows MineNoFinancialServiceDialog, which
        // its single button dismisses.
        clickView(mine(home, R.id.cl_financial_service));
        Dialog noAdviser = dialog();
        assertTrue(noAdviser instanceof MineNoFinancialServiceDialog);
        tap(noAdviser, R.id.tv_i_know);
        assertFalse(noAdviser.isShowing());
        clickView(mine(home, R.id.cl_phone_service));
        Dialog hotline = dialog();
        assertEquals("400-000-0000", text(hotline.findViewById(R.id.tv_content)));
        // Confirming the hotline dialog asks to dial a tel: URI built from the shown number;
        // ACTION_DIAL only opens the dialer and does not place the call.
        tap(hotline, R.id.tv_positive);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void redEnvelopesListAndExchange() throws Exception {
        newUser(NEW_PHONE);
        // A newly registered user already holds one envelope.
        clickView(mine(me(), R.id.tv_red_packet));
        RedEnvelopeActivity envelopes = start(RedEnvelopeActivity.class, nextStarted());
        RecyclerView list = (RecyclerView) envelopes.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // Codes are tried in order: empty, unknown, already redeemed, then a valid one that adds a
        // second item to the same adapter.
        click(envelopes, R.id.tv_exchange);
        assertEquals("请输入兑换码", latestToast());
        type(envelopes, R.id.et_coupon_code, "NOSUCHCODE");
        click(envelopes, R.id.tv_exchange);
        assertEquals("兑换码无效", latestToast());
        type(envelopes, R.id.et_coupon_code, "WELCOME100");
        click(envelopes, R.id.tv_exchange);
        assertEquals("该兑换码已兑换", latestToast());
        type(envelopes, R.id.et_coupon_code, "RATE1");
        click(envelopes, R.id.tv_exchange);
        assertEquals("兑换成功", latestToast());
        assertEquals(2, list.getAdapter().getItemCount());
        // The RecyclerView creates child views only after measure and layout; 720 by 1280 leaves
        // room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // The redeemed rate coupon sits at position 1 and the cash envelope at position 0.
        assertEquals("1%", text(list.getChildAt(1).findViewById(R.id.tv_gift_value)));
        assertEquals("¥100", text(list.getChildAt(0).findViewById(R.id.tv_gift_value)));
    }

    @Test
    public void gatesRouteByAccountState() throws Exception {
        newUser(NEW_PHONE);
        HomeActivity home = me();
        // Without a depository account, each gate (recharge, withdraw and investment) sends the
        // user to OpenAccountActivity.
        for (int id : new int[]{R.id.tv_recharge, R.id.tv_withdraw, R.id.tv_my_investment}) {
            clickView(mine(home, id));
            assertEquals("OpenAccountActivity", next());
        }
        openAccount(NEW_PHONE);
        home = me();
        // Opened but not yet signed: recharge goes to SMS verification, while withdraw and
        // investment go through.
        clickView(mine(home, R.id.tv_recharge));
        assertEquals("SmsVerificationActivity", next());
        clickView(mine(home, R.id.tv_withdraw));
        assertEquals("WithdrawActivity", next());
        clickView(mine(home, R.id.tv_my_investment));
        assertEquals("LoanRecordXActivity", next());
        // The same HomeActivity is reused after signing, and recharge now reaches
        // RechargeActivity.
        sign(NEW_PHONE);
        clickView(mine(home, R.id.tv_recharge));
        assertEquals("RechargeActivity", next());
    }

    @Test
    public void openAccountChecksInputsAndOpens() throws Exception {
        newUser(NEW_PHONE);
        clickView(mine(me(), R.id.tv_recharge));
        OpenAccountActivity open = start(OpenAccountActivity.class, nextStarted());
        assertEquals("我已阅读并同意存管账户开户协议", text(open, R.id.tv_protocol));
        // Each row holds name, ID number, card number and the expected toast. Each row fixes one
        // more field, so the rows meet the checks one after another: empty name, mixed-script
        // name, ID off in its last digit, card off in its last digit, and finally no location
        // chosen.
        String[][] wrong = {{"", ID_NO, CARD, "请输入真实姓名"}, {"Tom张", ID_NO, CARD, "您输入的姓名格式错误"},
                {"王五", "110101199003070012", CARD, "请输入正确的身份证号"},
                {"王五", ID_NO, "6222021234567890127", "对不起，银行卡信息有误"}, {"王五", ID_NO, CARD, "请选择开户地址"}};
        for (String[] input : wrong) {
            type(open, R.id.et_name, input[0]);
            type(open, R.id.et_id_card_no, input[1]);
            type(open, R.id.et_bank_card_no, input[2]);
            click(open, R.id.btn_open_account);
            assertEquals(input[3], latestToast());
        }
        // Confirming the location picker with its default choice fills the location text.
        click(open, R.id.ll_account_location);
        clickText(dialog().getWindow().getDecorView(), "确定");
        assertEquals("北京市北京市", text(open, R.id.tv_bank_location));
        // With every field valid, the unticked protocol box is the last check left.
        click(open, R.id.btn_open_account);
        assertEquals("请勾选开户协议", latestToast());
        // Changing the reserved phone needs the new number plus a code requested for it and read
        // back from StubServer; the form then shows the new phone masked.
        click(open, R.id.tv_edit_phone);
        Dialog change = dialog();
        ((TextView) change.findViewById(R.id.et_phone)).setText("13700000002");
        tap(change, R.id.tv_auth_code);
        ((TextView) change.findViewById(R.id.et_auth_code)).setText(StubServer.lastSmsCode("13700000002"));
        tap(change, R.id.btn_submit);
        assertEquals("修改预留手机号成功", latestToast());
        assertEquals("137******02", text(open, R.id.tv_phone));
        // The bank lookup follows typing, so settle() runs before the check: an unsupported card
        // prefix toasts, and a supported one fills in the bank name.
        type(open, R.id.et_bank_card_no, "9999991234567890124");
        settle();
        assertEquals("对不起，暂不支持您的卡种，请更换银行卡", latestToast());
        type(open, R.id.et_bank_card_no, "6200001234567890128");
        settle();
        assertEquals("河滨银行", text(open, R.id.tv_bank_name));
        // Ticking the protocol lets the form submit. The app then goes to SMS verification with
        // pageStyle 1, and the server records accountStatus "2" with the typed name and card.
        click(open, R.id.ll_rule);
        click(open, R.id.btn_open_account);
        Intent sms = nextStarted();
        // The greedy regex strips everything up to the last dot, leaving the simple class name.
        assertEquals("SmsVerificationActivity", sms.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(1, sms.getIntExtra("pageStyle", 0));
        JsonObject info = userInfo();
        assertEquals("2", info.get("accountStatus").getAsString());
        assertEquals("王五", info.get("realName").getAsString());
        assertEquals("6200001234567890128", info.get("openBankCardNo").getAsString());
    }

    @Test
    public void linkExistingAccount() throws Exception {
        // LINK_PHONE already has an account, so recharge lands on the linking screen, which names
        // that phone.
        newUser(LINK_PHONE);
        clickView(mine(me(), R.id.tv_recharge));
        AssociatedAccountActivity link = start(AssociatedAccountActivity.class, nextStarted());
        assertTrue(text(link, R.id.tv_bind_account).contains(LINK_PHONE));
        type(link, R.id.et_name, "李四");
        type(link, R.id.et_id_no, ID_NO);
        // Authorising shows a confirm dialog first; after it, a wrong ID number brings a second
        // dialog saying the identity does not match.
        click(link, R.id.btn_auth);
        tap(dialog(), R.id.tv_positive);
        assertEquals("您输入的身份信息与存管账号" + LINK_PHONE + "不匹配，请更正。", text(dialog().findViewById(R.id.tv_content)));
        // With LINK_ID_NO the link succeeds: SMS verification opens with pageStyle 1 and
        // accountStatus becomes "2".
        type(link, R.id.et_id_no, LINK_ID_NO);
        click(link, R.id.btn_auth);
        tap(dialog(), R.id.tv_positive);
        Intent sms = nextStarted();
        assertEquals(1, sms.getIntExtra("pageStyle", 0));
        assertEquals("2", userInfo().get("accountStatus").getAsString());

        // Second user: changing the reserved phone on the open form to LINK_PHONE and confirming
        // the dialog that follows leads to the linking screen as well.
        newUser(NEW_PHONE);
        clickView(mine(me(), R.id.tv_recharge));
        OpenAccountActivity open = start(OpenAccountActivity.class, nextStarted());
        click(open, R.id.tv_edit_phone);
        Dialog change = dialog();
        ((TextView) change.findViewById(R.id.et_phone)).setText(LINK_PHONE);
        tap(change, R.id.tv_auth_code);
        ((TextView) change.findViewById(R.id.et_auth_code)).setText(StubServer.lastSmsCode(LINK_PHONE));
        tap(change, R.id.btn_submit);
        tap(dialog(), R.id.tv_positive);
        link = start(AssociatedAccountActivity.class, nextStarted());
        type(link, R.id.et_name, "李四");
        type(link, R.id.et_id_no, LINK_ID_NO);
        // That account is already linked to the first user, so this link is refused and
        // accountStatus stays "1".
        click(link, R.id.btn_auth);
        tap(dialog(), R.id.tv_positive);
        assertEquals("已有一个示例平台账号与存管账号" + LINK_PHONE + "关联，不能重复关联。", text(dialog().findViewById(R.id.tv_content)));
        assertEquals("1", userInfo().get("accountStatus").getAsString());
    }

    @Test
    public void bankSmsSigning() throws Exception {
        newUser(NEW_PHONE);
        openAccount(NEW_PHONE);
        // Started directly with pageStyle 1, the extra that the open and link flows pass.
        SmsVerificationActivity sms = start(SmsVerificationActivity.class,
                new Intent(app, SmsVerificationActivity.class).putExtra("pageStyle", 1));
        // Pressing next with no code toasts before any code is requested.
        click(sms, R.id.btn_next);
        assertEquals("请输入正确的验证码", latestToast());
        click(sms, R.id.tv_get_sms_code);
        assertEquals("验证码已发送，请注意查收短信", latestToast());
        String code = StubServer.lastSmsCode(NEW_PHONE);
        // The wrong code is picked so it differs from the real one whatever that is: "111111" when
        // the real code is "000000", otherwise "000000".
        type(sms, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.btn_next);
        assertEquals("验证码错误或已失效", latestToast());
        // A wrong code leaves the screen open for another try.
        assertFalse(sms.isFinishing());
        type(sms, R.id.et_auth_code, code);
        click(sms, R.id.btn_next);
        // The right code finishes the screen, moves on to AssociatedAccountSuccessActivity and
        // sets signed to "1" on the server.
        assertEquals("验证成功", latestToast());
        assertEquals("AssociatedAccountSuccessActivity", next());
        assertTrue(sms.isFinishing());
        assertEquals("1", userInfo().get("signed").getAsString());
    }

    @Test
    public void accountResultPagesRouteOn() {
        loginSeedUser();
        AssociatedAccountSuccessActivity linked = start(AssociatedAccountSuccessActivity.class);
        // The linked page's recharge button leads to RechargeActivity.
        click(linked, R.id.btn_recharge);
        assertEquals("RechargeActivity", next());
        OpenAccountSuccessActivity opened = start(OpenAccountSuccessActivity.class);
        // The opened page's home button asks for the home page through the homePage extra and
        // finishes itself.
        click(opened, R.id.btn_home);
        Intent home = nextStarted();
        assertTrue(home.getBooleanExtra("homePage", false));
        assertTrue(opened.isFinishing());
    }

    @Test
    public void quickRecharge() throws Exception {
        loginSeedUser();
        clickView(mine(me(), R.id.tv_recharge));
        RechargeActivity recharge = start(RechargeActivity.class, nextStarted());
        // The quick tab shows the card's last four digits and the bank's single, daily and monthly
        // limits.
        assertTrue(text(quick(recharge, R.id.tv_card_tips)).contains("银行卡（0001）"));
        assertTrue(text(quick(recharge, R.id.tv_recharge_tips)).contains("城东银行的最高充值限额：单笔5万，单日20万，单月100万"));
        // Each row is an amount and the toast the code button gives for it: empty, below the 1
        // yuan floor, and above the 50000 single-payment cap.
        String[][] wrong = {{"", "请先输入要充值的金额"}, {"0.5", "充值金额不能低于1元"},
                {"60000", "APP端的单笔充值金额最大为50000元，更大金额的充值请见大额充值指南。"}};
        for (String[] input : wrong) {
            ((TextView) quick(recharge, R.id.et_recharge_amount)).setText(input[0]);
            clickView(quick(recharge, R.id.tv_auth_code));
            assertEquals(input[1], latestToast());
        }
        ((TextView) quick(recharge, R.id.et_recharge_amount)).setText("100");
        clickView(quick(recharge, R.id.tv_auth_code));
        assertEquals("验证码已发送，请注意查收短信", latestToast());
        assertFalse(quick(recharge, R.id.btn_recharge).isEnabled());
        String code = StubServer.lastSmsCode(SEED_PHONE);
        ((TextView) quick(recharge, R.id.et_auth_code)).setText(code.equals("000000") ? "111111" : "000000");
        clickView(quick(recharge, R.id.btn_recharge));
        assertEquals("验证码错误或已失效", latestToast());
        // The card tips open a RechargeInfoDialog; tapping ll_parent is how the test leaves it.
        clickView(quick(recharge, R.id.tv_card_tips));
        assertTrue(dialog() instanceof RechargeInfoDialog);
        tap(dialog(), R.id.ll_parent);
        ((TextView) quick(recharge, R.id.et_auth_code)).setText(code);
        clickView(quick(recharge, R.id.btn_recharge));
        assertEquals("RechargeSuccessActivity", next());
        assertTrue(recharge.isFinishing());
        assertEquals("50100.00", assets().get("availableBalance").getAsString());
    }

    @Test
    public void transferRecharge() throws Exception {
        loginSeedUser();
        clickView(mine(me(), R.id.tv_recharge));
        RechargeActivity recharge = start(RechargeActivity.class, nextStarted());
        // The transfer tab is chosen by its label text, and its views are read from
        // RechargeTransferFragment instead of the quick fragment.
        clickText(recharge.findViewById(R.id.slidingTabLayout), "转账充值");
        View amount = in(recharge, RechargeTransferFragment.class, R.id.et_recharge_amount);
        ((TextView) amount).setText("3");
        clickView(in(recharge, RechargeTransferFragment.class, R.id.tv_auth_code));
        // The transfer tab's floor is 5 yuan, above the quick tab's 1.
        assertEquals("充值金额不能低于5元", latestToast());
        ((TextView) amount).setText("1000");
        clickView(in(recharge, RechargeTransferFragment.class, R.id.tv_auth_code));
        assertEquals("验证码已发送，请注意查收短信", latestToast());
        ((TextView) in(recharge, RechargeTransferFragment.class, R.id.et_auth_code)).setText(StubServer.lastSmsCode(SEED_PHONE));
        // A coded 1000 opens the transfer details: an order code starting with CHG, the amount
        // with separators, and the receiving account.
        clickView(in(recharge, RechargeTransferFragment.class, R.id.btn_recharge));
        RechargeTransferAccountsDetailsActivity details = start(RechargeTransferAccountsDetailsActivity.class, nextStarted());
        assertTrue(text(details, R.id.tv_recharge_code).startsWith("CHG"));
        assertEquals("1,000.00元", text(details, R.id.tv_recharge_amount));
        assertEquals("存管专户", text(details, R.id.tv_recharge_recorded_name));
        assertEquals("9100000000000000", text(details, R.id.tv_recharge_recorded_card_no));

        // A new RechargeActivity switched to the transfer tab again shows the pending 1,000.00
        // order in a dialog first.
        recharge = start(RechargeActivity.class);
        clickText(recharge.findViewById(R.id.slidingTabLayout), "转账充值");
        assertEquals("1,000.00元", text(dialog().findViewById(R.id.tv_recharge_amount)));
        tap(dialog(), R.id.tv_confirm);
        // The transfer tab's bank list has three entries.
        clickView(in(recharge, RechargeTransferFragment.class, R.id.tv_support_bank));
        TransferRechargeSupportBankListActivity banks = start(TransferRechargeSupportBankListActivity.class, nextStarted());
        assertEquals(3, ((RecyclerView) banks.findViewById(R.id.rv_bank_list)).getAdapter().getItemCount());
        // The title's right-hand action shows only on the quick tab.
        assertEquals(View.GONE, recharge.findViewById(R.id.tv_title_right).getVisibility());
        clickText(recharge.findViewById(R.id.slidingTabLayout), "快捷充值");
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.tv_title_right).getVisibility());
    }

    @Test
    public void rechargeSuccessRoutesOn() {
        loginSeedUser();
        RechargeSuccessActivity success = start(RechargeSuccessActivity.class);
        // A fresh success page is started for each button: invest sends an intent with the invest
        // extra set, and recharge goes back to RechargeActivity.
        click(success, R.id.btn_invest);
        assertTrue(nextStarted().getBooleanExtra("invest", false));
        success = start(RechargeSuccessActivity.class);
        click(success, R.id.btn_recharge);
        assertEquals("RechargeActivity", next());
    }

    @Test
    public void withdraw() throws Exception {
        loginSeedUser();
        clickView(mine(me(), R.id.tv_withdraw));
        WithdrawActivity withdraw = start(WithdrawActivity.class, nextStarted());
        // The amount hint carries the seed user's available balance.
        assertEquals("可提现余额50,000.00元", ((TextView) withdraw.findViewById(R.id.et_withdraw_amount)).getHint().toString());
        assertTrue(text(withdraw, R.id.tv_card_tips).contains("银行卡（0001）"));
        // Amounts over the balance are clamped while typing: 60000 becomes 50000.00, and the
        // arrival amount reads 49,999.00, which is 1.00 below it.
        type(withdraw, R.id.et_withdraw_amount, "60000");
        assertEquals("50000.00", text(withdraw, R.id.et_withdraw_amount));
        assertEquals("49,999.00元", text(withdraw, R.id.tv_arrival_amount));
        // Exactly 1 is refused, because the amount must exceed 1.
        type(withdraw, R.id.et_withdraw_amount, "1");
        click(withdraw, R.id.tv_auth_code);
        assertEquals("提现金额必须大于1元", latestToast());
        // The all button fills in the whole balance.
        click(withdraw, R.id.tv_all);
        assertEquals("50000.00", text(withdraw, R.id.et_withdraw_amount));
        type(withdraw, R.id.et_withdraw_amount, "200");
        // Withdrawing without a code fails at once with a toast.
        click(withdraw, R.id.btn_withdraw);
        assertEquals("验证码不能为空", latestToast());
        click(withdraw, R.id.tv_auth_code);
        String code = StubServer.lastSmsCode(SEED_PHONE);
        type(withdraw, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        click(withdraw, R.id.btn_withdraw);
        assertEquals("验证码错误或已失效", latestToast());
        // With the right code, 200 is taken off (50000.00 to 49800.00), and the success page's
        // home button asks for the home page.
        type(withdraw, R.id.et_auth_code, code);
        click(withdraw, R.id.btn_withdraw);
        assertEquals("49800.00", assets().get("availableBalance").getAsString());
        WithdrawSuccessActivity success = start(WithdrawSuccessActivity.class, nextStarted());
        click(success, R.id.btn_home);
        assertTrue(nextStarted().getBooleanExtra("homePage", false));
    }

    @Test
    public void rechargeAndWithdrawRecords() throws Exception {
        loginSeedUser();
        // Amounts are in cents: 10000 is a 100.00 recharge and 5050 a 50.50 withdraw, each sent
        // with a fresh SMS code.
        move("recharge", "10000");
        move("withdraw", "5050");
        clickView(mine(me(), R.id.tv_withdraw));
        WithdrawActivity withdraw = start(WithdrawActivity.class, nextStarted());
        // The record screen opens on the withdraw list, with one row of -50.50; the charge tab
        // then shows one row of +100.00.
        click(withdraw, R.id.tv_withdraw_record);
        TransferRecordActivity records = start(TransferRecordActivity.class, nextStarted());
        assertEquals("-50.50", recordAmount(records));
        clickText(records.findViewById(R.id.commonTabLayout), "充值");
        assertEquals("+100.00", recordAmount(records));
    }

    @Test
    public void supportedBanksAndLimits() {
        loginSeedUser();
        clickView(mine(me(), R.id.tv_recharge));
        RechargeActivity recharge = start(RechargeActivity.class, nextStarted());
        // The limit explanation opens the supported-bank list.
        clickView(quick(recharge, R.id.tv_limit_explain));
        SupportBankListActivity banks = start(SupportBankListActivity.class, nextStarted());
        RecyclerView list = (RecyclerView) banks.findViewById(R.id.recyclerView);
        // Layout gives the list its child rows; the first row repeats the bank and limits the
        // quick tab described, in 万元.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("城东银行", text(first.findViewById(R.id.tv_bank)));
        assertEquals("5万元", text(first.findViewById(R.id.tv_single_limit)));
        assertEquals("20万元", text(first.findViewById(R.id.tv_daily_limit)));
        assertEquals("100万元", text(first.findViewById(R.id.tv_monthly_allowance)));
        // The third bank has no monthly figure and shows a dash.
        assertEquals("-", text(list.getChildAt(2).findViewById(R.id.tv_monthly_allowance)));
    }

    // ---------------------------------------------------------------- helpers

    private static View quick(FragmentActivity activity, int id) {
        // Views of the quick recharge tab, held by RechargeFragment.
        return in(activity, RechargeFragment.class, id);
    }

    /** Recharges or withdraws the amount (cents) of the seed user through the stand-in. */
    private static void move(String what, String cents) throws Exception {
        // A code is requested with intent "7" first, because the move request carries the code
        // just sent as validateCode.
        call("PUT", "sms/verifycode/u" + SEED_PHONE + "/token", "{\"mobilePhone\":\"" + SEED_PHONE + "\",\"intent\":\"7\"}");
        // what picks the endpoint, "recharge" or "withdraw"; the amount string is sent as given.
        call("POST", "account/entrust/u" + SEED_PHONE + "/" + what, "{\"amount\":\"" + cents + "\",\"phoneNo\":\"" + SEED_PHONE
                + "\",\"validateCode\":\"" + StubServer.lastSmsCode(SEED_PHONE) + "\"}");
    }

    /** The amount of the only record row shown. */
    private static String recordAmount(Activity records) {
        // Measures and lays out the list so that its rows exist, and fails unless the adapter
        // holds exactly one row.
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_transfer_record);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals(1, list.getAdapter().getItemCount());
        return text(list.getChildAt(0).findViewById(R.id.tv_amount));
    }

    /** The logged-in user's assets as the stand-in reports them. */
    private static JsonObject assets() throws Exception {
        // Keyed by the current account's user id, so it reads whichever user logged in last.
        return call("POST", "investment/my/" + AppPrefs.getInstance().getCurrentAccount().getUserId() + "/assetsTotal", "{}")
                .getAsJsonObject("data");
    }

    /** Opens the depository account of the logged-in user through the stand-in. */
    private static void openAccount(String phone) throws Exception {
        // Uses the fixed identity ID_NO, CARD and city "1000"; the phone goes both into the path
        // and in as the reserved phone.
        call("POST", "account/open/u" + phone, "{\"userName\":\"王五\",\"idNo\":\"" + ID_NO + "\",\"openBankCardNo\":\""
                + CARD + "\",\"openMobilePhone\":\"" + phone + "\",\"openAccountCityNo\":\"1000\"}");
    }

    /** Signs the bank card of the logged-in user through the stand-in. */
    private static void sign(String phone) throws Exception {
        // Two steps: prepare returns a reference in data, and confirm needs that reference
        // together with the latest code StubServer holds for the phone.
        String ref = call("GET", "u" + phone + "/queryCardPrepareSigned", null).get("data").getAsString();
        call("POST", "u" + phone + "/queryCardConfirmSigned", "{\"requestRefNo\":\"" + ref + "\",\"smsCd\":\""
                + StubServer.lastSmsCode(phone) + "\"}");
    }

    /** The logged-in user's info as the stand-in holds it. */
    private static JsonObject userInfo() throws Exception {
        // Keyed by the current account's user id, like assets().
        return call("POST", "auth/userinfo/" + AppPrefs.getInstance().getCurrentAccount().getUserId(), "{}").getAsJsonObject("data");
    }


    /** Starts the home screen and taps the Me tab. */
    private HomeActivity me() {
        // A new HomeActivity on every call; child 3 of the bottom tab layout is the Me tab, and
        // settle() runs before the fragment's views are read.
        HomeActivity home = start(HomeActivity.class);
        ((ViewGroup) home.findViewById(R.id.bottomTabLayout)).getChildAt(3).performClick();
        settle();
        return home;
    }

    private static View mine(FragmentActivity activity, int id) {
        // Views of the Me tab's MineFragment.
        return in(activity, MineFragment.class, id);
    }

    /** The view of the given id inside the fragment of the given type. */
    private static View in(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        // Takes the first attached fragment of the type; when none is attached, the AssertionError
        // names the type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void clickView(View view) {
        // Every click is followed by settle() before it returns.
        view.performClick();
        settle();
    }

    /** Taps the first view under root whose text is the given one. */
    private static boolean clickText(View root, String text) {
        // Depth-first from root, root before its children; the first match is clicked and ends the
        // search, and false means no view had that text.
        if (root instanceof TextView && text.equals(text(root))) {
            clickView(root);
            return true;
        }
        // A view that is not a group fails the loop test at once, so it has no children to visit.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String text(View view) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static Dialog dialog() {
        // The latest dialog Robolectric recorded, which must exist and still be showing; an
        // earlier dialog behind a later one cannot be reached here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Taps the dialog's view of the given id. */
    private static void tap(Dialog dialog, int id) {
        // findViewById on a dialog searches its window.
        dialog.findViewById(id).performClick();
        settle();
    }

    /** Taps the first link span of the text view. */
    private static void tapLink(View view) {
        CharSequence text = ((TextView) view).getText();
        ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
        settle();
    }

    /** The class name of the activity the app asked to start last. */
    private String next() {
        // Null when no start is pending; otherwise the package-free class name, so a component
        // ending in ".account.WithdrawActivity" gives "WithdrawActivity".
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Registers a new user through the stand-in and logs in through the app. */
    private void newUser(String phone) throws Exception {
        // Order matters: the code sent for intent "1" is checked to get a verifyId, registration
        // needs that verifyId, and only then can the app log in with PASSWORD.
        call("PUT", "sms/verifycode", "{\"mobilePhone\":\"" + phone + "\",\"intent\":\"1\"}");
        String verifyId = call("POST", "auth/register/check", "{\"mobilePhone\":\"" + phone + "\",\"verifyCode\":\""
                + StubServer.lastSmsCode(phone) + "\"}").getAsJsonObject("data").get("verifyId").getAsString();
        call("POST", "auth/register/mobilePhone", "{\"mobilePhone\":\"" + phone + "\",\"verifyId\":\"" + verifyId
                + "\",\"loginPwd\":\"" + PASSWORD + "\"}");
        login(phone, PASSWORD);
    }

    /** One request to the stand-in with the logged-in user's token; the reply's JSON. */
    private static JsonObject call(String method, String path, String json) throws Exception {
        // Paths are relative to the base URL that StubServer.start() returns.
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        // The token header is added only when the current account holds a token.
        String token = AppPrefs.getInstance().getCurrentAccount().getAccessToken();
        if (token != null) {
            connection.setRequestProperty("accessToken", token);
        }
        if (json != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Replies with status 400 or above are read from the error stream, so failure bodies come
        // back as JSON instead of throwing.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // All bytes are collected first and decoded as UTF-8 once, so multibyte characters are
        // never split.
        for (int b; (b = in.read()) >= 0; ) {
            bytes.write(b);
        }
        // The body must be a JSON object.
        return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
    }
}
