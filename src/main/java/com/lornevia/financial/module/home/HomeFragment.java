/*
 * Drives the app's home screen. It binds the layout's views, shows cached home data at once, then
 * asks a presenter for home configuration, product summaries, notices, assets and version info,
 * and turns each result into visible sections. The presenter answers through the HomeNoticeView
 * callbacks: showHome, showHomeSummary, showNotice, showAssets, showVersion and showAccountQuery.
 * These fill list fields that the adapters and click handlers read by index. RxBus events for
 * login, logout, avatar, status and asset refresh send new requests to the presenter. The banner
 * and notice marquee animate only while the fragment is started and visible to the user. An update
 * prompt is timed from the state shared by showHome and showVersion.
 */
package com.lornevia.financial.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.adapter.HomeActivityAdapter;
import com.lornevia.financial.adapter.HomeNewProductAdapter;
import com.lornevia.financial.adapter.HomeOldProductAdapter;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.AssetsEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.NoticeEntity;
import com.lornevia.financial.entity.VersionEntity;
import com.lornevia.financial.entity.event.LoginEvent;
import com.lornevia.financial.entity.event.LogoutEvent;
import com.lornevia.financial.entity.event.RefreshAssetsEvent;
import com.lornevia.financial.entity.event.RefreshAssetsFromHomeEvent;
import com.lornevia.financial.entity.event.RefreshHomeStatusEvent;
import com.lornevia.financial.entity.event.SetAvatarEvent;
import com.lornevia.financial.image.CropCircleTransformation;
import com.lornevia.financial.image.ImageManager;
import com.lornevia.financial.image.ImageOptions;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.presenter.HomePresenter2;
import com.lornevia.financial.module.home.view.HomeNoticeView;
import com.lornevia.financial.module.invest.InvestmentDetailsActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.login.RegisterActivity;
import com.lornevia.financial.module.mine.account.AssociatedAccountActivity;
import com.lornevia.financial.module.mine.account.OpenAccountActivity;
import com.lornevia.financial.module.mine.message.MessageCenterActivity;
import com.lornevia.financial.module.mine.message.MessageDetailActivity;
import com.lornevia.financial.module.mine.profile.ProfileActivity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.service.DownLoadService;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.MoneyUtils;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.CustomMenuLayout;
import com.lornevia.financial.widget.DragFloatView;
import com.lornevia.financial.widget.banner.MZBannerView;
import com.lornevia.financial.widget.banner.holder.BannerViewHolder;
import com.lornevia.financial.widget.banner.holder.MZHolderCreator;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.HomeAdDialog;
import com.lornevia.financial.widget.dialog.UpdateDialog;
import com.lornevia.financial.widget.marqueeview.MarqueeFactory;
import com.lornevia.financial.widget.marqueeview.MarqueeView;
import com.lornevia.financial.widget.marqueeview.TextMarqueeFactory;
import com.lornevia.financial.widget.popupwindow.HomeMorePopupWindow;
import com.lornevia.financial.widget.pulltorefresh.LoadMoreFooter;
import com.lornevia.financial.widget.pulltorefresh.WaveRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the presenter's view and as the EasyPermissions callback target. Its fields are filled
 * in initViews and initData, after which every handler casts the base presenter to HomePresenter2.
 */
