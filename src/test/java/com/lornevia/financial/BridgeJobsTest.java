/*
 * Drives WebJsInterface the way an H5 page would. Each test logs in (or not), opens WebActivity on
 * a StubServer page and takes the object the WebView registered as "Android". It then sends calls
 * either through callNative's JSON envelope or through the bridge's direct methods. After every
 * call, settle() runs the queued work, and the test reads what the app did: the next started
 * intent, the WebView's last loaded URL or evaluated script, the latest dialog or toast, or the
 * stored account in AppPrefs. open must run before call, called or any direct bridge method,
 * because it sets page, web and bridge.
 */
package com.lornevia.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.invest.InvestmentDetailsActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.mine.account.RechargeActivity;
import com.lornevia.financial.module.mine.investment.list.LoanRecordXActivity;
import com.lornevia.financial.module.mine.message.MessageCenterActivity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.module.web.WebJsInterface;
import com.lornevia.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The H5 pages' calls into the JS bridge (WebJsInterface), made as the page makes them: through
 * callNative with the page's JSON, or through the directly exposed methods.
 */
public class BridgeJobsTest extends JobTestBase {

    /**
     * The server's base address with its interface path cut off, so page paths such as
     * "/h5/activity" can be appended straight to it.
     */
    private final String host = StubServer.start().replace("/webp2p_interface_mysql/", "");
    private WebActivity page;
    private WebView web;
    private WebJsInterface bridge;

    private void open(String path) {
        // The page address goes in through the "url" extra. WebActivity loads whatever URL it is
        // given there.
        page = start(WebActivity.class, new Intent(app, WebActivity.class).putExtra("url", host + path));
        web = (WebView) page.findViewById(R.id.webView);
        // "Android" is the name under which the page's script reaches the bridge. The shadow hands
        // back the very object the activity registered, so calls here take the same route a page's
        // calls would.
        bridge = (WebJsInterface) shadowOf(web).getJavascriptInterface("Android");
    }

    private void call(String method, String data) {
        // data is spliced in raw, not quoted. Callers must therefore pass a JSON literal: a quoted
        // string such as "\"XS001\"", an empty string "\"\"", or an object.
        bridge.callNative("{\"methodName\":\"" + method + "\",\"data\":" + data + "}");
        settle();
    }

    private Intent called(String method, String data) {
        call(method, data);
        // Read only after call has settled, so any intent started by queued work is already
        // recorded.
        return nextStarted();
    }

