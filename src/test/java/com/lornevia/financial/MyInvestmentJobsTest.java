/*
 * Drives the my-investments screens under Robolectric: it logs the seed user in, walks from Me to
 * the investment list and taps through to details, dialogs and follow-on screens. Each screen is
 * opened by taking the started intent from nextStarted and passing it to follow, which starts the
 * activity the intent names, so extras flow as the app set them. Results that Robolectric does not
 * deliver by itself are handed back with receiveResult. The position constants index the seeded
 * lending tab, and some tests first change the seed user's data in StubServer, so each test relies
 * on the data state it sets up or that the seed gives it.
 */
package com.lornevia.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.entity.MyInvestmentEntity.DataBean.InvestListBean;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.invest.CouponActivity;
import com.lornevia.financial.module.invest.InvestmentDetailsActivity;
import com.lornevia.financial.module.mine.investment.autoinvest.AutoInvestmentDetailActivity;
import com.lornevia.financial.module.mine.investment.autoinvest.AutoSwitchInvestActivity;
import com.lornevia.financial.module.mine.investment.autoinvest.CommonResultActivity;
import com.lornevia.financial.module.mine.investment.autoinvest.FlexibleReservationListActivity;
import com.lornevia.financial.module.mine.investment.bill.LoanBillActivity;
import com.lornevia.financial.module.mine.investment.bill.LoanBillComplianceActivity;
import com.lornevia.financial.module.mine.investment.debts.BorrowerDetailFTSActivity;
import com.lornevia.financial.module.mine.investment.debts.BorrowerDetailOfflineActivity;
import com.lornevia.financial.module.mine.investment.debts.ComplianceRightsDetailActivity;
import com.lornevia.financial.module.mine.investment.debts.RightsDetailActivity;
import com.lornevia.financial.module.mine.investment.detail.ForwardSuccessActivity;
import com.lornevia.financial.module.mine.investment.detail.MyInvestmentDetailActivity;
import com.lornevia.financial.module.mine.investment.detail.QuitSuccessActivity;
import com.lornevia.financial.module.mine.investment.detail.SelectSwitchToProductActivity;
import com.lornevia.financial.module.mine.investment.dynamic.LoanDynamicActivity;
import com.lornevia.financial.module.mine.investment.list.LoanRecordXActivity;
import com.lornevia.financial.module.mine.investment.reservations.ReservationConditionActivity;
import com.lornevia.financial.module.mine.investment.reservations.ReservationListActivity;
import com.lornevia.financial.module.mine.investment.reservations.ReservationTransferSuccessActivity;
import com.lornevia.financial.module.mine.investment.reservations.ReservedDetailsActivity;
import com.lornevia.financial.widget.dialog.EarlyQuitInfoDialog;
import com.lornevia.financial.widget.dialog.FullScreenAlertDialog;
import com.lornevia.financial.widget.dialog.LendExplainDialog;
import com.lornevia.stub.server.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Jobs of my investments (Me → 我的投资): the three lists, the investment detail with exit, switch,
 * debt-transfer exit, auto-reinvest and reservations, the auto-invest detail and auto switch, bills,
 * creditor rights with borrowers, and lending dynamics. The seed user holds, newest first in the
 * lending list: an auto-invest (NCP), a compliance one with a reservation (NCP), a 90-day plan
 * (FTS), a matured 90-day plan (APS); and an ended compliance one.
 */
public class MyInvestmentJobsTest extends JobTestBase {

    /**
     * Row positions in the lending tab, newest first: the auto-invest, the compliance one with a
     * reservation, the 90-day plan, and the matured plan. MATURED is the last of the four rows.
     */
    private static final int AUTO = 0;
    private static final int NCP = 1;
    private static final int FTS = 2;
    private static final int MATURED = 3;

