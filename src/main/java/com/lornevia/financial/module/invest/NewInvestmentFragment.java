/*
 * Shows investment plans in four period tabs, with a sort bar, a payout-frequency filter and a
 * marquee of recent investment records. initData builds one InvestmentListFragment per tab, sets
 * them on a ViewPager and binds that pager to the sliding tab strip. refreshTabTitles and
 * highlightTab redraw the tab labels as styled spans whenever the page changes, or when category
 * data arrives through applyHomeCommonData. Taps on the sort and filter bars change sortState and
 * payFilter, which getSortState and getPayFilter expose, and then post a RefreshSortStateEvent.
 * Records are requested and the marquee started each time the page becomes visible; the marquee
 * stops when the page is hidden or the fragment stops.
 */
package com.lornevia.financial.module.invest;

import android.app.Activity;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.adapter.HomePagerAdapter;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.InvestProductEntity;
import com.lornevia.financial.entity.InvestRecordEntity;
import com.lornevia.financial.entity.event.RefreshSortStateEvent;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.presenter.InvestPresenter;
import com.lornevia.financial.module.invest.view.InvestView;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.marqueeview.InvestMarqueeFactory;
import com.lornevia.financial.widget.marqueeview.MarqueeFactory;
import com.lornevia.financial.widget.marqueeview.MarqueeView;
import com.lornevia.financial.widget.pulltorefresh.pullExtend.ExtendListHeader;
import com.lornevia.financial.widget.pulltorefresh.pullExtend.PullToExtendLayout;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投资页面
 */
@Deprecated
public class NewInvestmentFragment extends BaseLazyLoadFragment implements InvestView {
  /**
   * Log tag, used for the scroll divider's measured position.
   */
  private static final String TAG = "NewInvestmentFragment";

  @BindView(R.id.fake_status_bar) View mFakeStatusBar;
  @BindView(R.id.tv_exclusive_plan) TextView mTvExclusivePlan;
  @BindView(R.id.appbar_layout) AppBarLayout mAppBarLayout;
  @BindView(R.id.slidingTabLayout) SlidingTabLayout mSlidingTabLayout;
  @BindView(R.id.marqueeView) MarqueeView mMarqueeView;
  @BindView(R.id.marqueeView_divider) View mMarqueeViewDivider;

  // 根据排序显示的条件
  @BindView(R.id.ll_yield) LinearLayout mLlYield;
  @BindView(R.id.tv_yield) TextView mTvYield;
  @BindView(R.id.iv_yield_arrow) ImageView mIvYieldArrow;
  @BindView(R.id.ll_remaining_days) LinearLayout mLlRemainingDays;
  @BindView(R.id.tv_remaining_days) TextView mTvRemainingDays;
  @BindView(R.id.iv_days_arrow) ImageView mIvDaysArrow;
  // 频次
  @BindView(R.id.ll_month_pay) LinearLayout mLlMonthPay;
  @BindView(R.id.tv_month_pay) TextView mTvMonthPay;
  @BindView(R.id.iv_month_pay_close) ImageView mIvMonthPayClose;
  @BindView(R.id.ll_expire_pay) LinearLayout mLlExpirePay;
  @BindView(R.id.tv_expire_pay) TextView mTveExpirePay;
  @BindView(R.id.iv_expire_pay_close) ImageView mIvExpirePayClose;

  @BindView(R.id.viewPager) ViewPager mViewPager;
  @BindView(R.id.scroll_divider) View mScrollDivider;
  @BindView(R.id.pullExtendLayout) PullToExtendLayout mPullExtendLayout;
  @BindView(R.id.extend_header) ExtendListHeader mExtendListHeader;

  /**
   * One list page per tab: the page at index i comes from InvestmentListFragment.newInstance(i),
   * so its position matches its tab.
   */
  private ArrayList<Fragment> fragments;

  /**
   * Default tab labels. The array length sets how many pages and tabs are built, and
   * applyHomeCommonData overwrites entries in place by index.
   */
  private String[] tabNames = {"全部", "短期计划", "中期计划", "长期计划"};
  // 横向滑动tabs上更详细的子标题
  private String[] tabSubtitles = {"", "(≤183天)", "(183天~365天)", "(≥365天)"};

