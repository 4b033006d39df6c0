/*
 * Binds the account-opening form into its activity: eighteen view fields and eight clickable
 * views. The fields range from the name, ID and bank-card inputs to the bank info labels, the rule
 * checkbox and the explanation panel. Every click listener forwards to the activity's single
 * onClick, which must branch on the view id. Each clickable view is also kept in a private field
 * so unbind can remove its listener, after first clearing all eighteen activity fields. Bind once
 * after the content layout is set, and unbind at most once.
 */
package com.lornevia.financial.module.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class OpenAccountActivity_ViewBinding implements Unbinder {
  private OpenAccountActivity target;

  /**
   * These listener holders are not exposed to the activity; they exist so unbind can detach each
   * listener.
   */
  private View viewPhoneQuestion;

  private View viewOpenAccountExplain;

  private View viewIvQuestion;

  private View viewTvBankList;

  private View viewTvEditPhone;

  private View viewLlAccountLocation;

  private View viewBtnOpenAccount;

  private View viewLlRule;

  @UiThread
  public OpenAccountActivity_ViewBinding(OpenAccountActivity target) {
    // Looks up every id under the window's decor view, so if the layout is not yet set the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenAccountActivity_ViewBinding(final OpenAccountActivity target, View source) {
    this.target = target;

    View view;
    // The fake status bar is taken as a plain View with no type check, unlike the typed lookups
    // that follow.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdCardNo = Utils.findRequiredViewAsType(source, R.id.et_id_card_no, "field 'mEtIdCardNo'", EditText.class);
    target.mEtBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_card_no, "field 'mEtBankCardNo'", EditText.class);
    target.mLlBankInfo = Utils.findRequiredViewAsType(source, R.id.ll_bank_info, "field 'mLlBankInfo'", LinearLayout.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankLocation = Utils.findRequiredViewAsType(source, R.id.tv_bank_location, "field 'mTvBankLocation'", TextView.class);
    target.mTvCallBank = Utils.findRequiredViewAsType(source, R.id.tv_call_bank, "field 'mTvCallBank'", TextView.class);
    target.mFlPhoneDivider = Utils.findRequiredViewAsType(source, R.id.fl_phone_divider, "field 'mFlPhoneDivider'", FrameLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    target.mCbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'mCbRule'", CheckBox.class);
    target.mTvBottomBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bottom_bank_info, "field 'mTvBottomBankInfo'", TextView.class);
    // This view is both a field and a click target: it is found once, cast to ImageView for
    // mImgQuestion, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.phone_question, "field 'mImgQuestion' and method 'onClick'");
    // castView checks the view's type, so changing the layout to a non-ImageView at this id makes
    // binding throw here rather than fail later with a cast error.
    target.mImgQuestion = Utils.castView(view, R.id.phone_question, "field 'mImgQuestion'", ImageView.class);
    viewPhoneQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same dual role as above: the explanation container is stored as mLinearExplain and also
    // receives clicks.
    view = Utils.findRequiredView(source, R.id.open_account_explain_l, "field 'mLinearExplain' and method 'onClick'");
    target.mLinearExplain = Utils.castView(view, R.id.open_account_explain_l, "field 'mLinearExplain'", LinearLayout.class);
    viewOpenAccountExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain fields with no listener, so unbind only nulls them.
    target.mTvExplainTitle = Utils.findRequiredViewAsType(source, R.id.transfer_explain_title, "field 'mTvExplainTitle'", TextView.class);
    target.mTvExplainContent = Utils.findRequiredViewAsType(source, R.id.transfer_explain_content, "field 'mTvExplainContent'", TextView.class);
    // The remaining six clickable views are not stored on the activity. The local view variable is
    // reused for each lookup, and its value is copied into the matching holder field right away.
    view = Utils.findRequiredView(source, R.id.iv_question, "method 'onClick'");
    viewIvQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_list, "method 'onClick'");
    viewTvBankList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_phone, "method 'onClick'");
    viewTvEditPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_location, "method 'onClick'");
    viewLlAccountLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the others, clicks on the open-account button reach target.onClick, and the debouncing
    // listener drops repeats that arrive before the previous click has been handled.
    view = Utils.findRequiredView(source, R.id.btn_open_account, "method 'onClick'");
    viewBtnOpenAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rule, "method 'onClick'");
    viewLlRule = view;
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
    OpenAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing means a repeated unbind throws above rather than running on
    // fields that are already null.
    this.target = null;

    // Clears every activity field bound above, including the two that also carry listeners.
    target.mFakeStatusBar = null;
    target.mToolbar = null;
    target.mEtName = null;
    target.mEtIdCardNo = null;
    target.mEtBankCardNo = null;
    target.mLlBankInfo = null;
    target.mTvBankName = null;
    target.mTvBankLocation = null;
    target.mTvCallBank = null;
    target.mFlPhoneDivider = null;
    target.mTvPhone = null;
    target.mTvProtocol = null;
    target.mCbRule = null;
    target.mTvBottomBankInfo = null;
    target.mImgQuestion = null;
    target.mLinearExplain = null;
    target.mTvExplainTitle = null;
    target.mTvExplainContent = null;

    // Detaches each listener before dropping its holder, so the views no longer reach the activity
    // through the captured target.
    viewPhoneQuestion.setOnClickListener(null);
    viewPhoneQuestion = null;
    viewOpenAccountExplain.setOnClickListener(null);
    viewOpenAccountExplain = null;
    viewIvQuestion.setOnClickListener(null);
    viewIvQuestion = null;
    viewTvBankList.setOnClickListener(null);
    viewTvBankList = null;
    viewTvEditPhone.setOnClickListener(null);
    viewTvEditPhone = null;
    viewLlAccountLocation.setOnClickListener(null);
    viewLlAccountLocation = null;
    viewBtnOpenAccount.setOnClickListener(null);
    viewBtnOpenAccount = null;
    viewLlRule.setOnClickListener(null);
    viewLlRule = null;
  }
}
