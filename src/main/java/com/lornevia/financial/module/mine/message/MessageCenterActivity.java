package com.lornevia.financial.module.mine.message;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.lornevia.financial.R;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.event.SetMessageReadEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.StatusBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tv_message_count)
    TextView mTvMessageCount;

    @BindView(R.id.tv_announcement_count)
    TextView mTvAnnouncementCount;

    @BindView(R.id.tv_edit)
    TextView mTvEdit;

    ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        setPageName("消息中心Activity");
        return R.layout.activity_message_center;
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
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");

        final String[] titles = {getString(R.string.message), getString(R.string.system_announcement)};
        fragments = new ArrayList<>();
        fragments.add(MessageFragment.newInstance());
        fragments.add(AnnouncementFragment.newInstance());
        mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateEditVisibility();
                EventTracker.trackEvent(MessageCenterActivity.this, "MESSAGE_CENTER_TAP_EVENT", titles[position]);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateEditVisibility();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mSlidingTabLayout.setCurrentTab(getIntent().getIntExtra("position", 0));

        subscribeMessageRead();
    }

    /*
    * 是否显示编辑按钮
    * */
    private void updateEditVisibility() {
        if (mViewPager.getCurrentItem() == 0) {
            mTvEdit.setVisibility(View.VISIBLE);
        } else {
            mTvEdit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tv_edit)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                MessageFragment messageFragment = (MessageFragment) fragments.get(0);
                if (TextUtils.equals("编辑", mTvEdit.getText().toString())) {
                    mTvEdit.setText("取消");
                    messageFragment.setEditMode(true);
                } else {
                    mTvEdit.setText("编辑");
                    messageFragment.setEditMode(false);
                }
                break;
            default:
                break;
        }
    }

    private void subscribeMessageRead() {
        RxBus.getInstance()
                .toObservable(SetMessageReadEvent.class)
                .compose(bindLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        SetMessageReadEvent setMessageReadEvent = (SetMessageReadEvent) o;
                        if (TextUtils.equals("message", setMessageReadEvent.getType())) {
                            String count = mTvMessageCount.getText().toString();
                            setMessageCount(Integer.parseInt(TextUtils.isEmpty(count) ? "0" : count) - 1);
                        } else if (TextUtils.equals("announcement", setMessageReadEvent.getType())) {
                            String count = mTvAnnouncementCount.getText().toString();
                            setAnnouncementCount(Integer.parseInt(TextUtils.isEmpty(count) ? "0" : count) - 1);
                        }
                    }
                });
    }

    /*
    * 消息未读数
    * */
    public void setMessageCount(int count) {
        if (count <= 0) {
            mTvMessageCount.setVisibility(View.GONE);
            return;
        }
        mTvMessageCount.setText("" + count);
        mTvMessageCount.setVisibility(View.VISIBLE);
    }

    /*
    * 公告未读数
    * */
    public void setAnnouncementCount(int count) {
        if (count <= 0) {
            mTvAnnouncementCount.setVisibility(View.GONE);
            return;
        }
        mTvAnnouncementCount.setText("" + count);
        mTvAnnouncementCount.setVisibility(View.VISIBLE);
    }
}
