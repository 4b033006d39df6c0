/*
 * Checks the main shell and the Home tab against StubServer. Each test first edits the server's
 * seed JSON: the seed user's fields, page-config areas, the version record and products. It then
 * logs in if needed, starts HomeActivity, and reads the result from the home fragment's views, the
 * dialogs Robolectric recorded and the intents the app started. Most taps go through tap, which
 * settles afterwards so network replies and posted work land before the assertions. Seed edits
 * must come before the screen that loads them is started or refreshed. helpers such as shown and
 * next read only what has been recorded since the test began.
 */
package com.lornevia.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.home.HomeFragmentNew;
import com.lornevia.financial.module.invest.InvestmentDetailsActivity;
import com.lornevia.financial.module.invest.exclusiveplan.ExclusivePlanCustomActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.login.RegisterActivity;
import com.lornevia.financial.module.mine.account.AssociatedAccountActivity;
import com.lornevia.financial.module.mine.account.OpenAccountActivity;
import com.lornevia.financial.module.mine.message.MessageCenterActivity;
import com.lornevia.financial.module.mine.profile.RiskAssessmentActivity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.service.DownLoadService;
import com.lornevia.financial.widget.banner.MZBannerView;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.HomeAdDialog;
import com.lornevia.financial.widget.dialog.HomeAdDialog2;
import com.lornevia.financial.widget.dialog.HomeRiskTestDialog;
import com.lornevia.financial.widget.dialog.SpecialPlanExplainAlertDialog;
import com.lornevia.financial.widget.dialog.SupervisionInfoDialog;
import com.lornevia.financial.widget.dialog.UpdateDialog;
import com.lornevia.stub.server.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/**
 * Jobs of the main shell and the Home tab: tabs and extras, risk-test prompt, the home page and
 * its H5 entries, app update, unread bell, new-user steps, debt-confirmation popup and the
 * special-plan gate.
 */
public class HomeJobsTest extends JobTestBase {

    private static String host() {
        // Server base address with the interface path removed, used to build page and file URLs
        // the way the seed's entries do.
        return StubServer.start().replace("/webp2p_interface_mysql/", "");
    }

