/*
 * Runs the app's home screen. It binds views, renders locally cached home data first, and then
 * asks HomePresenter for the home configuration, product lists, assets, unread messages, popup
 * state and version info. Answers come back through the HomeView callbacks: showHomeSummary fills
 * the product pager and the recommended list, while handleHomeData (called from showHome or with
 * cached data) fills the banner, top menu, welfare image, disclosure link and float button.
 * Scrolling fades the toolbar in and pauses the banner, and RxBus events trigger reloads. The
 * static isHomeAdPending flag makes the one-time ad dialog appear before the version-update
 * dialog.
 */
package com.lornevia.financial.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.adapter.HomeMenuAdapter;
import com.lornevia.financial.adapter.HomeNewOldHandProductAdapter;
import com.lornevia.financial.adapter.HomeRecommendProductAdapter;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.AssetsEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.HomePopupEntity;
import com.lornevia.financial.entity.UnreadMessageEntity;
import com.lornevia.financial.entity.VersionEntity;
import com.lornevia.financial.entity.event.LoginEvent;
import com.lornevia.financial.entity.event.LogoutEvent;
import com.lornevia.financial.entity.event.RefreshAssetsEvent;
import com.lornevia.financial.entity.event.RefreshAssetsFromHomeEvent;
import com.lornevia.financial.entity.event.RefreshHomeStatusEvent;
import com.lornevia.financial.entity.event.SetMessageReadEvent;
import com.lornevia.financial.image.GlideHelper;
import com.lornevia.financial.image.ImageManager;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.presenter.HomePresenter;
import com.lornevia.financial.module.home.view.HomeView;
import com.lornevia.financial.module.invest.InvestmentDetailsActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.login.RegisterActivity;
import com.lornevia.financial.module.mine.account.AssociatedAccountActivity;
import com.lornevia.financial.module.mine.account.OpenAccountActivity;
import com.lornevia.financial.module.mine.message.MessageCenterActivity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.service.DownLoadService;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.MoneyUtils;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.DragFloatView;
import com.lornevia.financial.widget.HomeFragmentText;
import com.lornevia.financial.widget.banner.MZBannerView;
import com.lornevia.financial.widget.banner.holder.BannerHolder;
import com.lornevia.financial.widget.banner.holder.BannerHolderCreator;
import com.lornevia.financial.widget.banner.holder.BannerViewHolder;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.HomeAdDialog;
import com.lornevia.financial.widget.dialog.HomeOpenAccountGuideDialog;
import com.lornevia.financial.widget.dialog.HomeAdDialog2;
import com.lornevia.financial.widget.dialog.UpdateDialog;
import com.lornevia.financial.widget.pulltorefresh.LoadMoreFooter;
import com.lornevia.financial.widget.pulltorefresh.WaveRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

/**
 * Acts as the presenter's HomeView and as the EasyPermissions callback target for the storage
 * permission that the update download needs.
 */
public class HomeFragmentNew extends BaseLazyLoadFragment implements HomeView, EasyPermissions.PermissionCallbacks {

    /**
     * Static, so the flag is shared by every instance and outlives a recreated fragment for the
     * rest of the process. Once the first network load has offered its ad, later loads skip it.
     */
    private static final String TAG = "HomeFragmentNew";
    private static final int REQUEST_STORAGE_PERMISSION = 17;
    /**
     * Starts true, and cached renders (fromCache = true) never reach showAdDialog, so only a
     * network showHome can clear it. While it stays true, showVersion only stores the version
     * entity.
     */
    private static boolean isHomeAdPending = true;

