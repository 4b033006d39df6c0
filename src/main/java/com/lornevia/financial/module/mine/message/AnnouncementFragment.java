package com.lornevia.financial.module.mine.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.adapter.AnnouncementAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.MessageAnnouncementEntity;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseView;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnouncementFragment extends BaseLazyLoadFragment implements BaseView {

    private static final int PAGE_SIZE = 10;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private List<MessageAnnouncementEntity.DataBean.LsAnnouncementBean> announcements = new ArrayList<>();
    private AnnouncementAdapter announcementAdapter;
    private int pageNumber = 1;
    private ClassicsHeader header;

    public static AnnouncementFragment newInstance() {
        return new AnnouncementFragment();
    }

    @Override
    protected int getLayoutId() {
        setPageName("系统公告");
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        announcementAdapter = new AnnouncementAdapter(R.layout.item_message, announcements);
        mRecyclerView.setAdapter(announcementAdapter);

        header = new ClassicsHeader(context);
        header.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(header);
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 60.0F));
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                loadAnnouncements();
            }
        });

        announcementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = announcementAdapter.getData().get(position).getUrl();
                if (TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, MessageDetailActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("title", announcementAdapter.getData().get(position).getTitle());
                    intent.putExtra("content", announcementAdapter.getData().get(position).getContent());
                    intent.putExtra("time", DateUtil.formatDate(announcementAdapter.getData().get(position).getPublicTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                    startActivity(intent);
                } else {
                    openUrl(url);
                }
            }
        });

        announcementAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNumber = announcementAdapter.getData().size() / PAGE_SIZE;
                pageNumber ++;
                loadAnnouncements();
            }
        }, mRecyclerView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void lazyLoad() {
        loadAnnouncements();
    }

    public void loadAnnouncements() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", PAGE_SIZE);
        RetrofitHelper.getInstance().fetchAnnouncements(map, "2", this, new BaseSubscriber<MessageAnnouncementEntity>(context, true) {
            @Override
            protected void onSuccess(MessageAnnouncementEntity entity) {
                if (pageNumber == 1) {
                    announcementAdapter.setNewData(entity.getData().getLsAnnouncement());
                } else {
                    announcementAdapter.loadMoreComplete();
                    announcementAdapter.addData(entity.getData().getLsAnnouncement());
                }
                if (entity.getData().getLsAnnouncement().size() < PAGE_SIZE) {
                    announcementAdapter.loadMoreEnd();
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }


            @Override
            public void onCompleted() {
                super.onCompleted();
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                    header.setLastUpdateTime(new Date());
                }

                if (announcementAdapter.isLoading()) {
                    announcementAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void resetState() {

    }

    @Override
    public void subscribeConnectionChange() {

    }

    @Override
    public void showMessage(String message) {

    }

    private void openUrl(String url) {
        if (AppUtils.isUrl(url)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url + AppUtils.getQueryString());
            startActivity(intent);
        }
    }
}
