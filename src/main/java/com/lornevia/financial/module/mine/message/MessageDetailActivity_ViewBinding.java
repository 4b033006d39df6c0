package com.lornevia.financial.module.mine.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.lornevia.financial.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = e.b(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = e.b(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMessageTitle = e.b(source, R.id.tv_message_title, "field 'mTvMessageTitle'", TextView.class);
    target.mTvContent = e.b(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = e.b(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void a() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvMessageTitle = null;
    target.mTvContent = null;
    target.mTvTime = null;
  }
}