  /**
   * Created in initMarquee during initViews and filled by onInvestRecordLoaded, so it must exist
   * before any record result is delivered.
   */
  private MarqueeFactory<LinearLayout, InvestRecordEntity.DataBean.LsirrBean> marqueeFactory;

  /**
   * Set to true only at the end of applyHomeCommonData; once true, lazyLoad stops requesting
   * categories.
   */
  private boolean dataLoaded;// 标签分类数据是否已加载

  /**
   * Yield and remaining-days sort orders. Taps toggle within one pair, and switching pairs always
   * starts at ascending.
   */
  protected final static int SORT_YIELD_ASC = 17;
  protected final static int SORT_YIELD_DESC = 18;
  protected final static int SORT_DAYS_ASC = 19;
  protected final static int SORT_DAYS_DESC = 20;

  /**
   * Payout filters: NONE leaves both chips unselected, and MONTH and EXPIRE exclude each other.
   */
  protected final static int PAY_FILTER_NONE = 272;
  protected final static int PAY_FILTER_MONTH = 273;
  protected final static int PAY_FILTER_EXPIRE = 274;

  /**
   * Starts at yield descending, which matches the selected yield label and down arrow set in
   * initData.
   */
  private int sortState = SORT_YIELD_DESC;
  private int payFilter = PAY_FILTER_NONE;


  public static NewInvestmentFragment newInstance() {
    return new NewInvestmentFragment();
  }

  @Override
  protected BasePresenter createPresenter() {
    // Delegates to newPresenter, which is protected and declared to return InvestPresenter, so the
    // casts to InvestPresenter elsewhere hold even for a subclass.
    return newPresenter();
  }

  @Override
  protected int getLayoutId() {
    // Sets the page name as a side effect each time the layout id is requested.
    setPageName("投资");
    return R.layout.fragment_new_investment;
  }

