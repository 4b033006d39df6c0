package com.lornevia.financial.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.banner.holder.BannerHolder;
import com.lornevia.financial.widget.banner.holder.BannerHolderCreator;
import com.lornevia.financial.widget.banner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: a ViewPager whose pages are built by a holder creator, with a row of dots at
 * the bottom. After {@link #start()} it moves on every delayed time (3 s by default) and wraps to
 * the first page; a touch holds it until the finger is lifted. Positions are data indexes.
 */
public class MZBannerView extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<?> data = new ArrayList<>();
    private BannerHolderCreator creator;
    private BannerPageClickListener bannerPageClickListener;
    private int delayedTime = 3000;
    private boolean running;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
                postDelayed(this, delayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(10);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Shows one page per item; the creator makes the holder of each page.
     */
    public void setPages(List<?> data, BannerHolderCreator creator) {
        this.data = data;
        this.creator = creator;
        viewPager.setAdapter(new BannerPagerAdapter());
        indicatorLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(5), dp(5));
            if (i != 0) params.leftMargin = dp(6);
            indicatorLayout.addView(dot, params);
        }
        updateIndicator(0);
    }

    public void setPages(List<?> data, final MZHolderCreator creator) {
        setPages(data, new BannerHolderCreator() {
            @Override
            public BannerHolder createViewHolder() {
                return creator.createHolder();
            }
        });
    }

    /**
     * Starts (or restarts) the automatic paging.
     */
    public void start() {
        running = true;
        removeCallbacks(loopTask);
        postDelayed(loopTask, delayedTime);
    }

    public void pause() {
        running = false;
        removeCallbacks(loopTask);
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        this.bannerPageClickListener = bannerPageClickListener;
    }

    public void addPageChangeLisnter(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (running) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(loopTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(loopTask);
                postDelayed(loopTask, delayedTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.ic_indicator_checked : R.drawable.ic_indicator_nomal);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            BannerHolder holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, data.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerPageClickListener != null) {
                        bannerPageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
