/*
 * Main four-tab screen: home, invest, discovery and mine fragments in a ViewPager, with a bottom
 * tab bar. Selecting a tab moves the pager without animation, and a page change moves the tab
 * highlight and logs an analytics event; both use the shared tab order. The status bar font colour
 * depends on the tab and on markVisible, which updateHomeStatusBar keeps in step for the home tab.
 * A risk-test dialog is shown on resume and on each tab selection for logged-in accounts that need
 * it. A local broadcast receiver registered in onRefresh passes push messages to PushLog. Two back
 * presses within two seconds end the process.
 */
package com.lornevia.financial.module.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.HomePagerAdapter;
import com.lornevia.financial.broadcast.jpush.PushLog;
import com.lornevia.financial.callback.BooleanCallback;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.discovery.DiscoveryXFragment;
import com.lornevia.financial.module.invest.NewInvestmentXFragment;
import com.lornevia.financial.module.mine.MineFragment;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.statusbar.StatusBarHelper;
import com.lornevia.financial.widget.bottombar.BottomTabItem;
import com.lornevia.financial.widget.bottombar.BottomTabLayout;
import com.lornevia.financial.widget.bottombar.BottomTabView;
import com.lornevia.financial.widget.dialog.HomeRiskTestDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BottomTabLayout.OnTabSelectedListener {

    /**
     * Broadcast action and extra keys that MessageReceiver matches and reads.
     */
    public static final String ACTION_MESSAGE_RECEIVED = "com.lornevia.financial.MESSAGE_RECEIVED_ACTION";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_EXTRAS = "extras";
    /**
     * Set true in onResume and false in onPause, so it reports whether this activity is currently
     * resumed.
     */
    public static boolean isInForeground = false;
    private static final String TAG = "HomeActivity";

    @BindView(R.id.bottomTabLayout)
    BottomTabLayout mBottomBar;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.bottomTabLayout_mark)
    View mViewMark;

    protected List<Fragment> fragments;
    private StatusBarHelper statusBar;
    private boolean markVisible;
    /**
     * Indexed by pager position in onPageSelected, so its order must match the fragments list and
     * the tabs.
     */
    private String[] tabTitles = {"首页", "投资", "发现", "我"};//埋点需要
    /**
     * Starts at 0, so the first back press is always far more than two seconds after it and shows
     * the toast.
     */
    private long lastBackPressTime = 0;
    private HomeRiskTestDialog riskTestDialog;
    private MessageReceiver messageReceiver;
    /**
     * Fades mViewMark in (alpha 0 to 1) when the result is true, or out (1 to 0) when false, over
     * 200 ms. Visibility is set only at the end, so a fade-out stays visible until it finishes.
     */
    private BooleanCallback markListener = new BooleanCallback() {
        @Override
        public void onResult(final boolean result) {
            float from = 0.0F;
            float to = 1.0F;
            if(!result){
                from = 1.0F;
                to = 0.0F;
            }
            final ObjectAnimator animator = ObjectAnimator.ofFloat(mViewMark, "alpha", from, to);
            animator.setDuration(200);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mViewMark.clearAnimation();
                    if(result){
                        mViewMark.setVisibility(View.VISIBLE);
                    }else{
                        mViewMark.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        // The page name and analytics flag are set here as a side effect of the layout lookup.
        setPageName("主页Activity");
        setAnalyticsEnabled(true);
        return R.layout.activity_home;
    }

    @Override
    public void initStatusBar() {
        statusBar = StatusBarHelper.with(this);
        statusBar.setFitsSystemWindows(false)
                .setStatusBarColor(R.color.colorPrimary)
                .apply();
        //黑色字体
        statusBar.setDarkFont(true, 0.2f).apply();
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initViews() {
        // Stores the push registration ID only when the saved value is blank after trimming, so an
        // existing ID is kept.
        if (TextUtils.isEmpty(AppPrefs.getInstance().getString(AppPrefs.getInstance().JPUSH_REGISTRATION_ID).trim())) {
            AppPrefs.getInstance().setString(AppPrefs.getInstance().JPUSH_REGISTRATION_ID, JPushInterface.getRegistrationID(this));
        }
        // Registers the push-message receiver that onDestroy unregisters.
        onRefresh();
        addBottomTabs();
        mViewPager.addOnPageChangeListener(this);
        fragments = new ArrayList<>();
        fragments.add(HomeFragmentNew.newInstance());
        fragments.add(NewInvestmentXFragment.newInstance(markListener));
        fragments.add(DiscoveryXFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        // A limit of 3 keeps the neighbours on both sides alive; with four pages, every fragment
        // stays in memory.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments));
        fetchUserInfoIfLoggedIn();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Flags are checked in order, so if several are set the later tab wins. exitApp, which
        // onKeyDown sends, finishes the activity.
        if (intent.getBooleanExtra("homePage", false)) {
            mBottomBar.setCurrentItem(0);
        }
        if (intent.getBooleanExtra("invest", false)) {
            mBottomBar.setCurrentItem(1);
        }
        if (intent.getBooleanExtra("discovery", false)) {
            mBottomBar.setCurrentItem(2);
        }
        if (intent.getBooleanExtra("mine", false)) {
            mBottomBar.setCurrentItem(3);
        }
        if (intent.getBooleanExtra("exitApp", false)) {
            finish();
        }
    }

    public void updateHomeStatusBar(boolean mark) {
        // Only acts while the home page is showing, and only when mark differs from markVisible,
        // so repeated calls with the same value do not reapply the status bar.
        if(mViewPager.getCurrentItem() == 0){
            if(mark){
                if(!markVisible){
                    markVisible = true;
                    statusBar.setDarkFont(true, 0.2f).apply();
                }
            }else {
                if(markVisible){
                    markVisible = false;
                    statusBar.setDarkFont(false, 0f).apply();
                }
            }
        }
    }

    @Override
    public void onTabSelected(int position, int lastPosition) {
        // false turns off smooth scrolling, so the page switches at once.
        mViewPager.setCurrentItem(position,false);
        // The mine tab (3) always uses light font. Home (0) uses dark font only while markVisible
        // is set. Invest and discovery always use dark font with 0.2 as the second argument.
        if (position == 3) {
            statusBar.setDarkFont(false, 0f).apply();
        } else if (position == 0){
            if(markVisible){
                statusBar.setDarkFont(true, 0.2f).apply();
            }else{
                statusBar.setDarkFont(false, 0f).apply();
            }
        } else {
            statusBar.setDarkFont(true, 0.2f).apply();
        }
        showRiskTestDialogIfNeeded();
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //取消上一个tab的选中
        mBottomBar.getTab(mBottomBar.getCurrentItemPosition()).setSelected(false);
        mBottomBar.getTab(position).setSelected(true);
        EventTracker.trackEvent(this, "HOME_TAB_EVENT", "主页TAB：" + tabTitles[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        isInForeground = true;
        // Schedules the keyboard to be hidden 500 ms after resuming.
        runDelayedCheck();
        super.onResume();
        showRiskTestDialogIfNeeded();
    }

    private void showRiskTestDialogIfNeeded() {
        // Requires a non-empty access token and a customer status of "2". The dialog is then
        // needed when riskConfirm is 0 or the account asks for the alert.
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())
                && TextUtils.equals("2", AppPrefs.getInstance().getCurrentAccount().getCustomerStatus())) {
            if (AppPrefs.getInstance().getCurrentAccount().getRiskConfirm() == 0 || AppPrefs.getInstance().getCurrentAccount().shouldAlertRiskDialog()) {
                // The dialog is created once, reused on later checks, and not shown again while it
                // is already showing.
                if (riskTestDialog == null) {
                    riskTestDialog = new HomeRiskTestDialog(this, "");
                }
                if (!riskTestDialog.isShowing()) {
                    riskTestDialog.show();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        isInForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver most recently registered by onRefresh.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        if (statusBar != null) {
            statusBar.release();
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long currentTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            // Example: a press at 10000 ms stores that time; a second press at 11500 ms (1500 <
            // 2000) exits, but one at 12500 ms shows the toast again and restarts the window.
            if (currentTime - lastBackPressTime < 2000) {//双击退出！
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("exitApp", true);
                startActivity(intent);
                // The process is killed right after the exitApp intent is sent, so nothing after
                // this line in the app runs.
                android.os.Process.killProcess(android.os.Process.myPid());
                return true;
            } else {//第一次按下BACK,提示
                ToastUtil.show("再按一次退出应用");
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
        } else {//非BACK建，正常处理
            return super.onKeyDown(keyCode, event);
        }
    }

    private void moveAppToBackground() {
        moveTaskToBack(true);
    }

    public void onRefresh() {
        // Each call creates and registers a new receiver and replaces the field, so only the
        // latest one is unregistered in onDestroy.
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(ACTION_MESSAGE_RECEIVED);
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(EXTRA_MESSAGE);
                    String title = intent.getStringExtra(EXTRA_TITLE);
                    String extras = intent.getStringExtra(EXTRA_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    // Builds lines such as "title : T", "message : M" and, only when extras is
                    // non-empty, "extras : E", each ending in a newline.
                    showMsg.append(EXTRA_TITLE + " : " + title + "\n");
                    showMsg.append(EXTRA_MESSAGE + " : " + messge + "\n");
                    if (!TextUtils.isEmpty(extras)) {
                        showMsg.append(EXTRA_EXTRAS + " : " + extras + "\n");
                    }
                    sendCustomMessage(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    private void sendCustomMessage(String msg) {
        // The built text is handed to PushLog under the tag "setCostomMsg"; nothing is shown on
        // screen.
        PushLog.logInfo("setCostomMsg", msg);
    }

    private void fetchUserInfoIfLoggedIn() {
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())){
            fetchUserInfo();
        }
    }

    private void addBottomTabs() {
        // Tab icons are looked up as PNG files under the "icon" cache directory's AndroidIcon
        // folder. The bundled drawables are passed as well as defaults.
        File rootFile = new File(AppUtils.getCacheDirectory(this, "icon"), "AndroidIcon");

        File tabbarImgFile = new File(rootFile, "tabbar_home_selected.png");
        BottomTabItem homeTab = createTabItem("首页", new File(rootFile, "tabbar_home_unselected.png").getAbsolutePath(), tabbarImgFile.getAbsolutePath(), R.drawable.ic_home_normal, R.drawable.ic_home_select);

        tabbarImgFile = new File(rootFile, "tabbar_invest_selected.png");
        BottomTabItem investTab = createTabItem("投资", new File(rootFile, "tabbar_invest_unselected.png").getAbsolutePath(), tabbarImgFile.getAbsolutePath(), R.drawable.ic_invest_normal, R.drawable.ic_invest_select);

        tabbarImgFile = new File(rootFile, "tabbar_discovery_selected.png");
        BottomTabItem discoveryTab = createTabItem("发现", new File(rootFile, "tabbar_discovery_unselected.png").getAbsolutePath(), tabbarImgFile.getAbsolutePath(), R.drawable.ic_discovery_normal, R.drawable.ic_discovery_select);

        tabbarImgFile = new File(rootFile, "tabbar_mine_selected.png");
        BottomTabItem mineTab = createTabItem("我", new File(rootFile, "tabbar_mine_unselected.png").getAbsolutePath(), tabbarImgFile.getAbsolutePath(), R.drawable.ic_mine_normal, R.drawable.ic_mine_select);

        // Tabs are added in the same order as the fragments list, so tab index and page index
        // refer to the same screen.
        mBottomBar
                .addTab(new BottomTabView(this, homeTab))
                .addTab(new BottomTabView(this, investTab))
                .addTab(new BottomTabView(this, discoveryTab))
                .addTab(new BottomTabView(this, mineTab))
                .setOnTabSelectedListener(this);
    }

    private BottomTabItem createTabItem(String title, String tabNorPath, String tabSelPath, int defIcon, int selIcon) {
        BottomTabItem item = new BottomTabItem();
        item.setTitle(title);
        item.setNormalIconRes(defIcon);
        item.setSelectedIconRes(selIcon);
        item.setUnselectedIconPath(tabNorPath);
        item.setSelectedIconPath(tabSelPath);
        // All tabs share a gray text colour when unselected and a red one when selected.
        item.setNormalTextColor(Color.parseColor("#666666"));
        item.setSelectedTextColor(Color.parseColor("#EE5250"));
        return item;
    }

    public BooleanCallback onLoadFailed() {
        // Gives callers the same callback the invest fragment receives, so they can toggle
        // mViewMark too.
        return markListener;
    }

    private void runDelayedCheck() {
        // The Handler is created here on the main thread, so the delayed hide runs on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.hideKeyboard(HomeActivity.this);
            }
        }, 500L);
    }
}
