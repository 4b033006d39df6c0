/*
 * Binds views in a MineFragment's layout to the fragment's fields and routes clicks on thirteen
 * views to its single onClick(View) method, then undoes both on unbind. The constructor looks up
 * each id in source, the root view the caller passes in. A missing id throws at bind time, so the
 * layout and the fragment's fields must stay in step. Since every listener forwards to the same
 * onClick, that method must tell the views apart by the View it receives. After unbind, the
 * fragment's bound fields are null and must not be used.
 */
package com.lornevia.financial.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks a binding that has already been
   * released.
   */
  private MineFragment target;

  /**
   * Each view field below holds a clickable view only so that unbind can clear its listener.
   */
  private View viewIvAvatar;

  private View viewTvClickLogin;

  private View viewIvVisibleSwitch;

  private View viewTvMyInvestment;

  private View viewTvWithdraw;

  private View viewTvRecharge;

  private View viewTvRedPacket;

  private View viewFlNews;

  private View viewClPhoneService;

  private View viewClMySetting;

  private View viewLlAssetsExplain;

  private View viewClFinancialService;

  private View viewClOnlineService;

  /**
   * The fragment's fields are written directly from here, so they must be visible to this class
   * and cannot be private.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; a view of another class throws instead
    // of binding wrongly.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // For a view that is both a field and a click target, the view is found once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewIvAvatar = view;
    // DebouncingOnClickListener drops clicks on any bound view that come right after an accepted
    // one, until the main thread runs again, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_login, "field 'mTvClickLogin' and method 'onClick'");
    target.mTvClickLogin = Utils.castView(view, R.id.tv_click_login, "field 'mTvClickLogin'", TextView.class);
    viewTvClickLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are bound to fields with no listener.
    target.mConstraintLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.cl_user_info, "field 'mConstraintLayoutUserInfo'", ConstraintLayout.class);
    target.mTvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'mTvNamePhone'", TextView.class);
    target.mTvRiskLevel = Utils.findRequiredViewAsType(source, R.id.tv_risk_level, "field 'mTvRiskLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_visible_switch, "field 'mIvVisibleSwitch' and method 'onClick'");
    target.mIvVisibleSwitch = Utils.castView(view, R.id.iv_visible_switch, "field 'mIvVisibleSwitch'", ImageView.class);
    viewIvVisibleSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTotalAssets = Utils.findRequiredViewAsType(source, R.id.tv_total_assets, "field 'mTvTotalAssets'", TextView.class);
    target.mTvAccumulatedEarnings = Utils.findRequiredViewAsType(source, R.id.tv_accumulated_earnings, "field 'mTvAccumulatedEarnings'", TextView.class);
    target.mTvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'mTvAvailableBalance'", TextView.class);
    // The id tv_my_investment fills the field mTvInvestRecord, so renaming either one means
    // changing this line.
    view = Utils.findRequiredView(source, R.id.tv_my_investment, "field 'mTvInvestRecord' and method 'onClick'");
    target.mTvInvestRecord = Utils.castView(view, R.id.tv_my_investment, "field 'mTvInvestRecord'", TextView.class);
    viewTvMyInvestment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMessageNo = Utils.findRequiredViewAsType(source, R.id.tv_message_no, "field 'mTvMessageNo'", TextView.class);
    target.mTvFinancialServiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_financial_service_info, "field 'mTvFinancialServiceInfo'", TextView.class);
    // From here on, views are bound only for clicks; the fragment keeps no field for them, so
    // onClick must identify them by id.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onClick'");
    viewTvWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    viewTvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red_packet, "method 'onClick'");
    viewTvRedPacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_news, "method 'onClick'");
    viewFlNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_phone_service, "method 'onClick'");
    viewClPhoneService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_setting, "method 'onClick'");
    viewClMySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_assets_explain, "method 'onClick'");
    viewLlAssetsExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_financial_service, "method 'onClick'");
    viewClFinancialService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_online_service, "method 'onClick'");
    viewClOnlineService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the fragment's fields can still be nulled after this.target is
    // cleared.
    MineFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the released view hierarchy.
    target.mSmartRefreshLayout = null;
    target.mToolbar = null;
    target.mIvAvatar = null;
    target.mTvClickLogin = null;
    target.mConstraintLayoutUserInfo = null;
    target.mTvNamePhone = null;
    target.mTvRiskLevel = null;
    target.mIvVisibleSwitch = null;
    target.mTvTotalAssets = null;
    target.mTvAccumulatedEarnings = null;
    target.mTvAvailableBalance = null;
    target.mTvInvestRecord = null;
    target.mTvMessageNo = null;
    target.mTvFinancialServiceInfo = null;

    // Removing each listener breaks the link from the view back to the fragment; the order matches
    // the constructor's.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvClickLogin.setOnClickListener(null);
    viewTvClickLogin = null;
    viewIvVisibleSwitch.setOnClickListener(null);
    viewIvVisibleSwitch = null;
    viewTvMyInvestment.setOnClickListener(null);
    viewTvMyInvestment = null;
    viewTvWithdraw.setOnClickListener(null);
    viewTvWithdraw = null;
    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;
    viewTvRedPacket.setOnClickListener(null);
    viewTvRedPacket = null;
    viewFlNews.setOnClickListener(null);
    viewFlNews = null;
    viewClPhoneService.setOnClickListener(null);
    viewClPhoneService = null;
    viewClMySetting.setOnClickListener(null);
    viewClMySetting = null;
    viewLlAssetsExplain.setOnClickListener(null);
    viewLlAssetsExplain = null;
    viewClFinancialService.setOnClickListener(null);
    viewClFinancialService = null;
    viewClOnlineService.setOnClickListener(null);
    viewClOnlineService = null;
  }
}
