/*
 * Shows the outcome of a bank card change from a JSON string in the intent extra "data". The
 * string is parsed into a BaseEntity. A result code of "0000" switches the icon and title to
 * success, and any other code shows a failure title with the entity's message. The toolbar back
 * arrow and the close button both just finish the activity.
 */
package com.lornevia.financial.module.mine.profile;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.StatusBarUtil;
import com.google.gson.Gson;

public class ReplaceBankCardFeedBackActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.iv_feedback)
  ImageView mIvStatus;
  @BindView(R.id.tv_feedback_title)
  TextView mTvTitle;
  @BindView(R.id.tv_feedback_content)
  TextView mTvContent;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_replace_bankcard_feedback;
  }

  @Override
  protected void initViews() {
    mToolbar.setNavigationIcon(R.drawable.ic_back_black);
    setupToolbar(mToolbar, true, "");


  }

  @Override
  public void initStatusBar() {
    super.initStatusBar();
    StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
  }

  @Override
  protected void initArgs() {

  }

  @Override
  protected void initData() {
    String strJson = getIntent().getStringExtra("data");
    Gson gson = new Gson();
    BaseEntity entity = gson.fromJson(strJson, BaseEntity.class);
    // TextUtils.equals treats a null result as unequal, so an entity with no result code takes the
    // failure branch; on success mTvContent keeps whatever the layout gives it.
    if (TextUtils.equals("0000", entity.getResult())) {
      mIvStatus.setImageResource(R.drawable.ic_open_account_success);
      mTvTitle.setText("银行卡更换成功！");
    } else {
      mTvTitle.setText("银行卡更换失败，请重试！");
      mTvContent.setText(entity.getMessage());
    }

  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's navigation arrow arrives as android.R.id.home and closes the screen; other
    // items go to the superclass.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.btn_close)
  void onClick(View view) {
    // Returns early on a rapid repeat tap, as AppUtils.isFastClick decides, so finish() is not
    // reached twice.
    if(AppUtils.isFastClick()) {
      return ;
    }
    switch (view.getId()) {
      case R.id.btn_close:
        finish();
        break;
      default:
        break;
    }
  }

}
