/* Stand-in for SmartRefreshLayout 1.0.x (not served): a plain pull-to-refresh / pull-to-load layout. */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Shows a header above its content and a footer below it. Pulling the content down past the
 * header height starts a refresh, pulling it up past the footer height starts a load-more; the
 * listeners are called and the layout holds the header (or footer) out until finishRefresh
 * (finishLoadmore). Children from XML: one implementing RefreshHeader is the header, one
 * implementing RefreshFooter the footer, the other one the content.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int ANIMATION_DURATION = 250;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;

    private int headerHeight;
    private int footerHeight;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2f;
    private boolean enableLoadmore = true;
    private boolean enableHeaderTranslationContent = true;
    private boolean enableFooterTranslationContent = true;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private RefreshState state = RefreshState.None;
    /** How far the content is moved: above 0 the header is out, below 0 the footer. */
    private int spinner;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (100 * density);
        footerHeight = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * With no header or footer child these stay null here, so pulling that way does nothing; the
     * library instead supplies a default header, and a default footer when load-more is on.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
                header.onInitialized(kernel, headerHeight, maxHeaderDrag());
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
                footer.onInitialized(kernel, footerHeight, maxFooterDrag());
            } else if (content == null) {
                content = child;
            }
        }
    }

    // ---------------------------------------------------------------- set-up

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.onInitialized(kernel, headerHeight, maxHeaderDrag());
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.onInitialized(kernel, footerHeight, maxFooterDrag());
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
        return this;
    }

    /** Whether the content moves down with the header (else the header covers it). */
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        this.enableHeaderTranslationContent = enable;
        return this;
    }

    /** Whether the content moves up with the footer (else the footer covers it). */
    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enable) {
        this.enableFooterTranslationContent = enable;
        return this;
    }

    public SmartRefreshLayout setHeaderHeightPx(int heightPx) {
        this.headerHeight = heightPx;
        requestLayout();
        return this;
    }

    /** The header can be pulled to this many times its height. */
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        this.headerMaxDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setFooterHeight(float heightDp) {
        this.footerHeight = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
        return this;
    }

    /** The footer can be pulled to this many times its height. */
    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        this.footerMaxDragRate = rate;
        return this;
    }

    // ---------------------------------------------------------------- refresh / load-more

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || header == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    /**
     * Here this ends the refresh after 0 ms; the library's no-argument form waits until the
     * refresh has run for about a second.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    header.onFinish(SmartRefreshLayout.this);
                    setState(RefreshState.RefreshFinish);
                    animateSpinner(0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    footer.onFinish(SmartRefreshLayout.this);
                    setState(RefreshState.LoadFinish);
                    animateSpinner(0);
                }
            }
        }, delayed);
        return this;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight);
        header.onStartAnimator(this, headerHeight, maxHeaderDrag());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight);
        footer.onStartAnimator(this, footerHeight, maxFooterDrag());
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    private void changeState(RefreshState newState) {
        if (newState != state) {
            setState(newState);
        }
    }

    private int maxHeaderDrag() {
        return (int) (headerHeight * headerMaxDragRate);
    }

    private int maxFooterDrag() {
        return (int) (footerHeight * footerMaxDragRate);
    }

    /** Moves the content and tells the header or footer; pulling is true while the finger is down. */
    private void moveSpinner(int value, boolean pulling) {
        int old = spinner;
        spinner = value;
        if (header != null && (value > 0 || old > 0)) {
            int offset = Math.max(value, 0);
            float percent = offset * 1f / headerHeight;
            if (pulling) {
                header.onPullingDown(percent, offset, headerHeight, maxHeaderDrag());
            } else {
                header.onReleasing(percent, offset, headerHeight, maxHeaderDrag());
            }
        }
        if (footer != null && (value < 0 || old < 0)) {
            int offset = Math.max(-value, 0);
            float percent = offset * 1f / footerHeight;
            if (pulling) {
                footer.onPullingUp(percent, offset, footerHeight, maxFooterDrag());
            } else {
                footer.onPullReleasing(percent, offset, footerHeight, maxFooterDrag());
            }
        }
        requestLayout();
    }

    private void animateSpinner(final int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (target == 0 && state != RefreshState.None && state != RefreshState.Refreshing
                        && state != RefreshState.Loading) {
                    setState(RefreshState.None);
                }
            }
        });
        animator.start();
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = startsDrag(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    dragging = startsDrag(dy);
                }
                if (dragging) {
                    pull(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean startsDrag(float dy) {
        if (state != RefreshState.None) {
            return false;
        }
        if (dy > touchSlop) {
            return header != null && !canScroll(-1);
        }
        if (dy < -touchSlop) {
            return enableLoadmore && footer != null && !canScroll(1);
        }
        return false;
    }

    /** The content follows the finger at half speed, up to the header's (footer's) max drag. */
    private void pull(float dy) {
        if (dy > 0 && header != null) {
            // Here the pull is a straight half of the finger's travel, cut off at the max drag;
            // the library damps it along a curve that nears the max drag gradually.
            int offset = (int) Math.min(dy / 2, maxHeaderDrag());
            changeState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            moveSpinner(offset, true);
        } else if (dy < 0 && footer != null) {
            int offset = (int) Math.min(-dy / 2, maxFooterDrag());
            changeState(offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
            moveSpinner(-offset, true);
        }
    }

    private void release() {
        if (spinner >= headerHeight && header != null) {
            startRefresh();
        } else if (-spinner >= footerHeight && footer != null) {
            startLoadmore();
        } else {
            animateSpinner(0);
        }
    }

    /** Whether the scrolling view inside the content can still scroll in that direction (-1 up). */
    private boolean canScroll(int direction) {
        View target = findScrollingView(content);
        return target != null && target.canScrollVertically(direction);
    }

    private static View findScrollingView(View view) {
        if (view == null || view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- measure / layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (content != null) {
            content.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (header != null) {
            header.getView().measure(exactWidth, MeasureSpec.makeMeasureSpec(headerViewHeight(), MeasureSpec.EXACTLY));
        }
        if (footer != null) {
            footer.getView().measure(exactWidth, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        }
    }

    private int headerViewHeight() {
        return header.getSpinnerStyle() == SpinnerStyle.Scale ? Math.max(spinner, 0) : headerHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            boolean moves = spinner > 0 ? enableHeaderTranslationContent : enableFooterTranslationContent;
            int offset = moves ? spinner : 0;
            content.layout(0, offset, width, offset + height);
        }
        if (header != null) {
            int bottom = Math.max(spinner, 0);
            header.getView().layout(0, bottom - headerViewHeight(), width, bottom);
        }
        if (footer != null) {
            int top = height + Math.min(spinner, 0);
            footer.getView().layout(0, top, width, top + footerHeight);
        }
    }
}
