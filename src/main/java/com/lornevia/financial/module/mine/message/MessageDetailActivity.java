package com.lornevia.financial.module.mine.message;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.broadcast.jpush.MessageDetailEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.event.SetMessageReadEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.mine.presenter.PushMessagePresenter;
import com.lornevia.financial.module.mine.view.JpushMessageView;
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.StatusBarUtil;

import java.text.SimpleDateFormat;

public class MessageDetailActivity extends BaseActivity implements JpushMessageView {

    public static final String IS_FROM_NOTICE_KEY = "is_from_notice";
    public static final String BATCH_NO_KEY = "batchNo";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_message_title)
    TextView mTvMessageTitle;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        setPageName("消息详情");
        return R.layout.activity_message_detail;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");

        Intent intent = getIntent();
        if (intent != null) {
            boolean fromNotice = intent.getBooleanExtra(IS_FROM_NOTICE_KEY, false);
            String type = intent.getStringExtra("type");
            if (TextUtils.equals("0", type)) {
                mTvTitle.setText("消息");
                //标记消息已读
                markMessageRead(intent.getIntExtra("id", 0));
            } else {
                mTvTitle.setText("系统公告");
            }
            if (fromNotice) {
                //通过通知进入页面, 获取消息内容
                String batchNo = intent.getStringExtra(BATCH_NO_KEY);
                if (TextUtils.equals("0", type)) {
                    String customerUid = AppPrefs.getInstance().getCurrentAccount().getCustomerUid();
                    ((PushMessagePresenter) presenter).loadPushMessageByKey(this, customerUid, batchNo);
                } else {
                    ((PushMessagePresenter) presenter).loadPushMessage(this, batchNo);
                }
            } else {
                //面板上点击进入页面, 获取消息内容
                showIntentDetail(intent);
            }
        }
    }

    private void showIntentDetail(Intent intent) {
        mTvMessageTitle.setText(intent.getStringExtra("title"));
        mTvContent.setText(intent.getStringExtra("content"));
        mTvTime.setText(intent.getStringExtra("time"));
    }


    @Override
    protected void initData() {

    }

    protected PushMessagePresenter newPresenter() {
        return new PushMessagePresenter();
    }

    @Override
    protected void initArgs() {
        PushMessagePresenter pushMessagePresenter = (PushMessagePresenter) presenter;
        pushMessagePresenter.attachView(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
    * 标记消息状态为已读
    * */
    private void markMessageRead(int messageId) {
        RetrofitHelper.getInstance().markMessageRead(messageId + "", this, new BaseSubscriber<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity entity) {
                RxBus.getInstance().post(new SetMessageReadEvent("message"));
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {

            }
        });
    }

    @Override
    public void showJpushMessage(MessageDetailEntity entity) {
        MessageDetailEntity.MessageDetail messageDetail = entity.getDetail();
        String summary = messageDetail.getSummary();
        Intent intent = new Intent();
        intent.putExtra("title", messageDetail.getTitle());
        intent.putExtra("time", DateUtil.formatDate(messageDetail.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        intent.putExtra("content", messageDetail.getSummary());
        showIntentDetail(intent);
    }

    @Override
    public void hideJpushMessage(MessageDetailEntity entity) {
        showJpushMessage(entity);
    }
}
