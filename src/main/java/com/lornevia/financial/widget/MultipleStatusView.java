/*
 * Container that shows one of five states at a time: content, loading, empty, error or no network.
 * Each non-content view is inflated from its layout on first request, added at index 0 to fill the
 * container, and kept for reuse. Every show method records viewStatus, then updateVisibility makes
 * the matching view VISIBLE and each other existing one GONE. The content view comes from a custom
 * layout or from a child already in the XML with id content_view.
 */
package com.lornevia.financial.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lornevia.financial.R;

public class MultipleStatusView extends RelativeLayout {
    /** 内容视图 */
    public static final int STATUS_CONTENT = 0x00;
    /** 加载视图 */
    public static final int STATUS_LOADING = 0x01;
    /** 空数据视图 */
    public static final int STATUS_EMPTY = 0x02;
    /** 错误视图 */
    public static final int STATUS_ERROR = 0x03;
    /** 无网络视图 */
    public static final int STATUS_NO_NETWORK = 0x04;
    /** 没有自定义资源 */
    private static final int NO_RESOURCE = -1;

    // ===========================================================
    // 属性变量
    // ===========================================================
    /** 加载视图 */
    private View loadingView;
    /** 空数据视图 */
    private View emptyView;
    /** 错误视图 */
    private View errorView;
    /** 无网络视图 */
    private View noNetworkView;
    /** 内容视图 */
    private View contentView;

    /** 加载视图布局资源 */
    private int loadingLayoutId;
    /** 空数据视图布局资源 */
    private int emptyLayoutId;
    /** 错误视图布局资源 */
    private int errorLayoutId;
    /** 无网络视图布局资源 */
    private int noNetworkLayoutId;
    /** 内容视图布局资源 */
    private int contentLayoutId;

    /** 空数据页面中的重试按钮 */
    private View emptyRetryView;
    /** 错误页面中的重试按钮 */
    private View errorBackView;
    /** 无网络页面中的重试按钮 */
    private View noNetworkRetryView;
    /** 重试按钮的点击事件 */
    private OnClickListener retryListener;

    /** 视图状态类型 */
    private int viewStatus;

    /** 用于初始化视图的LayoutInflater */
    private LayoutInflater inflater;
    /** 在初始化自定义视图时所使用到的布局参数 */
    private final ViewGroup.LayoutParams matchParentParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 记载自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.MultipleStatusView,defStyleAttr,0);
        // Indices 0 to 4 are positions in MultipleStatusView. Empty, error, loading and no-network
        // fall back to bundled layouts; content falls back to NO_RESOURCE.
        emptyLayoutId = a.getResourceId(1,R.layout.layout_empty);
        errorLayoutId = a.getResourceId(2,R.layout.layout_error);
        loadingLayoutId = a.getResourceId(3,R.layout.layout_loading);
        noNetworkLayoutId = a.getResourceId(4,R.layout.layout_no_network);
        contentLayoutId = a.getResourceId(0,NO_RESOURCE);
        a.recycle();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflater exists only after this runs, so show methods that inflate must not be
        // called earlier; a view built in code rather than inflated from XML never reaches here.
        inflater = LayoutInflater.from(getContext());
        // Content is the initial state, and this call also finds or inflates the content view now
        // that the XML children exist.
        showContent();
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        // Only bound when a state view is first inflated; views already inflated keep the listener
        // they got, so set this before the first showEmpty, showError or showNoNetwork.
        retryListener = listener;
    }

    // ===========================================================
    //  切换动态视图
    // ===========================================================

    /**
     * 显示空数据视图
     */
    public final void showEmpty() {
        viewStatus = STATUS_EMPTY;

        if (null == emptyView) {
            // Inflated without a parent; addView below supplies the match-parent params.
            emptyView = inflater.inflate(emptyLayoutId, null);

            //给重试按钮设置点击事件
            emptyRetryView = emptyView.findViewById(R.id.tv_empty_retry);
            // Layouts without the retry id yield null and simply get no listener.
            if (null != retryListener && null != emptyRetryView) {
                emptyRetryView.setOnClickListener(retryListener);
            }

            // Index 0 places the state view first in child order, under the existing children when
            // drawn; the other states are GONE, so only the chosen one shows.
            addView(emptyView, 0, matchParentParams);
        }

        updateVisibility(viewStatus);
    }

    /**
     * 显示错误视图
     */
    public final void showError() {
        viewStatus = STATUS_ERROR;

        if (null == errorView) {
            errorView = inflater.inflate(errorLayoutId, null);

            //给重试按钮设置点击事件
            errorBackView = errorView.findViewById(R.id.tv_error_back);
            // The error layout's back view gets the same retry listener.
            if (null != retryListener && null != errorBackView) {
                errorBackView.setOnClickListener(retryListener);
            }

            addView(errorView, 0, matchParentParams);
        }

        updateVisibility(viewStatus);
    }

    /**
     * 显示加载中视图
     */
    public final void showLoading() {
        viewStatus = STATUS_LOADING;

        if (null == loadingView) {
            // The loading layout gets no listener binding.
            loadingView = inflater.inflate(loadingLayoutId, null);
            addView(loadingView, 0, matchParentParams);
        }

        updateVisibility(viewStatus);
    }

    /**
     * 显示无网络视图
     */
    public final void showNoNetwork() {
        viewStatus = STATUS_NO_NETWORK;

        if (null == noNetworkView) {
            noNetworkView = inflater.inflate(noNetworkLayoutId, null);

            //给重试按钮设置点击事件
            noNetworkRetryView = noNetworkView.findViewById(R.id.tv_no_network_retry);
            if (null != retryListener && null != noNetworkRetryView) {
                noNetworkRetryView.setOnClickListener(retryListener);
            }

            addView(noNetworkView, 0, matchParentParams);
        }

        updateVisibility(viewStatus);
    }

    /**
     * 显示内容视图
     */
    public final void showContent() {
        viewStatus = STATUS_CONTENT;

        if (null == contentView) {
            // A content layout attribute is inflated and added like the state views. Otherwise the
            // XML child with id content_view is used; if none exists, contentView stays null and
            // is looked up again on the next call.
            if (contentLayoutId != NO_RESOURCE) {
                contentView = inflater.inflate(contentLayoutId, null);
                addView(contentView, 0, matchParentParams);
            } else {
                contentView = findViewById(R.id.content_view);
            }
        }
        updateVisibility(viewStatus);
    }

    /**
     * 更新各个视图状态
     */
    private void updateVisibility(int status) {
        // Views never inflated stay null and are skipped, so only states already shown take part
        // in the switch.
        if (null != loadingView) {
            loadingView.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        }
        if (null != emptyView) {
            emptyView.setVisibility(status == STATUS_EMPTY ? View.VISIBLE : View.GONE);
        }
        if (null != errorView) {
            errorView.setVisibility(status == STATUS_ERROR ? View.VISIBLE : View.GONE);
        }
        if (null != noNetworkView) {
            noNetworkView.setVisibility(status == STATUS_NO_NETWORK ? View.VISIBLE : View.GONE);
        }
        if (null != contentView) {
            contentView.setVisibility(status == STATUS_CONTENT ? View.VISIBLE : View.GONE);
        }
    }

}