    @Test
    public void myInvestmentsListTheTabsAndOpenTheItems() {
        LoanRecordXActivity list = myInvestments();
        String tabs = texts(list.findViewById(R.id.tabLayout));
        // Tab titles carry the counts: 4 lending, 0 exiting, 1 ended. The tab text is passed as
        // the failure message so a wrong count shows in the report.
        assertTrue(tabs, tabs.contains("出借中(4)") && tabs.contains("退出中(0)") && tabs.contains("已结束(1)"));
        assertEquals(4, rows(list, 0).getAdapter().getItemCount());
        assertTrue(texts(rows(list, 0)).contains("稳盈90天"));

        // An auto-invest row opens its own detail screen; other rows open the general investment
        // detail.
        assertEquals(AutoInvestmentDetailActivity.class.getName(), open(list, 0, AUTO).getComponent().getClassName());
        Intent detail = open(list, 0, FTS);
        assertEquals(MyInvestmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The lendId extra carries the investment as JSON text, so the 5,000 amount appears in it
        // as the quoted string "5000.00".
        assertTrue(detail.getStringExtra("lendId").contains("\"amount\":\"5000.00\""));

        // With nothing exiting, the exiting tab shows its empty view and tip. The ended tab lists
        // the single 3,000 investment.
        View exiting = page(list, 1).getView();
        assertEquals(View.VISIBLE, exiting.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("无退出中的出借记录", ((TextView) exiting.findViewById(R.id.tv_empty_tips)).getText().toString());
        assertTrue(texts(rows(list, 2)).contains("3,000"));

        // The empty view's invest button opens home with the invest flag and finishes the list.
        tap(exiting.findViewById(R.id.btn_invest));
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("invest", false));
        assertTrue(list.isFinishing());
    }

    /** The ended list sorts by deal date, newest first, or by end date, latest first. */
    @Test
    public void endedListSortsByDealOrEndDate() {
        JsonArray investments = StubServer.user(SEED_PHONE).getAsJsonArray("investments");
        // Copies the last (ended) investment. The copy has an earlier apply date but a later exit
        // date, so the two sort orders put different rows first.
        JsonObject earlier = investments.get(investments.size() - 1).getAsJsonObject().deepCopy();
        earlier.addProperty("investNo", "INV-EARLIER");
        earlier.addProperty("amount", "4000.00");
        earlier.addProperty("applyDate", "2024-01-01");
        earlier.addProperty("exitDate", "2025-06-01");
        investments.add(earlier);
        Fragment ended = page(myInvestments(), 2);
        // The adapter's data is the sorted list. With deal-date order the original 3000.00 is
        // first, with end-date order the 4000.00 copy is first, and choosing the first option in
        // the sort group restores 3000.00.
        BaseQuickAdapter adapter = (BaseQuickAdapter) laidOut((RecyclerView) ended.getView().findViewById(R.id.recyclerView)).getAdapter();
        assertEquals("3000.00", ((InvestListBean) adapter.getData().get(0)).getAmount());
        tapOption(ended.getView().findViewById(R.id.rb_end_time));
        assertEquals("4000.00", ((InvestListBean) adapter.getData().get(0)).getAmount());
        tapOption(((ViewGroup) ended.getView().findViewById(R.id.rg_date_sort)).getChildAt(0));
        assertEquals("3000.00", ((InvestListBean) adapter.getData().get(0)).getAmount());
    }

    @Test
    public void lendingListLoadsTheNextPageAtTheEnd() throws Exception {
        // Reads the seed file relative to the working directory and replaces the first user's
        // investments with twelve 90-day entries of 1000, made 1 to 12 days ago.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/com/lornevia/stub/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray investments = new JsonArray();
        for (int k = 1; k <= 12; k++) {
            investments.add(JsonParser.parseString("{\"planNo\": \"YY090\", \"amount\": 1000, \"daysAgo\": " + k + "}"));
        }
        seed.getAsJsonArray("users").get(0).getAsJsonObject().add("investments", investments);
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // StubServer.reset reads the seed from this property. Clearing it in finally means later
        // resets go back to the default seed even if this reset throws.
        System.setProperty("lornevia.stub.seed", file.getPath());
        try {
            StubServer.reset();
        } finally {
            System.clearProperty("lornevia.stub.seed");
        }
        LoanRecordXActivity list = myInvestments();
        assertTrue(texts(list.findViewById(R.id.tabLayout)).contains("出借中(12)"));
        RecyclerView rows = rows(list, 0);
        // Settling lets the list load past its first page; all twelve rows must then be in the
        // adapter.
        settle();
        assertEquals(12, ((BaseQuickAdapter) laidOut(rows).getAdapter()).getData().size());
        // The replaced seed has no ended investments, so the ended tab shows its empty tip.
        assertEquals("无已结束的出借记录", ((TextView) page(list, 2).getView().findViewById(R.id.tv_empty_tips)).getText().toString());
    }

    @Test
    public void investmentDetailShowsAmountsDatesAndExplanations() {
        MyInvestmentDetailActivity detail = detail(FTS);
        // The title puts the plan name, a line break and the investment number together; only the
        // prefix is fixed.
        assertTrue(text(detail, R.id.forward_title).startsWith("稳盈90天\n（出借编号：INV"));
        assertTrue(text(detail, R.id.forward_principal).startsWith("5,000"));
        assertTrue(text(detail, R.id.forward_rate_of_return).startsWith("9.00~9.50%"));
        // Interest is accruing in a 90-day lock with 51 days left.
        assertEquals("计息中（锁定出借期90天，剩余51天）", text(detail, R.id.forward_type_tv));
        // The start date follows the start-interest label and must begin with "20", i.e. a
        // four-digit year.
        assertTrue(text(detail, R.id.forward_start_date).startsWith(detail.getString(R.string.start_interest_date) + "20"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_auto_invest).getVisibility());

        // Each help control opens its own dialog: the lend explanation, an expected-earnings text,
        // and a full-screen alert about what happens at maturity.
        tap(detail.findViewById(R.id.ll_question));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LendExplainDialog);
        tap(detail.findViewById(R.id.forward_projected_earnings_help_l));
        assertTrue(texts(dialogView()).contains("到期预期收益"));
        tap(detail.findViewById(R.id.tv_auto_invest_info));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FullScreenAlertDialog);
        assertTrue(texts(dialogView()).contains("出借计划到期后可选择自动续投或债转退出。"));
    }

    @Test
    public void exitAMaturedInvestmentWithTheSmsCode() {
        MyInvestmentDetailActivity detail = detail(MATURED);
        // Only a matured plan has the exit button enabled.
        assertTrue(detail.findViewById(R.id.forward_redeem).isEnabled());
        tap(detail.findViewById(R.id.forward_redeem));
        View sheet = dialogView();
        assertEquals("退出", ((TextView) sheet.findViewById(R.id.forward_dialog_title)).getText().toString());
        // Requests the SMS code from the sheet first. A wrong code is refused by the server; the
        // recorded one completes the exit.
        tap(sheet.findViewById(R.id.forward_dialog_get_auth_code));
        ((TextView) sheet.findViewById(R.id.forward_dialog_auth_code)).setText("000000");
        tap(sheet.findViewById(R.id.forward_dialog_submit));
        assertEquals("验证码错误或已失效", latestToast());
        ((TextView) sheet.findViewById(R.id.forward_dialog_auth_code)).setText(StubServer.lastSmsCode(SEED_PHONE));
        tap(sheet.findViewById(R.id.forward_dialog_submit));

        Intent done = nextStarted();
        assertEquals(QuitSuccessActivity.class.getName(), done.getComponent().getClassName());
        // A successful exit opens the success screen and finishes the detail. The investment then
        // counts as exiting: lending 3, exiting 1.
        assertTrue(detail.isFinishing());
        String tabs = texts(myInvestments().findViewById(R.id.tabLayout));
        assertTrue(tabs, tabs.contains("出借中(3)") && tabs.contains("退出中(1)"));
    }

    @Test
    public void switchAMaturedInvestmentIntoAnotherPlanWithACoupon() {
        MyInvestmentDetailActivity detail = detail(MATURED);
        tap(detail.findViewById(R.id.forward_submit));
        View sheet = dialogView();
        assertEquals("转投", ((TextView) sheet.findViewById(R.id.forward_dialog_title)).getText().toString());
        tap(sheet.findViewById(R.id.forward_dialog_select_invest));
        Intent pick = nextStarted();
        // Opens the product picker from the intent the sheet started, so it can later return a
        // result to the detail.
        SelectSwitchToProductActivity products = (SelectSwitchToProductActivity) follow(pick);
        RecyclerView plans = laidOut((RecyclerView) products.findViewById(R.id.recyclerView));
        assertTrue(texts(plans).contains("稳盈180天"));
        // Selects the product at adapter position 1. The picker finishes after a short delay,
        // hence the 600 ms advance.
        tap(plans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_select_product));
        advance(600);
        assertTrue(products.isFinishing());
        // Robolectric does not deliver the picker's result by itself, so the result code and
        // intent it set are handed to the detail by hand.
        shadowOf(detail).receiveResult(pick, shadowOf(products).getResultCode(), shadowOf(products).getResultIntent());
        assertEquals("稳盈180天", ((TextView) sheet.findViewById(R.id.forward_dialog_target_invest_tv)).getText().toString());
        // Picking the target fills in a 100-yuan cashback coupon on its own.
        assertEquals("100元返现券", ((TextView) sheet.findViewById(R.id.tv_select_coupon)).getText().toString());
        tap(sheet.findViewById(R.id.forward_dialog_select_coupon));
        Intent coupons = nextStarted();
        assertEquals(CouponActivity.class.getName(), coupons.getComponent().getClassName());
        // The coupon screen gets the amount scaled by 100, so the matured plan's 10,000 (shown as
        // 1万元 in its bills) is "1000000", together with the target plan's number.
        assertEquals("1000000", coupons.getStringExtra("investAmount"));
        assertEquals("YY180", coupons.getStringExtra("planNo"));

        tap(sheet.findViewById(R.id.forward_dialog_get_auth_code));
        ((TextView) sheet.findViewById(R.id.forward_dialog_auth_code)).setText(StubServer.lastSmsCode(SEED_PHONE));
        tap(sheet.findViewById(R.id.forward_dialog_agreement_box));
        tap(sheet.findViewById(R.id.forward_dialog_submit));
        // After code, agreement and submit, the switch succeeds. The list still has 4 lending, now
        // including the 180-day plan, and 1 exiting.
        assertEquals(ForwardSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        LoanRecordXActivity list = myInvestments();
        String tabs = texts(list.findViewById(R.id.tabLayout));
        assertTrue(tabs, tabs.contains("出借中(4)") && tabs.contains("退出中(1)"));
        assertTrue(texts(rows(list, 0)).contains("稳盈180天"));
    }

    @Test
    public void switchChecksTargetCodeAndAgreementBeforeSending() {
        MyInvestmentDetailActivity detail = detail(MATURED);
        tap(detail.findViewById(R.id.forward_submit));
        View sheet = dialogView();
        // With no target chosen, both submitting and choosing a coupon are refused with the same
        // prompt.
        tap(sheet.findViewById(R.id.forward_dialog_submit));
        assertEquals("请选择转投目标计划", latestToast());
        tap(sheet.findViewById(R.id.forward_dialog_select_coupon));
        assertEquals("请选择转投目标计划", latestToast());
        tap(sheet.findViewById(R.id.forward_dialog_select_invest));
        Intent pick = nextStarted();
        // A result built by hand with code 102 and the product JSON stands in for the picker's
        // reply, so only the sheet's own checks run.
        Intent chosen = new Intent().putExtra("selectPosition", 0)
                .putExtra("selectProduct", "{\"contractPrefix\":\"YY090\",\"productName\":\"稳盈90天\",\"freezePeriod\":90}");
        shadowOf(detail).receiveResult(pick, 102, chosen);
        ((TextView) sheet.findViewById(R.id.forward_dialog_auth_code)).setText("12345");
        tap(sheet.findViewById(R.id.forward_dialog_submit));
        assertEquals(detail.getString(R.string.please_enter_the_correct_auth_code), latestToast());
        ((TextView) sheet.findViewById(R.id.forward_dialog_auth_code)).setText("000000");
        tap(sheet.findViewById(R.id.forward_dialog_submit));
        assertEquals("请您阅读并勾选相关协议", latestToast());
        tap(sheet.findViewById(R.id.forward_dialog_agreement_box));
        tap(sheet.findViewById(R.id.forward_dialog_submit));
        assertEquals("验证码错误或已失效", latestToast());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void debtTransferEarlyExit() {
        MyInvestmentDetailActivity detail = detail(FTS);
        tap(detail.findViewById(R.id.iv_early_quit));
        View choices = dialogView();
        assertTrue(texts(choices).contains("申请债转退出"));
        // Row 0 of the early-exit choices is the debt-transfer exit. Its info dialog shows the
        // total assets, and confirming it finishes the detail.
        clickRow(laidOut((RecyclerView) choices.findViewById(R.id.recyclerView)), 0);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof EarlyQuitInfoDialog);
        assertTrue(texts(dialogView()).contains("总资产为：5,"));
        tap(info.findViewById(R.id.tv_positive));
        assertTrue(detail.isFinishing());
        LoanRecordXActivity list = myInvestments();
        assertTrue(texts(list.findViewById(R.id.tabLayout)).contains("退出中(1)"));
        // After the early exit, the one exiting row opens the auto-invest style detail screen.
        assertEquals(AutoInvestmentDetailActivity.class.getName(), open(list, 1, 0).getComponent().getClassName());
    }

    @Test
    public void autoReinvestOptionIsChangedToDebtTransferExit() {
        MyInvestmentDetailActivity detail = detail(FTS);
        // At maturity the plan is set to auto-reinvest. The switch dialog's out option, once
        // confirmed, changes it to debt-transfer exit.
        assertEquals(detail.getString(R.string.deadline_process_auto_invest), text(detail, R.id.tv_dead_process_way));
        tap(detail.findViewById(R.id.tv_invest_switch));
        tap(dialogView().findViewById(R.id.tv_out));
        assertTrue(texts(dialogView()).contains("您将选择“债转退出”的到期处理方式"));
        tap(dialogView().findViewById(R.id.tv_positive));
        assertEquals(detail.getString(R.string.deadline_process_auto_out), text(detail, R.id.tv_dead_process_way));
        // Reopening the same intent must show the new choice, so the change is kept by the server,
        // not only on screen.
        MyInvestmentDetailActivity again = start(MyInvestmentDetailActivity.class, detail.getIntent());
        assertEquals(detail.getString(R.string.deadline_process_auto_out), text(again, R.id.tv_dead_process_way));
    }

    @Test
    public void reservationSwitchChoosesConditionsAndAPlan() {
        MyInvestmentDetailActivity detail = detail(FTS);
        assertEquals("预约转投", text(detail, R.id.forward_reservation_transfer));
        // The reservation entry first shows a confirm dialog; its positive button opens the
        // condition screen.
        tap(detail.findViewById(R.id.forward_reservation_transfer_l));
        tap(dialogView().findViewById(R.id.tv_positive));
        ReservationConditionActivity conditions = (ReservationConditionActivity) follow(nextStarted());
        assertTrue(text(conditions, R.id.reservation_condition_principal).startsWith("5,000"));
        tap(conditions.findViewById(R.id.reservation_question));
        // The explanation panel opens and closes with an animation, hence the 1 s advances before
        // checking visibility.
        advance(1000);
        assertEquals(View.VISIBLE, conditions.findViewById(R.id.reservation_explain_l).getVisibility());
        tap(conditions.findViewById(R.id.transfer_explain_close));
        advance(1000);
        assertEquals(View.GONE, conditions.findViewById(R.id.reservation_explain_l).getVisibility());
        // Querying checks in order: the switch way, then the expected term.
        tap(conditions.findViewById(R.id.reservation_query));
        assertEquals("请选择转投方式", latestToast());
        // The principal-and-interest option shows an estimate of 5,117.12 for the 5,000 principal;
        // the principal-only option shows 5,000.
        assertEquals("本息转投 (预计5,117.12元)", text(conditions, R.id.reservation_rg1_checkbox1));
        assertEquals("本金转投 (5,000元)", text(conditions, R.id.reservation_rg1_checkbox2));
        tapOption(conditions.findViewById(R.id.reservation_rg1_checkbox2));
        tap(conditions.findViewById(R.id.reservation_query));
        assertEquals("请选择期望出借期限", latestToast());
        // The second option of the third group leads to a query with destProType "1", for which no
        // plan matches, so the list is empty.
        tapOption(conditions.findViewById(R.id.reservation_rg2_radiobtn2));
        tapOption(conditions.findViewById(R.id.reservation_rg3_radiobtn2));
        tap(conditions.findViewById(R.id.reservation_query));
        Intent monthly = nextStarted();
        assertEquals("1", monthly.getStringExtra("destProType"));
        RecyclerView none = laidOut((RecyclerView) follow(monthly).findViewById(R.id.reservation_list_recyclerView));
        assertEquals(0, ((BaseQuickAdapter) none.getAdapter()).getData().size());

        tapOption(conditions.findViewById(R.id.reservation_rg3_radiobtn1));
        tap(conditions.findViewById(R.id.reservation_query));
        Intent query = nextStarted();
        // Principal-only is investWay 1 and the chosen term is investDeadLine 2. The first option
        // of the third group is destProType "2". The amount is 5,000 scaled by 100.
        assertEquals(1, query.getIntExtra("investWay", 0));
        assertEquals(2, query.getIntExtra("investDeadLine", 0));
        assertEquals("2", query.getStringExtra("destProType"));
        assertEquals(500000, query.getDoubleExtra("investAmount", 0), 0.001);

        ReservationListActivity plans = (ReservationListActivity) follow(query);
        RecyclerView rows = laidOut((RecyclerView) plans.findViewById(R.id.reservation_list_recyclerView));
        assertTrue(texts(rows).contains("稳盈180天"));
        clickRow(rows, 0);
        Intent product = nextStarted();
        assertEquals(InvestmentDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("YY180", product.getStringExtra("contractPrefix"));
        assertEquals(1, product.getIntExtra("pageStyle", 0));
        // The regex keeps only the investNo value from the lendId JSON. For example
        // {"investNo":"INV1",...} yields INV1, which must come back as sourceInvestNo.
        assertEquals(detail.getIntent().getStringExtra("lendId").replaceAll(".*\"investNo\":\"(\\w+)\".*", "$1"),
                product.getStringExtra("sourceInvestNo"));
        // Confirming the plan completes the reservation, and the still-open detail now shows it as
        // reserved.
        assertEquals(ReservationTransferSuccessActivity.class.getName(), reserve(product).getComponent().getClassName());
        assertEquals("已预约转投", text(detail, R.id.forward_reservation_transfer));
    }

    @Test
    public void reservationDetailIsShownAndCancelled() {
        MyInvestmentDetailActivity detail = detail(NCP);
        assertEquals("已预约转投", text(detail, R.id.forward_reservation_transfer));
        tap(detail.findViewById(R.id.forward_reservation_transfer_l));
        // An already reserved investment opens the reservation details instead of the condition
        // screen.
        ReservedDetailsActivity reserved = (ReservedDetailsActivity) follow(nextStarted());
        String shown = texts(reserved.getWindow().getDecorView());
        assertTrue(shown, shown.contains("稳盈180天") && shown.contains("10.00~10.50%") && shown.contains("本金转投"));
        // Cancelling finishes the details screen. The detail's reservation entry returns to its
        // unreserved text and stays visible.
        tap(reserved.findViewById(R.id.reserved_details_cancel_transfer));
        tap(dialogView().findViewById(R.id.tv_positive));
        assertTrue(reserved.isFinishing());
        assertEquals("预约转投", text(detail, R.id.forward_reservation_transfer));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.forward_reservation_transfer_l).getVisibility());
    }

    @Test
    public void autoInvestDetailQuitsWithADebtTransfer() {
        AutoInvestmentDetailActivity auto = (AutoInvestmentDetailActivity) follow(open(myInvestments(), 0, AUTO));
        String shown = texts(auto.getWindow().getDecorView());
        // The auto-invest detail shows the 180-day plan, accruing, with 20,000 principal.
        assertTrue(shown, shown.contains("稳盈180天") && shown.contains("计息中") && shown.contains("20,000"));
        tap(auto.findViewById(R.id.tv_dynamic_title));
        assertEquals(LoanDynamicActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.VISIBLE, auto.findViewById(R.id.ll_bottom_btn).getVisibility());
        // Quitting confirms a debt transfer and opens the common result screen with the accepted
        // message. The investment then appears in the exiting tab, where its detail reads as in
        // transfer.
        tap(auto.findViewById(R.id.tv_quit));
        tap(dialogView().findViewById(R.id.tv_positive));
        Intent result = nextStarted();
        assertEquals(CommonResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("退出申请受理成功！", result.getStringExtra("content"));
        assertTrue(auto.isFinishing());
        LoanRecordXActivity list = myInvestments();
        assertTrue(texts(rows(list, 1)).contains("稳盈180天"));
        AutoInvestmentDetailActivity exiting = (AutoInvestmentDetailActivity) follow(open(list, 1, 0));
        assertEquals("债权转让中", text(exiting, R.id.tv_dynamic_title));
    }

    @Test
    public void autoSwitchPicksTermWayAndAPlan() {
        AutoInvestmentDetailActivity auto = (AutoInvestmentDetailActivity) follow(open(myInvestments(), 0, AUTO));
        tap(auto.findViewById(R.id.tv_switch_invest));
        Intent switchIntent = nextStarted();
        // The interest extra is principal plus 10.5% a year for 180 days, scaled by 100: 20000 +
        // 20000 × 0.105 × 180 / 365 = 21035.6164, times 100 rounds to 2103562, compared within 1.
        assertEquals(Math.round(100 * (20000 + 20000 * 0.105 * 180 / 365)), switchIntent.getDoubleExtra("interest", 0), 1);
        AutoSwitchInvestActivity choose = (AutoSwitchInvestActivity) follow(switchIntent);
        tap(choose.findViewById(R.id.btn_view_list));
        // Listing plans without a term is refused. The short plan and the first pay mode give
        // investDeadLine 1 and keep the fromAutoSwitchInvest flag.
        assertEquals("请选择期望出借期限", latestToast());
        tapOption(choose.findViewById(R.id.rb_short_plan));
        tapOption(((ViewGroup) choose.findViewById(R.id.rg_pay_mode)).getChildAt(0));
        tap(choose.findViewById(R.id.btn_view_list));
        Intent query = nextStarted();
        assertEquals(1, query.getIntExtra("investDeadLine", 0));
        assertTrue(query.getBooleanExtra("fromAutoSwitchInvest", false));
        FlexibleReservationListActivity plans = (FlexibleReservationListActivity) follow(query);
        RecyclerView rows = laidOut((RecyclerView) plans.findViewById(R.id.reservation_list_recyclerView));
        assertTrue(texts(rows).contains("稳盈90天"));
        clickRow(rows, 0);
        Intent product = nextStarted();
        assertEquals(InvestmentDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("YY090", product.getStringExtra("contractPrefix"));
        assertTrue(product.getBooleanExtra("fromAutoSwitchInvest", false));
        // Confirming the plan opens the common result screen. Its button finishes the plan list,
        // and the auto-invest detail then shows the switch in progress with its switch-detail
        // section visible.
        CommonResultActivity result = (CommonResultActivity) follow(reserve(product));
        tap(result.findViewById(R.id.btn_common));
        assertTrue(plans.isFinishing());
        assertEquals("转投中", text(auto, R.id.tv_dynamic_title));
        assertEquals(View.VISIBLE, auto.findViewById(R.id.ll_switch_invest_detail).getVisibility());
    }

    @Test
    public void billsOfFtsAndApsInvestmentsPageThroughTheCycles() {
        MyInvestmentDetailActivity detail = detail(FTS);
        tap(detail.findViewById(R.id.forward_investment_bill));
        LoanBillActivity bills = (LoanBillActivity) follow(nextStarted());
        ViewPager pages = (ViewPager) bills.findViewById(R.id.viewPager);
        // The 90-day plan has two bill cycles. Setting the picker to 1 and confirming moves the
        // pager to page 1.
        assertEquals(2, pages.getAdapter().getCount());
        tap(bills.findViewById(R.id.tv_more));
        View picker = dialogView();
        find(picker, NumberPicker.class).setValue(1);
        tap(withText(picker, "确定"));
        assertEquals(1, pages.getCurrentItem());

        MyInvestmentDetailActivity matured = detail(MATURED);
        tap(matured.findViewById(R.id.forward_investment_bill));
        LoanBillActivity offline = (LoanBillActivity) follow(nextStarted());
        // The matured plan's bill screen has three cycle pages, and its amounts show in units of
        // 10,000.
        assertEquals(3, ((ViewPager) offline.findViewById(R.id.viewPager)).getAdapter().getCount());
        String cycle = texts(offline.findViewById(R.id.viewPager));
        assertTrue(cycle, cycle.contains("1万元"));
    }

    @Test
    public void complianceBillsShowTheFinalBillAndTheCycles() {
        LoanRecordXActivity list = myInvestments();
        // Row 0 of the ended tab is the ended compliance investment. Its bill screen has four
        // pages, the final bill among them, and shows 3,000.
        MyInvestmentDetailActivity ended = (MyInvestmentDetailActivity) follow(open(list, 2, 0));
        assertEquals("出借结束", text(ended, R.id.forward_type_tv));
        tap(ended.findViewById(R.id.forward_investment_bill));
        LoanBillComplianceActivity bills = (LoanBillComplianceActivity) follow(nextStarted());
        assertEquals(4, ((ViewPager) bills.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue(texts(bills.findViewById(R.id.viewPager)).contains("3,000"));
    }

    @Test
    public void creditorRightsOfFtsAndApsInvestmentsOpenTheBorrowers() {
        MyInvestmentDetailActivity detail = detail(FTS);
        tap(detail.findViewById(R.id.forward_debt_details));
        RightsDetailActivity rights = (RightsDetailActivity) follow(nextStarted());
        RecyclerView rows = laidOut((RecyclerView) rights.findViewById(R.id.recyclerView));
        // The 90-day plan's rights list has two rows, and row 1 opens a borrower whose masked name
        // appears.
        assertEquals(2, rows.getAdapter().getItemCount());
        clickRow(rows, 1);
        BorrowerDetailFTSActivity borrower = (BorrowerDetailFTSActivity) follow(nextStarted());
        assertTrue(texts(borrower.getWindow().getDecorView()).contains("赵*"));

        MyInvestmentDetailActivity matured = detail(MATURED);
        tap(matured.findViewById(R.id.forward_debt_details));
        RightsDetailActivity offline = (RightsDetailActivity) follow(nextStarted());
        String debts = texts(offline.getWindow().getDecorView());
        // The matured plan's rights open the offline borrower screen from row 0.
        assertTrue(debts, debts.contains("1万元"));
        clickRow(laidOut((RecyclerView) offline.findViewById(R.id.recyclerView)), 0);
        BorrowerDetailOfflineActivity lender = (BorrowerDetailOfflineActivity) follow(nextStarted());
        assertTrue(texts(lender.getWindow().getDecorView()).contains("王*"));
    }

    @Test
    public void complianceRightsDiscloseTheBorrower() {
        MyInvestmentDetailActivity detail = detail(NCP);
        tap(detail.findViewById(R.id.forward_debt_details));
        ComplianceRightsDetailActivity rights = (ComplianceRightsDetailActivity) follow(nextStarted());
        RecyclerView rows = laidOut((RecyclerView) rights.findViewById(R.id.recyclerView));
        assertTrue(texts(rows).contains("王*"));
        // Tapping the loan name in adapter row 1 opens a full-screen alert that discloses the
        // borrower's income source.
        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_loan_name));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FullScreenAlertDialog);
        assertTrue(texts(dialogView()).contains("经营收入"));
    }

    @Test
    public void lendingDynamicsListTheNotices() {
        MyInvestmentDetailActivity detail = detail(NCP);
        tap(detail.findViewById(R.id.ll_dynamic));
        LoanDynamicActivity dynamics = (LoanDynamicActivity) follow(nextStarted());
        assertTrue(texts(dynamics.getWindow().getDecorView()).contains("借款人王*提前还款"));

        // each investment shows its own dynamics
        MyInvestmentDetailActivity other = detail(FTS);
        tap(other.findViewById(R.id.ll_dynamic));
        String shown = texts(follow(nextStarted()).getWindow().getDecorView());
        // Dynamics belong to one investment: the 90-day plan shows its own repayment notice and
        // none of the compliance one's.
        assertTrue(shown, shown.contains("借款人赵*按期还款") && !shown.contains("借款人王*"));
        MyInvestmentDetailActivity none = detail(MATURED);
        tap(none.findViewById(R.id.ll_dynamic));
        // An investment with no dynamics leaves the list without an adapter.
        assertNull(((RecyclerView) follow(nextStarted()).findViewById(R.id.recyclerView)).getAdapter());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs the seed user in and goes Me → 我的投资. */
    private LoanRecordXActivity myInvestments() {
        // meTab comes from the base class; the investment entry may start other screens before the
        // list, so every earlier intent is discarded until the list's intent is reached.
        HomeActivity home = meTab();
        tap(home.findViewById(R.id.tv_my_investment));
        Intent intent = nextStarted();
        while (!LoanRecordXActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = nextStarted();
        }
        return start(LoanRecordXActivity.class, intent);
    }

    /** Confirms the switch on the plan's screen (job 23) and returns the screen it opens. */
    private Intent reserve(Intent product) {
        // Buys through the plan screen's popup, ticking the agreement before buying, and returns
        // whatever that starts.
        InvestmentDetailsActivity plan = (InvestmentDetailsActivity) follow(product);
        tap(plan.findViewById(R.id.invest_details_buy));
        tap(dialogView().findViewById(R.id.invest_details_pop_agreement_box));
        tap(dialogView().findViewById(R.id.invest_details_pop_buy));
        return nextStarted();
    }

    private MyInvestmentDetailActivity detail(int position) {
        // Each call logs in and opens the list again, so a detail always reflects the current
        // server data.
        return (MyInvestmentDetailActivity) follow(open(myInvestments(), 0, position));
    }

    private static Fragment page(LoanRecordXActivity list, int tab) {
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(tab);
        settle();
        return ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(tab);
    }

    private static RecyclerView rows(LoanRecordXActivity list, int tab) {
        return laidOut((RecyclerView) page(list, tab).getView().findViewById(R.id.recyclerView));
    }

    /** Taps the row of the tab and returns the screen it opens. */
    private Intent open(LoanRecordXActivity list, int tab, int position) {
        // Consumes the next started intent, so one tap yields exactly one intent here.
        clickRow(rows(list, tab), position);
        return nextStarted();
    }

    private Activity follow(Intent intent) {
        try {
            // The class is looked up from the intent's component name, so a class the intent names
            // but the test lacks fails as IllegalStateException.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap as a user makes it, after the app's quick-repeat guard has passed. */
    private static void tap(View view) {
        // Advancing 600 ms before each press gets past the app's quick-repeat guard. Settling
        // after it runs the work the press posted.
        advance(600);
        view.performClick();
        settle();
    }

    private static void clickRow(RecyclerView rows, int position) {
        advance(600);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        // Adapter positions count header views, so the data position is shifted by the header
        // count.
        rows.findViewHolderForAdapterPosition(position + adapter.getHeaderLayoutCount()).itemView.performClick();
        settle();
    }

    private static RecyclerView laidOut(RecyclerView rows) {
        // Lays the list out 1080 wide and up to 20000 tall so that every row is bound and has a
        // view holder to find.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows;
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The texts of the shown text views under the view, one a line. */
    private static String texts(View view) {
        // Views that are INVISIBLE or GONE add nothing, and neither does any subtree below them.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // A TextView ends the descent, so buttons count once with their own text.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static View withText(View view, String text) {
        // Searches depth-first and returns the first view whose text equals the string exactly, or
        // null when none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first as well: returns the first view of the type, the root itself included, or
        // null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