    @BindView(R.id.banner)
    MZBannerView mBanner;
    @BindView(R.id.tv_more_product_old)
    TextView tvMoreOld;
    @BindView(R.id.cv1)
    CardView mCvTopView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.waveRefreshHeader)
    WaveRefreshHeader mWaveRefreshHeader;
    @BindView(R.id.rl_recommend_product)
    RelativeLayout rlRecommendProduct;
    @BindView(R.id.dragFloatActionButton)
    DragFloatView mDragFloatView;
    @BindView(R.id.iv_news_publish)
    ImageView mIvNewsPublish;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.ll_toolbar)
    LinearLayout mLayoutToolBar;
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.tv_home_title)
    TextView mTvHomeTitle;
    @BindView(R.id.toolBar_divider)
    View mToolBarDivider;
    @BindView(R.id.rv_top_menu)
    RecyclerView mRvTopView;
    @BindView(R.id.rv_recommend_product)
    RecyclerView mRvRecommendProduct;
    @BindView(R.id.iv_new_hand_welfare)
    AppCompatImageView ivNewHandWelfare;
    @BindView(R.id.cl_new_old_hand_product)
    ConstraintLayout mClNewOldProduct;
    @BindView(R.id.viewpager_new_old_hand_product)
    ViewPager mViewPagerProduct;
    @BindView(R.id.text_new_old_hand_product)
    HomeFragmentText newOrOldHand;
    @BindView(R.id.text_new_old_hand_product_page)
    TextView tvNewOldHandPage;
    @BindView(R.id.ll_information_publish)
    LinearLayoutCompat mLlInformationPublish;
    @BindView(value = R.id.iv_information_publish)
    AppCompatImageView ivInformation;
    @BindView(R.id.ll_refresh_loading)
    LinearLayout mLlRefreshLoading;
    @BindView(R.id.tv_refresh_text)
    TextView mTvRefreshText;

    /**
     * Last unread-message response. updateHeaderAlpha reads it to choose between the "have" and
     * "no" message icons; logout resets it to null.
     */
    private UnreadMessageEntity unreadMessage;
    /**
     * First entry of app_block_menu. It stays null until data arrives, and while it is null a tap
     * on the disclosure image is ignored.
     */
    private HomeEntity.DataBean.HomeCommonDataBean informationPublishData;
    /**
     * Created once on first use and reused, so repeated calls never stack a second guide dialog.
     */
    private HomeOpenAccountGuideDialog openAccountGuideDialog;

    /**
     * Device time in ms when the last product summary arrived. Together with nowTime it estimates
     * the current server time when a product is opened.
     */
    private long lastRefreshTime;
    /**
     * Last toolbar alpha from scrolling, between 0 and 1. It is reapplied when the unread state
     * changes so the icon matches the current fade.
     */
    private double headerAlpha;
    /**
     * Set by checkVersionUpdate and read by requestStoragePermission when it starts the download
     * service.
     */
    private String downloadUrl;
    /**
     * Latest version response. It is kept so that showAdDialog can show the update prompt after
     * the ad if the version answer arrived first.
     */
    private VersionEntity versionEntity;
    /**
     * urlKey of the welfare item. It picks the welfare click action and gates the open-account
     * guide, which needs "xinshou_openaccount".
     */
    private String newHandUrlKey;
    /**
     * Reused across showHomePopup calls so a new response dismisses or reshows the same dialog.
     */
    private HomeAdDialog2 popupDialog;

    /**
     * First welfare item. Its content is the text of the open-account guide dialog.
     */
    HomeEntity.DataBean.HomeCommonDataBean newHandWelfareData;
    private HomeNewOldHandProductAdapter newOldHandAdapter;
    private HomeRecommendProductAdapter recommendProductAdapter;

    /**
     * Backing lists for the adapters and click handlers. Their contents are replaced in place with
     * clear/addAll, so adapters holding these references see the new items.
     */
    private List<HomeEntity.DataBean.HomeCommonDataBean> bannerDataList = new ArrayList<>();
    private List<HomeEntity.DataBean.HomeProductBean> newOldProductList = new ArrayList<>();
    private List<HomeEntity.DataBean.HomeProductBean> recommendProductList = new ArrayList<>();
    private List<HomeEntity.DataBean.HomeCommonDataBean> floatDataList = new ArrayList<>();
    /**
     * Server time taken from the product summary, starting at the device clock. It is used with
     * lastRefreshTime to pass a current time to the detail screen.
     */
    private long nowTime = System.currentTimeMillis();

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the overridable factory below, so a subclass can swap the presenter without
        // touching this hook.
        return createHomePresenter();
    }

    public HomeFragmentNew() {

    }

    /**
     * Builds the fragment with an empty argument bundle and hands the page name to the base class.
     */
    public static HomeFragmentNew newInstance() {
        Bundle args = new Bundle();
        HomeFragmentNew fragment = new HomeFragmentNew();
        fragment.setArguments(args);
        fragment.setPageName("主页");
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("mIsVisible:" + this.isVisibleToUser + "----isVisibleToUser:" + isVisibleToUser);
        if (isVisibleToUser) {
            if (isViewCreated) {
                if (AppPrefs.getInstance().getBoolen("show_open_account_guide")) {
                    showOpenAccountGuide();
                }
            }
            // The presenter check covers a visibility hint that arrives before a presenter exists.
            // An empty access token means no one is logged in, so no popup is requested.
            if (AppPrefs.getInstance().getBoolen("show_open_zqqd") && presenter != null && !TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken()))
                ((HomePresenter) presenter).loadHomePopup(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
            startBannerLoop();
        } else {
            stopBannerLoop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // startBannerLoop resumes only while isVisibleToUser is true, so a started but hidden
        // fragment keeps its banner paused.
        startBannerLoop();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses autoplay whenever the fragment stops, whatever its visibility.
        stopBannerLoop();
    }

    @Override
    protected void initViews() {
        initToolbar();
        initSmartRefresh();
        initBanner();
        initNewOldHandPager();
        initRecommendList();
        loadCachedData();

        registerLoginEvent();
        registerLogoutEvent();
        registerRefreshStatusEvent();
        registerRefreshAssetsEvent();
        registerSetMessageReadEvent();
    }

    /**
     * Casts the host to AppCompatActivity, so the fragment must live in one. The fake status bar
     * and the toolbar margin make the toolbar sit below a translucent status bar.
     */
    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        // 去掉默认的ToolBar标题
        mToolbar.setTitle("");
        // 只对Android4.4以上平台设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 获取状态栏高度
            int statusBarHeight = DensityUtil.getStatusBarHeight((Activity) context);
            // When the height comes back as 0, the XML sizes of the fake status bar and the
            // toolbar are kept.
            if (statusBarHeight > 0) {
                // 重新设置fake status bar的高度
                mFakeStatusBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
                // 根据状态栏高度设置 ToolBar 顶部 margin
                ((LinearLayout.LayoutParams) mToolbar.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
            }
        }
    }

    private void initSmartRefresh() {
        // A pull-down always reloads the product list and home data. The user-specific loads
        // (messages, assets, popup) run only when an access token exists. The animation is ended
        // later by showHome, showHomeSummary or subscribeConnectionChange.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                EventTracker.trackEvent(context, "HOME_REFRESH_EVENT", "下拉刷新查看资产数据");
                String customerUid = AppPrefs.getInstance().getCurrentAccount().getCustomerUid();
                ((HomePresenter) presenter).loadProductList(context, customerUid);
                ((HomePresenter) presenter).loadHomeData(context, customerUid);
                if (!TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
                    ((HomePresenter) presenter).loadUnreadMessages(context, customerUid);
                    ((HomePresenter) presenter).loadAssets(context, AppPrefs.getInstance().getCurrentAccount().getUserId());
                    ((HomePresenter) presenter).loadHomePopup(context, customerUid);
                }

            }
        });

        // Header is 104 dp tall and can be dragged to 2.5 times that height. The content moves
        // with both header and footer.
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 104));
        mSmartRefreshLayout.setHeaderMaxDragRate(2.5f);
        mSmartRefreshLayout.setEnableHeaderTranslationContent(true);
        mSmartRefreshLayout.setRefreshFooter(new LoadMoreFooter(context));
        mSmartRefreshLayout.setFooterHeight(36.0f);
        mSmartRefreshLayout.setFooterMaxDragRate(2.0f);
        mSmartRefreshLayout.setEnableLoadmore(true);
        mSmartRefreshLayout.setEnableFooterTranslationContent(true);
        // Both pull callbacks are left empty; the header is registered with no extra behaviour.
        mWaveRefreshHeader.setOnHeaderPullListener(new WaveRefreshHeader.OnHeaderPullListener() {
            @Override
            public void onHeaderPulling(float percent, int offset, int height) {

            }

            @Override
            public void onHeaderReleasing(float percent, int offset, int height) {

            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                EventTracker.trackEvent(context, "HOME_LOADMORE_EVENT", "首页上提查看插图");
                // Pull-up loads nothing. It records the event and closes the footer after 200 ms,
                // so the gesture only shows the footer briefly.
                mSmartRefreshLayout.finishLoadmore(200);
            }
        });

        // Starts fully transparent, so the first frame shows white icons over the banner with the
        // divider hidden.
        updateHeaderAlpha(0);

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Beyond 200 dp of scroll the banner is off screen enough to pause. Scrolling back
                // above that mark restarts it, as long as the fragment is visible.
                if (scrollY > DensityUtil.dp2px(context, 200)) {
                    stopBannerLoop();
                } else {
                    startBannerLoop();
                }

                // Y轴滑动距离在 toolBar 和 header 的交汇处时处理导航栏背景、顶部标题和图标透明度
                double alpha = MoneyUtils.divide2(scrollY - DensityUtil.dp2px(context, 46), DensityUtil.dp2px(context, 44), 4);
                // The fade starts 46 dp down and completes 44 dp later. If dp2px gives 138 and 132
                // px, scrollY 204 gives (204 − 138) / 132 = 0.5, scrollY 100 gives a negative
                // value clamped to 0, and scrollY 300 is clamped to 1.
                alpha = alpha > 1 ? 1 : alpha;
                alpha = alpha < 0 ? 0 : alpha;
                updateHeaderAlpha(alpha);
                headerAlpha = alpha;
            }
        });
    }

    /**
     * Any alpha above 0 switches the host's status bar mode. The toolbar, fake status bar and
     * title then fade in proportionally. Requires the host to be a HomeActivity.
     */
    private void updateHeaderAlpha(double alpha) {
        if (alpha > 0) {
            ((HomeActivity) getActivity()).updateHomeStatusBar(true);
        } else {
            ((HomeActivity) getActivity()).updateHomeStatusBar(false);
        }

        // 导航栏背景透明度处理
        mToolbar.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
        // Blends from transparent toward the title color, so at alpha 0.5 the title is halfway
        // visible.
        mTvHomeTitle.setTextColor(AppUtils.blendColor(Color.TRANSPARENT, ContextCompat.getColor(context, R.color.colorPrimaryTitle), (float) alpha));
        mFakeStatusBar.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
        LogUtil.e("headControl: " + alpha);
        // 控制 toolBar 下分割线的显示
        if (alpha < 1) {
            mToolBarDivider.setVisibility(View.GONE);
            if (unreadMessage != null && unreadMessage.getData() != null && unreadMessage.getData().getCount() != 0) {
                LogUtil.e("headControl<1: " + alpha);
                //消息中心有消息显示
                mIvNewsPublish.setImageResource(R.drawable.ic_home_news_white_have);
            } else {
                LogUtil.e("headControl<1: else" + alpha);
                //消息中心无消息显示
                mIvNewsPublish.setImageResource(R.drawable.ic_home_news_white_no);

            }
        } else {
            mToolBarDivider.setVisibility(View.VISIBLE);
            if (unreadMessage != null && unreadMessage.getData() != null && unreadMessage.getData().getCount() != 0) {
                LogUtil.e("headControl>=1: " + alpha);
                //消息中心有消息显示
                mIvNewsPublish.setImageResource(R.drawable.ic_home_news_gray_have);
            } else {
                LogUtil.e("headControl>=1: else" + alpha);
                //消息中心无消息显示
                mIvNewsPublish.setImageResource(R.drawable.ic_home_news_gray_no);
            }
        }
    }

    @Override
    protected void initData() {
        ((HomePresenter) presenter).checkVersion(context);
        String customerUid = AppPrefs.getInstance().getCurrentAccount().getCustomerUid();
        ((HomePresenter) presenter).loadHomeData(context, customerUid);
        ((HomePresenter) presenter).loadProductList(context, customerUid);
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
            ((HomePresenter) presenter).loadUnreadMessages(context, customerUid);
            ((HomePresenter) presenter).loadHomePopup(context, customerUid);
        }
    }

    /**
     * Protected factory, so tests or subclasses can supply a different HomePresenter.
     */
    protected HomePresenter createHomePresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initListeners() {
        ((HomePresenter) presenter).attachView(this);
    }

    /**
     * Left empty; the first requests are sent from initData instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void showAssets(AssetsEntity entity) {
        if (TextUtils.equals("2", AppPrefs.getInstance().getCurrentAccount().getAccountStatus())) {
            mWaveRefreshHeader.setLogin(true);
        } else {
            mWaveRefreshHeader.setLogin(false);
        }
        UserAccount currentAccount = AppPrefs.getInstance().getCurrentAccount();
        currentAccount.setTotalAssets(AppUtils.formatAmountString(entity.getData().getAccountAmount()));
        currentAccount.setAccumulatedEarnings(AppUtils.formatAmountString(entity.getData().getProfits()));
        currentAccount.setAvailableBalance(AppUtils.formatAmountString(entity.getData().getAvailableBalance()));
        AppPrefs.getInstance().setCurrentAccount(currentAccount);
        mWaveRefreshHeader.bindAssets(entity);
        // RefreshAssetsFromHomeEvent is a different type from the RefreshAssetsEvent this fragment
        // listens for, so posting it does not loop back into loadAssets.
        RxBus.getInstance().post(new RefreshAssetsFromHomeEvent());
    }

    @OnClick({R.id.dragFloatActionButton, R.id.iv_information_publish, R.id.tv_more_product_old,
            R.id.iv_new_hand_welfare, R.id.iv_news_publish, R.id.tv_recommend_plan_more_new})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.dragFloatActionButton://悬浮框
                EventTracker.trackEvent(context, "HOME_SUSPEND_EVENT", "首页悬浮框");
                // The float button always opens the first item's link; openUrl ignores values that
                // are not URLs.
                openUrl(floatDataList.get(0).getJumpUrl());
                break;
            case R.id.iv_information_publish://底部信息披露
                if (informationPublishData != null) {
                    EventTracker.trackEvent(context, "HOME_BOTTOM_MENU_EVENT", "底部信息披露：" + informationPublishData.getName());
                    openUrl(informationPublishData.getJumpUrl());
                }
                break;
            // Both "more" links switch the host's bottom bar to index 1 rather than opening a
            // page.
            case R.id.tv_recommend_plan_more_new:
            case R.id.tv_more_product_old:
                EventTracker.trackEvent(context, "HOME_SCAN_MORE_PRODUCT_EVENT", "查看更多理财产品按钮");
                ((HomeActivity) context).mBottomBar.setCurrentItem(1);
                break;
            case R.id.iv_new_hand_welfare:
                // newHandUrlKey picks the action: registration opens RegisterActivity,
                // open-account starts loadAccountInfo (whose answer arrives in showAccountQuery),
                // and investment switches to tab 1. Any other key opens nothing, and the event is
                // recorded with a null name.
                String welfareName = null;
                if (TextUtils.equals("xinshou_register", newHandUrlKey)) {
                    welfareName = getString(R.string.register_now);
                    context.startActivity(new Intent(context, RegisterActivity.class));
                } else if (TextUtils.equals("xinshou_openaccount", newHandUrlKey)) {
                    welfareName = getString(R.string.open_account_now);
                    ((HomePresenter) presenter).loadAccountInfo(context);
                } else if (TextUtils.equals("xinshou_investment", newHandUrlKey)) {
                    welfareName = getString(R.string.invest_now);
                    ((HomeActivity) context).mBottomBar.setCurrentItem(1);
                }
                EventTracker.trackEvent(context, "HOME_NEWFIRE_EVENT", "新手三步按钮：" + welfareName);
                break;
            case R.id.iv_news_publish:
                //消息中心
                EventTracker.trackEvent(context, "HOME_MESSAGE_CENTER_EVENT", "消息中心");
                // Without an access token the message center is replaced by the login screen.
                if (TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, MessageCenterActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showHome(HomeEntity entity) {
        handleHomeData(entity, false);
    }

    /**
     * A null entity or null data, such as an empty cache, leaves every view as it was. The
     * network-only steps (ad dialog and guide) are skipped when fromCache is true, so cached data
     * can never use up the one-time ad.
     */
    private void handleHomeData(HomeEntity entity, boolean fromCache) {
        if (entity != null && entity.getData() != null) {
            // 停止刷新动画
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh();
            }
            // 首页 banner
            List<HomeEntity.DataBean.HomeCommonDataBean> app_banner = entity.getData().getApp_banner();
            // An empty or missing banner list hides the banner rather than showing stale pages.
            if (app_banner != null && app_banner.size() > 0) {
                showBanner(app_banner);
            } else {
                mBanner.setVisibility(View.GONE);
            }

            // 顶部菜单
            List<HomeEntity.DataBean.HomeCommonDataBean> product_exclusive_plan = entity.getData().getProduct_exclusive_plan();
            List<HomeEntity.DataBean.HomeCommonDataBean> app_top_menu = entity.getData().getApp_top_menu();
            // product_exclusive_plan takes precedence over app_top_menu. When both are empty,
            // showTopMenu receives the empty app_top_menu and hides the card.
            if (product_exclusive_plan != null && product_exclusive_plan.size() > 0) {
                showTopMenu(product_exclusive_plan);
            } else {
                showTopMenu(app_top_menu);
            }

            // 新手福利
            showNewHandWelfare(entity.getData().getApp_new_exclusive(), fromCache);
            // 网络数据指定展示开户引导，缓存数据不展示
            if (!fromCache) {
                // Only the first network load offers the ad; showVersion holds the version until
                // then.
                if (isHomeAdPending) {
                    // 首页 ad Dialog
                    showAdDialog(entity.getData().getApp_pop_up());
                }

                // The guide is tried here too, because the network data may have just set
                // newHandUrlKey to the value the guide needs.
                if (AppPrefs.getInstance().getBoolen("show_open_account_guide")) {
                    showOpenAccountGuide();
                }
            }
            // 底部信息披露
            showInformationPublish(entity.getData().getApp_block_menu());
            // 悬浮框
            showFloatButton(entity.getData().getApp_suspension());
            // 新手标、指定产品的期限
            saveCategoryPeriods(entity.getData().getProduct_category_period());
        }
    }

    /**
     * Only the first menu item is used. The same drawable serves as placeholder and error image,
     * so a failed load still shows an icon.
     */
    private void showInformationPublish(List<HomeEntity.DataBean.HomeCommonDataBean> list) {
        if (list != null && list.size() > 0 && list.get(0) != null) {
            informationPublishData = list.get(0);
            mLlInformationPublish.setVisibility(View.VISIBLE);
            GlideHelper.loadImage(this, informationPublishData.getIconUrl(), R.drawable.ic_home_information_publish, R.drawable.ic_home_information_publish, ivInformation);
        } else {
            mLlInformationPublish.setVisibility(View.GONE);
        }
    }

    /**
     * With four items or fewer, the grid uses one column per item in a single row; for example, 3
     * items give 3 columns. The card is rounded 10 dp, with a −45 dp top margin that overlaps the
     * view above. With more than four items it becomes a single horizontally scrolling row, with
     * square corners and no margins.
     */
    private void showTopMenu(List<HomeEntity.DataBean.HomeCommonDataBean> appTopMenu) {
        if (appTopMenu != null && appTopMenu.size() > 0) {
            mCvTopView.setVisibility(View.VISIBLE);
            StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(appTopMenu.size(), StaggeredGridLayoutManager.VERTICAL);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCvTopView.getLayoutParams();
            if (appTopMenu.size() > 4) {//横向滑动
                layoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                mCvTopView.setRadius(0);
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                mCvTopView.setRadius(DensityUtil.dp2px(context, 10));
                layoutParams.setMargins(DensityUtil.dp2px(context, 20), -DensityUtil.dp2px(context, 45),
                        DensityUtil.dp2px(context, 20), 0);
            }
            mRvTopView.setLayoutManager(layoutManager1);
            // A fresh adapter is built on every call, so the click listener always reads the list
            // it was given.
            HomeMenuAdapter menuAdapter = new HomeMenuAdapter(appTopMenu);
            mRvTopView.setAdapter(menuAdapter);
            menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeEntity.DataBean.HomeCommonDataBean entity = (HomeEntity.DataBean.HomeCommonDataBean) adapter.getData().get(position);
                    // The area field decides which of the two menu events is recorded.
                    if (TextUtils.equals("app_top_menu", entity.getArea())) {
                        EventTracker.trackEvent(context, "HOME_NEW_USER_MENU_EVENT", "首页新手菜单栏 配置");
                    } else {
                        EventTracker.trackEvent(context, "HOME_OLDUSER_MENU_EVENT", "首页老用户菜单栏配置");
                    }
                    String jumpUrl = entity.getJumpUrl();
                    // An item without a jumpUrl opens the presenter's special-plan dialog instead
                    // of a web page.
                    if (TextUtils.isEmpty(jumpUrl)) {
                        ((HomePresenter) presenter).showSpecialPlanDialog((AppCompatActivity) getActivity());
                    } else {
                        openUrl(jumpUrl);
                    }
                }
            });
        } else {
            mCvTopView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the items so the click handler can read the first one later. Only the first item's
     * icon is shown.
     */
    private void showFloatButton(List<HomeEntity.DataBean.HomeCommonDataBean> data) {
        if (data != null && data.size() > 0) {
            floatDataList.clear();
            floatDataList.addAll(data);
            mDragFloatView.setVisibility(View.VISIBLE);
            ImageManager.getInstance().loadImage(mDragFloatView, data.get(0).getIconUrl());
        } else {
            mDragFloatView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the first welfare item and its urlKey, then tries the guide, because the guide checks
     * both values set here. An empty list hides the image, but the earlier newHandUrlKey is not
     * cleared.
     */
    private void showNewHandWelfare(List<HomeEntity.DataBean.HomeCommonDataBean> data, boolean fromCache) {
        if (data != null && data.size() > 0 && data.get(0) != null) {
            newHandWelfareData = data.get(0);
            ivNewHandWelfare.setVisibility(View.VISIBLE);
            GlideHelper.loadImage(this, newHandWelfareData.getIconUrl(), R.drawable.img_home_new_hand_placeholder,
                    R.drawable.img_home_new_hand_placeholder, ivNewHandWelfare);
            newHandUrlKey = data.get(0).getUrlKey();
            if (AppPrefs.getInstance().getBoolen("show_open_account_guide")) {
                showOpenAccountGuide();
            }
        } else {
            ivNewHandWelfare.setVisibility(View.GONE);
        }
    }

    /**
     * 首页，开户引导对话框
     */
    public void showOpenAccountGuide() {
        // All conditions must hold: visible, logged in, key "xinshou_openaccount", pref flag set
        // and non-empty content. The pref flag is cleared only after they all pass, so the guide
        // stays pending across calls until it can actually be shown.
        if (isVisibleToUser && !TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
            if (TextUtils.equals("xinshou_openaccount", newHandUrlKey)) {
                if (AppPrefs.getInstance().getBoolen("show_open_account_guide")) {
                    if (newHandWelfareData != null && !TextUtils.isEmpty(newHandWelfareData.getContent())) {
                        if (openAccountGuideDialog == null) {
                            // The content is captured when the dialog is first built; later calls
                            // reuse the dialog with that same text.
                            openAccountGuideDialog = new HomeOpenAccountGuideDialog(context, newHandWelfareData.getContent());
                            openAccountGuideDialog.setCostumeDismissListener(new HomeOpenAccountGuideDialog.OpenAccountListener() {
                                @Override
                                public void onOpenAccount() {
                                    // Dismisses before querying, so the account screen that
                                    // showAccountQuery opens is not covered by the dialog.
                                    openAccountGuideDialog.dismiss();
                                    // 查询账户后跳转到开户界面
                                    ((HomePresenter) presenter).loadAccountInfo(context);
                                }
                            });
                        }
                        if (!openAccountGuideDialog.isShowing()) {
                            openAccountGuideDialog.show();
                        }
                        // 只展示一次对话框
                        AppPrefs.getInstance().setBoolen("show_open_account_guide", false);
                    }
                }
            }
        }
    }

    // 首页 AD Dialog
    private void showAdDialog(List<HomeEntity.DataBean.HomeCommonDataBean> data) {
        // Clearing the flag, with or without an ad, makes this the only ad dialog per process.
        isHomeAdPending = false;
        // Nothing is shown for an empty list, but the flag is already cleared and the version step
        // below still runs.
        if (data != null && data.size() > 0) {
            HomeAdDialog adDialog = new HomeAdDialog(context);
            adDialog.setAdData(data);
            adDialog.show();
        }
        // If the version answer came first, it was stored, and its prompt is shown now. Otherwise
        // showVersion shows it on arrival, since the flag is now false.
        if (versionEntity != null) {
            // 显示版本更新 Dialog
            LogUtil.tag(TAG).e("版本更新接口先");
            checkVersionUpdate(versionEntity);
        }
    }

    /**
     * bannerDataList is the list the page-click listener indexes, so it is refilled before the
     * pages are set.
     */
    private void showBanner(List<HomeEntity.DataBean.HomeCommonDataBean> data) {
        mBanner.setVisibility(View.VISIBLE);
        bannerDataList.clear();
        bannerDataList.addAll(data);
        mBanner.setPages(bannerDataList, new BannerHolderCreator() {
            @Override
            public BannerHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        mBanner.start();
    }

    @Override
    public void showHomeSummary(HomeEntity entity) {
        if (entity != null && entity.getData() != null) {
            lastRefreshTime = System.currentTimeMillis();
            nowTime = entity.getData().getNowTime();
            // 停止刷新动画
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh();
            }
            List<HomeEntity.DataBean.HomeProductBean> appProducts = null;
            boolean isNewHandPolicy = false;
            // 新手产品
            if (entity.getData().getApp_new_product() != null && entity.getData().getApp_new_product().size() > 0) {
                // 包含新手产品，展示新手产品列表
                appProducts = entity.getData().getApp_new_product();
                isNewHandPolicy = true;
                //隐藏查看全部产品文字
                tvMoreOld.setVisibility(View.GONE);
                newOrOldHand.setText(R.string.novice_financial_products);
                tvNewOldHandPage.setVisibility(View.VISIBLE);

            } else if (entity.getData().getApp_old_product() != null && entity.getData().getApp_old_product().size() > 0) {
                // 展示精品推荐产品列表
                appProducts = entity.getData().getApp_old_product();
                //显示查看全部产品文字
                tvMoreOld.setVisibility(View.VISIBLE);
                newOrOldHand.setText(R.string.special_recommend_plan);
                tvNewOldHandPage.setVisibility(View.GONE);
            }
            if (appProducts != null && appProducts.size() > 0) {
                newOldProductList.clear();
                newOldProductList.addAll(appProducts);
                // Rebuilding the pager adapter resets it to the first page, matching the "1/N"
                // indicator set next; for example, 3 products give "1/3".
                initNewOldHandPager();
                tvNewOldHandPage.setText(buildPageIndicator("1/" + appProducts.size()));
                mClNewOldProduct.setVisibility(View.VISIBLE);
            } else {
                mClNewOldProduct.setVisibility(View.GONE);
            }

            // 更多精品产品
            List<HomeEntity.DataBean.HomeProductBean> appRecommendProduct = entity.getData().getApp_recommend_product();
            if (appRecommendProduct != null && appRecommendProduct.size() > 0) {
                recommendProductList.clear();
                recommendProductList.addAll(appRecommendProduct);
                recommendProductAdapter.notifyDataSetChanged();
                mRvRecommendProduct.setVisibility(View.VISIBLE);
                // The recommended section's header row shows only under the new-hand policy. The
                // list itself shows whenever it has items.
                if (isNewHandPolicy) {
                    rlRecommendProduct.setVisibility(View.VISIBLE);
                } else {
                    rlRecommendProduct.setVisibility(View.GONE);
                }

            } else {
                mRvRecommendProduct.setVisibility(View.GONE);
                rlRecommendProduct.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Any denial leads to a dialog that offers the system settings.
        showPermissionDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls the granted/denied callbacks and
        // reruns the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(REQUEST_STORAGE_PERMISSION)
    private void requestStoragePermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(context, perms)) {
            ToastUtil.show("开始更新...");
            Intent intent = new Intent(context, DownLoadService.class);
            intent.putExtra("url", downloadUrl);
            context.startService(intent);
        } else {
            EasyPermissions.requestPermissions(this, "为了能让您更新应用，请您开启隐私中的访问存储权限",
                    REQUEST_STORAGE_PERMISSION, perms);
        }
    }

    @Override
    public void showVersion(VersionEntity entity) {
        versionEntity = entity;
        if (!isHomeAdPending) {
            // 显示版本更新 Dialog
            LogUtil.tag(TAG).e("版本更新接口后");
            checkVersionUpdate(entity);
        }
    }

    @Override
    public void showAccountQuery(AccountQueryEntity entity) {
        // Only the result "0000" leads on. hasAccount "0" opens AssociatedAccountActivity and "1"
        // opens OpenAccountActivity; other values do nothing. Any other result shows the server
        // message as a toast.
        if (TextUtils.equals("0000", entity.getResult())) {
            if (TextUtils.equals("0", entity.getData().getHasAccount())) {
                startActivity(new Intent(context, AssociatedAccountActivity.class));
            } else if (TextUtils.equals("1", entity.getData().getHasAccount())) {
                startActivity(new Intent(context, OpenAccountActivity.class));
            }
        } else {
            ToastUtil.show(entity.getMessage());
        }
    }

    @Override
    public void showUnreadMessage(UnreadMessageEntity message) {
        // Stored even when null, which the icon logic treats as no messages. A response with data
        // repaints the icon at the current toolbar alpha.
        unreadMessage = message;
        if (message != null && message.getData() != null) {
            updateHeaderAlpha(headerAlpha);
        } else {
            LogUtil.e("showUnreadMessage" + message);
        }
    }

    @Override
    public void showHomePopup(HomePopupEntity entity) {
        // The pref is removed before the response is checked, so setUserVisibleHint stops
        // requesting the popup until something sets the flag again.
        AppPrefs.getInstance().removeData("show_open_zqqd");
        if (!entity.isData()) {
            // A false answer dismisses a dialog that is already showing and stops there.
            if (popupDialog != null) popupDialog.dismiss();
            return;
        }
        if (popupDialog == null) {
            popupDialog = new HomeAdDialog2(context, R.drawable.dialog_gyjh);
        }
        // The listener is replaced on every response, and the target URL gets the lower-case query
        // string from AppUtils.
        popupDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://static.app.example/licai-win/claims/confirm" + AppUtils.getQueryStringLower();
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        popupDialog.show();
    }

    /**
     * Banner clicks index bannerDataList by page position, so that list must match the pages set
     * in showBanner.
     */
    private void initBanner() {
        // 显示轮播指示器
        mBanner.setIndicatorVisible(true);
        mBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                EventTracker.trackEvent(context, "HOME_BANNER_EVENT", "首页banner：" + bannerDataList.get(position).getName());
                openUrl(bannerDataList.get(position).getJumpUrl());
            }
        });
        // 按 375:200 的宽高比设置 banner 高度
        int width = (int) (DensityUtil.getScreenWidth(((Activity) context)) * 1.0);
        // Height follows a 375:200 ratio; for example, a width of 1080 px gives 1080 × 200 / 375 =
        // 576 px.
        int height = width * 200 / 375;
        // A width of 0 gives a height of 0, in which case the XML height is kept.
        if (height != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
            params.height = height;
            mBanner.setLayoutParams(params);
        }
    }

    /**
     * Called once from initViews with an empty list, showing "0/0", and again from showHomeSummary
     * each time products arrive. Pages are spaced 10 dp apart.
     */
    private void initNewOldHandPager() {
        // 设置页面间距
        mViewPagerProduct.setPageMargin(DensityUtil.dp2px(getActivity(), 10));
        tvNewOldHandPage.setText(buildPageIndicator("0/0"));
        newOldHandAdapter = new HomeNewOldHandProductAdapter(newOldProductList, getActivity());
        mViewPagerProduct.setAdapter(newOldHandAdapter);
        mViewPagerProduct.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions start at 0; for example, position 2 of 5 products shows
                // "3/5".
                String text = (position + 1) + "/" + newOldProductList.size();
                tvNewOldHandPage.setText(buildPageIndicator(text));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Styles the part before "/" as the current page and the rest, slash included, as the total;
     * for example, "3/5" gets spans 0–1 and 1–3. The text must contain "/", otherwise indexOf
     * returns −1 and setSpan rejects the range.
     */
    private SpannableString buildPageIndicator(String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new TextAppearanceSpan(getActivity(), R.style.style_home_new_hand_page_current), 0,
                text.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new TextAppearanceSpan(getActivity(), R.style.style_home_new_hand_page_total), text.indexOf("/"),
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Vertical list over recommendProductList; a tap opens InvestmentDetailsActivity for that
     * product.
     */
    private void initRecommendList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvRecommendProduct.setLayoutManager(layoutManager);
        recommendProductAdapter = new HomeRecommendProductAdapter(recommendProductList, getActivity());
        mRvRecommendProduct.setAdapter(recommendProductAdapter);
        recommendProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEvent(context, "HOME_OLDUSER_PRODUCT_EVENT", "老用户推荐 编号:" + recommendProductList.get(position).getContractPrefix());
                Intent intent = new Intent();
                intent.setClass(getActivity(), InvestmentDetailsActivity.class);
                intent.putExtra("contractPrefix", recommendProductList.get(position).getContractPrefix());
                // Estimates the current server time as the summary's nowTime plus the time elapsed
                // on the device since it arrived; for example, nowTime 1,000,000 with 30,000 ms
                // elapsed sends 1,030,000.
                intent.putExtra("currentTime", nowTime + (System.currentTimeMillis() - lastRefreshTime));
                startActivity(intent);
            }
        });
    }

    /**
     * Renders the product summary first, then the home config with fromCache = true. Any exception
     * during this is logged and swallowed, so the screen still opens and the network loads still
     * run.
     */
    private void loadCachedData() {
        // 先加载本地缓存的数据
        try {
            // Resets to the device clock before the cached summary, which replaces it with its own
            // nowTime when it has data.
            nowTime = System.currentTimeMillis();
            showHomeSummary(AppPrefs.getInstance().getHomeProductListData());
            handleHomeData(AppPrefs.getInstance().getHomeConfigData(), true);
        } catch (Exception e) {
            LogUtil.tag(TAG).e(e);
        }
    }

    /**
     * Saved for other screens, through AppPrefs, to read; an empty or null list keeps the previous
     * value.
     */
    private void saveCategoryPeriods(List<HomeEntity.DataBean.HomeCommonDataBean> data) {
        if (data != null && data.size() > 0) {
            AppPrefs.getInstance().setProductCategoryPeriods(data);
        }
    }


    /**
     * 查看是否需要版本更新
     */
    private void checkVersionUpdate(VersionEntity data) {
        if (data.getData().getVersionCode() > AppInfoUtil.getVersionCode()) {
            downloadUrl = data.getData().getAppLink();
            boolean isForceUpdate = data.getData().getLevel() == 1;
            if (isForceUpdate || AppPrefs.getInstance().needCheck()) {//强制更新或需要检查时提示
                //记录是否强制更新
                AppPrefs.getInstance().setForceUpdate(data.getData().getLevel() == 1);
                UpdateDialog dialog = new UpdateDialog(context);
                dialog.setForceUpdate(isForceUpdate);
                dialog.setFullScreen(true);
                dialog.setContent(data.getData().getAppTips()).setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //权限判断
                        requestStoragePermission();
                    }
                }).show();
            }
        }
    }

    /**
     * Values that AppUtils.isUrl rejects are dropped silently. Accepted URLs get
     * AppUtils.getQueryString appended and open in WebActivity.
     */
    private void openUrl(String url) {
        if (AppUtils.isUrl(url)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url + AppUtils.getQueryString());
            startActivity(intent);
        }
    }

    /**
     * 注册登录成功回调
     */
    private void registerLoginEvent() {
        RxBus.getInstance().toObservable(LoginEvent.class)
                .compose(bindLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoginEvent((LoginEvent) o);
                    }

                    public void onLoginEvent(LoginEvent event) {
                        LogUtil.tag("TAG").e("receive logout event");
                        // 重新加载数据
                        ((HomePresenter) presenter).loadHomeData(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                        ((HomePresenter) presenter).loadProductList(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                        ((HomePresenter) presenter).loadAssets(context, AppPrefs.getInstance().getCurrentAccount().getUserId());
                        ((HomePresenter) presenter).loadUnreadMessages(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                    }
                });
    }

    /**
     * 注册退出登录事件
     */
    private void registerLogoutEvent() {
        // On logout the header shows logged out, and the home data and products are reloaded with
        // an empty customer id. The unread state is cleared and the icon repainted at the current
        // alpha.
        RxBus.getInstance().toObservable(LogoutEvent.class)
                .compose(bindLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onLogoutEvent((LogoutEvent) o);
                    }

                    public void onLogoutEvent(LogoutEvent event) {
                        LogUtil.e("registerLogoutEvent: ");
                        // 清空资产数据、重新加载数据
                        mWaveRefreshHeader.setLogin(false);
                        ((HomePresenter) presenter).loadHomeData(context, "");
                        ((HomePresenter) presenter).loadProductList(context, "");
                        unreadMessage = null;
                        updateHeaderAlpha(headerAlpha);
                    }
                });
    }

    /**
     * 注册刷新页面状态事件
     */
    private void registerRefreshStatusEvent() {
        // Reloads home data, products and unread messages for the current account. Unlike the
        // message-read handler, it sends the message request without checking the token.
        RxBus.getInstance().toObservable(RefreshHomeStatusEvent.class)
                .compose(bindLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onRefreshHomeStatusEvent((RefreshHomeStatusEvent) o);
                    }

                    public void onRefreshHomeStatusEvent(RefreshHomeStatusEvent event) {
                        ((HomePresenter) presenter).loadHomeData(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                        ((HomePresenter) presenter).loadProductList(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                        ((HomePresenter) presenter).loadUnreadMessages(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                    }
                });
    }

    /**
     * 注册刷新资产数据事件
     */
    private void registerRefreshAssetsEvent() {
        // Reloads only the assets; showAssets then posts RefreshAssetsFromHomeEvent, a different
        // type, so this subscriber is not triggered again.
        RxBus.getInstance().toObservable(RefreshAssetsEvent.class)
                .compose(bindLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onRefreshAssetsEvent((RefreshAssetsEvent) o);
                    }

                    public void onRefreshAssetsEvent(RefreshAssetsEvent event) {
                        ((HomePresenter) presenter).loadAssets(context, AppPrefs.getInstance().getCurrentAccount().getUserId());
                    }
                });
    }

    /**
     * 显示设置里打开权限的 dialog
     */
    private void showPermissionDialog() {
        // The positive button opens the app settings through AppUtils, where the user can grant
        // the storage permission.
        new AlertDialog(context).setMessage("为了能让您更新应用，请您开启隐私中的访问存储权限")
                .setPositiveText("去设置").setNegativeText("取消").setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openSettings(context);
            }
        }).show();
    }

    /**
     * mBanner is null before the views are bound, because setUserVisibleHint can run before
     * initViews.
     */
    private void startBannerLoop() {
        if (isVisibleToUser) {
            if (mBanner != null) {
                mBanner.start();
            }
            LogUtil.tag(TAG).e("startLoopTask");
        }

    }

    /**
     * Pauses regardless of visibility; the null check covers calls made before binding.
     */
    private void stopBannerLoop() {
        if (mBanner != null) {
            mBanner.pause();
        }
        LogUtil.tag(TAG).e("stopLoopTask");
    }

    /**
     * Empties the shared backing lists; onDestroy calls it before super.
     */
    private void clearData() {
        floatDataList.clear();
        bannerDataList.clear();
        newOldProductList.clear();
        recommendProductList.clear();
    }

    @Override
    public void resetState() {
    }

    /**
     * Ends a pull-to-refresh animation that is still running when the presenter reports a
     * connection change.
     */
    @Override
    public void subscribeConnectionChange() {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onDestroy() {
        // Lists are cleared before the base class's teardown runs.
        clearData();
        super.onDestroy();
    }

    /**
     * 注册消息已读事件
     */
    private void registerSetMessageReadEvent() {
        // After a message is marked read, the unread count is fetched again, only when a token
        // exists, so the icon can switch to its "no" variant.
        RxBus.getInstance().toObservable(SetMessageReadEvent.class)
                .compose(bindLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onSetMessageReadEvent((SetMessageReadEvent) o);
                    }

                    public void onSetMessageReadEvent(SetMessageReadEvent event) {
                        if (!TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
                            // 重新加载未读消息
                            LogUtil.e("call: ");
                            ((HomePresenter) presenter).loadUnreadMessages(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                        }
                    }
                });
    }

}
