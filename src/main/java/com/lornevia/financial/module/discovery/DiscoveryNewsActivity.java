/*
 * Shows a paged list of discovery news items with pull-to-refresh and scroll-to-load-more. Both
 * refresh and load-more only set pageNumber and call loadNews, which sends pageNumber and
 * PAGE_SIZE to the server. Its callback then replaces the adapter data for page 1 or appends later
 * pages. pageNumber must be set before each loadNews call, because the callback reads it to choose
 * between replacing and appending. Tapping an item records a tracking event with its title and
 * opens its jump URL in WebActivity.
 */
package com.lornevia.financial.module.discovery;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.adapter.DiscoveryNewsAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.DiscoveryNewsEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryNewsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * This is only the initial list handed to the adapter; the click and load-more handlers read
     * adapter.getData() instead.
     */
    private List<DiscoveryNewsEntity.DataBean.LsNewsDtoBean> dataList = new ArrayList<>();
    private DiscoveryNewsAdapter adapter;
    private ClassicsHeader classicsHeader;
    /**
     * The 1-based page requested by the next loadNews call, also read by its callback to choose
     * between replacing and appending.
     */
    private int pageNumber = 1;
    private final static int PAGE_SIZE = 10;

    @Override
    protected int getLayoutId() {
        setPageName("示例金融动态");
        return R.layout.activity_discovery_news;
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
        //  下拉刷新 样式
        classicsHeader = new ClassicsHeader(this);
        classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(classicsHeader);
        // Paging is driven by the adapter's load-more listener, so the refresh layout only handles
        // pull-down.
        mSmartRefreshLayout.setEnableLoadmore(false);
        // The header is 60dp tall and can be dragged to 1.5 times that height.
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(this, 60.0f));
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the callback replace the list instead of appending to
                // it.
                pageNumber = 1;
                DiscoveryNewsActivity.this.loadNews();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscoveryNewsAdapter(R.layout.item_discovery_news, dataList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked entry is read from the adapter's current data, so the position
                // matches what is on screen.
                EventTracker.trackEvent(DiscoveryNewsActivity.this, "DISCOVER_NEWS_EVENT", ((DiscoveryNewsEntity.DataBean.LsNewsDtoBean) DiscoveryNewsActivity.this.adapter.getData().get(position)).getTitle());
                openUrl(((DiscoveryNewsEntity.DataBean.LsNewsDtoBean) DiscoveryNewsActivity.this.adapter.getData().get(position)).getJumpUrl());
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is derived from the number of items already loaded: with 20 items,
                // 20 / 10 = 2, so page 3 is requested. A short page normally does not lead here,
                // because onSuccess then calls loadMoreEnd.
                pageNumber = adapter.getData().size() / PAGE_SIZE;
                pageNumber++;
                loadNews();
            }
        }, mRecyclerView);
    }

    @Override
    protected void initData() {
        loadNews();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void loadNews() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", PAGE_SIZE);
        RetrofitHelper.getInstance().fetchDiscoveryNews(map, this, new BaseSubscriber<DiscoveryNewsEntity>(this, true) {
            @Override
            protected void onSuccess(DiscoveryNewsEntity entity) {

                // Page 1 (first load or refresh) replaces the whole list; later pages close the
                // load-more footer and append their items.
                if (pageNumber == 1) {
                    adapter.setNewData(entity.getData().getLsNewsDto());
                } else {
                    adapter.loadMoreComplete();
                    adapter.addData(entity.getData().getLsNewsDto());
                }
                // Fewer than PAGE_SIZE items, including zero, is taken to mean no further pages
                // exist, so load-more is switched off.
                if (entity.getData().getLsNewsDto().size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                // Server status errors are only shown as a toast, and the list is left unchanged.
                ToastUtil.show(httpStatus.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ends a pull-to-refresh and stamps the header with the current time.
                if (mSmartRefreshLayout.isRefreshing())
                {
                    mSmartRefreshLayout.finishRefresh();
                    classicsHeader.setLastUpdateTime(new Date());
                }
                // If the adapter still reports a load in progress at this point, the load-more
                // footer is set to failed.
                if (adapter.isLoading()) {
                    adapter.loadMoreFail();
                }
            }
        });
    }
    private void openUrl(String url) {

        // Items whose jump URL does not pass AppUtils.isUrl are ignored after the tracking event.
        if (AppUtils.isUrl(url)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
}
