/*
 * Exercises screens, old fragments and dialogs by starting each one with its own intent, or by
 * hosting it in a started activity. Each test then reads back the rendered text. Three helpers
 * carry the pattern: host attaches a fragment over android.R.id.content and settles the looper;
 * shown flattens every visible TextView under a view into one "|"-separated string; expect checks
 * the class of the next started activity. Assertions match parts of that string against StubServer
 * seed data, so a change in view order or visibility fails them.
 */
package com.lornevia.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.FinancialApi;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.home.HomeFragment;
import com.lornevia.financial.module.invest.NewDebtXFragment;
import com.lornevia.financial.module.invest.NewInvestmentFragment;
import com.lornevia.financial.module.invest.ZqqdNoticeActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.mine.account.LargeRechargeGuideActivity;
import com.lornevia.financial.module.mine.account.VerificationAccountInfoActivity;
import com.lornevia.financial.module.mine.account.VerificationAccountInfoFailActivity;
import com.lornevia.financial.module.mine.investment.detail.LendExplainActivity;
import com.lornevia.financial.module.mine.investment.detail.QuitRecordActivity;
import com.lornevia.financial.module.mine.investment.list.LoanRecordActivity;
import com.lornevia.financial.module.mine.investment.list.LoanRecordXActivity;
import com.lornevia.financial.module.mine.investment.list.LoanRecordXFragment;
import com.lornevia.financial.module.mine.investment.list.LoanZqXFragment;
import com.lornevia.financial.module.mine.service.OnlineCustomerServiceActivity;
import com.lornevia.financial.module.mine.settings.VersionNotesActivity;
import com.lornevia.financial.module.splash.BufferPageActivity;
import com.lornevia.financial.module.splash.GuideActivity;
import com.lornevia.financial.module.web.WebJsInterface;
import com.lornevia.financial.widget.dialog.BorrowerInfoDisclosureDialog;
import com.lornevia.financial.widget.dialog.BottomShareDialog;
import com.lornevia.financial.widget.dialog.FingerprintDialog;
import com.lornevia.financial.widget.dialog.SetAvatarDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Screens of other versions and orphans that the program reaches only by their own intent (or,
 * for old fragments and dialogs, hosted in an activity): each shows its data from the stand-in.
 */
public class VersionsJobsTest extends JobTestBase {

    @Test
    public void unconfirmedDebtListTable() {
        // Opened without a session, the notice sends the user to LoginActivity first. The second
        // start, after login, shows the table.
        start(ZqqdNoticeActivity.class);
        expect(LoginActivity.class);
        login(UNCONFIRMED_PHONE, SEED_PASSWORD);
        ZqqdNoticeActivity notice = start(ZqqdNoticeActivity.class);
        assertTrue(text(notice, R.id.tv_title).contains("最新的债权清单"));
        String table = shown(notice.findViewById(R.id.rv_table));
        // The pattern walks the table cell by cell: six header cells, two rows with masked
        // borrower cells, numeric amounts and an empty remark, then a total row. The total must
        // start with a non-zero digit, so an all-zero sum fails.
        assertTrue(table, table.matches("序号\\|借款人\\|出借金额\\|利息\\|借款编号\\|备注\\|001\\|王\\*\\|[\\d.]+\\|[\\d.]+"
                + "\\|LC0001\\|\\|002\\|赵\\*\\|.*\\|LC0002\\|\\|合计\\|\\|[1-9][\\d.]+\\|\\|\\|\\|"));
    }

    @Test
    public void largeRechargeGuide() {
        LargeRechargeGuideActivity guide = start(LargeRechargeGuideActivity.class);
        assertEquals("输入登录密码（您的初始登录密码为身份证后6位，请登录后修改并记住新密码", text(guide, R.id.tv_step_two));
    }

    @Test
    public void verifyAccountInfoThenFailPage() {
        loginSeedUser();
        // Name, ID card, bank card and location come from the logged-in seed user's profile.
        VerificationAccountInfoActivity info = start(VerificationAccountInfoActivity.class);
        assertEquals("张三", text(info, R.id.et_name));
        assertEquals("110101199001011234|6222020000000000001|北京市", text(info, R.id.tv_id_card_no) + "|"
                + text(info, R.id.tv_bank_card_no) + "|" + text(info, R.id.tv_bank_location));
        // Confirming closes this screen and starts the fail page. expect hands back that very
        // intent, so the fail page starts with whatever extras it was given.
        click(info, R.id.btn_confirm);
        assertTrue(info.isFinishing());
        VerificationAccountInfoFailActivity fail = start(VerificationAccountInfoFailActivity.class,
                expect(VerificationAccountInfoFailActivity.class));
        click(fail, R.id.btn_confirm);
        assertTrue(fail.isFinishing());
    }

