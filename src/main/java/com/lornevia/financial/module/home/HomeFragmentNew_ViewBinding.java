/*
 * Connects a HomeFragmentNew to its layout. The constructor finds each required view under the
 * given root, stores it in the fragment's fields, and attaches debounced click listeners that all
 * forward to the fragment's single onClick. The six clickable views are also kept in this object's
 * own fields, because unbind still needs them after it has nulled the fragment's fields. unbind
 * reverses the constructor: it drops target, nulls every bound field, then detaches and forgets
 * each listener. The constructor must finish before unbind, and unbind may be called only once.
 */
package com.lornevia.financial.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.DragFloatView;
import com.lornevia.financial.widget.HomeFragmentText;
import com.lornevia.financial.widget.banner.MZBannerView;
import com.lornevia.financial.widget.pulltorefresh.WaveRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragmentNew_ViewBinding implements Unbinder {
  private HomeFragmentNew target;

  /**
   * Views that received a click listener are held here so unbind can detach the listeners. Each
   * anonymous listener captures target, so a view still holding one would keep the fragment
   * reachable.
   */
  private View dragFloatButtonView;
  private View newHandWelfareView;
  private View informationPublishView;
  private View newsPublishView;
  private View moreOldProductView;
  private View recommendPlanMoreView;

  /**
   * Resolves every view under source. Each required lookup throws IllegalStateException quoting
   * the field or method text if the id is absent. The typed variants also throw if the view has
   * another class, so a layout mismatch fails here rather than later as a NullPointerException.
   */
  @UiThread
  public HomeFragmentNew_ViewBinding(final HomeFragmentNew target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, cast for the fragment
    // field, and then kept for later listener removal.
    View view;
    target.mLayoutToolBar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mLayoutToolBar'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mWaveRefreshHeader = Utils.findRequiredViewAsType(source, R.id.waveRefreshHeader, "field 'mWaveRefreshHeader'", WaveRefreshHeader.class);
    target.mLlRefreshLoading = Utils.findRequiredViewAsType(source, R.id.ll_refresh_loading, "field 'mLlRefreshLoading'", LinearLayout.class);
    target.mTvRefreshText = Utils.findRequiredViewAsType(source, R.id.tv_refresh_text, "field 'mTvRefreshText'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'mTvHomeTitle'", TextView.class);
    target.mToolBarDivider = Utils.findRequiredView(source, R.id.toolBar_divider, "field 'mToolBarDivider'");
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", MZBannerView.class);
    view = Utils.findRequiredView(source, R.id.dragFloatActionButton, "field 'mDragFloatView' and method 'onClick'");
    target.mDragFloatView = Utils.castView(view, R.id.dragFloatActionButton, "field 'mDragFloatView'", DragFloatView.class);
    dragFloatButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread. Its flag is shared by all such listeners, so two quick taps on
    // different views yield a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every clickable view here forwards to the same target.onClick. The view passed in is the
        // only thing that tells them apart; a tap on the float button, for example, arrives as
        // onClick(dragFloatButtonView).
        target.onClick(view);
      }
    });
    target.mCvTopView = Utils.findRequiredViewAsType(source, R.id.cv1, "field 'mCvTopView'", CardView.class);
    target.mRvTopView = Utils.findRequiredViewAsType(source, R.id.rv_top_menu, "field 'mRvTopView'", RecyclerView.class);
    target.mClNewOldProduct = Utils.findRequiredViewAsType(source, R.id.cl_new_old_hand_product, "field 'mClNewOldProduct'", ConstraintLayout.class);
    target.mViewPagerProduct = Utils.findRequiredViewAsType(source, R.id.viewpager_new_old_hand_product, "field 'mViewPagerProduct'", ViewPager.class);
    target.mRvRecommendProduct = Utils.findRequiredViewAsType(source, R.id.rv_recommend_product, "field 'mRvRecommendProduct'", RecyclerView.class);
    target.tvNewOldHandPage = Utils.findRequiredViewAsType(source, R.id.text_new_old_hand_product_page, "field 'tvNewOldHandPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_new_hand_welfare, "field 'ivNewHandWelfare' and method 'onClick'");
    target.ivNewHandWelfare = Utils.castView(view, R.id.iv_new_hand_welfare, "field 'ivNewHandWelfare'", AppCompatImageView.class);
    newHandWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_information_publish, "field 'ivInformation' and method 'onClick'");
    target.ivInformation = Utils.castView(view, R.id.iv_information_publish, "field 'ivInformation'", AppCompatImageView.class);
    informationPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news_publish, "field 'mIvNewsPublish' and method 'onClick'");
    target.mIvNewsPublish = Utils.castView(view, R.id.iv_news_publish, "field 'mIvNewsPublish'", ImageView.class);
    newsPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.newOrOldHand = Utils.findRequiredViewAsType(source, R.id.text_new_old_hand_product, "field 'newOrOldHand'", HomeFragmentText.class);
    target.rlRecommendProduct = Utils.findRequiredViewAsType(source, R.id.rl_recommend_product, "field 'rlRecommendProduct'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_product_old, "field 'tvMoreOld' and method 'onClick'");
    target.tvMoreOld = Utils.castView(view, R.id.tv_more_product_old, "field 'tvMoreOld'", TextView.class);
    moreOldProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mLlInformationPublish = Utils.findRequiredViewAsType(source, R.id.ll_information_publish, "field 'mLlInformationPublish'", LinearLayoutCompat.class);
    // This view has no field on the fragment, only a click handler. recommendPlanMoreView is
    // therefore its sole reference, held just so unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.tv_recommend_plan_more_new, "method 'onClick'");
    recommendPlanMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentNew target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the binding counts as spent even if a
    // later step throws.
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment object itself is still
    // referenced. Fragment code that reads these fields after unbind will see null.
    target.mLayoutToolBar = null;
    target.mSmartRefreshLayout = null;
    target.mWaveRefreshHeader = null;
    target.mLlRefreshLoading = null;
    target.mTvRefreshText = null;
    target.mToolbar = null;
    target.mTvHomeTitle = null;
    target.mToolBarDivider = null;
    target.mNestedScrollView = null;
    target.mBanner = null;
    target.mDragFloatView = null;
    target.mCvTopView = null;
    target.mRvTopView = null;
    target.mClNewOldProduct = null;
    target.mViewPagerProduct = null;
    target.mRvRecommendProduct = null;
    target.tvNewOldHandPage = null;
    target.ivNewHandWelfare = null;
    target.ivInformation = null;
    target.mIvNewsPublish = null;
    target.mFakeStatusBar = null;
    target.newOrOldHand = null;
    target.rlRecommendProduct = null;
    target.tvMoreOld = null;
    target.mLlInformationPublish = null;

    // Listeners are removed after the fields are cleared. These six views are non-null here
    // because the constructor either assigned all of them or threw.
    dragFloatButtonView.setOnClickListener(null);
    dragFloatButtonView = null;
    newHandWelfareView.setOnClickListener(null);
    newHandWelfareView = null;
    informationPublishView.setOnClickListener(null);
    informationPublishView = null;
    newsPublishView.setOnClickListener(null);
    newsPublishView = null;
    moreOldProductView.setOnClickListener(null);
    moreOldProductView = null;
    recommendPlanMoreView.setOnClickListener(null);
    recommendPlanMoreView = null;
  }
}
