/*
 * Load-more footer for SmartRefreshLayout that only shows a fixed inflated layout. Every
 * constructor inflates the footer layout into this LinearLayout, getView hands the view itself to
 * the refresh layout, and Translate style moves it along with the content. All the state and drag
 * callbacks are empty, so the footer's look never changes.
 */
package com.lornevia.financial.widget.pulltorefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornevia.financial.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Desc: 底部View
 */
public class LoadMoreFooter extends LinearLayout implements RefreshFooter {
    public LoadMoreFooter(Context context) {
        super(context);
        initView();
    }

    public LoadMoreFooter(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        initView();

    }

    public LoadMoreFooter(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initView();
    }

    private void initView(){

        // attachToRoot is true, so the inflated children are added to this view and getView can
        // return this rather than a separate root.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_footer,this,true);
    }

    /**
     * Theme colors passed in by the refresh layout are ignored.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style slides the footer into view with the content instead of stretching it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onFinish(RefreshLayout refreshLayout) {

    }

    /**
     * There is no reaction to state changes: whatever the loading state, the same layout stays
     * shown.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    /**
     * Drag progress is ignored too, so nothing in the footer animates while it is pulled up or
     * released.
     */
    @Override
    public void onPullingUp(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onPullReleasing(float percent, int offset, int height, int maxDragHeight) {

    }
}