    private static HomeFragmentNew page(HomeActivity home) {
        // Returns the first HomeFragmentNew among the activity's fragments. If none exists it
        // fails with an AssertionError instead of returning null, so callers can chain calls
        // without null checks.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragmentNew) {
                return (HomeFragmentNew) fragment;
            }
        }
        throw new AssertionError("no home page");
    }

    private static View view(HomeActivity home, int id) {
        // Looks up ids inside the home fragment's view, not the activity's, since the home page
        // widgets live there.
        return page(home).getView().findViewById(id);
    }

    /** Pulls the home page down to refresh. */
    private static void refresh(HomeActivity home) {
        ((SmartRefreshLayout) view(home, R.id.smartRefreshLayout)).autoRefresh();
        // autoRefresh only starts the refresh. settle lets the reload's requests answer and the
        // page redraw before the caller asserts.
        settle();
    }

    /** Measures and lays out a dialog's window as a screen of the device's size would. */
    private static void layout(Dialog dialog) {
        // Dialog windows get no size on their own here. Measuring with EXACTLY specs at the full
        // display size makes the decor view fill the screen, so child views have real bounds
        // before they are tapped.
        View root = dialog.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    private static void tap(View view) {
        view.performClick();
        settle();
    }

    private static void tapItem(HomeActivity home, int listId, int position) {
        RecyclerView list = (RecyclerView) view(home, listId);
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        // Scrolling and settling first makes sure the row at position is bound.
        list.scrollToPosition(position);
        settle();
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The last dialog of that type shown, or null. */
    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back to the oldest, so a type shown twice yields its latest
        // instance.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** Home as the device's top activity (BaseActivity shows the supervision dialog only there). */
    private HomeActivity homeOnTop() {
        // The shell's supervision dialog checks which activity tops the device's task list. Faking
        // a one-task list with Home on top is therefore needed before starting it, or the dialog
        // never appears.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return start(HomeActivity.class);
    }

    /** Taps a bottom tab. */
    private static void tapTab(HomeActivity home, int tab) {
        // The bottom tab layout's children are the tabs in order, so index 0 is Home and 3 is Me,
        // as the pager checks below confirm.
        tap(((ViewGroup) home.findViewById(R.id.bottomTabLayout)).getChildAt(tab));
    }

    private static void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    private String next() {
        Intent next = nextStarted();
        // null means the app started nothing since the last read, which lets tests assert that a
        // tap led nowhere.
        return next == null ? null : next.getComponent().getClassName();
    }

    private Intent nextWeb() {
        Intent next = nextStarted();
        // Fails the test at once if the next screen is not WebActivity, then returns the intent so
        // its "url" extra can be checked.
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static JsonArray area(String name) {
        // Live arrays of the seed's pageConfig. Entries added here show up in the next home load
        // because the server answers from this same seed.
        return StubServer.seed().getAsJsonObject("pageConfig").getAsJsonArray(name);
    }

    private static JsonObject seedUser() {
        // The seed user's record on the server. Properties set on it change what later logins and
        // user-info loads return.
        return StubServer.user(SEED_PHONE);
    }

    // ---------------------------------------------------------------- 6 main shell

    @Test
    public void mainShellSwitchesTabsAndShowsSupervisionDialogWhenAsked() {
        // protocolValidation 1 makes the server ask for the supervision agreement. Agreeing sets
        // it back to 0 on the server record, as asserted below.
        seedUser().addProperty("protocolValidation", 1);
        loginSeedUser();
        HomeActivity home = homeOnTop();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());

        SupervisionInfoDialog supervision = shown(SupervisionInfoDialog.class);
        assertTrue(supervision.isShowing());
        ((CheckBox) supervision.findViewById(R.id.cb_rule)).setChecked(true);
        tap(supervision, R.id.btn_agree);
        assertEquals(0, seedUser().get("protocolValidation").getAsInt());

        // Visits every tab and ends on 0, so each step really moves the pager away from the
        // previous item.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tapTab(home, tab);
            assertEquals(tab, pager.getCurrentItem());
        }
    }

    @Test
    public void mainShellExtrasSelectTabOrExitAndDoubleBackExits() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        HomeActivity home = controller.get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        String[] extras = {"invest", "discovery", "mine", "homePage"};
        int[] tabs = {1, 2, 3, 0};
        for (int i = 0; i < extras.length; i++) {
            // Each new intent carries one boolean extra naming a tab. invest selects 1, discovery
            // 2, mine 3 and homePage 0, mirroring the bridge's tabBarSelected extras.
            controller.newIntent(new Intent(app, HomeActivity.class).putExtra(extras[i], true));
            assertEquals(tabs[i], pager.getCurrentItem());
        }
        assertFalse(home.isFinishing());

        // The first back press is consumed and only toasts. The second within the window starts an
        // intent with exitApp, and delivering that extra to Home finishes it.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出应用", latestToast());
        assertNull(nextStarted());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(nextStarted().getBooleanExtra("exitApp", false));

        controller.newIntent(new Intent(app, HomeActivity.class).putExtra("exitApp", true));
        assertTrue(home.isFinishing());
    }

    // ---------------------------------------------------------------- 7 risk-test prompt

    /** The Me tab loads the user's status; back on Home the shell checks the risk test. */
    private static void visitMeAndReturn(HomeActivity home) {
        // Going to Me and back to Home gives the shell the user status it needs before it decides
        // on the risk prompt.
        tapTab(home, 3);
        tapTab(home, 0);
    }

    @Test
    public void riskPromptOpensRiskAssessmentForUnconfirmedRisk() {
        // riskConfirm 1 marks an unconfirmed test. The evaluate button opens
        // RiskAssessmentActivity with "&limit=1" in its url and dismisses the prompt.
        seedUser().addProperty("riskConfirm", 1);
        loginSeedUser();
        visitMeAndReturn(start(HomeActivity.class));
        HomeRiskTestDialog prompt = shown(HomeRiskTestDialog.class);
        assertTrue(prompt.isShowing());
        tap(prompt, R.id.btn_evaluate);
        Intent next = nextStarted();
        assertEquals(RiskAssessmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").contains("&limit=1"));
        assertFalse(prompt.isShowing());
    }

    /** Confirmed risk (the seed user) shows no prompt; a prompt left over after logout leads to login. */
    @Test
    public void riskPromptRules() {
        // The seed user's own riskConfirm value (2, as the bridge test reads) shows no prompt,
        // while 0 below shows it just as 1 does.
        loginSeedUser();
        visitMeAndReturn(start(HomeActivity.class));
        assertNull(shown(HomeRiskTestDialog.class));

        seedUser().addProperty("riskConfirm", 0);
        loginSeedUser();
        visitMeAndReturn(start(HomeActivity.class));
        HomeRiskTestDialog prompt = shown(HomeRiskTestDialog.class);
        // Logging out while the prompt is open makes its evaluate button send the user to login
        // rather than to the risk test.
        AppPrefs.getInstance().logOut();
        tap(prompt, R.id.btn_evaluate);
        assertEquals(LoginActivity.class.getName(), next());
    }

    // ---------------------------------------------------------------- 8 home page

    @Test
    public void homePageShowsStandInContentRefreshesAndOpensProduct() {
        loginSeedUser();
        HomeActivity home = start(HomeActivity.class);
        // The seed gives four top-menu items, one novice product page and two recommended plans.
        // The counts below depend on that seed.
        MZBannerView banner = (MZBannerView) view(home, R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        RecyclerView menu = (RecyclerView) view(home, R.id.rv_top_menu);
        assertEquals(4, menu.getAdapter().getItemCount());
        assertEquals("新手指引", ((TextView) menu.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_menu_name)).getText().toString());
        ViewPager products = (ViewPager) view(home, R.id.viewpager_new_old_hand_product);
        assertEquals(1, products.getAdapter().getCount());
        assertEquals(home.getString(R.string.novice_financial_products),
                ((TextView) view(home, R.id.text_new_old_hand_product)).getText().toString());
        RecyclerView plans = (RecyclerView) view(home, R.id.rv_recommend_product);
        assertEquals(2, plans.getAdapter().getItemCount());
        assertEquals("稳盈90天", ((TextView) plans.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_product_name)).getText().toString());

        // the stand-in recommends two more plans; a pull to refresh shows them and the assets header
        for (JsonElement e : StubServer.seed().getAsJsonArray("products")) {
            // Flagging every seed product as recommended leaves five plans after the refresh.
            // Position 3 among them is YY365.
            e.getAsJsonObject().addProperty("recommendedState", 1);
        }
        refresh(home);
        assertEquals(5, plans.getAdapter().getItemCount());
        // The assets header appears with the logged-in refresh and shows the seed user's total
        // formatted with grouping and two decimals.
        assertEquals("95,399.25", ((TextView) view(home, R.id.tv_total_assets)).getText().toString());

        tapItem(home, R.id.rv_recommend_product, 3);
        Intent detail = nextStarted();
        assertEquals(InvestmentDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("YY365", detail.getStringExtra("contractPrefix"));
        // The single novice product page opens the detail of XS001.
        tap(products.getChildAt(0));
        assertEquals("XS001", nextStarted().getStringExtra("contractPrefix"));
    }

    // ---------------------------------------------------------------- 9 H5 from home

    @Test
    public void homeH5EntriesOpenWebPages() {
        // The popup and floating-button entries share name and icon and differ only in jumpUrl.
        // deepCopy keeps the two seed entries separate objects, so changing one leaves the other's
        // jumpUrl alone.
        JsonObject ad = new JsonObject();
        ad.addProperty("name", "活动");
        ad.addProperty("iconUrl", host() + "/files/ad.png");
        ad.addProperty("jumpUrl", host() + "/h5/ad");
        area("app_pop_up").add(ad);
        JsonObject floating = ad.deepCopy();
        floating.addProperty("jumpUrl", host() + "/h5/float");
        area("app_suspension").add(floating);
        HomeActivity home = start(HomeActivity.class);

        HomeAdDialog adDialog = shown(HomeAdDialog.class);
        // The ad image is tapped only after the dialog has been laid out at screen size.
        layout(adDialog);
        tap(adDialog.findViewById(R.id.iv_ad));
        // The opened URL is the entry's jumpUrl followed by a query string ("?"), and the ad
        // dialog closes as the page opens.
        assertTrue(nextWeb().getStringExtra("url").startsWith(host() + "/h5/ad?"));
        assertFalse(adDialog.isShowing());

        // The banner's first child is its ViewPager. Tapping that pager's first page opens an H5
        // page under "/h5/".
        ViewPager bannerPages = (ViewPager) ((MZBannerView) view(home, R.id.banner)).getChildAt(0);
        tap(bannerPages.getChildAt(0));
        assertTrue(nextWeb().getStringExtra("url").startsWith(host() + "/h5/"));
        // Top-menu item 1 opens the disclosure page. The floating button and the information icon
        // open the float and report pages.
        tapItem(home, R.id.rv_top_menu, 1);
        assertTrue(nextWeb().getStringExtra("url").startsWith(host() + "/h5/disclosure?"));
        tap(view(home, R.id.dragFloatActionButton));
        assertTrue(nextWeb().getStringExtra("url").startsWith(host() + "/h5/float?"));
        tap(view(home, R.id.iv_information_publish));
        assertTrue(nextWeb().getStringExtra("url").startsWith(host() + "/h5/report?"));
    }

    // ---------------------------------------------------------------- 10 app update

    @Test
    public void newerVersionOffersUpdateAndStartsDownload() {
        JsonObject version = StubServer.seed().getAsJsonObject("version");
        // The app reports version code 1 (see the bridge test's reload URL), so 2 is newer.
        // appTips holds a backslash followed by n, which the dialog shows as a real line break.
        version.addProperty("versionCode", 2);
        version.addProperty("appTips", "发现新版本\\n修复问题");
        // With the storage permission already granted, tapping update starts the download service
        // at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = start(HomeActivity.class);
        // the version is shown with the next home load when it came after the first one
        refresh(home);
        // Exactly one UpdateDialog after the start and the refresh, so a second home load does not
        // stack another copy.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).count());
        UpdateDialog update = shown(UpdateDialog.class);
        assertEquals("发现新版本\n修复问题", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.iv_close).getVisibility());
        tap(update, R.id.btn_update);
        assertEquals("开始更新...", latestToast());
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        // The download service gets the seed version's apk address under the server's files path.
        assertEquals(host() + "/files/app.apk", download.getStringExtra("url"));
    }

    /** Level 1 forces the update: no close icon and back keeps it; an older or equal version offers nothing. */
    @Test
    public void updateRules() {
        start(HomeActivity.class);
        // With the seed's version unchanged nothing is offered. A seed edit only takes effect on a
        // home started afterwards.
        assertNull(shown(UpdateDialog.class));

        JsonObject version = StubServer.seed().getAsJsonObject("version");
        version.addProperty("versionCode", 2);
        // level 1 forces the update. The close icon is GONE, and a back key sent to the dialog
        // leaves it showing.
        version.addProperty("level", 1);
        HomeActivity home = start(HomeActivity.class);
        refresh(home);
        UpdateDialog update = shown(UpdateDialog.class);
        assertEquals(View.GONE, update.findViewById(R.id.iv_close).getVisibility());
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(update.isShowing());
    }

    // ---------------------------------------------------------------- 11 unread bell

    @Test
    public void unreadBellShowsCountAndOpensMessageCenter() {
        HomeActivity loggedOut = start(HomeActivity.class);
        ImageView bell = (ImageView) view(loggedOut, R.id.iv_news_publish);
        // Logged out, the bell shows the "no unread" drawable and leads to login. Logged in, the
        // seed user's unread messages switch it to the "have" drawable, and it opens the message
        // center.
        assertEquals(R.drawable.ic_home_news_white_no, shadowOf(bell.getDrawable()).getCreatedFromResId());
        tap(bell);
        assertEquals(LoginActivity.class.getName(), next());

        loginSeedUser();
        HomeActivity home = start(HomeActivity.class);
        bell = (ImageView) view(home, R.id.iv_news_publish);
        assertEquals(R.drawable.ic_home_news_white_have, shadowOf(bell.getDrawable()).getCreatedFromResId());
        tap(bell);
        assertEquals(MessageCenterActivity.class.getName(), next());
    }

    // ---------------------------------------------------------------- 12 new-user three steps

    @Test
    public void newUserStepFollowsUserState() {
        HomeActivity loggedOut = start(HomeActivity.class);
        tap(view(loggedOut, R.id.iv_new_hand_welfare));
        // The new-user step depends on state: logged out goes to register, and accountStatus "1"
        // goes to open an account.
        assertEquals(RegisterActivity.class.getName(), next());

        seedUser().addProperty("accountStatus", "1");
        loginSeedUser();
        HomeActivity home = start(HomeActivity.class);
        tap(view(home, R.id.iv_new_hand_welfare));
        assertEquals(OpenAccountActivity.class.getName(), next());

        seedUser().addProperty("accountStatus", "2");
        // accountStatus "2" is picked up by a freshly started Home without logging in again. The
        // step then starts nothing and moves the pager to tab 1.
        home = start(HomeActivity.class);
        tap(view(home, R.id.iv_new_hand_welfare));
        assertNull(nextStarted());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** A depository account already kept for the phone is linked, not opened anew. */
    @Test
    public void newUserStepLinksExistingDepositoryAccount() {
        seedUser().addProperty("accountStatus", "1");
        // An entry keyed by the seed phone in depositoryAccounts is what turns open-account into
        // linking, here with an empty record.
        StubServer.seed().getAsJsonObject("depositoryAccounts").add(SEED_PHONE, new JsonObject());
        loginSeedUser();
        HomeActivity home = start(HomeActivity.class);
        tap(view(home, R.id.iv_new_hand_welfare));
        assertEquals(AssociatedAccountActivity.class.getName(), next());
    }

    // ---------------------------------------------------------------- 13 debt-confirmation popup

    @Test
    public void debtConfirmationPopupOpensConfirmPage() {
        // This user has debts awaiting confirmation, so Home shows HomeAdDialog2 on start. Its go
        // button closes it, opens the claims-confirm page and leaves the "show_open_zqqd"
        // preference false.
        login(UNCONFIRMED_PHONE, SEED_PASSWORD);
        start(HomeActivity.class);
        HomeAdDialog2 popup = shown(HomeAdDialog2.class);
        assertTrue(popup.isShowing());
        tap(popup, R.id.bt_go);
        assertFalse(popup.isShowing());
        assertTrue(nextWeb().getStringExtra("url").contains("/claims/confirm?"));
        assertFalse(AppPrefs.getInstance().getBoolen("show_open_zqqd"));
    }

    @Test
    public void noDebtPopupWhenNothingAwaitsConfirmation() {
        loginSeedUser();
        start(HomeActivity.class);
        // The seed user has nothing awaiting confirmation, so no HomeAdDialog2 is recorded at all.
        assertNull(shown(HomeAdDialog2.class));
    }

    // ---------------------------------------------------------------- 14 special-plan gate

    private static void addSpecialPlanItem() {
        // Appended after the seed's four top-menu items, so the new entry sits at position 4, the
        // one openSpecialPlan taps.
        JsonObject item = new JsonObject();
        item.addProperty("name", "特供计划");
        item.addProperty("area", "app_top_menu");
        area("app_top_menu").add(item);
    }

    private void openSpecialPlan(HomeActivity home) {
        tapItem(home, R.id.rv_top_menu, 4);
        // The special-plan entry first shows an explanation dialog. Only its next button runs the
        // gate checked by the tests.
        tap(shown(SpecialPlanExplainAlertDialog.class), R.id.tv_next);
    }

    @Test
    public void specialPlanOpensCustomPlanForAggressiveInvestor() {
        // riskLevel "3" passes the gate and opens the custom plan screen.
        seedUser().addProperty("riskLevel", "3");
        loginSeedUser();
        addSpecialPlanItem();
        openSpecialPlan(start(HomeActivity.class));
        assertEquals(ExclusivePlanCustomActivity.class.getName(), next());
    }

    /** Logged out → login; account not opened → open account; lower risk level → risk test. */
    @Test
    public void specialPlanGateRules() {
        // The item is added before each Home start, and every start reloads the menu from the same
        // seed.
        addSpecialPlanItem();
        openSpecialPlan(start(HomeActivity.class));
        assertEquals(LoginActivity.class.getName(), next());

        seedUser().addProperty("accountStatus", "1");
        loginSeedUser();
        openSpecialPlan(start(HomeActivity.class));
        assertEquals(OpenAccountActivity.class.getName(), next());

        seedUser().addProperty("accountStatus", "2");
        loginSeedUser();
        openSpecialPlan(start(HomeActivity.class));
        // With an opened account but the seed's risk level, the gate shows an alert naming "平衡型".
        // Its positive button leads to the risk assessment.
        AlertDialog alert = shown(AlertDialog.class);
        assertTrue(((TextView) alert.findViewById(R.id.tv_content)).getText().toString().contains("平衡型"));
        tap(alert, R.id.tv_positive);
        assertEquals(RiskAssessmentActivity.class.getName(), next());
    }
}
