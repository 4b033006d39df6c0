/*
 * Robolectric tests that drive the Discover tab, H5 web pages and their JavaScript bridge, token
 * refresh and re-login, update and maintenance handling, consent and agreement dialogs, the
 * download services, analytics uploads and deep links against the StubServer. Each test starts
 * real activities, acts through views, dialogs, the WebView client or the "Android" bridge, then
 * checks the intents, toasts, dialogs, preferences, files or server state that result. The static
 * helpers clickRow, rowText, tap, alertDialog and lastShare are shared by the tests. The helpers
 * that start activities and let the looper run come from JobTestBase.
 */
package com.lornevia.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.event.RefreshWebEvent;
import com.lornevia.financial.module.deeplink.DeepLinkActivity;
import com.lornevia.financial.module.discovery.DiscoveryNewsActivity;
import com.lornevia.financial.module.discovery.SignActivity;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.mine.investment.detail.MyInvestmentDetailActivity;
import com.lornevia.financial.module.splash.SplashActivity;
import com.lornevia.financial.module.web.AnnouncementActivity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.module.web.WebJsInterface;
import com.lornevia.financial.service.DownLoadService;
import com.lornevia.financial.service.DownloadFileService;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.stub.server.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Jobs of the Discover tab, the H5 pages, deep links, the global token, update and maintenance
 * handlers, the supervision and agreement dialogs, the download services and analytics.
 */
public class WebJobsTest extends JobTestBase {

    /**
     * StubServer.start() hands back a base URL that carries the API path segment. Removing that
     * segment leaves the server root, and the expected H5 and file URLs are built from it.
     */
    private final String host = StubServer.start().replace("/webp2p_interface_mysql/", "");

