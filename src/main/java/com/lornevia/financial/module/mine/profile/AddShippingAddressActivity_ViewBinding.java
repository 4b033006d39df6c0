/*
 * Connects AddShippingAddressActivity's fields and click handling to its layout. The constructor
 * looks up each required view by id and stores it in the activity's fields, then attaches
 * debouncing listeners to the area row and the save and cancel buttons, and every listener
 * forwards to target.onClick. unbind reverses this and may run once, since a second call finds
 * target already null and throws.
 */
package com.lornevia.financial.module.mine.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class AddShippingAddressActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses it as the already-unbound marker.
   */
  private AddShippingAddressActivity target;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View selectAreaView;
  private View saveView;
  private View cancelView;

  @UiThread
  public AddShippingAddressActivity_ViewBinding(AddShippingAddressActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShippingAddressActivity_ViewBinding(final AddShippingAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mEtPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'mEtPostalCode'", EditText.class);
    target.mTvSelectArea = Utils.findRequiredViewAsType(source, R.id.tv_select_area, "field 'mTvSelectArea'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_area, "method 'onClick'");
    selectAreaView = view;
    // The debouncing listener drops clicks that come in quick succession, in addition to the
    // AppUtils.isFastClick check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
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
    AddShippingAddressActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.mToolbar = null;
    target.mEtContact = null;
    target.mEtPhone = null;
    target.mEtAddress = null;
    target.mEtPostalCode = null;
    target.mTvSelectArea = null;
    target.mTvTitle = null;

    // Removing the listeners stops the views from holding the activity through them.
    selectAreaView.setOnClickListener(null);
    selectAreaView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
