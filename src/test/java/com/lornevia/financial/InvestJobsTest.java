/*
 * Drives the Invest tab, the plan and debt-transfer lists, product detail, the lend dialog, the
 * coupon picker and the exclusive-plan screens under Robolectric, with StubServer answering their
 * requests. It asserts both what the screens show and how StubServer's JSON changes. Tests usually
 * edit the seeded JSON first, log the seed user in, and then open a screen, so the screen's
 * requests see the edits. After each tap that reaches StubServer, settle() runs before anything is
 * checked, and nextStarted() gives the Intent the screen started, or null. The helpers find views
 * by id, gather visible texts, and force measure and layout so RecyclerViews have child views to
 * read.
 */
package com.lornevia.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.invest.CouponActivity;
import com.lornevia.financial.module.invest.DebtDetailsActivity;
import com.lornevia.financial.module.invest.InvestSuccessActivity;
import com.lornevia.financial.module.invest.InvestmentDetailsActivity;
import com.lornevia.financial.module.invest.NewInvestmentXFragment;
import com.lornevia.financial.module.invest.exclusiveplan.ExclusivePlanCustomActivity;
import com.lornevia.financial.module.invest.exclusiveplan.ExclusivePlanListActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.mine.account.OpenAccountActivity;
import com.lornevia.financial.module.mine.account.RechargeActivity;
import com.lornevia.financial.module.mine.investment.list.LoanRecordXActivity;
import com.lornevia.financial.module.mine.investment.autoinvest.CommonResultActivity;
import com.lornevia.financial.module.mine.investment.reservations.ReservationTransferSuccessActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.widget.dialog.RiskAssessmentDialog;
import com.lornevia.financial.widget.bottombar.BottomTabLayout;
import com.lornevia.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The Invest tab, product detail and lending (jobs.md rows 16–25), run from the app's screens
 * against the backend stand-in, with the amount, account and risk rules the lending rests on.
 */
public class InvestJobsTest extends JobTestBase {

    // ---------------------------------------------------------------- jobs