    /** Clicks the row at the adapter position, laying the list out first. */
    static void clickRow(RecyclerView list, int position) {
        // A fixed width of 1080 and a height of at most 20000 let the list lay out every row the
        // tests use. findViewHolderForAdapterPosition returns null for a position that has not
        // been laid out, so the click on the next lines needs this layout first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /**
     * This reads a row that is already laid out, for example after clickRow on the same list. A
     * position with no holder makes this throw.
     */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * The bottom tab bar's child at index 2, the third tab, is clicked to reach Discover, and
     * settle lets the tab switch finish before the caller looks up views.
     */
    private HomeActivity discoverTab() {
        HomeActivity home = start(HomeActivity.class);
        View tabs = home.findViewById(R.id.bottomTabLayout);
        ((android.view.ViewGroup) tabs).getChildAt(2).performClick();
        settle();
        return home;
    }

    @Test
    public void discoverTabShowsBannerMenuAndNewsAndOpensPages() {
        loginSeedUser();
        HomeActivity home = discoverTab();
        RecyclerView news = (RecyclerView) home.findViewById(R.id.rv_news);
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.rv_menu);
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_alone_img).getVisibility());
        assertEquals(2, menu.getAdapter().getItemCount());
        clickRow(menu, 0);
        Intent sign = nextStarted();
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        assertTrue(sign.getStringExtra("url").startsWith(host + "/h5/sign?version-code="));
        clickRow(news, 1);
        Intent article = nextStarted();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("url"), article.getStringExtra("url").startsWith(host + "/h5/news/1?"));
        assertEquals("出借知识：如何分散风险", rowText(news, 1, R.id.tv_title));
        // The "more news" entry leads to the full news list screen.
        click(home, R.id.ll_more_news);
        assertEquals(DiscoveryNewsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void discoverMenuNeedsLogin() {
        HomeActivity home = discoverTab();
        clickRow((RecyclerView) home.findViewById(R.id.rv_menu), 1);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newsListPagesRefreshesAndOpensArticle() {
        DiscoveryNewsActivity activity = start(DiscoveryNewsActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(11, list.getAdapter().getItemCount());
        clickRow(list, 10);
        assertEquals(13, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout);
        refresh.autoRefresh();
        advance(1000);
        assertFalse(refresh.isRefreshing());
        assertEquals(11, list.getAdapter().getItemCount());
        clickRow(list, 9);
        assertEquals(host + "/h5/news/10", nextStarted().getStringExtra("url"));
    }

    @Test
    public void signPageLoadsUrlAndBridge() {
        loginSeedUser();
        Intent intent = new Intent(app, SignActivity.class).putExtra("url", host + "/h5/sign");
        SignActivity activity = start(SignActivity.class, intent);
        WebView web = (WebView) activity.findViewById(R.id.webView);
        assertEquals(host + "/h5/sign", shadowOf(web).getLastLoadedUrl());
        // The page reaches native code through the object registered under the name "Android".
        // callNative takes one JSON string naming the method and its data.
        WebJsInterface bridge = (WebJsInterface) shadowOf(web).getJavascriptInterface("Android");
        bridge.callNative("{\"methodName\":\"showToast\",\"data\":\"签到成功\"}");
        settle();
        assertEquals("签到成功", latestToast());
        // the page saves an image once storage is allowed
        bridge.callNative("{\"methodName\":\"saveImage\",\"data\":{\"saveImageUrl\":\"" + host + "/files/poster.png\"}}");
        settle();
        // The dialog with the save-image action shows only after the storage grant is passed back
        // to the activity.
        allowStorage(activity, 19);
        Dialog save = ShadowDialog.getLatestDialog();
        assertNotNull(save.findViewById(R.id.tv_save_img));
        save.dismiss();
        settle();

        com.lornevia.financial.widget.MultipleStatusView status = activity.findViewById(R.id.multipleStatusView);
        // The count is kept in a one-element array because the anonymous listener can only capture
        // an effectively final local. The empty view's retry control must call the listener
        // exactly once.
        final int[] retries = {0};
        status.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries[0]++;
            }
        });
        status.showLoading();
        status.showEmpty();
        status.findViewById(R.id.tv_empty_retry).performClick();
        assertEquals(1, retries[0]);
    }

    @Test
    public void webPageLoadsSharesInviteOpensPdfAndReloads() {
        loginSeedUser();
        Intent intent = new Intent(app, WebActivity.class).putExtra("url", host + "/h5/recommend.html").putExtra("title", "邀请好友");
        WebActivity activity = start(WebActivity.class, intent);
        WebView web = (WebView) activity.findViewById(R.id.webView);
        assertEquals(host + "/h5/recommend.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("邀请好友", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The WebViewClient is called directly, the way the WebView would call it for a
        // navigation. A PDF link is handed to an ACTION_VIEW intent carrying that URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, host + "/files/contract.pdf");
        Intent pdf = nextStarted();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals(host + "/files/contract.pdf", pdf.getDataString());
        // a link off the page's host leaves the view with the bridge for the browser
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page");
        assertEquals("https://elsewhere.example/page", nextStarted().getDataString());
        // The last loaded URL is unchanged, so neither the PDF nor the off-host link was loaded in
        // the WebView.
        assertEquals(host + "/h5/recommend.html", shadowOf(web).getLastLoadedUrl());

        click(activity, R.id.iv_share_l);
        RecyclerView items = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.umeng_share_custom_dialog_list);
        // The share sheet has 5 targets. Position 0 shares to WEIXIN, position 3 sends SMS text,
        // and position 4 copies the invite link. Each share is checked through the log entry read
        // by lastShare.
        assertEquals(5, items.getAdapter().getItemCount());
        clickRow(items, 0);
        // The invite link carries the logged-in user's invite code, as the server's invite URL for
        // the seed user.
        String invite = host + "/h5/invite?code=c13800000000";
        assertTrue(lastShare().contains("WEIXIN from WebActivity, web " + invite + " \"邀请好友\""));
        assertEquals("分享成功", latestToast());
        click(activity, R.id.iv_share_l);
        clickRow(items, 3);
        assertTrue(lastShare().contains("SMS from WebActivity, text: 邀请好友邀请好友注册出借，双方均可获得奖励" + invite));
        click(activity, R.id.iv_share_l);
        clickRow(items, 4);
        assertEquals(invite, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", latestToast());

        // A RefreshWebEvent posted on RxBus makes the page reload. The URL asserted afterwards is
        // the page's own URL with a version-code query, and not the event's from=login URL.
        RxBus.getInstance().post(new RefreshWebEvent(host + "/h5/recommend.html?from=login"));
        settle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(host + "/h5/recommend.html?version-code="));
    }

    /** The last share the share stand-in wrote to the log. */
    static String lastShare() {
        // An empty string is returned when nothing was logged under the "ShareAction" tag, so a
        // contains() check fails instead of throwing.
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    /** Taps the dialog's view as a user does, letting the main looper run after. */
    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        settle();
    }

    /** The last AlertDialog shown. */
    static Dialog alertDialog() {
        // Every shown dialog is scanned, keeping the last one that is the app's AlertDialog. Other
        // dialogs, such as the share sheet, are skipped. The result is null when no AlertDialog
        // was shown.
        Dialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            last = dialog instanceof com.lornevia.financial.widget.dialog.AlertDialog ? dialog : last;
        }
        return last;
    }

    private static void expireTokensAtLogin() throws Exception {
        // With a 1 ms lifetime, tokens issued at the next login are already expired when the first
        // request after it runs.
        StubServer.setTokenTtlMillis(1);
        // lastTokenRefreshTime is a private static field, so it is reached through reflection and
        // set to 0 with a null target. This clears any refresh time left over from an earlier
        // test.
        java.lang.reflect.Field last = com.lornevia.financial.api.RetrofitHelper.class.getDeclaredField("lastTokenRefreshTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    private WebActivity invitePage() {
        // Opening the share sheet on the invite page sends a request that needs the access token.
        // The token tests depend on it.
        WebActivity page = start(WebActivity.class, new Intent(app, WebActivity.class).putExtra("url", host + "/h5/recommend.html"));
        click(page, R.id.iv_share_l);
        return page;
    }

    @Test
    public void expiredTokenIsRefreshedAndRequestRetried() throws Exception {
        expireTokensAtLogin();
        loginSeedUser();
        // The lifetime is raised back to 30 minutes after login, so the token obtained by the
        // refresh stays valid while the retried request runs.
        StubServer.setTokenTtlMillis(30 * 60 * 1000L);
        String expired = AppPrefs.getInstance().getCurrentAccount().getAccessToken();
        invitePage();
        // The share sheet appears only if the retried request succeeded, and the access token must
        // now differ from the expired one.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.umeng_share_custom_dialog_list) != null);
        assertFalse(expired.equals(AppPrefs.getInstance().getCurrentAccount().getAccessToken()));
    }

    @Test
    public void failedRefreshLogsOutAndShowsReloginDialogOnce() throws Exception {
        expireTokensAtLogin();
        loginSeedUser();
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        // A refresh token the server rejects makes the refresh fail. The app then clears the
        // access token and asks the user to log in again.
        account.setRefreshToken("revoked");
        AppPrefs.getInstance().setCurrentAccount(account);
        WebActivity page = invitePage();
        assertTrue(TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken()));
        Dialog dialog = alertDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("重新登录", ((TextView) dialog.findViewById(R.id.tv_positive)).getText().toString());
        // A second request after the failure must not stack another AlertDialog. The same instance
        // is still the latest one.
        click(page, R.id.iv_share_l);
        assertEquals(dialog, alertDialog());
        tap(dialog, R.id.tv_positive);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownSessionAndPendingFlagShowReloginDialog() {
        loginSeedUser();
        // Resetting the server after login makes it forget the session. This dialog's positive
        // button reads "登录", where the failed-refresh dialog's reads "重新登录".
        StubServer.reset();
        invitePage();
        Dialog dialog = alertDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("登录", ((TextView) dialog.findViewById(R.id.tv_positive)).getText().toString());
        tap(dialog, R.id.tv_negative);

        AppPrefs prefs = AppPrefs.getInstance();
        // A pending-login flag with a stored message in preferences makes the next activity show
        // that message. Showing it clears the flag, and the negative button sends the user to
        // HomeActivity with homePage set to true.
        prefs.setBoolen(prefs.IS_NEED_SHOW_LOGIN, true);
        prefs.setString(prefs.NOTIFICATION_EXTRAS_EVENT, "您的账号已在其他设备登录");
        start(DiscoveryNewsActivity.class);
        dialog = alertDialog();
        assertEquals("您的账号已在其他设备登录", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(prefs.getBoolen(prefs.IS_NEED_SHOW_LOGIN));
        tap(dialog, R.id.tv_negative);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("homePage", false));
    }

    @Test
    public void forcedUpdateDownloadsTheAppAndMaintenanceOpensNotice() throws Exception {
        StubServer.setForceUpdate(true);
        DiscoveryNewsActivity news = start(DiscoveryNewsActivity.class);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，请更新后使用", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        // With a forced update, the dialog's update button asks for storage. Only after the grant
        // does the toast appear and DownLoadService get started with the APK URL.
        tap(update, R.id.btn_update);
        // storage is asked for, and the system's answer reaches the screen
        allowStorage(news, 0x11);
        assertEquals("开始更新...", latestToast());
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(host + "/files/app.apk", download.getStringExtra("url"));
        // handleIntent runs the IntentService's work on the test thread. The APK is written to
        // update.apk in the "apk" cache directory, and an ACTION_VIEW install intent with the APK
        // MIME type follows.
        Robolectric.buildIntentService(DownLoadService.class, download).handleIntent();
        File apk = new File(AppUtils.getCacheDirectory(app, "apk"), "update.apk");
        assertTrue(apk.length() > 0);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        StubServer.setForceUpdate(false);
        StubServer.setMaintenance(true);
        start(DiscoveryNewsActivity.class);
        Intent notice = nextStarted();
        assertEquals(AnnouncementActivity.class.getName(), notice.getComponent().getClassName());
        // Robolectric only records the started intent. The announcement screen is launched here
        // from that intent so its toolbar title can be checked.
        AnnouncementActivity screen = start(AnnouncementActivity.class, notice);
        assertEquals("系统公告", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void supervisionConsentReachesStandInAndOpensAgreement() {
        loginSeedUser();
        // protocolValidation 1 on the server's user record makes the supervision consent dialog
        // appear after login.
        StubServer.user(SEED_PHONE).addProperty("protocolValidation", 1);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, HomeActivity.class);
        // The ActivityManager task list reports HomeActivity as the top activity, and 1500 ms are
        // advanced before the dialog is looked up.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        start(HomeActivity.class);
        advance(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("根据监管要求，请阅读并确认以下信息。", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Agreeing before the rule box is ticked only shows a toast. The clickable span in the
        // protocol text opens the supervision page. Tapping ll_rule ticks the box, and agreeing
        // then dismisses the dialog.
        tap(dialog, R.id.btn_agree);
        assertEquals("请阅读并同意《监管信息披露》", latestToast());
        TextView link = (TextView) dialog.findViewById(R.id.tv_protocol);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        assertEquals(host + "/h5/protocol/supervision", nextStarted().getStringExtra("url"));
        tap(dialog, R.id.ll_rule);
        assertTrue(((android.widget.CheckBox) dialog.findViewById(R.id.cb_rule)).isChecked());
        tap(dialog, R.id.btn_agree);
        settle();
        assertFalse(dialog.isShowing());
        // After consent, the server's value is no longer 1 and the local account holds 2.
        assertFalse(StubServer.user(SEED_PHONE).get("protocolValidation").getAsInt() == 1);
        assertEquals(2, AppPrefs.getInstance().getCurrentAccount().getProtocolValidation());
    }

    @Test
    public void agreementChooserOpensTheChosenAgreement() {
        loginSeedUser();
        JsonObject lend = StubServer.user(SEED_PHONE).getAsJsonArray("investments").get(0).getAsJsonObject();
        JsonObject risk = new JsonObject();
        risk.addProperty("protocolName", "风险提示书");
        risk.addProperty("htmlUrl", host + "/h5/agreement/risk");
        // A second agreement is appended to the first investment's list, and that investment's
        // JSON goes in as the lendId extra. The chooser must list 2 rows, and row 1 must open the
        // appended agreement's URL and close the chooser.
        lend.getAsJsonArray("agreementList").add(risk);
        Intent intent = new Intent(app, MyInvestmentDetailActivity.class).putExtra("lendId", lend.toString());
        MyInvestmentDetailActivity detail = start(MyInvestmentDetailActivity.class, intent);
        click(detail, R.id.forward_agreement);
        RecyclerView rows = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        clickRow(rows, 1);
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(host + "/h5/agreement/risk", page.getStringExtra("url"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void h5ImageIsSavedToPictures() {
        loginSeedUser();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // the host's MediaStore takes the row as a phone of the app's target SDK does; the JPEG goes to the row's stream
        ShadowContentResolver.registerProviderInternal("media", null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), jpeg);
        WebActivity page = start(WebActivity.class, new Intent(app, WebActivity.class).putExtra("url", host + "/h5/poster"));
        WebJsInterface bridge = (WebJsInterface) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("Android");
        bridge.callNative("{\"methodName\":\"saveImage\",\"data\":{\"saveImageUrl\":\"" + host + "/files/poster.png\"}}");
        settle();
        // Tapping save starts the image download and write, and advancing 1000 ms lets it finish
        // before the toast is read.
        tap(ShadowDialog.getLatestDialog(), R.id.tv_save_img);
        advance(1000);
        assertEquals("图片保存成功", latestToast());
        ContentValues saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertTrue(saved.getAsString(MediaStore.Images.ImageColumns.DATA).contains("/DCIM/crf/crf_web_img_u13800000000"));
        assertEquals("image/jpeg", saved.getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));
        // The first two bytes, 0xFF 0xD8, are the JPEG start-of-image marker, so the saved data
        // was encoded as JPEG.
        assertEquals((byte) 0xFF, jpeg.toByteArray()[0]);
        assertEquals((byte) 0xD8, jpeg.toByteArray()[1]);
    }

    @Test
    public void downloadFileServiceFetchesAndUnzipsIcons() {
        String url = host + "/files/tabbar.zip";
        File zip = new File(app.getCacheDir(), "tabbar.zip");
        Intent intent = new Intent(app, DownloadFileService.class).putExtra("downloadUrl", url)
                .putExtra("filePath", zip.getPath()).putExtra("saveKey", "tabbarUrl");
        // The service writes the zip to filePath and stores its URL under the saveKey preference.
        // It then unpacks the icons into the AndroidIcon folder of the "icon" cache directory, and
        // 8 files must be there.
        Robolectric.buildIntentService(DownloadFileService.class, intent).handleIntent();
        assertTrue(zip.length() > 0);
        assertEquals(url, AppPrefs.getInstance().getString("tabbarUrl"));
        File icons = new File(AppUtils.getCacheDirectory(app, "icon"), "AndroidIcon");
        assertTrue(new File(icons, "tabbar_home_selected.png").length() > 0);
        assertEquals(8, icons.list().length);
    }

    @Test
    public void analyticsUploadsSplashAndPageEventsToStandIn() {
        start(SplashActivity.class);
        WebActivity page = start(WebActivity.class, new Intent(app, WebActivity.class).putExtra("url", host + "/h5/sign"));
        WebJsInterface bridge = (WebJsInterface) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("Android");
        // An onEvent bridge call with an event id must produce an upload to the StubServer.
        bridge.callNative("{\"methodName\":\"onEvent\",\"data\":{\"eventId\":\"H5_SIGN\",\"eventContent\":\"签到\"}}");
        settle();
        boolean event = false;
        // The |= keeps the flag true once any upload has the /aevent prefix and the event id. The
        // assertion message lists every upload so a failure shows what was sent.
        for (String upload : StubServer.trackedUploads()) {
            event |= upload.startsWith("/aevent;E1;SITE_ID;") && upload.contains("H5_SIGN");
        }
        assertTrue(StubServer.trackedUploads().toString(), event);
    }

    @Test
    public void deepLinkOpensNamedActivityOrSplash() {
        // A deep link whose path names an activity class starts that activity and finishes
        // DeepLinkActivity. A link with no path, or one naming a class that is not an activity
        // such as RxBus, falls back to SplashActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lornevia://financial/" + HomeActivity.class.getName() + "?refer=sms"));
        DeepLinkActivity activity = start(DeepLinkActivity.class, link);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        start(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("lornevia://financial")));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        start(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("lornevia://financial/" + RxBus.class.getName())));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
