/*
 * Connects a ProfileActivity to its layout. The constructor looks up thirteen views by id in a
 * source view and writes them into the activity's fields. It then attaches click listeners to
 * seven row views, and all of them forward to the activity's single onClick(View), which tells
 * them apart by id. The row views are also kept in this object so unbind() can detach their
 * listeners later. Construct it once the content view exists, and call unbind() at most once: a
 * second call throws IllegalStateException because target is cleared first.
 */
package com.lornevia.financial.module.mine.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here to detect a repeated call.
   */
  private ProfileActivity target;

  /**
   * Row view held only so unbind() can remove its click listener; the six row fields below serve
   * the same purpose.
   */
  private View viewAvatar;

  private View viewName;

  private View viewIdCard;

  private View viewBankCard;

  private View viewEmail;

  private View viewAddress;

  private View viewRiskAssessment;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the search root, so every id must be reachable from the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is absent from source
    // or the view is not of the given class, so a layout change fails here at bind time rather
    // than as a later null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvNameCertified = Utils.findRequiredViewAsType(source, R.id.iv_name_certified, "field 'mIvNameCertified'", ImageView.class);
    target.mIvNameLeftArrow = Utils.findRequiredViewAsType(source, R.id.iv_name_left_arrow, "field 'mIvNameLeftArrow'", ImageView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mIvIdCertified = Utils.findRequiredViewAsType(source, R.id.iv_id_certified, "field 'mIvIdCertified'", ImageView.class);
    target.mIvIdLeftArrow = Utils.findRequiredViewAsType(source, R.id.iv_id_left_arrow, "field 'mIvIdLeftArrow'", ImageView.class);
    target.mTvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'mTvBankCard'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvRiskLevel = Utils.findRequiredViewAsType(source, R.id.tv_risk_level, "field 'mTvRiskLevel'", TextView.class);
    // The description string is used only in the error message if ll_avatar is missing; the same
    // pattern repeats for the other six rows.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onClick'");
    viewAvatar = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs the re-enable
    // it posts after a click, so a double tap reaches target.onClick once; target is final so this
    // anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onClick'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_id_card, "method 'onClick'");
    viewIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank_card, "method 'onClick'");
    viewBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email, "method 'onClick'");
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_risk_assessment, "method 'onClick'");
    viewRiskAssessment = view;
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
    ProfileActivity target = this.target;
    // Guards against a second unbind, after which the fields and listeners are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.mToolbar = null;
    target.mIvAvatar = null;
    target.mTvPhone = null;
    target.mTvName = null;
    target.mIvNameCertified = null;
    target.mIvNameLeftArrow = null;
    target.mTvId = null;
    target.mIvIdCertified = null;
    target.mIvIdLeftArrow = null;
    target.mTvBankCard = null;
    target.mTvEmail = null;
    target.mTvAddress = null;
    target.mTvRiskLevel = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // class.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewIdCard.setOnClickListener(null);
    viewIdCard = null;
    viewBankCard.setOnClickListener(null);
    viewBankCard = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewRiskAssessment.setOnClickListener(null);
    viewRiskAssessment = null;
  }
}