    @Test
    public void lendExplainClosesOnTap() {
        LendExplainActivity explain = start(LendExplainActivity.class);
        assertEquals("Q&A", text(explain, R.id.explain_lend_title));
        // A tap anywhere on the root closes the explanation.
        click(explain, R.id.ll_root);
        assertTrue(explain.isFinishing());
    }

    @Test
    public void exitRecordsOfAnExitedInvestment() {
        loginSeedUser();
        FinancialApi api = RetrofitHelper.getInstance().getApiService();
        String uuid = AppPrefs.getInstance().getCurrentAccount().getUserId();
        // Fetches the seed user's first investment synchronously through the same API service the
        // app uses.
        MyInvestmentEntity.DataBean.InvestListBean lend = api.getMyInvestList(uuid, json("{}")).toBlocking().first()
                .getData().getInvestList().get(0);
        // The early redemption gives the investment exit records for the screen to list.
        api.earlyRedeem(uuid, json("{\"investNo\":\"" + lend.getInvestNo() + "\"}")).toBlocking().first();
        QuitRecordActivity quit = start(QuitRecordActivity.class,
                new Intent(app, QuitRecordActivity.class).putExtra("lendId", new Gson().toJson(lend)));
        assertEquals("（出借编号：" + lend.getInvestNo() + "）", text(quit, R.id.tv_contract));
        // Trailing zero decimals are dropped before the unit is appended, for example "10000.00"
        // becomes "10000". A value such as "10000.50" stays unchanged.
        assertEquals(lend.getAmount().replaceAll("\\.0+$", "") + "元", text(quit, R.id.tv_total_quit_amount));
        String rows = shown(quit.findViewById(R.id.recyclerView));
        assertTrue(rows, rows.contains("|退出金额：") && rows.contains("|其中：本金"));
    }