    @Test
    public void investTabSwitchesBetweenPlansAndDebtTransfers() {
        // investTab leaves the home screen logged in, on the Invest tab and laid out.
        HomeActivity home = investTab();
        View invest = investFragment(home).getView();
        // The first child of the sliding tab layout holds one view per tab title, so its texts
        // give the titles in order and its children can be tapped.
        ViewGroup strip = (ViewGroup) ((ViewGroup) invest.findViewById(R.id.slidingTabLayout)).getChildAt(0);
        assertEquals("[出借计划, 债权转让]", texts(strip).toString());
        // Tapping the second title must move the ViewPager to page 1, the debt-transfer list,
        // which then shows the seed's first debt.
        strip.getChildAt(1).performClick();
        settle();
        assertEquals(1, ((ViewPager) invest.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(texts(page(home, 1).getView()).contains("债权编号 LC0001"));
    }

    @Test
    public void lendingPlansFilterByTermAndSortAndOpenTheirDetail() throws Exception {
        HomeActivity home = investTab();
        View plans = page(home, 0).getView();
        // Unfiltered, the list keeps StubServer's product order.
        assertEquals("[稳盈180天, 稳盈90天, 稳盈365天, 专属计划60天, 新手专享30天]", names(plans).toString());

        // Row 3 of the right-hand filter leaves only the 365-day plan. Row 0 then restores the
        // full list before row 1 of the left-hand filter reorders it.
        choose(plans, R.id.tv_title_right, 3);
        assertEquals("[稳盈365天]", names(plans).toString());
        choose(plans, R.id.tv_title_right, 0);
        choose(plans, R.id.tv_title_left, 1);
        assertEquals("[稳盈90天, 稳盈180天, 专属计划60天, 稳盈365天, 新手专享30天]", names(plans).toString());

        // After that reorder the second row is the 180-day plan, so its detail Intent must carry
        // YY180.
        rows(plans).get(1).performClick();
        Intent detail = nextStarted();
        assertEquals(InvestmentDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("YY180", detail.getStringExtra("contractPrefix"));
    }

    @Test
    public void debtTransfersLoadMorePagesAndOpenTheDetail() {
        // seed() returns the data StubServer answers from, so debts added here are listed once the
        // screen loads.
        JsonArray debts = StubServer.seed().getAsJsonArray("debts");
        for (int i = 0; i < 22; i++) { // 24 open transfers with the seed's two
            // Each copy is deep, so giving it its own contract number (LC100 to LC121) leaves the
            // seed's first debt unchanged.
            JsonObject debt = debts.get(0).getAsJsonObject().deepCopy();
            debt.addProperty("loanContractNo", "LC" + (100 + i));
            debts.add(debt);
        }
        HomeActivity home = investTab();
        ViewGroup strip = (ViewGroup) ((ViewGroup) investFragment(home).getView().findViewById(R.id.slidingTabLayout)).getChildAt(0);
        strip.getChildAt(1).performClick();
        settle();
        View list = page(home, 1).getView();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // The adapter holds one item beyond the data rows, the footer tapped below, so the first
        // page brought 20 of the 24 debts.
        assertEquals(20, recycler.getAdapter().getItemCount() - 1);

        // With maintenance on, the next-page request fails and the footer shows the failure text.
        StubServer.setMaintenance(true);
        scrollToEnd(recycler);
        assertTrue(texts(recycler).contains("加载失败，请点我重试"));
        StubServer.setMaintenance(false);
        // Tapping the footer once maintenance is off retries. The scroll then loads the last 4, so
        // 20 + 4 = 24.
        recycler.getChildAt(recycler.getChildCount() - 1).performClick();
        scrollToEnd(recycler);
        assertEquals(24, recycler.getAdapter().getItemCount() - 1);
        // A further scroll finds nothing left, and the footer says so.
        scrollToEnd(recycler);
        assertTrue(texts(recycler).contains("没有更多数据"));

        // Back at the top and laid out again, the first data row is the first seeded debt, whose
        // detail gets T1001 and R1001.
        recycler.scrollToPosition(0);
        layout(home);
        rows(list).get(0).performClick();
        Intent detail = nextStarted();
        assertEquals(DebtDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T1001", detail.getStringExtra("transferingNo"));
        assertEquals("R1001", detail.getStringExtra("rightsNo"));
    }

    @Test
    public void debtDetailLoadsTheH5PageWithTheBridge() {
        DebtDetailsActivity detail = start(DebtDetailsActivity.class, new Intent(app, DebtDetailsActivity.class)
                .putExtra("transferingNo", "T1001").putExtra("rightsNo", "R1001"));
        // The URL is built from the constant, the shared query string and both extras, and a
        // JavaScript interface named Android must be registered.
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.debt_details_webview));
        assertEquals(AppConstants.DEBT_TRANSFER_DETAIL_URL + AppUtils.getQueryString() + "&transferingNo=T1001&rightsNo=R1001",
                web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("Android"));
    }

    @Test
    public void lendingTakesTheBalanceAndTheRemainingAmount() {
        // The returned home screen is not needed; the call is made for its login.
        investTab();
        InvestmentDetailsActivity detail = detail("YY090");
        assertEquals(AppConstants.H5_URL + AppUtils.getQueryString() + "&contractPrefix=YY090",
                shadowOf((WebView) detail.findViewById(R.id.invest_details_webview)).getLastLoadedUrl());
        View pop = lendDialog(detail);
        // The seed user's balance of 50000 is shown formatted. The first argument prints all texts
        // when the check fails.
        assertTrue(texts(pop).toString(), texts(pop).toString().contains("50,000.00 元"));
        // With no amount typed, the preselected coupon is the one checked later as RATE1. The
        // coupon test below shows that this choice changes with the amount.
        assertEquals("1%加息券", text(pop, R.id.invest_details_pop_coupon_name));
        // Without ticking the agreement box, the buy tap only raises a toast, as the amount-rules
        // test shows.
        pop.findViewById(R.id.invest_details_pop_agreement_box).performClick();
        lend(pop, "2000");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation text embeds the typed amount, and only its positive button sends the
        // lend.
        assertEquals("您即将出借2000元,请确认。", text(confirm.findViewById(android.R.id.content), R.id.tv_content));
        confirm.findViewById(R.id.tv_positive).performClick();
        settle();

        assertEquals(InvestSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(detail.isFinishing());
        JsonObject user = StubServer.user(SEED_PHONE);
        // 50000 − 2000 leaves 48000.
        assertEquals(48000, user.get("balance").getAsDouble(), 0.001);
        // The plan's finished amount grows by the same 2000, to 1502000.
        assertEquals(1502000, product("YY090").get("finishAmount").getAsDouble(), 0.001);
        // The coupon applied to the lend moves to status 2.
        assertEquals(2, coupon("RATE1").get("status").getAsInt());
    }

    @Test
    public void productIsSharedToQqOnceStorageIsAllowed() {
        investTab();
        InvestmentDetailsActivity detail = detail("YY090");
        click(detail, R.id.invest_details_share);
        // Row 2 of the share list is tapped before storage access is granted, so no share from
        // this screen is recorded yet.
        WebJobsTest.clickRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.umeng_share_custom_dialog_list), 2);
        assertFalse(WebJobsTest.lastShare().contains("QQ from InvestmentDetailsActivity"));
        // Once allowStorage answers the screen's permission request, the pending share goes
        // through.
        allowStorage(detail, 19);
        settle();
        assertTrue(WebJobsTest.lastShare().contains("QQ from InvestmentDetailsActivity"));
    }

    @Test
    public void chosenCouponReturnsToTheDetailAndIsUsed() {
        investTab();
        InvestmentDetailsActivity detail = detail("YY090");
        View pop = lendDialog(detail);
        ((TextView) pop.findViewById(R.id.goods_detail_fragment_num)).setText("10000");
        // Setting 10000 without tapping buy only updates the dialog's coupon suggestion, and at
        // this amount a different coupon is preferred.
        assertEquals("100元返现券", text(pop, R.id.invest_details_pop_coupon_name));
        pop.findViewById(R.id.invest_details_pop_coupon).performClick();
        Intent pick = nextStarted();
        // The picker gets the amount scaled by 100, so 10000 typed becomes 1000000.
        assertEquals("1000000", pick.getStringExtra("investAmount"));

        // The picker is started by hand from the captured Intent and laid out so its rows exist.
        CouponActivity coupons = start(CouponActivity.class, pick);
        RecyclerView list = coupons.findViewById(R.id.coupon_recyclerView);
        layout(coupons);
        assertEquals("100元返现券", text(list.getChildAt(0), R.id.coupon_item_title));
        assertEquals("1%加息券", text(list.getChildAt(1), R.id.coupon_item_title));
        // Selecting the second coupon ends the picker after a delay, covered by advancing 500 ms,
        // and sets RESULT_OK.
        list.getChildAt(1).findViewById(R.id.cb_select_coupon).performClick();
        advance(500);
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        // The picker's result is handed to the detail by hand, because these separately started
        // activities get no system result delivery. The dialog then names the picked coupon.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("1%加息券", text(pop, R.id.invest_details_pop_coupon_name));

        pop.findViewById(R.id.invest_details_pop_agreement_box).performClick();
        pop.findViewById(R.id.invest_details_pop_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        settle();
        // Only the picked coupon is used, and WELCOME100 keeps status 1.
        assertEquals(2, coupon("RATE1").get("status").getAsInt());
        assertEquals(1, coupon("WELCOME100").get("status").getAsInt());
    }

    @Test
    public void lendSuccessGoesToMyInvestmentsOrBackToTheInvestTab() {
        InvestSuccessActivity success = start(InvestSuccessActivity.class);
        assertEquals("投资成功", text(success.findViewById(android.R.id.content), R.id.tv_title));
        click(success, R.id.btn_detail);
        Intent mine = nextStarted();
        assertEquals(LoanRecordXActivity.class.getName(), mine.getComponent().getClassName());
        // The investment list opens on status 0.
        assertEquals(0, mine.getIntExtra("status", -1));

        success = start(InvestSuccessActivity.class);
        // The back key is sent straight to onKeyDown. It must start the home screen with invest
        // set to true and finish this screen.
        success.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = nextStarted();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("invest", false));
        assertTrue(success.isFinishing());
    }

    @Test
    public void switchingIntoAPlanSavesTheReservationAndShowsTheResult() {
        investTab();
        // The seed user's first investment is StubServer's own object, so the _reservation that
        // StubServer writes on a switch appears on it.
        JsonObject source = StubServer.user(SEED_PHONE).getAsJsonArray("investments").get(0).getAsJsonObject();
        // false takes the reservation path. The run with true below takes the auto-invest path,
        // which ends on CommonResultActivity instead.
        View pop = lendDialog(transferDetail(source, false));
        pop.findViewById(R.id.invest_details_pop_agreement_box).performClick();
        pop.findViewById(R.id.invest_details_pop_buy).performClick();
        settle();
        assertEquals(ReservationTransferSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The saved reservation records the target plan and the coupon it used.
        assertEquals("稳盈180天", source.getAsJsonObject("_reservation").get("productName").getAsString());
        assertEquals("1%加息券", source.getAsJsonObject("_reservation").get("giftName").getAsString());

        pop = lendDialog(transferDetail(source, true));
        pop.findViewById(R.id.invest_details_pop_agreement_box).performClick();
        pop.findViewById(R.id.invest_details_pop_buy).performClick();
        settle();
        Intent result = nextStarted();
        assertEquals(CommonResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("转投成功", result.getStringExtra("title"));
    }

    @Test
    public void customExclusivePlanChecksTheAmountAndRoutesOnTheAccount() {
        // Set before investTab logs in, so the loaded user carries this risk level.
        StubServer.user(SEED_PHONE).addProperty("riskLevel", "3");
        HomeActivity home = investTab();
        // The empty special-plan entry of the plan list opens a dialog, whose next button leads to
        // the custom-plan screen.
        page(home, 0).getView().findViewById(R.id.ll_empty_special_plan).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        settle();
        Intent intent = nextStarted();
        assertEquals(ExclusivePlanCustomActivity.class.getName(), intent.getComponent().getClassName());

        ExclusivePlanCustomActivity custom = start(ExclusivePlanCustomActivity.class, intent);
        assertEquals("中期91-180天", ((TextView) custom.findViewById(R.id.rb_middle_plan)).getText().toString());
        // The middle term and the second pay mode (child 1) come back below as investDeadLine 2
        // and investWay 2.
        tapOption(custom.findViewById(R.id.rb_middle_plan));
        tapOption(((RadioGroup) custom.findViewById(R.id.rg_pay_mode)).getChildAt(1));
        // 5000 is under the 10,000 minimum, and 20500 below is not a whole multiple of 1,000; each
        // is refused with a toast.
        type(custom, R.id.et_amount, "5000");
        click(custom, R.id.btn_view_list);
        assertEquals("起投金额为10,000.00元", latestToast());
        type(custom, R.id.et_amount, "20500");
        click(custom, R.id.btn_view_list);
        assertEquals("投资金额必须为【1,000.00】的整倍数", latestToast());
        // 20000 passes both checks, so the list screen opens with the choices and the amount.
        type(custom, R.id.et_amount, "20000");
        click(custom, R.id.btn_view_list);
        Intent list = nextStarted();
        assertEquals(ExclusivePlanListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("investDeadLine", 0));
        assertEquals(2, list.getIntExtra("investWay", 0));
        assertEquals(20000, list.getDoubleExtra("investAmount", 0), 0.001);

        // 60000 is over the 50000 balance. Typing alone relabels the button, and its tap then
        // opens the recharge screen.
        type(custom, R.id.et_amount, "60000");
        assertEquals("余额不足，去充值", ((TextView) custom.findViewById(R.id.btn_view_list)).getText().toString());
        click(custom, R.id.btn_view_list);
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void exclusivePlanListOpensTheChosenPlan() {
        loginSeedUser();
        // These extras match the ones the custom-plan screen passed above, with the amount as a
        // double.
        ExclusivePlanListActivity list = start(ExclusivePlanListActivity.class, new Intent(app, ExclusivePlanListActivity.class)
                .putExtra("investDeadLine", 1).putExtra("investWay", 2).putExtra("investAmount", 20000d));
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        layout(list);
        assertTrue(texts(recycler).contains("专属计划60天"));
        // The matching plan opens its detail with its prefix, the exclusive-plan flag and the
        // amount as a long.
        recycler.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals("ZS060", detail.getStringExtra("contractPrefix"));
        assertTrue(detail.getBooleanExtra("fromExclusivePlan", false));
        assertEquals(20000L, detail.getLongExtra("investAmount", 0));

        // another pay mode: no plan of the seed matches
        ExclusivePlanListActivity monthly = start(ExclusivePlanListActivity.class, new Intent(app, ExclusivePlanListActivity.class)
                .putExtra("investDeadLine", 1).putExtra("investWay", 1).putExtra("investAmount", 20000d));
        // With investWay 1 nothing matches, so the empty view shows.
        assertEquals(View.VISIBLE, monthly.findViewById(R.id.ll_empty).getVisibility());
        assertFalse(texts(monthly.findViewById(R.id.recyclerView)).contains("专属计划60天"));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void lendingAsksLoggedOutUsersToLogInAndUsersWithoutAccountToOpenOne() {
        // No one is logged in yet, so buying leads to the login screen.
        InvestmentDetailsActivity detail = detail("YY090");
        click(detail, R.id.invest_details_buy);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // accountStatus is set before investTab logs in. With it, the buy tap leads to account
        // opening.
        StubServer.user(SEED_PHONE).addProperty("accountStatus", "1");
        investTab();
        detail = detail("YY090");
        click(detail, R.id.invest_details_buy);
        assertEquals(OpenAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unconfirmedRiskTestShowsTheRiskDialog() {
        // riskConfirm is set before login, so the buy tap brings up the risk assessment dialog.
        StubServer.user(SEED_PHONE).addProperty("riskConfirm", 1);
        loginSeedUser();
        InvestmentDetailsActivity detail = detail("YY090");
        click(detail, R.id.invest_details_buy);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RiskAssessmentDialog);
    }

    @Test
    public void amountRulesKeepTheLendFromTheStandIn() {
        // A balance of 600000 keeps the balance check out of the way, so the amount rules are what
        // stop each attempt.
        StubServer.user(SEED_PHONE).addProperty("balance", 600000);
        investTab();
        InvestmentDetailsActivity detail = detail("YY090");
        View pop = lendDialog(detail);
        // Buying without the agreement ticked only toasts.
        pop.findViewById(R.id.invest_details_pop_buy).performClick();
        assertEquals("请确认您已经阅读并同意协议", latestToast());
        pop.findViewById(R.id.invest_details_pop_agreement_box).performClick();
        // 500 is under the 1000 minimum, and 1050 below is not a multiple of 100.
        lend(pop, "500");
        assertEquals("起投金额为1000元", latestToast());
        lend(pop, "1050");
        assertEquals("投资金额必须为【100】的整倍数", latestToast());
        // 496000 passes the checks and meets a risk notice dialog. The unchanged balance shows no
        // lend was made.
        lend(pop, "496000");
        assertEquals("风险提示", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_title));
        assertEquals(600000, StubServer.user(SEED_PHONE).get("balance").getAsDouble(), 0.001);

        ((TextView) pop.findViewById(R.id.goods_detail_fragment_num)).setText("700000");
        // 700000 is over the 600000 balance, so the buy button is relabelled and its tap opens the
        // recharge screen.
        assertEquals("余额不足，去充值", text(pop, R.id.invest_details_pop_buy));
        pop.findViewById(R.id.invest_details_pop_buy).performClick();
        settle();
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void standInRefusalShowsItsMessage() {
        investTab();
        InvestmentDetailsActivity detail = detail("YY090");
        // Raised after the detail has loaded but before the dialog opens, so StubServer refuses
        // the 2000 lend and the screen shows its message.
        product("YY090").addProperty("finishAmount", 4999000);
        View pop = lendDialog(detail);
        pop.findViewById(R.id.invest_details_pop_agreement_box).performClick();
        lend(pop, "2000");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        settle();
        assertEquals("计划剩余可出借金额不足", latestToast());
        // No screen starts, and the balance stays at 50000.
        assertEquals(null, nextStarted());
        assertEquals(50000, StubServer.user(SEED_PHONE).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void plansOnSaleLaterCountDown() {
        // The 180-day plan goes on sale 90 seconds from now. Unfiltered, it is the first row.
        product("YY180").addProperty("saleTime", System.currentTimeMillis() + 90_000);
        HomeActivity home = investTab();
        View row = rows(page(home, 0).getView()).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.countdownView).getVisibility());
        InvestmentDetailsActivity detail = detail("YY180");
        String before = ((TextView) detail.findViewById(R.id.invest_details_buy)).getText().toString();
        assertTrue(before, before.endsWith("后开抢，敬请期待！"));
        // Advancing 3 s must change the countdown text.
        advance(3000);
        assertFalse(before.equals(((TextView) detail.findViewById(R.id.invest_details_buy)).getText().toString()));
        // The dialog's buy button stays disabled until the sale time, and advancing 90 s more
        // enables it.
        View buy = lendDialog(detail).findViewById(R.id.invest_details_pop_buy);
        assertFalse(buy.isEnabled());
        advance(90_000);
        assertTrue(buy.isEnabled());
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the home screen, logs the seed user in and opens the Invest tab. */
    private HomeActivity investTab() {
        // Order matters: the home screen starts, the user logs in, tab 1 is selected, then settle
        // and layout run so the lists have rows.
        HomeActivity home = start(HomeActivity.class);
        loginSeedUser();
        ((BottomTabLayout) home.findViewById(R.id.bottomTabLayout)).setCurrentItem(1);
        settle();
        layout(home);
        return home;
    }

    private static Fragment investFragment(HomeActivity home) {
        // Returns the first NewInvestmentXFragment found; if there is none, the test fails.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewInvestmentXFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no invest tab");
    }

    private static Fragment page(HomeActivity home, int index) {
        // Child fragment 0 is the plan list and child 1 the debt-transfer list, as the tests use
        // them.
        return investFragment(home).getChildFragmentManager().getFragments().get(index);
    }

    /** Opens a filter drop-down of the plan list and picks the row at index. */
    private static void choose(View plans, int filter, int index) throws InterruptedException {
        Thread.sleep(1000); // the titles drop taps within a second (device clock) of the last one
        plans.findViewById(filter).performClick();
        // The drop-down is a PopupWindow, which Robolectric's application shadow keeps as the
        // latest shown. The index-th child of its flow layout is the option tapped.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.pop_flowlayout)).getChildAt(index).performClick();
        settle();
        // settle lets the filtered list arrive, and layout then creates its rows.
        layout(plans);
    }

    private static List<String> names(View plans) {
        List<String> names = new ArrayList<String>();
        for (View row : rows(plans)) {
            names.add(text(row, R.id.tv_product_name));
        }
        return names;
    }

    /** The data rows (not header or load-more row) of the screen's list, laid out. */
    private static List<View> rows(View root) {
        // Layout runs first so the RecyclerView has attached children; only those on screen are
        // returned.
        layout(root);
        RecyclerView recycler = root.findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            int type = recycler.getChildViewHolder(recycler.getChildAt(i)).getItemViewType();
            // View types from 0x111 to 0x555 inclusive are dropped, and any other type is kept.
            if (type < 0x111 || type > 0x555) {
                rows.add(recycler.getChildAt(i));
            }
        }
        return rows;
    }

    private static void scrollToEnd(RecyclerView recycler) {
        // Scrolling to the last adapter item brings the footer on screen, which asks for the next
        // page. Layout before settle attaches the footer, and layout after shows what the answer
        // added.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        layout(recycler);
        settle();
        layout(recycler);
    }

    private InvestmentDetailsActivity detail(String contractPrefix) {
        return start(InvestmentDetailsActivity.class, new Intent(app, InvestmentDetailsActivity.class)
                .putExtra("contractPrefix", contractPrefix));
    }

    /** The switch screen as the reservation / auto-invest lists open it for the investment. */
    private InvestmentDetailsActivity transferDetail(JsonObject source, boolean auto) {
        // Sends the extras that the reservation and auto-invest lists send: target YY180, the
        // source investment number, close date and plan, the amount 500000 and the auto flag.
        return start(InvestmentDetailsActivity.class, new Intent(app, InvestmentDetailsActivity.class)
                .putExtra("contractPrefix", "YY180").putExtra("pageStyle", 1).putExtra("investWay", 1)
                .putExtra("investDeadLine", 2).putExtra("sourceInvestNo", source.get("investNo").getAsString())
                .putExtra("destProType", "1").putExtra("investAmount", 500000d)
                .putExtra("sourceCloseTime", source.get("closeDate").getAsString())
                .putExtra("fromAutoSwitchInvest", auto).putExtra("planNo", source.get("planNo").getAsString()));
    }

    /** Taps the buy button and returns the lend dialog's content. */
    private static View lendDialog(InvestmentDetailsActivity detail) {
        click(detail, R.id.invest_details_buy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The root view of the dialog's buy button is the dialog window's root, so lookups on it
        // reach every view of the dialog.
        return dialog.findViewById(R.id.invest_details_pop_buy).getRootView();
    }

    /** Enters the amount in the lend dialog and taps its buy button. */
    private static void lend(View pop, String amount) {
        ((TextView) pop.findViewById(R.id.goods_detail_fragment_num)).setText(amount);
        // settle lets any request from the tap finish before the caller checks toasts or dialogs.
        pop.findViewById(R.id.invest_details_pop_buy).performClick();
        settle();
    }

    private static JsonObject product(String contractPrefix) {
        for (JsonElement e : StubServer.seed().getAsJsonArray("products")) {
            // Does a linear search of StubServer's products and returns the object itself, so
            // edits to it change later answers. An unknown prefix fails the test with that prefix.
            if (contractPrefix.equals(e.getAsJsonObject().get("contractPrefix").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(contractPrefix);
    }

    private static JsonObject coupon(String code) {
        // Does the same search over the seed user's coupons, by code.
        for (JsonElement e : StubServer.user(SEED_PHONE).getAsJsonArray("coupons")) {
            if (code.equals(e.getAsJsonObject().get("code").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(code);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of all visible TextViews under the view, in layout order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped, and texts are gathered depth first, parent before children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void layout(Activity activity) {
        // Lays out the activity's whole window through its decor view.
        layout(activity.getWindow().getDecorView());
    }

    /** Measures and lays the view's window out at the screen size, as a frame would. */
    private static void layout(View view) {
        // Works on the root, so passing any view lays out its whole window.
        View root = view.getRootView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY specs force the window to the display size, so the layout does not depend on how
        // large the content wants to be.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }
}