    private static String dialogText(int id) {
        // Reads a text view out of the most recently shown dialog. A test must call this before
        // another dialog opens.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void bridgeOpensNativeScreens() {
        loginSeedUser();
        open("/h5/activity");
        // The product code passed as data comes back as the detail screen's contractPrefix extra.
        Intent detail = called("goToProductDetail", "\"XS001\"");
        assertEquals(InvestmentDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("XS001", detail.getStringExtra("contractPrefix"));
        String[] tabs = {"homePage", "invest", "discovery", "mine"};
        // Index i selects the i-th tab: 0 sets homePage, 1 invest, 2 discovery and 3 mine as a
        // true boolean extra.
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(called("tabBarSelected", "\"" + i + "\"").getBooleanExtra(tabs[i], false));
        }
        // The codes map as follows: 0 goes to LoanRecordXActivity and 1 to RechargeActivity. Codes
        // 3 and 2 both carry a position extra, 1 and 0 respectively. Code 4 goes to LoginActivity.
        assertEquals(LoanRecordXActivity.class.getName(), called("gotoNativeController", "\"0\"").getComponent().getClassName());
        assertEquals(RechargeActivity.class.getName(), called("gotoNativeController", "\"1\"").getComponent().getClassName());
        Intent messages = called("gotoNativeController", "\"3\"");
        assertEquals(MessageCenterActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals(1, messages.getIntExtra("position", -1));
        assertEquals(0, called("gotoNativeController", "\"2\"").getIntExtra("position", -1));
        assertEquals(LoginActivity.class.getName(), called("gotoNativeController", "\"4\"").getComponent().getClassName());
        assertTrue(called("exitApp", "\"\"").getBooleanExtra("exitApp", false));
        // goBack must leave the page open, while finishCurrentPage closes it. The order matters:
        // once the page is finishing, the goBack assertion would prove nothing.
        call("goBack", "\"\"");
        assertFalse(page.isFinishing());
        call("finishCurrentPage", "\"\"");
        assertTrue(page.isFinishing());
        // None of the calls above changes the logged-in account's riskConfirm, which still reads
        // 2.
        assertEquals(2, AppPrefs.getInstance().getCurrentAccount().getRiskConfirm());
    }

    @Test
    public void goLoginReturnsToThePageAfterLogin() {
        // Home must exist before login: the reload only comes after the Me tab's user-info load,
        // as the comment in the loop below says.
        Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        // The page is opened with a query string, yet the webUrl handed to login (checked below)
        // is the bare path, so goLogin drops the query.
        open("/h5/activity?from=home");
        bridge.goLogin();
        settle();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(host + "/h5/activity", login.getStringExtra("webUrl"));
        LoginActivity screen = start(LoginActivity.class, login);
        type(screen, R.id.et_phone, SEED_PHONE);
        type(screen, R.id.et_password, SEED_PASSWORD);
        click(screen, R.id.btn_login);
        // Waits at most 10 rounds of settle for the reload whose URL carries the token. The loop
        // stops as soon as the WebView's last URL contains "accessToken".
        for (int i = 0; i < 10 && !shadowOf(web).getLastLoadedUrl().contains("accessToken"); i++) {
            settle(); // login, then the Me tab's user info, then the page's reload
        }
        String token = AppPrefs.getInstance().getCurrentAccount().getAccessToken();
        // The reloaded URL is the bare page path plus the app's query string, in this fixed order:
        // version code, package, OS, device number, then the fresh token, customerUid and uuid of
        // the seed user.
        assertEquals(host + "/h5/activity" + "?version-code=1&packageName=com.lornevia.financial&mobileOs=Android&deviceno="
                        + com.lornevia.financial.util.AppUtils.getDeviceNo(app) + "&accessToken=" + token
                        + "&customerUid=c13800000000&uuid=u13800000000", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bridgeHandsDataToThePageAndKeepsIt() {
        loginSeedUser();
        open("/h5/activity");
        String oldToken = AppPrefs.getInstance().getCurrentAccount().getAccessToken();
        call("getParams", "\"\"");
        // getParams answers by evaluating getAssignParams with a JSON object that includes the
        // current access token.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:getAssignParams({"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"accessToken\":\"" + oldToken + "\""));
        // The data "onToken" names the page's callback. The bridge fetches a new token, stores it
        // in the account and loads "javascript:onToken('<token>')" into the WebView.
        call("refreshToken", "\"onToken\"");
        String newToken = AppPrefs.getInstance().getCurrentAccount().getAccessToken();
        assertFalse(oldToken.equals(newToken));
        assertEquals("javascript:onToken('" + newToken + "')", shadowOf(web).getLastLoadedUrl());
        call("resetRiskLevel", "\"3\"");
        assertEquals("3", AppPrefs.getInstance().getCurrentAccount().getRiskLevel());
        // A single call sets the title text colour, "#ffffff" read as 0xffffffff below, and the
        // bar colour. Its isShare object also turns the share icon visible.
        call("controlStatusBar", "{\"titleTxtColor\":\"#ffffff\",\"titleBgColor\":\"#000000\","
                + "\"isShare\":{\"title\":\"活动\",\"content\":\"快来参加\",\"shareUrl\":\"" + host + "/h5/activity\"}}");
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_share_l).getVisibility());
        assertEquals(0xffffffff, ((TextView) page.findViewById(R.id.tv_title)).getCurrentTextColor());
        bridge.showToast("已签到");
        assertEquals("已签到", latestToast());
    }

    @Test
    public void bridgeShowsDialogsAndShares() {
        loginSeedUser();
        open("/h5/activity");
        // alert's data is a JSON string that itself holds JSON, hence the escaped quotes. Its
        // title, message and button fields fill tv_title, tv_content and tv_positive.
        call("alert", "\"{\\\"title\\\":\\\"签到成功\\\",\\\"message\\\":\\\"获得10积分\\\",\\\"button\\\":\\\"好的\\\"}\"");
        assertEquals("签到成功", dialogText(R.id.tv_title));
        assertEquals("获得10积分", dialogText(R.id.tv_content));
        assertEquals("好的", dialogText(R.id.tv_positive));

        call("share", "{\"title\":\"活动\",\"content\":\"快来参加\",\"shareUrl\":\"" + host + "/h5/activity\"}");
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView items = (RecyclerView) share.findViewById(R.id.umeng_share_custom_dialog_list);
        // Row 1 of the share list is WEIXIN_CIRCLE, which the recorded share line then names along
        // with the URL, title and content.
        WebJobsTest.clickRow(items, 1);
        assertTrue(WebJobsTest.lastShare().contains("WEIXIN_CIRCLE from WebActivity, web " + host + "/h5/activity \"活动\" \"快来参加\""));
        // Without a shareUrl there is nothing to share: the bridge only shows the "找不到链接了" toast
        // and opens no dialog.
        bridge.showShare("{\"data\":{\"title\":\"活动\"}}");
        settle();
        assertEquals("找不到链接了", latestToast());

        // A token error clears the stored access token and shows the expiry dialog. Its positive
        // button sends the user to login, which returns to this page through webUrl.
        bridge.showTokenException("FUS_2000");
        settle();
        assertTrue(android.text.TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken()));
        assertEquals("您的账号已过期，请重新登录", dialogText(R.id.tv_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        settle();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(host + "/h5/activity", login.getStringExtra("webUrl"));
    }
}