    @Test
    public void onlineServicePageTakesAPickedPhoto() {
        // The H5 base address comes from a system property, so the page URL matches whatever the
        // tracking setup points to.
        String url = System.getProperty("lornevia.track.baseUrl") + "/h5/service";
        OnlineCustomerServiceActivity service = start(OnlineCustomerServiceActivity.class,
                new Intent(app, OnlineCustomerServiceActivity.class).putExtra("url", url));
        WebView web = (WebView) service.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(shadow.getJavascriptInterface("Android") instanceof WebJsInterface);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A one-element holder lets the anonymous callback hand the picked URIs back to the test.
        final Uri[][] picked = new Uri[1][];
        // Acts as the page's file input asking for a file. The chooser params are null here.
        shadow.getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        }, null);
        settle();
        // The web file request is answered with the app's own picture-source dialog.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof SetAvatarDialog);
        chooser.findViewById(R.id.tv_picture).performClick();
        settle();
        Intent pick = shadowOf(service).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Feeds the pick result back to the activity, which must forward the URI to the web
        // callback.
        shadowOf(service).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The single picked URI reaches the callback unchanged.
        assertEquals(photo, picked[0][0]);
    }

    @Test
    public void versionNotesFromAsset() {
        VersionNotesActivity notes = start(VersionNotesActivity.class);
        String shown = shown(notes.findViewById(R.id.recyclerView));
        // The notes are parsed from a bundled asset, and both a version row and a feature row must
        // render.
        assertTrue(shown, shown.contains("1.0|首次发布|支持注册登录") && shown.contains("安全|支持手势密码和指纹登录。"));
    }

    @Test
    public void bufferPageOpensGuideOnceThenHome() {
        start(BufferPageActivity.class);
        // The buffer page routes after a one-second delay. The first pass goes to the guide and
        // leaves it marked seen, so the second pass goes Home.
        advance(1000);
        expect(GuideActivity.class);
        start(BufferPageActivity.class);
        advance(1000);
        expect(HomeActivity.class);
    }

    @Test
    public void oldHomeFragmentShowsHomeData() {
        // The old fragment is hosted in HomeActivity only to have a FragmentActivity. Its own data
        // loads fill the text.
        String shown = shown(host(start(HomeActivity.class), HomeFragment.newInstance()));
        assertTrue(shown, shown.contains("新手指引") && shown.contains("新手专享30天"));
    }

    @Test
    public void oldInvestListsSeedProducts() {
        String shown = shown(host(start(HomeActivity.class), NewInvestmentFragment.newInstance()));
        assertTrue(shown, shown.contains("稳盈90天") && shown.contains("稳盈365天"));
    }

    @Test
    public void oldDebtTabsListTransfers() {
        View debts = host(start(HomeActivity.class), NewDebtXFragment.newInstance());
        String shown = shown(debts);
        // The first tab lists both seed transfers in order: number, rate, then amount.
        assertTrue(shown, shown.contains("债权编号 LC0001|9.00%|10,000.00元|债权编号 LC0002|8.50%|5,000.00元|"));
        ((ViewPager) debts.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        shown = shown(debts);
        assertTrue(shown, shown.contains("8,000.00元"));
    }

    @Test
    public void oldLoanRecordTabsListTheInvestment() {
        loginSeedUser();
        LoanRecordActivity record = start(LoanRecordActivity.class,
                new Intent(app, LoanRecordActivity.class).putExtra("status", 1));
        String shown = shown(record.findViewById(android.R.id.content));
        // The tab count must not read zero, and the seed product must be listed.
        assertTrue(shown, !shown.contains("计息中(0)") && shown.contains("稳盈90天"));
    }

    @Test
    public void loanRecordXFragmentListsTheInvestment() {
        loginSeedUser();
        String shown = shown(host(start(LoanRecordXActivity.class), LoanRecordXFragment.newInstance()));
        assertTrue(shown, shown.contains("出借中(") && shown.contains("稳盈90天"));
    }

    @Test
    public void loanZqXFragmentListsTheDebtsTakenOver() {
        loginSeedUser();
        String shown = shown(host(start(LoanRecordXActivity.class), LoanZqXFragment.newInstance()));
        // Each taken-over debt renders its number, amount, price and discount in this order.
        assertTrue(shown, shown.contains("转让待收金额T1001|10,000|9,900|1%|转让待收金额T1002|5,000|5,000|0%"));
    }

    @Test
    public void orphanDialogsShow() {
        LargeRechargeGuideActivity host = start(LargeRechargeGuideActivity.class);
        // setContent returns the dialog itself, which allows the chained call.
        BorrowerInfoDisclosureDialog disclosure = new BorrowerInfoDisclosureDialog(host).setContent("借款用途：经营周转");
        disclosure.show();
        settle();
        assertEquals("借款用途：经营周转", ((TextView) disclosure.findViewById(R.id.tv_content)).getText().toString());
        // Tapping the root dismisses the disclosure.
        disclosure.findViewById(R.id.ll_root).performClick();
        settle();
        assertFalse(disclosure.isShowing());
        BottomShareDialog share = new BottomShareDialog(host);
        share.show();
        // A dialog built by hand still registers as the latest shown dialog.
        assertSame(share, ShadowDialog.getLatestDialog());
        new FingerprintDialog(host).show();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FingerprintDialog);
    }

    /** Hosts the fragment over the activity's content, visible, and lets its loads finish. */
    private static View host(FragmentActivity activity, Fragment fragment) {
        // commitNow attaches the fragment synchronously, so its view exists when this method
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Marks the fragment as visible to the user, which lets fragments that load only when
        // visible begin their requests.
        fragment.setUserVisibleHint(true);
        // Lets posted results and UI updates run before the caller reads the view.
        settle();
        return fragment.getView();
    }

    private Intent expect(Class<? extends Activity> type) {
        // Fails with a NullPointerException on the next line if nothing was started.
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Returned so the caller can start the expected screen with the same extras.
        return next;
    }

    /** The texts of the visible text views under the view, each followed by "|". */
    private static String shown(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE hides its whole subtree. GONE and INVISIBLE children add
        // nothing.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                // Any TextView subclass counts, buttons and edit fields included. Empty text still
                // adds a lone "|", which is why patterns contain runs such as "||".
                out.append(((TextView) view).getText()).append('|');
            }
            // Depth-first in child order. For example, a layout holding TextViews "A" and "B"
            // yields "A|B|".
            for (int k = 0; view instanceof ViewGroup && k < ((ViewGroup) view).getChildCount(); k++) {
                out.append(shown(((ViewGroup) view).getChildAt(k)));
            }
        }
        return out.toString();
    }

    private static RequestBody json(String body) {
        // Wraps the literal as a JSON request body for direct calls to the API service.
        return RequestBody.create(MediaType.parse("application/json"), body);
    }
}
