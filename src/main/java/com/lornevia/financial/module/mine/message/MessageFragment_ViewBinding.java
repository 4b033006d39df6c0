/*
 * Binds MessageFragment's annotated fields to views looked up in the inflated layout and routes
 * clicks on the select-all area and the delete button to its onClick. unbind reverses this: it
 * nulls the fields, detaches both listeners, and throws if called a second time.
 */
package com.lornevia.financial.module.mine.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MessageFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewAllSelect;

  private View viewDelete;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // The "required" lookups throw when a view is missing or has the wrong type, naming the field
    // in the message.
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.empty_of_msg_l, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlEditBottom = Utils.findRequiredViewAsType(source, R.id.message_edit_bottom_l, "field 'mLlEditBottom'", LinearLayout.class);
    target.mImgAllSelect = Utils.findRequiredViewAsType(source, R.id.all_select_checkbox, "field 'mImgAllSelect'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.all_select_checkbox_l, "method 'onClick'");
    viewAllSelect = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewDelete = view;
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
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is reset, so a second call fails at the check above.
    this.target = null;

    target.mLlEmpty = null;
    target.mLlEditBottom = null;
    target.mImgAllSelect = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    viewAllSelect.setOnClickListener(null);
    viewAllSelect = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
