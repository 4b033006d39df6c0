/*
 * Binds the association screen's toolbar, its account label and the name and ID-number inputs into
 * the activity. It also routes clicks on the auth button and the question icon to the activity's
 * onClick. The constructor finds every view under one root and keeps the two clickable views so
 * unbind can later detach their listeners. Unbind then clears the activity's references. Bind once
 * after the layout is set, and unbind at most once.
 */
package com.lornevia.financial.module.mine.account;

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

public class AssociatedAccountActivity_ViewBinding implements Unbinder {
  private AssociatedAccountActivity target;

  private View viewBtnAuth;

  private View viewIvQuestion;

  @UiThread
  public AssociatedAccountActivity_ViewBinding(AssociatedAccountActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssociatedAccountActivity_ViewBinding(final AssociatedAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvBindAccount = Utils.findRequiredViewAsType(source, R.id.tv_bind_account, "field 'mTvBindAccount'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdNo = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'mEtIdNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_auth, "method 'onClick'");
    viewBtnAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views share one handler, so the activity must tell them apart by
        // v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question, "method 'onClick'");
    viewIvQuestion = view;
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
    AssociatedAccountActivity target = this.target;
    // The first unbind nulls target right after this check, so a second call throws here instead
    // of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvBindAccount = null;
    target.mEtName = null;
    target.mEtIdNo = null;

    viewBtnAuth.setOnClickListener(null);
    viewBtnAuth = null;
    viewIvQuestion.setOnClickListener(null);
    viewIvQuestion = null;
  }
}
