/*
 * Shows a list of investment records one at a time, switching on a main-thread timer with slide-up
 * and fade animations. setNoticeList builds one hidden child per record and shows the first.
 * SwitchNoticeRunnable then hides the current child, shows the next, and re-posts itself every
 * noticeDuration. isRunning guards the single posted runnable, so startNotice and stopNotice can
 * be called repeatedly. A click on the whole view reports the child currently shown and its index.
 */
package com.lornevia.financial.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.InvestRecordEntity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class InvestNoticeView extends FrameLayout implements View.OnClickListener {

    /**
     * Both durations are in milliseconds.
     */
    private final long DEFAULT_ANIMATION_DURATION = 1000;   // 默认动画时长
    private final long DEFAULT_NOTICE_DURATION = 3000; // 默认消息停留时间
    private long noticeDuration = DEFAULT_NOTICE_DURATION;

    private SwitchNoticeRunnable switchRunnable;
    /**
     * Bound to the main looper, so the switching runnable and its view changes run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private List<View> noticeViews;

    private AnimationSet enterAnimation;
    private AnimationSet exitAnimation;

    private int currentIndex;
    private float textSize;

    private boolean isRunning;

    private TextPaint textPaint;
    private OnItemClickListener itemClickListener;

    public InvestNoticeView(Context context) {
        this(context, null);
    }

    public InvestNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NoticeView);
        // Reads index 1 of NoticeView. textSize starts at 0, so with no attribute set onMeasure
        // adds no text height.
        textSize = typedArray.getDimension(1,textSize);
        typedArray.recycle();
        initExitAnimation();
        initEnterAnimation();

        textPaint = new TextPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Called first so the child notices are measured before this view overrides its own size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if ( mode != MeasureSpec.EXACTLY && textSize > 0) {
            textPaint.setTextSize(textSize);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // The height is one text line's full font extent, e.g. top -30 and bottom 8 give 38px.
            // Under EXACTLY the spec size wins instead. The width is 300px unless the spec fixes
            // or caps it.
            height = (int) (metrics.bottom - metrics.top);
        }
        setMeasuredDimension(resolveSize(300, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    // 初始化进入动画集
    private void initEnterAnimation() {
        // Passing false lets each child animation keep its own interpolator.
        enterAnimation = new AnimationSet(false);
        // 由父控件的下方向上位移至原位
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE,0, Animation.ABSOLUTE,0,
                Animation.RELATIVE_TO_PARENT,1, Animation.RELATIVE_TO_SELF,0);
        // 由0到1的透明度变化
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
        enterAnimation.addAnimation(translateAnimation);
        enterAnimation.addAnimation(alphaAnimation);
        // setDuration on the set applies to both parts; setAnimationDuration later changes it the
        // same way.
        enterAnimation.setDuration(DEFAULT_ANIMATION_DURATION);
    }

    private void initExitAnimation() {
        exitAnimation = new AnimationSet(false);
        // 由子控件的原位置向上移出父控件
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE,0, Animation.ABSOLUTE,0,
                Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_PARENT,-1);
        // 由1到0的透明度变化
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.addAnimation(translateAnimation);
        exitAnimation.addAnimation(alphaAnimation);
        exitAnimation.setDuration(DEFAULT_ANIMATION_DURATION);
    }

    // 设置滚动消息列表
    public void setNoticeList(List<InvestRecordEntity.DataBean.LsirrBean> list) {
        // Stopping first removes the pending switch, so it can't run against views being removed.
        stopNotice();
        removeAllViews();

        if (noticeViews == null) noticeViews = new ArrayList<>();
        noticeViews.clear();

        // A null list throws here. Each record becomes one view, and all are added hidden.
        for (int i = 0; i < list.size(); i++) {
            View view = createNoticeView(list.get(i));
            noticeViews.add(view);
            addView(view);
        }
        currentIndex = 0;
        // With no records the timer stays stopped and nothing is shown.
        if (noticeViews.isEmpty()) return;
        noticeViews.get(currentIndex).setVisibility(VISIBLE);
        startNotice();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Clicks are taken on this container, not on the individual notices.
        setOnClickListener(this);
        this.itemClickListener = listener;
    }

    // 自定义每个时间间隔
    public void setNoticeDuration(long duration) {
        // Zero or negative values are ignored. A new value takes effect from the next post, since
        // the pending post keeps its delay.
        if (duration > 0) this.noticeDuration = duration;
    }

    public void setAnimationDuration(long duration) {
        if (duration > 0) {
            // Only changes the sets held at this moment; a set passed later to setEnterAnimation
            // or setExitAnimation keeps its own duration.
            if (enterAnimation != null) enterAnimation.setDuration(duration);
            if (exitAnimation != null) exitAnimation.setDuration(duration);
        }
    }

    // 设置动画
    public void setEnterAnimation(AnimationSet animation) {
        // Null turns off the enter animation, since run checks for null before starting it.
        this.enterAnimation = animation;
    }

    public void setExitAnimation(AnimationSet animation) {
        this.exitAnimation = animation;
    }

    public void startNotice() {

        // Calls while running do nothing. Otherwise any leftover post is removed before one new
        // post, so at most one switch is pending.
        if (!isRunning) {
            if (switchRunnable == null) {
                switchRunnable = new SwitchNoticeRunnable();
            } else {
                handler.removeCallbacks(switchRunnable);
            }
            handler.postDelayed(switchRunnable, noticeDuration);
            isRunning = true;
        }
    }

    public void stopNotice() {
        if (isRunning) {
            if (switchRunnable != null) handler.removeCallbacks(switchRunnable);
            isRunning = false;
        }
    }

    public boolean isNoticeRunning() {
        return isRunning;
    }


    private View createNoticeView(InvestRecordEntity.DataBean.LsirrBean lsirrBean) {
        // Inflated with no parent, so addView later gives it FrameLayout's default match-parent
        // params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_invest_notice, null);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        TextView tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
        TextView tvInvestMount = (TextView) view.findViewById(R.id.tv_invest_amount);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        String mobilePhone = lsirrBean.getMobilePhone();
        // Keeps the first 3 and last 2 characters with six asterisks between. A value shorter than
        // 3 characters throws StringIndexOutOfBoundsException, and a null one throws
        // NullPointerException.
        tvPhone.setText(mobilePhone.substring(0,3) + "******" + mobilePhone.substring(mobilePhone.length()-2, mobilePhone.length()));
        tvProductName.setText(lsirrBean.getProductName());
        // The int cast drops any fraction and wraps amounts beyond the int range before
        // formatting.
        tvInvestMount.setText("出借" + AmountFormatUtils.formatLongWithSeparators((int) lsirrBean.getLendAmount()) + "元");
        tvTime.setText(DateUtil.formatDate(lsirrBean.getCreateTime()));
        // Starts hidden; only setNoticeList and the runnable make a notice visible.
        view.setVisibility(GONE);
        return view;
    }

    /**
     * 点击每条记录
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null && noticeViews != null && noticeViews.size() > 0) {
            // currentIndex is the shown child, so the position matches the record's index in the
            // last list passed in.
            itemClickListener.onItemClick(noticeViews.get(currentIndex),currentIndex);
        }
    }

    /**
     * 定时切换显示消息的任务
     */
    class SwitchNoticeRunnable implements Runnable {

        @Override
        public void run() {
            // 获取当前在顶部的消息View
            if (noticeViews == null || noticeViews.size() == 0) return;

            View view = noticeViews.get(currentIndex);
            // The view is hidden first, yet the exit animation still plays, since a ViewGroup
            // keeps drawing a child that has a running animation.
            view.setVisibility(GONE);
            if (exitAnimation != null) view.startAnimation(exitAnimation);

            currentIndex ++;
            // Wraps around; with a single notice, the same view exits and re-enters.
            if (currentIndex >= noticeViews.size()) currentIndex = 0;

            View newView = noticeViews.get(currentIndex);
            newView.setVisibility(VISIBLE);
            if (enterAnimation != null) newView.startAnimation(enterAnimation);

            // Re-posts itself, so switching continues until stopNotice removes the callback.
            handler.postDelayed(this, noticeDuration);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
