/*
 * Pull-to-refresh header for SmartRefreshLayout that draws a wave and shows account asset figures.
 * The constructors inflate a layout that holds a WaveView, logged-in and logged-out panels and
 * three amount fields. During a drag, onPullingDown passes the motion to an optional listener,
 * switches the status text at the trigger point and stretches the wave. When refreshing starts,
 * onStartAnimator bounces the wave back to flat. setLogin and bindAssets are public setters for
 * which panel shows and for the three amounts.
 */
package com.lornevia.financial.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.AssetsEntity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.LogUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Desc: 带波浪效果的下拉刷新头部，显示资产信息
 */
public class WaveRefreshHeader extends FrameLayout implements RefreshHeader{

    private WaveView waveView;
    TextView statusText;
    private LinearLayout loginContent;
    private LinearLayout notLoginContent;
    private TextView accumulatedEarningsView;
    private TextView totalAssetsView;
    private TextView availableBalanceView;
    private OnHeaderPullListener headerPullListener;

    public void setOnHeaderPullListener(OnHeaderPullListener headerPullListener) {
        this.headerPullListener = headerPullListener;
    }

    private static final String TAG = "WaveRefreshHeader";

    public WaveRefreshHeader(@NonNull Context context) {
        super(context);
        initView();
    }

    public WaveRefreshHeader(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        initView();
    }

    public WaveRefreshHeader(@NonNull Context context,@Nullable AttributeSet attrs,@AttrRes int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initView();
    }

    /**
     * This runs from every constructor, so all view fields are set before any callback. The layout
     * must contain each looked-up id, or later calls throw a NullPointerException.
     */
    public void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_wave_header,this,true);
        loginContent = (LinearLayout) view.findViewById(R.id.ll_login_content);
        notLoginContent = (LinearLayout) view.findViewById(R.id.ll_not_login_content);
        waveView = (WaveView) view.findViewById(R.id.waveView);
        waveView.setColor(Color.parseColor("#F4F4F4"));
        totalAssetsView = (TextView) view.findViewById(R.id.tv_total_assets);
        accumulatedEarningsView = (TextView) view.findViewById(R.id.tv_accumulated_earnings);
        availableBalanceView = (TextView) view.findViewById(R.id.tv_available_balance);
        statusText = (TextView) view.findViewById(R.id.tv_refresh_text);

    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int maxDragHeight) {
        if (headerPullListener != null){
            headerPullListener.onHeaderPulling(percent,offset,height);
        }
        // percent reaches 1 when the drag reaches the trigger height. Below 1 shows the pull
        // prompt, 1 or more shows the release prompt, and exactly 0 leaves the text as it was.
        if (percent != 0){
            if (percent < 1){
                statusText.setText("下拉刷新");
            }else{
                statusText.setText("释放刷新");
            }
        }
        // The flat part follows the drag up to the header height, and any overshoot becomes wave
        // depth at twice its size. With height 100, offset 60 gives head 60 and wave 0, while
        // offset 150 gives head 100 and wave 100.
        waveView.setHeadHeight(Math.min(height, offset));

        waveView.setWaveHeight(Math.max(0, offset - height) * 2);

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
        if (headerPullListener != null){
            headerPullListener.onHeaderReleasing(percent,offset,height);
        }

        // Only exactly 1 shows the refreshing text. Values below 1 go back to the pull prompt, and
        // values above 1 leave the text unchanged.
        if (percent != 0){
            if (percent == 1){
                statusText.setText("刷新中...");
            }else if (percent < 1){
                statusText.setText("下拉刷新");
            }
        }
    }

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
        // Scale style lets the refresh layout resize the header with the drag instead of sliding
        // it.
        return SpinnerStyle.Scale;
    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        waveView.setHeadHeight(height);
        // Keyframes come from the wave depth at the moment of release, read once here. A depth of
        // 100 gives 100, 0, -80, 0, -40, 0, a damped swing in which negative values arch the curve
        // upward.
        ValueAnimator animator = ValueAnimator.ofInt(waveView.getWaveHeight(), 0,
                -(int) (waveView.getWaveHeight() * 0.8), 0,
                -(int) (waveView.getWaveHeight() * 0.4f), 0
        );
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame is halved before use, so that example draws 50, then down to -40,
                // then -20, and settles at 0. invalidate is needed because setWaveHeight does not
                // redraw.
                waveView.setWaveHeight((int) animation.getAnimatedValue() / 2);
                waveView.invalidate();
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(800);
        animator.start();
    }

    @Override
    public void onFinish(RefreshLayout refreshLayout) {
        LogUtil.tag(TAG).info("onFinish");

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }


    /**
     * Exactly one of the two panels is shown; the other is GONE, so it takes no space.
     */
    public void setLogin(boolean isLogin){
        if (isLogin){
            notLoginContent.setVisibility(GONE);
            loginContent.setVisibility(VISIBLE);
        }else{
            notLoginContent.setVisibility(VISIBLE);
            loginContent.setVisibility(GONE);
        }
    }

    /**
     * Each amount goes through AmountFormatUtils.formatMoney; the entity and its data must be
     * non-null.
     */
    public void bindAssets(AssetsEntity assetsEntity){
        totalAssetsView.setText(AmountFormatUtils.formatMoney(assetsEntity.getData().getAccountAmount()));
        accumulatedEarningsView.setText(AmountFormatUtils.formatMoney(assetsEntity.getData().getProfits()));
        availableBalanceView.setText(AmountFormatUtils.formatMoney(assetsEntity.getData().getAvailableBalance()));
    }


    public interface OnHeaderPullListener{
        void onHeaderPulling(float percent,int offset,int height);
        void onHeaderReleasing(float percent,int offset,int height);
    }


}