  @Override
  public void onPrepare() {
    super.onPrepare();
    // Resizes the fake status bar only on KitKat and later, and only when the measured height is
    // positive; otherwise the layout's own height stays.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // 给伪状态栏设置高度
      int statusBarHeight = DensityUtil.getStatusBarHeight((Activity) context);
      if (statusBarHeight > 0) {
        // Replaces the params with full width and a height of exactly the status bar, e.g. 72px
        // tall.
        mFakeStatusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
      }
    }
  }

  @Override
  protected void initViews() {
    initMarquee();

    mTvExclusivePlan.setVisibility(View.VISIBLE);

    mPullExtendLayout.setPullExtendEnabled(true);
    // Deferred until after layout, because getLocationOnScreen reports the divider's final
    // position only once the view has been laid out.
    mPullExtendLayout.post(new Runnable() {
      @Override
      public void run() {
        int[] location = new int[2];
        mScrollDivider.getLocationOnScreen(location);
        LogUtil.tag(TAG).debug("mScrollDivider location y = " + location[1]);
        // The divider's on-screen y becomes the height the pull layout may scroll.
        mPullExtendLayout.setCanScrollHeight(location[1]);
      }
    });

    // Keeps the header at a 375:148 ratio of screen width; e.g. a width of 1080 gives 1080 * 148 /
    // 375.0 = 426.24, cast to 426. A result of 0 leaves the height from the layout. The cast below
    // requires LinearLayout params on the header.
    int realHeight = (int) (DensityUtil.getScreenWidth((Activity) context) * 148 / 375.0);
    if (realHeight != 0) {
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mExtendListHeader.getLayoutParams();
      layoutParams.height = realHeight;
      mExtendListHeader.setLayoutParams(layoutParams);
    }

    // Tapping the extended header opens the same exclusive plan as tapping tv_exclusive_plan.
    mExtendListHeader.setOnHeadClickListener(new ExtendListHeader.OnHeadClickListener() {
      @Override
      public void onHeadClick() {
        openExclusivePlan();
      }
    });

    mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The divider shows only when the app bar has collapsed by exactly the marquee height;
        // e.g. with a 40px marquee, an offset of -40 shows it and -39 hides it.
        if (Math.abs(verticalOffset) == mMarqueeView.getHeight()) {
          mMarqueeViewDivider.setVisibility(View.VISIBLE);
        } else {
          mMarqueeViewDivider.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Marquee views are built by InvestMarqueeFactory from LsirrBean items.
   */
  private void initMarquee() {
    marqueeFactory = new InvestMarqueeFactory(context);
    mMarqueeView.setMarqueeFactory(marqueeFactory);
  }

  @Override
  protected void initData() {
    fragments = new ArrayList<>();
    // One page per tab name, each created with its tab index.
    for (int i = 0; i < tabNames.length; i++) {
      fragments.add(InvestmentListFragment.newInstance(i));
    }

    mViewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), fragments));
    mSlidingTabLayout.setViewPager(mViewPager, tabNames);
    // A limit of length - 1 (3 for four tabs) keeps every page alive, so switching tabs never
    // recreates a list.
    mViewPager.setOffscreenPageLimit(tabNames.length - 1);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      // All titles are reset to grey first and then the selected one is turned red; without the
      // reset the previous tab would stay red.
      @Override
      public void onPageSelected(int position) {
        refreshTabTitles();
        highlightTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // Initial styling, since onPageSelected does not fire for the first page.
    refreshTabTitles();
    highlightTab(0);

    // Draws both payout chips as unselected from the initial PAY_FILTER_NONE.
    updatePayFilterView(payFilter);

    mTvYield.setSelected(true);
    mIvYieldArrow.setImageResource(R.drawable.ic_invest_arrow_down);
  }

  protected InvestPresenter newPresenter() {
    return new InvestPresenter();
  }

  /**
   * Connects this fragment to the presenter so its results reach the InvestView callbacks below.
   */
  @Override
  protected void initListeners() {
    ((InvestPresenter) presenter).attachView(this);
  }

  /**
   * Requests the "product_category_period" categories on each lazy load until dataLoaded becomes
   * true.
   */
  @Override
  protected void lazyLoad() {
    if (!dataLoaded) {
      ((InvestPresenter) presenter).loadProductCategories("product_category_period", context);
    }
  }

  /**
   * Each time the page becomes visible, records are reloaded and the marquee starts; hiding the
   * page stops it. This can run before views are bound, which is why startMarquee and stopMarquee
   * null-check the marquee.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    if (isVisibleToUser) {
      loadInvestRecords();
      startMarquee();
    } else {
      stopMarquee();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Starts flipping only if the page is also visible to the user, as startMarquee checks.
    startMarquee();
  }

  @Override
  public void onStop() {
    super.onStop();
    stopMarquee();
  }

  @OnClick({R.id.ll_yield, R.id.ll_remaining_days,
      R.id.ll_month_pay, R.id.ll_expire_pay,
      R.id.tv_exclusive_plan})
  void onClick(View view) {
    // Tapping yield while already sorting by yield toggles the direction (DESC → ASC → DESC).
    // Tapping it from a days sort moves to yield ascending and resets the days arrow to neutral.
    switch (view.getId()) {
      case R.id.ll_yield:
        mTvYield.setSelected(true);
        mTvRemainingDays.setSelected(false);
        if (sortState == SORT_YIELD_DESC) {
          sortState = SORT_YIELD_ASC;
          mIvYieldArrow.setImageResource(R.drawable.ic_invest_arrow_up);
        } else if (sortState == SORT_YIELD_ASC) {
          sortState = SORT_YIELD_DESC;
          mIvYieldArrow.setImageResource(R.drawable.ic_invest_arrow_down);
        } else {
          sortState = SORT_YIELD_ASC;
          mIvYieldArrow.setImageResource(R.drawable.ic_invest_arrow_up);
          mIvDaysArrow.setImageResource(R.drawable.ic_invest_arrow_normal);
        }
        break;

      // Mirrors the yield case: taps toggle the days direction, and switching from a yield sort
      // starts at days ascending and resets the yield arrow.
      case R.id.ll_remaining_days:
        mTvYield.setSelected(false);
        mTvRemainingDays.setSelected(true);
        if (sortState == SORT_DAYS_DESC) {
          sortState = SORT_DAYS_ASC;
          mIvDaysArrow.setImageResource(R.drawable.ic_invest_arrow_up);
        } else if (sortState == SORT_DAYS_ASC) {
          sortState = SORT_DAYS_DESC;
          mIvDaysArrow.setImageResource(R.drawable.ic_invest_arrow_down);
        } else {
          sortState = SORT_DAYS_ASC;
          mIvDaysArrow.setImageResource(R.drawable.ic_invest_arrow_up);
          mIvYieldArrow.setImageResource(R.drawable.ic_invest_arrow_normal);
        }
        break;

      // Tapping the active month chip clears the filter. Tapping it while none or expire is active
      // selects month.
      case R.id.ll_month_pay:
        if (payFilter == PAY_FILTER_MONTH) {
          payFilter = PAY_FILTER_NONE;
        } else {
          payFilter = PAY_FILTER_MONTH;
        }
        updatePayFilterView(payFilter);
        break;

      // Same toggle rule as the month chip, for the expire chip.
      case R.id.ll_expire_pay:
        if (payFilter == PAY_FILTER_EXPIRE) {
          payFilter = PAY_FILTER_NONE;
        } else {
          payFilter = PAY_FILTER_EXPIRE;
        }
        updatePayFilterView(payFilter);
        break;

      case R.id.tv_exclusive_plan:
        openExclusivePlan();
        break;
    }

    // Posted after every branch, once sortState and payFilter hold their new values, so the
    // getters return the updated state when the event is handled.
    RxBus.getInstance().post(new RefreshSortStateEvent());
  }

  private void startMarquee() {
    // Flips only while visible and bound; the null check covers calls that arrive before binding
    // or after unbinding.
    if (isVisibleToUser && mMarqueeView != null) {
      mMarqueeView.startFlipping();
    }
  }

  private void stopMarquee() {
    if (mMarqueeView != null) {
      mMarqueeView.stopFlipping();
    }
  }

  // 设置各个频道的标题
  private void refreshTabTitles() {
    // Needs the tab strip to be populated: its child 0 holds one view per tab, each with a
    // tv_tab_title. Every label becomes centred multi-line text; tab 0 shows only its name, and
    // the other tabs show the name and a smaller subtitle on a second line, all in subtitle grey.
    if (mSlidingTabLayout != null && mSlidingTabLayout.getChildCount() != 0) {

      for (int i = 0; i < tabNames.length; i++) {
        LinearLayout linearLayout = (LinearLayout) mSlidingTabLayout.getChildAt(0);// 获取第0个标签布局
        TextView textView = (TextView) linearLayout.getChildAt(i).findViewById(R.id.tv_tab_title);
        textView.setSingleLine(false);
        textView.setGravity(Gravity.CENTER);
        textView.setLineSpacing(1.1f, 1.1f);

        if (i == 0) {
          SpanUtil spanUtil = new SpanUtil();
          CharSequence build = spanUtil
              .append(tabNames[i])
              .setFontSize(14, true)
              .setForegroundColor(getResources().getColor(R.color.colorSubtitle))
              .create();
          textView.setText(build);
        } else {
          SpanUtil spanUtil = new SpanUtil();
          CharSequence build = spanUtil
              .append(tabNames[i])
              .setFontSize(14, true)
              .setForegroundColor(getResources().getColor(R.color.colorSubtitle))
              .append("\n")
              .append(tabSubtitles[i])
              .setFontSize(10, true)
              .setForegroundColor(getResources().getColor(R.color.colorSubtitleLight))
              .create();
          textView.setText(build);
        }
      }
    }
  }

  /**
   * Recolours only the tab at index red and leaves the others alone, so callers run
   * refreshTabTitles first. An index outside 0–3 changes nothing.
   */
  private void highlightTab(int index) {
    if (mSlidingTabLayout != null && mSlidingTabLayout.getChildCount() != 0) {
      LinearLayout linearLayout = (LinearLayout) mSlidingTabLayout.getChildAt(0);
      TextView textView = (TextView) linearLayout.getChildAt(index).findViewById(R.id.tv_tab_title);
      switch (index) {
        case 0:
          SpanUtil spanUtil = new SpanUtil();
          CharSequence build = spanUtil
              .append(tabNames[index])
              .setFontSize(14, true)
              .setForegroundColor(getResources().getColor(R.color.colorRed))
              .create();
          textView.setText(build);
          break;
        case 1:
        case 2:
        case 3:
          SpanUtil rSpanUtil = new SpanUtil();
          CharSequence rBuild = rSpanUtil
              .append(tabNames[index])
              .setFontSize(14, true)
              .setForegroundColor(getResources().getColor(R.color.colorRed))
              .append("\n")
              .append(tabSubtitles[index])
              .setFontSize(10, true)
              .setForegroundColor(getResources().getColor(R.color.colorRed))
              .create();
          textView.setText(rBuild);
          break;
      }
    }
  }

  /**
   * The parameter shadows the field. Any value other than MONTH or EXPIRE is drawn as no filter,
   * with neither chip selected and both close icons hidden.
   */
  private void updatePayFilterView(int payFilter) {
    switch (payFilter) {
      case PAY_FILTER_MONTH:
        mLlMonthPay.setSelected(true);
        mLlExpirePay.setSelected(false);
        mTvMonthPay.setSelected(true);
        mTveExpirePay.setSelected(false);
        mIvMonthPayClose.setVisibility(View.VISIBLE);
        mIvExpirePayClose.setVisibility(View.GONE);
        break;
      case PAY_FILTER_EXPIRE:
        mLlMonthPay.setSelected(false);
        mLlExpirePay.setSelected(true);
        mTvMonthPay.setSelected(false);
        mTveExpirePay.setSelected(true);
        mIvMonthPayClose.setVisibility(View.GONE);
        mIvExpirePayClose.setVisibility(View.VISIBLE);
        break;
      default:
        mLlMonthPay.setSelected(false);
        mLlExpirePay.setSelected(false);
        mTvMonthPay.setSelected(false);
        mTveExpirePay.setSelected(false);
        mIvMonthPayClose.setVisibility(View.GONE);
        mIvExpirePayClose.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Always requests the first page of 20 records.
   */
  private void loadInvestRecords() {
    Map<String, Object> map = new HashMap<>();
    map.put("pageNumber", 1);
    map.put("pageSize", 20);
    ((InvestPresenter) presenter).loadInvestRecords(context, map);
  }

  @Override
  public void resetState() {

  }

  @Override
  public void showMessage(String msg) {
    ToastUtil.show(msg);
  }

  @Override
  public void onInvestProductLoaded(InvestProductEntity entity) {

  }

  @Override
  public void onInvestRecordLoaded(InvestRecordEntity entity) {
    // Assumes getData() is non-null. The marquee shows only when the list is non-empty and its
    // first record has a phone number; otherwise it is hidden and the factory keeps its previous
    // items.
    List<InvestRecordEntity.DataBean.LsirrBean> lsirr = entity.getData().getLsirr();
    if (lsirr != null && lsirr.size() > 0 && lsirr.get(0).getMobilePhone() != null) {
      mMarqueeView.setVisibility(View.VISIBLE);
      marqueeFactory.setItems(lsirr);
    } else {
      mMarqueeView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onHomeCommonDataLoaded(List<HomeEntity.DataBean.HomeCommonDataBean> list) {
    applyHomeCommonData(list);
  }

  @Override
  public void subscribeConnectionChange() {

  }

  /**
   * Read by others after a RefreshSortStateEvent; the value is one of the SORT_ constants.
   */
  public int getSortState() {
    return sortState;
  }

  /**
   * One of the PAY_FILTER_ constants.
   */
  public int getPayFilter() {
    return payFilter;
  }

  /**
   * 通过HomeCommonDataBean列表来初始化标签
   */
  public void applyHomeCommonData(List<HomeEntity.DataBean.HomeCommonDataBean> list) {
    // Overwrites tab slots by position, so a two-item list renames tabs 0 and 1 and leaves tabs 2
    // and 3 with their previous text. The list may have at most as many items as there are tabs.
    for (int i = 0; i < list.size(); i++) {
      tabNames[i] = list.get(i).getName();
      tabSubtitles[i] = list.get(i).getContent();
    }

    refreshTabTitles();// 设置各个频道的标题
    // Always highlights tab 0, whatever page is currently shown.
    highlightTab(0);

    dataLoaded = true;
  }

  private void openExclusivePlan() {
    ((InvestPresenter) presenter).openExclusivePlan(context);
  }

}
