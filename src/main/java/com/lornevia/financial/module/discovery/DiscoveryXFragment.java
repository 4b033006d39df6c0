/*
 * Shows a discovery page as one news RecyclerView topped by three header views: a banner area, a
 * two-column menu grid and a news section header with a "more" link. The banners, menus and news
 * lists are shared with their adapters and views, and request callbacks refill them in place
 * before the views are refreshed. Whenever the page becomes visible, resetState reloads banners
 * and menus from one config request, loadNews reloads the first page of news, and the banner
 * carousel's auto-scroll is started. Auto-scroll is paused when the page is hidden or stopped, and
 * a RefreshWebEvent on RxBus reloads the config again. Banner, menu and news clicks all end in
 * openUrl, which only opens strings that AppUtils.isUrl accepts.
 */
package com.lornevia.financial.module.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.DiscoveryMenuXAdapter;
import com.lornevia.financial.adapter.DiscoveryNewsAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.ConfigureEntity;
import com.lornevia.financial.entity.DiscoveryBannerEntity;
import com.lornevia.financial.entity.DiscoveryConfigureEntity;
import com.lornevia.financial.entity.DiscoveryMenuNewEntity;
import com.lornevia.financial.entity.DiscoveryNewsEntity;
import com.lornevia.financial.entity.event.RefreshWebEvent;
import com.lornevia.financial.image.RoundedCornersTransform;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseView;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.banner.MZBannerView;
import com.lornevia.financial.widget.banner.holder.BannerHolderCreator;
import com.lornevia.financial.widget.banner.holder.BannerViewHolder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class DiscoveryXFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    private static final String TAG = "DiscoveryXFragment";
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Backs both the carousel, through setPages, and the single banner image, whose click handler
     * reads index 0. It is only ever cleared and refilled, never reassigned, and its size decides
     * whether auto-scroll may run.
     */
    private List<ConfigureEntity> banners = new ArrayList<>();
    /**
     * Handed to menuAdapter at construction, so updates clear and addAll into this same list and
     * then notify the adapter. Click positions index into it.
     */
    private List<ConfigureEntity> menus = new ArrayList<>();
    /**
     * Handed to newsAdapter, so it is refilled in place. News click positions index into this
     * list.
     */
    private List<DiscoveryNewsEntity.DataBean.LsNewsDtoBean> news = new ArrayList<>();

    /**
     * Header views found in setupHeaderViews. They stay null until initViews runs, which is why
     * the loop-task methods check bannerMenu for null.
     */
    private MZBannerView bannerMenu;
    private ImageView aloneBannerImg;
    private LinearLayout indicatorLayout;

    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    private DiscoveryNewsAdapter newsAdapter;

    private  DiscoveryMenuXAdapter menuAdapter;

    /**
     * Passes an empty argument bundle and sets the page name through the base class before
     * returning.
     */
    public static DiscoveryXFragment newInstance() {
        Bundle args = new Bundle();
        DiscoveryXFragment fragment = new DiscoveryXFragment();
        fragment.setArguments(args);
        fragment.setPageName("发现");
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        /** android4.4及以上用占位 View 撑出状态栏高度 ***/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The host context is cast to Activity here, to HomeActivity in initViews and to
            // BaseView for every request, so the fragment depends on a host activity that fits all
            // three.
            int statusHeight = DensityUtil.getStatusBarHeight((Activity) context);
            // A non-positive height leaves the placeholder view at its layout-defined size.
            if (statusHeight > 0) {
                mFakeStatusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight));
            }
        }
    }

    /**
     * The order matters. newsAdapter must exist before setupHeaderViews, because that
     * method adds the three header views to it.
     */
    @Override
    protected void initViews() {
        // Subscribing first means a refresh event can trigger resetState from the moment the views
        // are being set up.
        registerRefreshEvent();
        ((HomeActivity) context).setupToolbar(mToolbar, false, "");
        mRvNews.setLayoutManager(new LinearLayoutManager(context));
        newsAdapter = new DiscoveryNewsAdapter(R.layout.item_discovery_news, news);
        mRvNews.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The same position picks both the tracked title and the URL that is opened.
                EventTracker.trackEvent(context, "DISCOVER_NEWS_EVENT", "发现动态：" + news.get(position).getTitle());
                openUrl(news.get(position).getJumpUrl());
            }
        });
        // Must run after newsAdapter exists, because it attaches all three header views to
        // newsAdapter.
        setupHeaderViews();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.tag(TAG).e("isVisibleToUser = " + isVisibleToUser);
        // startLoopTask runs here before resetState's response arrives, so on a first visit it
        // usually finds fewer than two banners and does nothing. The success callback then calls
        // bannerMenu.start() itself once two or more banners are loaded.
        if (isVisibleToUser) { // visible to user
            resetState();
            loadNews();
            startLoopTask();
        } else {
            // invisible to user
            stopLoopTask();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
  // Safe to call on a hidden page, because startLoopTask only starts scrolling while
  // isVisibleToUser is true.
  startLoopTask();
    }



    @Override
    public void onStop() {
        super.onStop();
      // Pauses regardless of visibility, so a stopped page never keeps auto-scrolling.
      stopLoopTask();
    }

    @Override
    public void onDestroy() {
        // With the list emptied, the banners.size() > 1 checks in startLoopTask and stopLoopTask
        // no longer touch the carousel.
        if (banners != null) banners.clear();
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every request goes straight through RetrofitHelper with the host
        // cast to BaseView.
        return null;
    }

    /**
     * This handler is shared. iv_customer_service reaches it through the generated binding, while
     * ll_more_news and banner_alone_img reach it through setOnClickListener(this) in
     * setupHeaderViews.
     */
    @OnClick({R.id.iv_customer_service})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_more_news:
                EventTracker.trackEvent(context, "DISCOVER_MORE_EVENT", "发现更多");
                startActivity(new Intent(context, DiscoveryNewsActivity.class));
                break;
            case R.id.banner_alone_img:
                // banner_alone_img is only made visible in the branch where banners holds exactly
                // one entry, so index 0 refers to the banner that is shown.
                EventTracker.trackEvent(context, "DISCOVER_BANNER_EVENT", "发现banner：" + banners.get(0).getName());
                // An empty jump URL is tracked but opens nothing.
                if (!TextUtils.isEmpty(banners.get(0).getJumpUrl())) {
                    openUrl(banners.get(0).getJumpUrl());
                }
                break;
            case R.id.iv_customer_service:
                // This click is only tracked; it opens no screen.
                EventTracker.trackEvent(context, "DISCOVER_SERVICES_EVENT", "发现客服");
                break;
            default:
                break;
        }

    }

    private void setupHeaderViews() {
        // Inflated with no parent. setupBanner later casts the layout params of banner_menu and
        // banner_alone_img to LinearLayout.LayoutParams, so in this layout both must sit directly
        // inside a LinearLayout.
        View headerView =  LayoutInflater.from(context).inflate(R.layout.layout_discovery_menu_banner, null);
        bannerMenu = (MZBannerView) headerView.findViewById(R.id.banner_menu);
        aloneBannerImg = (ImageView) headerView.findViewById(R.id.banner_alone_img);
        aloneBannerImg.setOnClickListener(this);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.indicator_l);


        // Runs after aloneBannerImg and indicatorLayout are found, because setupBanner resizes the
        // image and its page listener updates the indicator dots.
        setupBanner(bannerMenu);
        // Header views appear in the order they are added: banner area first, then the menu grid,
        // then the news section header.
        newsAdapter.addHeaderView(headerView);

        View menuHeaderView =  LayoutInflater.from(context).inflate(R.layout.layout_discovery_menu_x, null);

        View newsHeaderView =  LayoutInflater.from(context).inflate(R.layout.layout_discovery_news_header, null);



        RecyclerView rvMenu = (RecyclerView) menuHeaderView.findViewById(R.id.rv_menu);
        // Two columns laid out vertically, so menu items fill rows of two.
        RecyclerView.LayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvMenu.setLayoutManager(staggeredGridLayoutManager);
        menuAdapter = new DiscoveryMenuXAdapter(R.layout.item_discovery_menu, menus);


        rvMenu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEvent(context, "DISCOVER_MENU_EVENT", "发现菜单：" + menus.get(position).getName());
                // Without an access token, the user is sent to LoginActivity and the menu URL is
                // not opened; TextUtils.isEmpty also treats a null token as missing.
                if (TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    openUrl(menus.get(position).getJumpUrl());
                }
            }
        });

        LinearLayout ll_more_news = (LinearLayout) newsHeaderView.findViewById(R.id.ll_more_news);
        // Routed to the shared onClick, whose ll_more_news case opens DiscoveryNewsActivity.
        ll_more_news.setOnClickListener(this);
        newsAdapter.addHeaderView(menuHeaderView);

        newsAdapter.addHeaderView(newsHeaderView);

    }

    private void setupBanner(MZBannerView bannerView) {
        // Waits 3000 ms between automatic page turns. The built-in indicator is hidden because
        // indicatorLayout supplies custom dots.
        bannerView.setDelayedTime(3000);
        bannerView.setIndicatorVisible(false);
        bannerView.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the dot whose index equals the selected position; for example, with
                // three dots and position 1, dot 1 is checked and dots 0 and 2 are reset to
                // normal.
                for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                    ImageView img = (ImageView) indicatorLayout.getChildAt(i);
                    if (i == position) {
                        img.setImageResource(R.drawable.ic_indicator_checked);
                    } else {
                        img.setImageResource(R.drawable.ic_indicator_nomal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // banner 点击事件
                EventTracker.trackEvent(context, "DISCOVER_BANNER_EVENT", "发现banner：" + banners.get(position).getName());
                // As with the single image, an empty jump URL is tracked but not opened.
                if (!TextUtils.isEmpty(banners.get(position).getJumpUrl())) {
                    openUrl(banners.get(position).getJumpUrl());
                }
            }
        });

        // banner 高度按屏宽的 80% 以 345:56 的比例计算
        int height = (int) ((int) (DensityUtil.getScreenWidth((Activity) context) * 0.8) * 56 / 345.0);
        // The result is zero only for a very small or zero reported width; in that case both views
        // keep their layout heights. Otherwise the carousel and the single image get the same
        // height, so switching between them does not shift the list.
        if (height != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            params.height = height;
            bannerView.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) aloneBannerImg.getLayoutParams();
            params.height = height;
            aloneBannerImg.setLayoutParams(params);
        }
    }


    public void resetState() {
        // Fetches one config response for the current customer uid, and that response feeds both
        // the banner area and the menu grid.
        RetrofitHelper.getInstance().fetchDiscoveryConfig(AppPrefs.getInstance().getCurrentAccount().getCustomerUid(), (BaseView) context, new BaseSubscriber<DiscoveryConfigureEntity>(context, false) {
            @Override
            protected void onSuccess(DiscoveryConfigureEntity entity) {
                // A null response or null data leaves banners, menus and every view unchanged.
                if (entity == null || entity.getData() == null) return;

                if (entity.getData().getDiscover_banner() != null && entity.getData().getDiscover_banner().size() > 0) {
                    banners.clear();
                    banners.addAll(entity.getData().getDiscover_banner());
                    // Each page gets a fresh BannerViewHolder2 from the creator.
                    bannerMenu.setPages(banners, new BannerHolderCreator<BannerViewHolder2>() {
                        @Override
                        public BannerViewHolder2 createViewHolder() {
                            return new BannerViewHolder2();
                        }
                    });
                    // Dots are rebuilt from scratch so their count matches banners. Each dot is a
                    // 5dp square, every dot after the first has a 6dp left margin, and only the
                    // first starts checked; three banners give a row 5+6+5+6+5 = 27dp wide.
                    indicatorLayout.removeAllViews();
                    for (int i = 0; i < banners.size(); i++) {
                        ImageView img = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 5));
                        if (i != 0) {
                            layoutParams.setMargins(DensityUtil.dp2px(getContext(), 6), 0, 0, 0);
                        }
                        img.setLayoutParams(layoutParams);
                        indicatorLayout.addView(img);
                        img.setImageResource(R.drawable.ic_indicator_nomal);
                        if (i == 0) {
                            img.setImageResource(R.drawable.ic_indicator_checked);
                        }
                    }

                    // Two or more banners show the carousel and dots and start scrolling. Exactly
                    // one banner hides both and loads its icon into the static image, cropped to
                    // fill and passed through RoundedCornersTransform with 30dp converted to
                    // pixels; the placeholder drawable is shown while loading and on error.
                    if (banners.size() > 1) {
                        bannerMenu.setVisibility(View.VISIBLE);
                        indicatorLayout.setVisibility(View.VISIBLE);
                        aloneBannerImg.setVisibility(View.GONE);
                          bannerMenu.start();
                    } else {
                        bannerMenu.setVisibility(View.GONE);
                        indicatorLayout.setVisibility(View.GONE);
                        aloneBannerImg.setVisibility(View.VISIBLE);
                        Glide.with(getContext())
                                .load(banners.get(0).getIconUrl())
                                .placeholder(R.drawable.img_banner_placeholder)
                                .error(R.drawable.img_banner_placeholder)
                                .dontAnimate()
                                .bitmapTransform(new CenterCrop(getContext()),
                                        new RoundedCornersTransform(getContext(), DensityUtil.dp2px(getContext(), 30), 0))
                                .into(aloneBannerImg);
                    }


                } else {
                    // A missing or empty banner list hides the carousel, the dots and the single
                    // image together.
                    bannerMenu.setVisibility(View.GONE);
                    indicatorLayout.setVisibility(View.GONE);
                    aloneBannerImg.setVisibility(View.GONE);
                }

                // Menus are replaced only when the response has at least one; otherwise the grid
                // keeps its previous items.
                if (entity.getData().getDiscover_new_menu() != null && entity.getData().getDiscover_new_menu().size() > 0) {
                    menus.clear();
                    menus.addAll(entity.getData().getDiscover_new_menu());
                    menuAdapter.notifyDataSetChanged();
                }

            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // Non-success HTTP statuses are shown to the user as a toast carrying the status
                // message.
                ToastUtil.show(status.getMessage());
            }
        });
    }

    private void loadBanners() {
        // Uses the banner-only endpoint with no customer uid, then applies the same display rules
        // as the banner branch of resetState.
        RetrofitHelper.getInstance().fetchDiscoveryBanners((BaseView) context, new BaseSubscriber<DiscoveryBannerEntity>(context, false) {
            @Override
            protected void onSuccess(DiscoveryBannerEntity entity) {
                // Any null step or an empty list falls through to hiding all three banner views.
                if (entity != null
                        && entity.getData() != null
                        && entity.getData().getDiscover_banner() != null
                        && entity.getData().getDiscover_banner().size() > 0) {

                    banners.clear();
                    banners.addAll(entity.getData().getDiscover_banner());

                    bannerMenu.setPages(banners, new BannerHolderCreator<BannerViewHolder2>() {
                        @Override
                        public BannerViewHolder2 createViewHolder() {
                            return new BannerViewHolder2();
                        }
                    });

                    indicatorLayout.removeAllViews();

                    for (int i = 0; i < banners.size(); i++) {
                        ImageView img = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 5));
                        if (i != 0) {
                            layoutParams.setMargins(DensityUtil.dp2px(getContext(), 6), 0, 0, 0);
                        }
                        img.setLayoutParams(layoutParams);
                        indicatorLayout.addView(img);
                        img.setImageResource(R.drawable.ic_indicator_nomal);
                        if (i == 0) {
                            img.setImageResource(R.drawable.ic_indicator_checked);
                        }
                    }

                    if (banners.size() > 1) {
                        bannerMenu.setVisibility(View.VISIBLE);
                        indicatorLayout.setVisibility(View.VISIBLE);
                        aloneBannerImg.setVisibility(View.GONE);
                           bannerMenu.start();
                    } else {
                        bannerMenu.setVisibility(View.GONE);
                        indicatorLayout.setVisibility(View.GONE);
                        aloneBannerImg.setVisibility(View.VISIBLE);
                        Glide.with(getContext())
                                .load(banners.get(0).getIconUrl())
                                .placeholder(R.drawable.img_banner_placeholder)
                                .error(R.drawable.img_banner_placeholder)
                                .dontAnimate()
                                .bitmapTransform(new CenterCrop(getContext()),
                                        new RoundedCornersTransform(getContext(), DensityUtil.dp2px(getContext(), 30), 0))
                                .into(aloneBannerImg);
                    }
                } else {
                    bannerMenu.setVisibility(View.GONE);
                    indicatorLayout.setVisibility(View.GONE);
                    aloneBannerImg.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }

    private void loadMenus() {
        // Replaces menus with the menu endpoint's list and refreshes the grid.
        RetrofitHelper.getInstance().fetchDiscoveryMenuNew((BaseView) context, new BaseSubscriber<DiscoveryMenuNewEntity>(context, false) {
            @Override
            protected void onSuccess(DiscoveryMenuNewEntity entity) {
                menus.clear();
                menus.addAll(entity.getData().getDiscover_new_menu());
                menuAdapter.notifyDataSetChanged();
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }

    private void loadNews() {
        // Always requests page 1 with a page size of 10, so each load replaces the list rather
        // than appending to it.
        Map<String, Object> query = new HashMap<>();
        query.put("pageNumber", 1);
        query.put("pageSize", 10);
        RetrofitHelper.getInstance().fetchDiscoveryNews(query, (BaseView) context, new BaseSubscriber<DiscoveryNewsEntity>(context, false) {
            @Override
            protected void onSuccess(DiscoveryNewsEntity entity) {
                // A null response leaves the current news in place, while a non-null empty list
                // clears it.
                if (entity == null || entity.getData() == null || entity.getData().getLsNewsDto() == null) return;
                news.clear();
                news.addAll(entity.getData().getLsNewsDto());
                newsAdapter.notifyDataSetChanged();
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }

    private void openUrl(String url) {
        // 如果不是链接，就什么都不做
        if (!AppUtils.isUrl(url)) return;
        Intent intent;
        // This is a plain substring test: any URL containing "sign" anywhere goes to SignActivity,
        // including one ending in "/design".
        if (url.contains("sign")) {
            intent = new Intent(context, SignActivity.class);
        } else {
            intent = new Intent(context, WebActivity.class);
        }

        // The query string from AppUtils is appended exactly as returned; no separator is added
        // here.
        intent.putExtra("url", url + AppUtils.getQueryString());
        startActivity(intent);
    }

    private void startLoopTask() {
        if (isVisibleToUser) { // 只有在界面可见的时候才会自动转
            // A single banner is shown as a static image, so auto-scroll needs at least two. The
            // null check covers calls from setUserVisibleHint made before initViews has created
            // the header.
            if (bannerMenu != null && banners.size() > 1) {
                bannerMenu.start();
            }
            LogUtil.tag(TAG).e("startLoopTask");
        }
    }

    private void stopLoopTask() {
        // Does not check visibility, so any populated carousel is paused whenever the page is
        // hidden or stopped.
        if (bannerMenu != null && banners.size() > 1) {
            bannerMenu.pause();
        }
        LogUtil.tag(TAG).e("stopLoopTask");
    }

    private void registerRefreshEvent() {
        // bindToLifecycle ends the subscription with the fragment's lifecycle. While it lasts,
        // each RefreshWebEvent issues a new config request through resetState.
        RxBus.getInstance().toObservable(RefreshWebEvent.class).compose(bindToLifecycle()).subscribe(new Action1<RefreshWebEvent>() {
            @Override
            public void call(RefreshWebEvent event) {
                resetState();
            }
        });
    }
}
