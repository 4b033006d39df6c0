/*
 * Connects a HomeFragment to its layout. The constructor resolves each required view under the
 * root it is given, assigns it to a fragment field, and gives six views debounced click listeners
 * that all call the fragment's one onClick. Those six views are also remembered here, since unbind
 * must reach them after the fragment's references are gone. unbind releases target, nulls the
 * fragment's fields and then strips each remembered listener. It works only after a completed
 * constructor, and only once.
 */
package com.lornevia.financial.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.CustomMenuLayout;
import com.lornevia.financial.widget.DragFloatView;
import com.lornevia.financial.widget.banner.MZBannerView;
import com.lornevia.financial.widget.marqueeview.MarqueeView;
import com.lornevia.financial.widget.pulltorefresh.WaveRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Holds every view that got a listener. Each listener captures the fragment, so unbind must
   * clear it from these views; otherwise the fragment stays reachable through the view tree.
   */
  private View avatarView;
  private View homeHelpView;
  private View aboutCrfView;
  private View dragFloatButtonView;
  private View newWelfareButtonView;
  private View homeMoreView;

  /**
   * Each lookup is required: a missing id throws IllegalStateException naming the quoted field or
   * method, and a typed lookup whose view has the wrong class throws as well. A partially bound
   * fragment never results; either all fields are set or construction fails.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Shared scratch variable for the clickable views. Each is found as a plain View, cast into
    // its typed field, and then saved in its holder field.
    View view;
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mWaveRefreshHeader = Utils.findRequiredViewAsType(source, R.id.waveRefreshHeader, "field 'mWaveRefreshHeader'", WaveRefreshHeader.class);
    target.mLlRefreshLoading = Utils.findRequiredViewAsType(source, R.id.ll_refresh_loading, "field 'mLlRefreshLoading'", LinearLayout.class);
    target.mTvRefreshText = Utils.findRequiredViewAsType(source, R.id.tv_refresh_text, "field 'mTvRefreshText'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'mTvHomeTitle'", TextView.class);
    // Listener-backed views repeat the same steps: find, cast to the field's type, store for
    // unbind, then attach the listener. Dropping the store step would leave unbind unable to
    // detach that listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops a tap that comes before the preceding tap's re-enable has
    // been posted through the main thread. The guard is shared across listeners, so rapid taps on
    // the avatar and help icons yield one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is handed to the common onClick. For example, a tap on the avatar
        // reaches onClick with the view saved in avatarView.
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_help, "field 'mIvHomeHelp' and method 'onClick'");
    target.mIvHomeHelp = Utils.castView(view, R.id.iv_home_help, "field 'mIvHomeHelp'", ImageView.class);
    homeHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_crf, "field 'mIvAboutCrf' and method 'onClick'");
    target.mIvAboutCrf = Utils.castView(view, R.id.tv_about_crf, "field 'mIvAboutCrf'", ImageView.class);
    aboutCrfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mToolBarDivider = Utils.findRequiredView(source, R.id.toolBar_divider, "field 'mToolBarDivider'");
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", MZBannerView.class);
    view = Utils.findRequiredView(source, R.id.dragFloatActionButton, "field 'mDragFloatView' and method 'onClick'");
    target.mDragFloatView = Utils.castView(view, R.id.dragFloatActionButton, "field 'mDragFloatView'", DragFloatView.class);
    dragFloatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Two CustomMenuLayout fields come from distinct ids, customMenuLayout and oldUserMenuLayout,
    // and both must exist in the layout.
    target.mCustomMenuLayout = Utils.findRequiredViewAsType(source, R.id.customMenuLayout, "field 'mCustomMenuLayout'", CustomMenuLayout.class);
    target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
    target.mLlNewWelfare = Utils.findRequiredViewAsType(source, R.id.ll_new_welfare, "field 'mLlNewWelfare'", LinearLayout.class);
    target.mIvNewWelfare = Utils.findRequiredViewAsType(source, R.id.iv_new_welfare, "field 'mIvNewWelfare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_new_welfare, "field 'mBtnNewWelfare' and method 'onClick'");
    target.mBtnNewWelfare = Utils.castView(view, R.id.btn_new_welfare, "field 'mBtnNewWelfare'", Button.class);
    newWelfareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mFlNewProduct = Utils.findRequiredViewAsType(source, R.id.fl_new_product, "field 'mFlNewProduct'", FrameLayout.class);
    target.mRvNewProduct = Utils.findRequiredViewAsType(source, R.id.rv_new_product, "field 'mRvNewProduct'", RecyclerView.class);
    target.mRvOldProduct = Utils.findRequiredViewAsType(source, R.id.rv_old_product, "field 'mRvOldProduct'", RecyclerView.class);
    target.mRvActivity = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'mRvActivity'", RecyclerView.class);
    target.mOldUserMenuLayout = Utils.findRequiredViewAsType(source, R.id.oldUserMenuLayout, "field 'mOldUserMenuLayout'", CustomMenuLayout.class);
    target.mTvOperateDays = Utils.findRequiredViewAsType(source, R.id.tv_operate_days, "field 'mTvOperateDays'", TextView.class);
    target.mIvPlatformData1 = Utils.findRequiredViewAsType(source, R.id.iv_platform_data1, "field 'mIvPlatformData1'", ImageView.class);
    target.mIvPlatformData2 = Utils.findRequiredViewAsType(source, R.id.iv_platform_data2, "field 'mIvPlatformData2'", ImageView.class);
    target.mIvPlatformData3 = Utils.findRequiredViewAsType(source, R.id.iv_platform_data3, "field 'mIvPlatformData3'", ImageView.class);
    // The fragment has no field for this view, only its click handler. homeMoreView is the sole
    // reference kept, used solely so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_home_more, "method 'onClick'");
    homeMoreView = view;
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
    HomeFragment target = this.target;
    // Once target is cleared, calling again throws instead of silently succeeding, so duplicate
    // unbinds show up immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped first, so this binding is marked spent even if a later step throws.
    this.target = null;

    // After this, the fragment's view fields are null, and code in the fragment that uses them
    // after unbind must expect that.
    target.mFakeStatusBar = null;
    target.mSmartRefreshLayout = null;
    target.mWaveRefreshHeader = null;
    target.mLlRefreshLoading = null;
    target.mTvRefreshText = null;
    target.mToolbar = null;
    target.mTvHomeTitle = null;
    target.mIvAvatar = null;
    target.mIvHomeHelp = null;
    target.mIvAboutCrf = null;
    target.mToolBarDivider = null;
    target.mNestedScrollView = null;
    target.mLlContent = null;
    target.mBanner = null;
    target.mDragFloatView = null;
    target.mCustomMenuLayout = null;
    target.mLlNotice = null;
    target.mMarqueeView = null;
    target.mLlNewWelfare = null;
    target.mIvNewWelfare = null;
    target.mBtnNewWelfare = null;
    target.mFlNewProduct = null;
    target.mRvNewProduct = null;
    target.mRvOldProduct = null;
    target.mRvActivity = null;
    target.mOldUserMenuLayout = null;
    target.mTvOperateDays = null;
    target.mIvPlatformData1 = null;
    target.mIvPlatformData2 = null;
    target.mIvPlatformData3 = null;

    // These holder fields are all non-null here, because a constructor that returned normally
    // assigned all six.
    avatarView.setOnClickListener(null);
    avatarView = null;
    homeHelpView.setOnClickListener(null);
    homeHelpView = null;
    aboutCrfView.setOnClickListener(null);
    aboutCrfView = null;
    dragFloatButtonView.setOnClickListener(null);
    dragFloatButtonView = null;
    newWelfareButtonView.setOnClickListener(null);
    newWelfareButtonView = null;
    homeMoreView.setOnClickListener(null);
    homeMoreView = null;
  }
}