public class HomeFragment extends BaseLazyLoadFragment implements HomeNoticeView, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolBar_divider)
    View mToolBarDivider;
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.iv_home_help)
    ImageView mIvHomeHelp;
    @BindView(R.id.tv_home_title)
    TextView mTvHomeTitle;
    @BindView(R.id.rv_old_product)
    RecyclerView mRvOldProduct;
    @BindView(R.id.tv_operate_days)
    TextView mTvOperateDays;


    //刷新控件
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.waveRefreshHeader)
    WaveRefreshHeader mWaveRefreshHeader;

    //公告和轮播图
    @BindView(R.id.marqueeView)
    MarqueeView mMarqueeView;
    @BindView(R.id.banner)
    MZBannerView mBanner;
    @BindView(R.id.tv_refresh_text)
    TextView mTvRefreshText;
    @BindView(R.id.ll_refresh_loading)
    LinearLayout mLlRefreshLoading;

    //自定义菜单
    @BindView(R.id.customMenuLayout)
    CustomMenuLayout mCustomMenuLayout;

    //新手福利
    @BindView(R.id.ll_new_welfare)
    LinearLayout mLlNewWelfare;
    @BindView(R.id.btn_new_welfare)
    Button mBtnNewWelfare;
    @BindView(R.id.iv_new_welfare)
    ImageView mIvNewWelfare;

    //关于信而富
    @BindView(R.id.tv_about_crf)
    ImageView mIvAboutCrf;

    //新用户福利
    @BindView(R.id.fl_new_product)
    FrameLayout mFlNewProduct;
    @BindView(R.id.rv_new_product)
    RecyclerView mRvNewProduct;
    /**
     * Each adapter wraps one of the list fields below, not a copy. Callbacks change those lists in
     * place with clear/addAll and then call notifyDataSetChanged, so the same list objects must be
     * kept for the adapter's lifetime.
     */
    private HomeNewProductAdapter newProductAdapter;
    private HomeOldProductAdapter oldProductAdapter;
    private HomeActivityAdapter activityAdapter;

    //活动列表
    @BindView(R.id.rv_activity)
    RecyclerView mRvActivity;

    //悬浮按钮
    @BindView(R.id.dragFloatActionButton)
    DragFloatView mDragFloatView;

    //老用户精选
    @BindView(R.id.oldUserMenuLayout)
    CustomMenuLayout mOldUserMenuLayout;

    //通知
    @BindView(R.id.ll_notice)
    LinearLayout mLlNotice;
    //头像
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;

    //平台数据
    @BindView(R.id.iv_platform_data1)
    ImageView mIvPlatformData1;
    @BindView(R.id.iv_platform_data2)
    ImageView mIvPlatformData2;
    @BindView(R.id.iv_platform_data3)
    ImageView mIvPlatformData3;


    /**
     * Set by checkAppUpdate and read by startApkDownload. When the update dialog's confirm button
     * starts a download, it uses the link from the newest version check.
     */
    private String apkUrl;
    /**
     * Holds the latest version response so that the first network home load can run the update
     * check. This covers the case where the version request finishes before the home data.
     */
    private VersionEntity versionEntity;
    private boolean forceUpdate;
    private static final String TAG = "HomeFragment";
    /**
     * Builds the marquee's TextViews from notice titles. Item positions line up with noticeList,
     * which lets the click handler find the notice.
     */
    private MarqueeFactory<TextView, CharSequence> marqueeFactory;


    /**
     * Holds the exact pages handed to the banner, including padded duplicates. The page-click
     * listener indexes into it with the banner position.
     */
    private List<HomeEntity.DataBean.HomeCommonDataBean> bannerList = new ArrayList<>();
    private List<HomeEntity.DataBean.HomeCommonDataBean> topMenuList = new ArrayList<>();
    private List<NoticeEntity.DataBean> noticeList = new ArrayList<>();
    private List<HomeEntity.DataBean.HomeCommonDataBean> newWelfareList = new ArrayList<>();
    private List<HomeEntity.DataBean.HomeCommonDataBean> helpList = new ArrayList<>();
    /**
     * Backs newProductAdapter. It is replaced wholesale by showHomeSummary, and item clicks read
     * contractPrefix from it by position.
     */
    private List<HomeEntity.DataBean.HomeProductBean> newProductList = new ArrayList<>();
    private List<HomeEntity.DataBean.HomeProductBean> oldProductList = new ArrayList<>();
    private List<HomeEntity.DataBean.HomeCommonDataBean> activityList = new ArrayList<>();
    private List<HomeEntity.DataBean.HomeCommonDataBean> suspensionList = new ArrayList<>();
    private List<HomeEntity.DataBean.HomeCommonDataBean> oldUserMenuList = new ArrayList<>();
    private List<HomeEntity.DataBean.HomeCommonDataBean> aboutCrfList = new ArrayList<>();
    /**
     * Receives the standard_show items. Only its first three entries are drawn, into the three
     * platform-data images.
     */
    private List<HomeEntity.DataBean.HomeCommonDataBean> platformDataList = new ArrayList<>();
    private static final int REQUEST_CODE_STORAGE = 17;
    /**
     * Server clock from the last product summary, in milliseconds. Together with requestTime it
     * estimates the current server time as serverTime plus the time elapsed on the device since
     * requestTime.
     */
    private long serverTime = System.currentTimeMillis();
    /**
     * Device time at which the last product summary was handled. It is the reference point for the
     * elapsed-time offset applied to serverTime.
     */
    private long requestTime;
    /**
     * True until the first non-cached showHome. While true, showVersion only stores its result.
     * The first network home load then shows the ad popup and runs the stored version check, and
     * clears the flag.
     */
    private boolean isFirstLoad = true;
    /**
     * Round avatar options used when resetting to the default picture on logout. Logged-in avatars
     * go through loadAvatar's own Glide chain instead.
     */
    private ImageOptions avatarOptions;

    @Override
    protected BasePresenter createPresenter() {
        // The base class keeps this as presenter. Every cast to HomePresenter2 in this class
        // depends on newPresenter returning that type.
        return newPresenter();
    }

    /**
     * Creates the fragment with an empty argument bundle and the page name used by the base
     * fragment.
     */
    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        fragment.setPageName("主页");
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        //圆角头像属性配置
        avatarOptions = new ImageOptions.Builder()
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .transformations(new Transformation[]{new CropCircleTransformation(context)})
                .setSkipMemoryCache(false)
                .setDiskCacheEnabled(true)
                .build();
        // The setup calls must come before loadCachedData. Cached rendering calls showNoticeList,
        // showHomeSummary and bindHomeData, which use marqueeFactory, the two product adapters and
        // activityAdapter; if any of these is still null, the cached render fails.
        setupToolbar();
        setupRefreshLayout();
        setupBanner();
        setupMarquee();
        setupCustomMenu();
        setupProductLists();
        setupOldUserMenu();
        setupActivityList();
        // Renders whatever the last successful responses left in AppPrefs, so the page is filled
        // before any network call returns.
        loadCachedData();
        //显示运营年数
        showOperateDays(System.currentTimeMillis());
        // Subscribes to the five RxBus event types. Each subscription goes through
        // bindToLifecycle() so it follows the fragment's lifecycle.
        observeLoginEvent();
        observeLogoutEvent();
        observeSetAvatarEvent();
        observeRefreshStatusEvent();
        observeRefreshAssetsEvent();
    }

    /**
     * Installs the toolbar as the activity's action bar with an empty title. The visible title
     * comes from mTvHomeTitle.
     */
    private void setupToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setTitle("");
        //为了使title紧贴导航栏,添加view达到置顶效果
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above, mFakeStatusBar is given the status bar's height. The toolbar
            // gets the same top margin so it sits just below the status bar. If the measured
            // height is 0, both keep their layout values.
            int statusBarHeight = DensityUtil.getStatusBarHeight((Activity) context);
            if (statusBarHeight > 0) {
                mFakeStatusBar.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
                //调整toolbar的布局到状态栏下面
                ((LinearLayout.LayoutParams) mToolbar.getLayoutParams()).setMargins(
                        0, statusBarHeight, 0, 0);
            }
        }
    }

    /**
     * Configures pull-to-refresh, the load-more footer and the scroll listener. Pulling down sends
     * the same request set as initData, except the version check. Pulling up only plays the footer
     * animation.
     */
    private void setupRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                EventTracker.trackEvent(context, "HOME_REFRESH_EVENT", "下拉刷新查看资产数据");
                ((HomePresenter2) presenter).loadProductList(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                if (!TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
                    ((HomePresenter2) presenter).loadAssets(context, AppPrefs.getInstance().getCurrentAccount().getUserId());
                }
                ((HomePresenter2) presenter).loadHomeData(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                ((HomePresenter2) presenter).loadNotice(context, "1");
            }
        });
        // The header is 60dp tall and can be dragged to 2.5 times that, which is about 150dp.
        // Content moves with the header while dragging.
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 60));
        mSmartRefreshLayout.setHeaderMaxDragRate(2.5f);
        mSmartRefreshLayout.setEnableHeaderTranslationContent(true);
        mWaveRefreshHeader.setOnHeaderPullListener(new WaveRefreshHeader.OnHeaderPullListener() {
            @Override
            public void onHeaderPulling(float percent, int headerHeight, int maxHeight) {
                mToolBarDivider.setVisibility(View.GONE);
                mToolbar.setBackgroundColor(0);
                mTvHomeTitle.setAlpha(0);
                mLlContent.setPadding(0, 0, 0, 0);
                mLlRefreshLoading.setVisibility(View.VISIBLE);
                // The percent bands decide the hint. At 0 the page is reset, between 0 and 1 it
                // shows "pull to refresh", and at 1 or more it shows "release to refresh". For
                // example, a drag of 45dp on the 60dp header gives 0.75 and the pull text.
                if (percent == 0) {
                    mFakeStatusBar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    mTvHomeTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryTitle));
                    mToolbar.setBackgroundColor(Color.WHITE);
                    mTvHomeTitle.setAlpha(1);
                    mLlContent.setPadding(0, mToolbar.getHeight(), 0, 0);
                    mLlRefreshLoading.setVisibility(View.GONE);
                } else if (percent < 1) {
                    mFakeStatusBar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPage));
                    mTvRefreshText.setText("下拉刷新");
                } else {
                    mTvRefreshText.setText("释放刷新");
                }
            }

            @Override
            public void onHeaderReleasing(float percent, int headerHeight, int maxHeight) {
                mToolBarDivider.setVisibility(View.GONE);
                if (percent == 0) {
                    mFakeStatusBar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    mTvHomeTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryTitle));
                    mToolbar.setBackgroundColor(Color.WHITE);
                    mTvHomeTitle.setAlpha(1);
                    mLlContent.setPadding(0, mToolbar.getHeight(), 0, 0);
                    mLlRefreshLoading.setVisibility(View.GONE);
                } else if (percent == 1) {
                    mTvRefreshText.setText("刷新中...");
                } else if (percent < 1) {
                    mTvRefreshText.setText("下拉刷新");
                }
            }
        });

        //底部上拉加载
        mSmartRefreshLayout.setRefreshFooter(new LoadMoreFooter(context));
        // The 57dp footer cannot be dragged past its own height (rate 1) and moves the content
        // with it.
        mSmartRefreshLayout.setFooterHeight(57);
        mSmartRefreshLayout.setFooterMaxDragRate(1F);
        mSmartRefreshLayout.setEnableFooterTranslationContent(true);
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                EventTracker.trackEvent(context, "HOME_LOADMORE_EVENT", "首页上提查看插图");
                // Load-more fetches nothing. It records the event and closes the footer after 200
                // ms, so the gesture only reveals the footer artwork.
                mSmartRefreshLayout.finishLoadmore(200);
            }
        });

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The divider under the toolbar is shown only when the content has scrolled away
                // from the top. At scrollY 0 it is hidden so the toolbar blends with the page.
                if (scrollY == 0) {
                    mToolBarDivider.setVisibility(View.GONE);
                } else {
                    mToolBarDivider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        //如果token存在,查询用户资产
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
            ((HomePresenter2) presenter).loadAssets(context, AppPrefs.getInstance().getCurrentAccount().getUserId());
            //设置头像
            loadAvatar();
        }
        //版本升级检查
        ((HomePresenter2) presenter).checkVersion(context);
        //首页接口请求
        ((HomePresenter2) presenter).loadHomeData(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
        //首页汇总数据
        ((HomePresenter2) presenter).loadProductList(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
        ((HomePresenter2) presenter).loadNotice(context, "1");
    }

    protected HomePresenter2 newPresenter() {
        return new HomePresenter2();
    }

    @Override
    protected void initListeners() {
        ((HomePresenter2) presenter).attachView(this);
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * 对用户可见状态变化时触发此回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//resume
            startLoopTask();
        } else {//pause
            stopLoopTask();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the animations when the fragment comes back on screen. startLoopTask ignores
        // this unless the fragment is also visible to the user.
        startLoopTask();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopLoopTask();
    }

    @Override
    public void onDestroy() {
        //清除缓存数据
        clearCachedLists();
        // Empties every data list before the base class tears down, so adapters and click handlers
        // hold no stale items.
        super.onDestroy();
    }

    @OnClick({R.id.tv_about_crf, R.id.iv_home_help, R.id.iv_home_more, R.id.iv_avatar, R.id.dragFloatActionButton, R.id.btn_new_welfare})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_new_welfare:
                // The button text doubles as state. bindHomeData sets it from the first new-user
                // item's urlKey, and this branch compares it with the same string resources. Text
                // that matches none of the three resources only records the tracking event.
                String btnText = mBtnNewWelfare.getText().toString();
                if (TextUtils.equals(getString(R.string.register_now), btnText)) {
                    context.startActivity(new Intent(context, RegisterActivity.class));
                } else if (TextUtils.equals(getString(R.string.open_account_now), btnText)) {
                    ((HomePresenter2) this.presenter).loadAccountInfo(context);
                } else if (TextUtils.equals(getString(R.string.invest_now), btnText)) {
                    ((HomeActivity) context).mBottomBar.setCurrentItem(1);
                }
                EventTracker.trackEvent(context, "HOME_NEWFIRE_EVENT", "新手三步按钮：" + btnText);
                break;
            case R.id.dragFloatActionButton:
                EventTracker.trackEvent(context, "HOME_SUSPEND_EVENT", "首页悬浮框");
                // Uses the first floating item. bindHomeData shows the floating view only after
                // filling suspensionList.
                openUrl(suspensionList.get(0).getJumpUrl());
                break;
            case R.id.iv_avatar:
                EventTracker.trackEvent(context, "HOME_HEADICON_EVENT", "首页个人头像");
                if (TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, ProfileActivity.class));
                }
                break;
            case R.id.iv_home_help:
                // Prefers the server-configured help link when the first help item has one.
                // Otherwise it opens the built-in help address from AppConstants.
                if (helpList != null && helpList.size() > 0 && !TextUtils.isEmpty(helpList.get(0).getJumpUrl())) {
                    openUrl(helpList.get(0).getJumpUrl());
                } else {
                    openUrl(AppConstants.HOME_HELP_URL);
                }
                break;
            case R.id.iv_home_more:
                EventTracker.trackEvent(context, "HOME_PLUS_SIGN_EVENT", "右上角【+】更多按钮");
                HomeMorePopupWindow popupWindow = new HomeMorePopupWindow(context);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // The horizontal offset moves the popup left by its own width, then back by half
                // the icon width plus 12dp, so its right side lines up near the icon's center. For
                // example, popup width 400px, icon 48px and 12dp = 36px give x = -400 + 24 + 36 =
                // -340. The vertical offset centers the icon's height within the toolbar: a 168px
                // toolbar and 48px icon give 60.
                popupWindow.showAsDropDown(view,
                        -popupWindow.getWidth() + view.getWidth() / 2 + DensityUtil.dp2px(context, 12),
                        (mToolbar.getHeight() - view.getHeight()) / 2 - DensityUtil.dp2px(context, 0));
                popupWindow.setOnItemSelectListener(new HomeMorePopupWindow.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(int position) {
                        switch (position) {
                            // Only popup position 2 is handled. Without a token it opens login,
                            // otherwise the message center, and it dismisses the popup in both
                            // cases.
                            case 2:
                                if (TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
                                    context.startActivity(new Intent(context, LoginActivity.class));
                                    popupWindow.dismiss();
                                } else {
                                    context.startActivity(new Intent(context, MessageCenterActivity.class));
                                    popupWindow.dismiss();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_about_crf:
                EventTracker.trackEvent(context, "HOME_ABOUT_LORNEVIA_EVENT", "关于信而富");
                // Same fallback rule as the help icon. The first configured link wins when
                // non-empty, otherwise AppConstants.ABOUT_CRF_URL is opened.
                if (aboutCrfList != null && aboutCrfList.size() > 0 && !TextUtils.isEmpty(aboutCrfList.get(0).getJumpUrl())) {
                    openUrl(aboutCrfList.get(0).getJumpUrl());
                } else {
                    openUrl(AppConstants.ABOUT_CRF_URL);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void resetState() {

    }

    @Override
    public void subscribeConnectionChange() {
        // On a connection change, a running pull-to-refresh is ended so the header does not stay
        // stuck waiting for a response.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showHome(HomeEntity result) {
        bindHomeData(result, false);
    }

    /**
     * Applies each block of the home configuration to its section. A non-empty block fills its
     * list field and shows the section. An empty or missing block hides the section or restores a
     * bundled image. fromCache is true only for the AppPrefs data loaded in loadCachedData, which
     * keeps the one-time popup and update check for real network data.
     */
    private void bindHomeData(HomeEntity result, boolean fromCache) {
        if (result != null && result.getData() != null) {
            //刷新加载完成
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh();
            }

            //渲染平台数据
            List<HomeEntity.DataBean.HomeCommonDataBean> dataList = result.getData().getStandard_show();
            if (dataList != null && dataList.size() > 0) {
                platformDataList.clear();
                platformDataList.addAll(dataList);
                showPlatformData();
            } else {
                mIvPlatformData1.setImageResource(R.mipmap.ic_platform_data1);
                mIvPlatformData2.setImageResource(R.mipmap.ic_platform_data2);
                mIvPlatformData3.setImageResource(R.mipmap.ic_platform_data3);
            }

            //显示首页弹窗广告
            if (!fromCache && isFirstLoad) {
                isFirstLoad = false;
                List<HomeEntity.DataBean.HomeCommonDataBean> adList = result.getData().getApp_pop_up();
                if (adList != null && adList.size() > 0) {
                    HomeAdDialog adDialog = new HomeAdDialog(context);
                    adDialog.setAdData(adList);
                    adDialog.show();
                }
                //检测App版本升级
                if (versionEntity != null) {
                    LogUtil.tag("HomeFragment").e("版本更新接口先");
                    checkAppUpdate(versionEntity);
                }
            }

            //首页轮播图
            List<HomeEntity.DataBean.HomeCommonDataBean> bannerData = result.getData().getApp_banner();
            if (bannerData != null && bannerData.size() > 0) {
                // Pads short banner lists to three pages using the first item. [a, b] becomes [a,
                // b, a], and [a] becomes [a, a, a]. After the size-2 branch the list has 3 items,
                // so the size-1 branch never runs on the same list. The padding is added to the
                // list returned by getApp_banner() itself.
                if (bannerData.size() == 2) {
                    bannerData.add(bannerData.get(0));
                }
                if (bannerData.size() == 1) {
                    bannerData.add(bannerData.get(0));
                    bannerData.add(bannerData.get(0));
                }
                mBanner.setVisibility(View.VISIBLE);
                bannerList.clear();
                bannerList.addAll(bannerData);
                // setPages gets bannerList, the same list the page-click listener indexes. Click
                // position and page data therefore always refer to the same entry, duplicates
                // included.
                mBanner.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createHolder() {
                        return newViewHolder();
                    }

                    public BannerViewHolder newViewHolder() {
                        return new BannerViewHolder();
                    }
                });
                mBanner.start();
            } else {
                mBanner.setVisibility(View.GONE);
            }

            //老用户精选产品
            List<HomeEntity.DataBean.HomeCommonDataBean> oldUserMenuData = result.getData().getProduct_exclusive_plan();
            if (oldUserMenuData != null && oldUserMenuData.size() > 0) {
                oldUserMenuList.clear();
                oldUserMenuList.addAll(oldUserMenuData);
                mOldUserMenuLayout.setMenus(oldUserMenuList);
                mOldUserMenuLayout.setVisibility(View.VISIBLE);
            } else {
                mOldUserMenuLayout.setVisibility(View.GONE);
            }

            //自定义菜单
            List<HomeEntity.DataBean.HomeCommonDataBean> menuData = result.getData().getApp_top_menu();
            // The new-user top menu is shown only when the returning-user menu above was hidden in
            // this same pass. When both blocks have items, only the returning-user menu appears.
            if (mOldUserMenuLayout.getVisibility() == View.GONE
                    && menuData != null && menuData.size() > 0) {
                topMenuList.clear();
                topMenuList.addAll(menuData);
                mCustomMenuLayout.setMenus(menuData);
                mCustomMenuLayout.setVisibility(View.VISIBLE);
            } else {
                mCustomMenuLayout.setVisibility(View.GONE);
            }

            //关于信而富
            List<HomeEntity.DataBean.HomeCommonDataBean> aboutCrfData = result.getData().getApp_home_about_lornevia();
            if (aboutCrfData != null && aboutCrfData.size() > 0) {
                aboutCrfList.clear();
                aboutCrfList.addAll(aboutCrfData);
                // The about entry and the help icon use the first item's icon URL when present,
                // and fall back to the bundled drawable otherwise.
                if (aboutCrfList.get(0) != null && !TextUtils.isEmpty(aboutCrfList.get(0).getIconUrl())) {
                    ImageManager.getInstance().loadImage(mIvAboutCrf, aboutCrfList.get(0).getIconUrl());
                } else {
                    mIvAboutCrf.setImageResource(R.drawable.ic_about_crf);
                }
            } else {
                mIvAboutCrf.setImageResource(R.drawable.ic_about_crf);
            }

            //帮助
            List<HomeEntity.DataBean.HomeCommonDataBean> helpData = result.getData().getApp_new_help();
            if (helpData != null && helpData.size() > 0) {
                helpList.clear();
                helpList.addAll(helpData);
                if (helpList.get(0) != null && !TextUtils.isEmpty(helpList.get(0).getIconUrl())) {
                    ImageManager.getInstance().loadImage(mIvHomeHelp, helpList.get(0).getIconUrl());
                } else {
                    mIvHomeHelp.setImageResource(R.drawable.ic_home_help);
                }
            } else {
                mIvHomeHelp.setImageResource(R.drawable.ic_home_help);
            }

            //新手三步
            List<HomeEntity.DataBean.HomeCommonDataBean> newWelfareData = result.getData().getApp_new_exclusive();
            if (newWelfareData != null && newWelfareData.size() > 0) {
                newWelfareList.clear();
                newWelfareList.addAll(newWelfareData);
                mLlNewWelfare.setVisibility(View.VISIBLE);
                ImageManager.getInstance().loadImage(mIvNewWelfare, newWelfareData.get(0).getIconUrl());
                // urlKey picks which of three labels the button shows, and onClick later branches
                // on that label. An unknown urlKey leaves the previous text in place.
                String urlKey = newWelfareData.get(0).getUrlKey();
                if (TextUtils.equals("xinshou_register", urlKey)) {
                    //注册
                    mBtnNewWelfare.setText(getString(R.string.register_now));
                } else if (TextUtils.equals("xinshou_openaccount", urlKey)) {
                    //开户
                    mBtnNewWelfare.setText(getString(R.string.open_account_now));
                } else if (TextUtils.equals("xinshou_investment", urlKey)) {
                    //投资
                    mBtnNewWelfare.setText(getString(R.string.invest_now));
                }
            } else {
                mLlNewWelfare.setVisibility(View.GONE);
            }

            //底部菜单
            List<HomeEntity.DataBean.HomeCommonDataBean> activityData = result.getData().getApp_block_menu();
            if (activityData != null && activityData.size() > 0) {
                activityList.clear();
                activityList.addAll(activityData);
                mRvActivity.setVisibility(View.VISIBLE);
                // activityList is the adapter's own list, so refreshing the adapter is enough. No
                // new adapter or list is created.
                activityAdapter.notifyDataSetChanged();
            } else {
                mRvActivity.setVisibility(View.GONE);
            }

            //首页悬浮框
            List<HomeEntity.DataBean.HomeCommonDataBean> suspensionData = result.getData().getApp_suspension();
            if (suspensionData != null && suspensionData.size() > 0) {
                suspensionList.clear();
                suspensionList.addAll(suspensionData);
                mDragFloatView.setVisibility(View.VISIBLE);
                ImageManager.getInstance().loadImage(mDragFloatView, suspensionData.get(0).getIconUrl());
            } else {
                mDragFloatView.setVisibility(View.GONE);
            }

            //缓存产品期限
            List<HomeEntity.DataBean.HomeCommonDataBean> periodData = result.getData().getProduct_category_period();
            // Period categories are stored for other screens. saveProductCategory skips empty
            // lists, so the last stored categories stay as they were.
            saveProductCategory(periodData);
        }
    }

    @Override
    public void showHomeSummary(HomeEntity result) {
        // requestTime is set just before serverTime, so the operate-days time here is about equal
        // to the server's nowTime. Later uses add the time passed since this moment. Example:
        // serverTime 1,000,000 and requestTime 900,000; at device time 905,000 the estimate is
        // 1,005,000.
        requestTime = System.currentTimeMillis();
        serverTime = result.getData().getNowTime();
        //刷新运营时间
        showOperateDays(serverTime - requestTime + System.currentTimeMillis());
        //刷新加载完成
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        //渲染新手福利推荐
        List<HomeEntity.DataBean.HomeProductBean> newProductData = result.getData().getApp_new_product();
        if (newProductData != null && newProductData.size() > 0) {
            newProductList.clear();
            newProductList.addAll(newProductData);
            mFlNewProduct.setVisibility(View.VISIBLE);
            // Each adapter gets serverTime so item time calculations use the server clock rather
            // than the device clock.
            newProductAdapter.setServerTime(serverTime);
            newProductAdapter.notifyDataSetChanged();
        } else {
            mFlNewProduct.setVisibility(View.GONE);
        }

        //老用户产品
        List<HomeEntity.DataBean.HomeProductBean> oldProductData = result.getData().getApp_old_product();
        if (oldProductData != null && oldProductData.size() > 0) {
            oldProductList.clear();
            oldProductList.addAll(oldProductData);
            mRvOldProduct.setVisibility(View.VISIBLE);
            oldProductAdapter.setServerTime(serverTime);
            oldProductAdapter.notifyDataSetChanged();
        } else {
            mRvOldProduct.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotice(NoticeEntity result) {
        // A non-empty notice list is written to AppPrefs and shown. That stored copy is what
        // loadCachedData shows on the next launch. An empty list only hides the bar, leaving
        // noticeList and the stored copy unchanged.
        if (result.getData() != null && result.getData().size() > 0) {
            mLlNotice.setVisibility(View.VISIBLE);
            AppPrefs.getInstance().setHomeNoticeListData(result.getData());
            showNoticeList(result.getData());
        } else {
            mLlNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAssets(AssetsEntity result) {
        // Account status "2" switches the wave header into its logged-in mode. Any other value,
        // including null, switches it to logged-out mode.
        if (TextUtils.equals("2", AppPrefs.getInstance().getCurrentAccount().getAccountStatus())) {
            mWaveRefreshHeader.setLogin(true);
        } else {
            mWaveRefreshHeader.setLogin(false);
        }
        //显示资产明细
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        account.setTotalAssets(AppUtils.formatAmountString(result.getData().getAccountAmount()));
        account.setAccumulatedEarnings(AppUtils.formatAmountString(result.getData().getProfits()));
        account.setAvailableBalance(AppUtils.formatAmountString(result.getData().getAvailableBalance()));
        // Formatted totals, earnings and balance are written back to the stored account so other
        // screens can read them without a new request.
        AppPrefs.getInstance().setCurrentAccount(account);
        mWaveRefreshHeader.bindAssets(result);
        // Tells other subscribers that assets were refreshed from here. Its type differs from
        // RefreshAssetsEvent, which this fragment listens to, so posting it does not trigger
        // another asset request here.
        RxBus.getInstance().post(new RefreshAssetsFromHomeEvent());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial opens a dialog that links to system settings. The download is not retried
        // until the user confirms the update again.
        showStoragePermissionDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions. On a grant for REQUEST_CODE_STORAGE, it calls the
        // @AfterPermissionGranted method startApkDownload again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, HomeFragment.this);
    }

    @AfterPermissionGranted(REQUEST_CODE_STORAGE)
    private void startApkDownload() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(context, perms)) {
            ToastUtil.show("开始更新...");
            Intent intent = new Intent(context, DownLoadService.class);
            intent.putExtra("url", apkUrl);
            context.startService(intent);
        } else {
            EasyPermissions.requestPermissions(this, "为了能让您更新应用，请您开启隐私中的访问存储权限", REQUEST_CODE_STORAGE, perms);
        }
    }

    @Override
    public void showVersion(VersionEntity result) {
        // Always stores the result. If the first network home load has already happened, it checks
        // for an update at once. Otherwise bindHomeData runs the check when that load arrives.
        versionEntity = result;
        if (!isFirstLoad) {
            LogUtil.tag("HomeFragment").e("版本更新接口后");
            checkAppUpdate(result);
        }
    }

    @Override
    public void showAccountQuery(AccountQueryEntity result) {
        // Only a result code of "0000" is treated as success. hasAccount "0" opens
        // AssociatedAccountActivity and "1" opens OpenAccountActivity; other values do nothing.
        // Any other result code shows the server message as a toast.
        if (TextUtils.equals("0000", result.getResult())) {
            if (TextUtils.equals("0", result.getData().getHasAccount())) {
                startActivity(new Intent(context, AssociatedAccountActivity.class));
            } else if (TextUtils.equals("1", result.getData().getHasAccount())) {
                startActivity(new Intent(context, OpenAccountActivity.class));
            }
        } else {
            ToastUtil.show(result.getMessage());
        }
    }

    /**
     * 首页Banner设置
     */
    private void setupBanner() {
        // Hides the page indicator and opens the tapped page's jump URL, reading it from
        // bannerList by position.
        mBanner.setIndicatorVisible(false);
        mBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                EventTracker.trackEvent(context, "HOME_BANNER_EVENT", "首页banner：" + bannerList.get(position).getName());
                openUrl(bannerList.get(position).getJumpUrl());
            }
        });
        //bannerView 高度动态
        int width = (int) (DensityUtil.getScreenWidth((Activity) context) * 0.8);
        //原图高度/原图宽度 = 实际高度/实际宽度 width * 多少
        int height = (int) (width * 140 / 305.0);
        // Height keeps a 305:140 aspect over 80% of the screen width. A 1080px screen gives width
        // 864 and height 864 * 140 / 305.0 = 396.59, truncated to 396. A zero result leaves the
        // layout height unchanged.
        if (height != 0) {
            //获取当前控件的布局对象
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
            params.height = height;
            mBanner.setLayoutParams(params);
        }
    }

    /**
     * 首页公告设置
     */
    private void setupMarquee() {
        // Notice titles rotate every 3500 ms. The click listener is attached to the factory, so it
        // covers every item the factory creates.
        marqueeFactory = new TextMarqueeFactory(context);
        mMarqueeView.setMarqueeFactory(marqueeFactory);
        mMarqueeView.setInterval(3500);
        marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, CharSequence>() {
            @Override
            public void onItemClick(MarqueeFactory.MarqueeItem<TextView, CharSequence> item) {
                EventTracker.trackEvent(context, "HOME_ANNOUNCEMENT_EVENT", "首页公告");
                // A notice without a URL opens the in-app detail screen with type "1", its title,
                // content and publish time formatted as yyyy-MM-dd HH:mm. A notice with a URL goes
                // through openUrl.
                String url = noticeList.get(item.position).getUrl();
                if (TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, MessageDetailActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("title", noticeList.get(item.position).getTitle());
                    intent.putExtra("content", noticeList.get(item.position).getContent());
                    intent.putExtra("time", DateUtil.formatDate(noticeList.get(item.position).getPublicTime(),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                    startActivity(intent);
                } else {
                    openUrl(url);
                }

            }
        });
    }

    /**
     * 自定义菜单设置(新手)
     */
    private void setupCustomMenu() {
        // Positions map into topMenuList, which bindHomeData fills right before passing the same
        // items to setMenus.
        mCustomMenuLayout.setOnMenuClickListener(new CustomMenuLayout.OnMenuClickListener() {
            @Override
            public void onMenuClick(int position) {
                EventTracker.trackEvent(context, "HOME_NEW_USER_MENU_EVENT", "首页新手菜单栏 配置");
                String url = topMenuList.get(position).getJumpUrl();
                openUrl(url);
            }
        });
    }

    /**
     * 老用户精选设置
     */
    private void setupOldUserMenu() {
        mOldUserMenuLayout.setOnMenuClickListener(new CustomMenuLayout.OnMenuClickListener() {
            @Override
            public void onMenuClick(int position) {
                EventTracker.trackEvent(context, "HOME_OLDUSER_MENU_EVENT", "首页老用户菜单栏配置");
                // An empty jump URL hands the tap to the presenter's exclusive-plan handling.
                // Otherwise the link opens in the web screen.
                String url = oldUserMenuList.get(position).getJumpUrl();
                if (TextUtils.isEmpty(url)) {
                    ((HomePresenter2) presenter).onExclusivePlanClick((AppCompatActivity) getActivity());
                } else {
                    openUrl(url);
                }
            }
        });
    }

    /**
     * 首页产品列表设置
     */
    private void setupProductLists() {
        //新手福利
        mRvNewProduct.setNestedScrollingEnabled(false);
        // Both product lists have nested scrolling turned off so the outer NestedScrollView
        // scrolls them as part of the page. Each adapter gets a header view, and the
        // returning-user list also gets a footer.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvNewProduct.setLayoutManager(layoutManager);
        newProductAdapter = new HomeNewProductAdapter(newProductList);
        newProductAdapter.addHeaderView(LayoutInflater.from(context).inflate(R.layout.item_home_new_header, null));
        mRvNewProduct.setAdapter(newProductAdapter);
        newProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEvent(context, "HOME_NEWFIRE_PRODUCT_EVENT", "新手专享理财 编号:" + newProductList.get(position).getContractPrefix());
                Intent intent = new Intent();
                intent.setClass(getActivity(), InvestmentDetailsActivity.class);
                intent.putExtra("contractPrefix", newProductList.get(position).getContractPrefix());
                // Sends the estimated current server time, serverTime plus the device time elapsed
                // since requestTime, so the details screen starts from the server's clock.
                intent.putExtra("currentTime", serverTime + System.currentTimeMillis() - requestTime);
                startActivity(intent);
            }
        });
        //老用户推荐
        mRvOldProduct.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        mRvOldProduct.setLayoutManager(layoutManager2);
        oldProductAdapter = new HomeOldProductAdapter(oldProductList);
        oldProductAdapter.addHeaderView(LayoutInflater.from(context).inflate(R.layout.item_home_old_header, null));
        // The footer switches the host HomeActivity's bottom bar to item 1. This relies on context
        // being a HomeActivity.
        View oldFooterView = LayoutInflater.from(context).inflate(R.layout.item_home_old_footer, null);
        oldFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(context, "HOME_SCAN_MORE_PRODUCT_EVENT", "查看更多理财产品按钮");
                ((HomeActivity) context).mBottomBar.setCurrentItem(1);
            }
        });
        oldProductAdapter.addFooterView(oldFooterView);
        mRvOldProduct.setAdapter(oldProductAdapter);
        oldProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEvent(context, "HOME_OLDUSER_PRODUCT_EVENT", "老用户推荐 编号:" + oldProductList.get(position).getContractPrefix());
                Intent intent = new Intent();
                intent.setClass(getActivity(), InvestmentDetailsActivity.class);
                intent.putExtra("contractPrefix", oldProductList.get(position).getContractPrefix());
                intent.putExtra("currentTime", serverTime + System.currentTimeMillis() - requestTime);
                startActivity(intent);
            }
        });
    }

    /**
     * 活动列表设置
     */
    private void setupActivityList() {
        mRvActivity.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        // The activity strip scrolls horizontally inside the vertical page and opens each item's
        // jump URL.
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvActivity.setLayoutManager(layoutManager1);
        activityAdapter = new HomeActivityAdapter(R.layout.item_home_activity, activityList);
        mRvActivity.setAdapter(activityAdapter);
        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEvent(context, "HOME_BOTTOM_MENU_EVENT", "首页底部菜单栏：" + activityList.get(position).getName());
                String url = activityList.get(position).getJumpUrl();
                openUrl(url);
            }
        });
    }

    /**
     * 加载缓存数据(公告/首页产品/首页配置)
     */
    private void loadCachedData() {
        // One try block covers all three cached renders. An exception in any of them is logged,
        // and the renders after it in the block are skipped.
        try {
            // Resets serverTime to the device clock before rendering. The cached showHomeSummary
            // then replaces it with the cached nowTime.
            serverTime = System.currentTimeMillis();
            showNoticeList(AppPrefs.getInstance().getHomeNoticeListData());
            showHomeSummary(AppPrefs.getInstance().getHomeProductListData());
            bindHomeData(AppPrefs.getInstance().getHomeConfigData(), true);
        } catch (Exception ex) {
            LogUtil.tag(TAG).e(ex);
        }
    }

    /**
     * 运营时间显示
     */
    private void showOperateDays(long time) {
        //获取安全运营年数
        String[] betweenTime = MoneyUtils.getAgeParts(time);
        // Only the first element of getAgeParts' result is shown, in a darker color between the
        // two fixed phrases.
        SpannableStringBuilder stringBuilder = new SpanUtil()
                .append("已安全运营")
                .append(betweenTime[0]).setForegroundColor(ContextCompat.getColor(context, R.color.txt_black))
                .append("年")
                .create();
        mTvOperateDays.setText(stringBuilder);
    }

    /**
     * 平台数据显示
     */
    private void showPlatformData() {
        // The index picks the target image for the first three items. Further items are ignored.
        // With fewer than three, the remaining images keep whatever they last showed.
        for (int i = 0; i < platformDataList.size(); i++) {
            switch (i) {
                case 0:
                    ImageManager.getInstance().loadImage(mIvPlatformData1, platformDataList.get(i).getIconUrl());
                    break;
                case 1:
                    ImageManager.getInstance().loadImage(mIvPlatformData2, platformDataList.get(i).getIconUrl());
                    break;
                case 2:
                    ImageManager.getInstance().loadImage(mIvPlatformData3, platformDataList.get(i).getIconUrl());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 绑定通知公告
     */
    private void showNoticeList(List<NoticeEntity.DataBean> list) {
        // noticeList is rebuilt from the given list before the titles are built. The marquee
        // position and noticeList index then refer to the same notice.
        noticeList.clear();
        noticeList.addAll(list);
        List<CharSequence> titles = new ArrayList<>();
        for (NoticeEntity.DataBean dataBean : noticeList) {
            titles.add(dataBean.getTitle());
        }
        // The factory is given the titles in noticeList order, matching the positions the click
        // handler reads.
        marqueeFactory.setItemsWhenReady(titles);
    }

    /**
     * 保存产品种类列表
     */
    private void saveProductCategory(List<HomeEntity.DataBean.HomeCommonDataBean> periods) {
        // Null or empty input stores nothing, so the last stored categories survive a response
        // without them.
        if (periods != null && periods.size() > 0) {
            AppPrefs.getInstance().setProductCategoryPeriods(periods);
        }
    }

    private void checkAppUpdate(VersionEntity entity) {
        // Runs only when the server's version code is higher than the installed one. Level 1 is a
        // forced update. A forced update always shows the dialog, and an optional one shows it
        // only when AppPrefs.needCheck() allows.
        if (entity.getData().getVersionCode() > AppInfoUtil.getVersionCode()) {
            apkUrl = entity.getData().getAppLink();
            forceUpdate = entity.getData().getLevel() == 1;
            // The forced flag is stored in AppPrefs before the dialog opens, so other code can
            // read it while the dialog is up.
            if (forceUpdate || AppPrefs.getInstance().needCheck()) {
                AppPrefs.getInstance().setForceUpdate(entity.getData().getLevel() == 1);
                UpdateDialog updateDialog = new UpdateDialog(context);
                updateDialog.setForceUpdate(forceUpdate);
                updateDialog.setFullScreen(true);
                updateDialog.setContent(entity.getData().getAppTips())
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startApkDownload();
                            }
                        })
                        .show();
            }
        }
    }

    private void openUrl(String url) {
        // Anything AppUtils.isUrl rejects, including empty jump URLs from configuration, is
        // dropped without feedback.
        if (AppUtils.isUrl(url)) {
            Intent intent = new Intent(context, WebActivity.class);
            // The shared query string is appended directly to the URL, so the configured URL
            // decides how the two join.
            intent.putExtra("url", url + AppUtils.getQueryString());
            startActivity(intent);
        }
    }

    private void observeLoginEvent() {
        // After login, reloads home configuration and products for the new customer uid, fetches
        // assets by user id and shows the account's avatar.
        RxBus.getInstance().toObservable(LoginEvent.class).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent event) {
                LogUtil.tag("TAG").e("receive logout event");
                ((HomePresenter2) presenter).loadHomeData(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                ((HomePresenter2) presenter).loadProductList(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                ((HomePresenter2) presenter).loadAssets(context, AppPrefs.getInstance().getCurrentAccount().getUserId());
                //加载头像
                loadAvatar();
            }
        });
    }

    private void observeLogoutEvent() {
        // After logout, returns the header to logged-out mode, resets the avatar and reloads home
        // and product data with an empty customer uid. No asset request is sent.
        RxBus.getInstance().toObservable(LogoutEvent.class).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<LogoutEvent>() {
            @Override
            public void call(LogoutEvent event) {
                mWaveRefreshHeader.setLogin(false);
                ImageManager.getInstance().loadImage(mIvAvatar, R.drawable.ic_avatar_default, avatarOptions);
                ((HomePresenter2) presenter).loadHomeData(context, "");
                ((HomePresenter2) presenter).loadProductList(context, "");
            }
        });
    }

    private void observeSetAvatarEvent() {
        // Reloads the avatar from the stored account's head URL when another screen posts a
        // change.
        RxBus.getInstance().toObservable(SetAvatarEvent.class).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<SetAvatarEvent>() {
            @Override
            public void call(SetAvatarEvent event) {
                //加载头像
                loadAvatar();
            }
        });
    }

    private void observeRefreshStatusEvent() {
        // Reloads only home configuration and products. Assets and notices are left as they are.
        RxBus.getInstance().toObservable(RefreshHomeStatusEvent.class).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<RefreshHomeStatusEvent>() {
            @Override
            public void call(RefreshHomeStatusEvent event) {
                ((HomePresenter2) presenter).loadHomeData(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                ((HomePresenter2) presenter).loadProductList(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
            }
        });
    }

    private void observeRefreshAssetsEvent() {
        // Fetches assets by the stored user id. showAssets then updates the header and posts
        // RefreshAssetsFromHomeEvent.
        RxBus.getInstance().toObservable(RefreshAssetsEvent.class).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<RefreshAssetsEvent>() {
            @Override
            public void call(RefreshAssetsEvent event) {
                ((HomePresenter2) presenter).loadAssets(context, AppPrefs.getInstance().getCurrentAccount().getUserId());
            }
        });
    }

    private void loadAvatar() {
        // A stored head URL is center-cropped and then cut into a circle. A missing URL, or a
        // failed load, shows the logged-in default picture.
        String headUrl = AppPrefs.getInstance().getCurrentAccount().getHeadUrl();
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(this).load(headUrl).placeholder(R.drawable.ic_avatar_login_default)
                    .error(R.drawable.ic_avatar_login_default)
                    .dontAnimate()
                    .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new CropCircleTransformation(context))    //设置圆形网络图
                    .into(mIvAvatar);
        } else {
            mIvAvatar.setImageResource(R.drawable.ic_avatar_login_default);
        }
    }

    private void showStoragePermissionDialog() {
        // Shown after a storage permission denial. The positive button opens the app's system
        // settings, and the negative button just closes the dialog.
        new AlertDialog(context).setMessage("为了能让您更新应用，请您开启隐私中的访问存储权限")
                .setPositiveText("去设置")
                .setNegativeText("取消")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.openSettings(context);
                    }
                })
                .show();
    }

    private void startLoopTask() {
        // Acts only when the base class reports the fragment as visible to the user. This keeps
        // onStart from restarting animations on a hidden pager page.
        if (isVisibleToUser) {
            if (mMarqueeView != null) {
                // Starts the marquee in a posted runnable, so flipping begins after the view's
                // pending layout pass. The null checks cover setUserVisibleHint being called
                // before the views are bound.
                mMarqueeView.post(new Runnable() {
                    @Override
                    public void run() {
                        mMarqueeView.startFlipping();
                    }
                });
            }
            if (mBanner != null) {
                mBanner.start();
            }
            LogUtil.tag("HomeFragment").e("startLoopTask");
        }
    }

    private void stopLoopTask() {
        // Stops both animations with no visibility check, so hiding or stopping the fragment
        // always pauses them.
        if (mMarqueeView != null) {
            mMarqueeView.stopFlipping();
        }
        if (mBanner != null) {
            mBanner.pause();
        }
        LogUtil.tag("HomeFragment").e("stopLoopTask");
    }

    //清除所有列表数据
    private void clearCachedLists() {
        // Clears each of the twelve list fields. Adapters and click handlers that hold these lists
        // then see them empty.
        suspensionList.clear();
        bannerList.clear();
        activityList.clear();
        topMenuList.clear();
        newWelfareList.clear();
        newProductList.clear();
        noticeList.clear();
        oldProductList.clear();
        oldUserMenuList.clear();
        helpList.clear();
        aboutCrfList.clear();
        platformDataList.clear();
    }
}
