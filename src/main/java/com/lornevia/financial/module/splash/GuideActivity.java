/*
 * Shows four full-screen guide images in a ViewPager with a row of indicator dots, then leaves for
 * HomeActivity. initViews builds one page per image id, hands the pages to the adapter, registers
 * this activity as the page listener and sets up the dots. onPageSelected then moves the
 * highlighted dot and hides the dot row on the last page. goToHome is reached only from a tap in
 * the lower fifth of the last image, and back is consumed.
 */
package com.lornevia.financial.module.splash;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.GuideViewPagerAdapter;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;
    @BindView(R.id.ll_dot)
    LinearLayout mLlDot;
    @BindView(R.id.btn_enter)
    Button mBtnEnter;

    /**
     * pages and guideImageIds stay index-aligned: page i shows image i, and the dot count is taken
     * from guideImageIds.size().
     */
    private List<View> pages = new ArrayList<>();
    private List<Integer> guideImageIds = new ArrayList<>();
    private GuideViewPagerAdapter adapter;

    private ImageView[] dots;
    private int currentPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        //设置为false
        AppPrefs.getInstance().setGuide(false, AppInfoUtil.getVersionCode());
        //默认打开推送
        AppPrefs.getInstance().setBoolen(AppPrefs.getInstance().PUSH_STATUS, true);
        guideImageIds.add(R.drawable.img_guide_01);
        guideImageIds.add(R.drawable.img_guide_02);
        guideImageIds.add(R.drawable.img_guide_03);
        guideImageIds.add(R.drawable.img_guide_04);
        for (int i = 0; i < guideImageIds.size(); i++) {
            View view = (View) LayoutInflater.from(this).inflate(R.layout.layout_guide_view, null);
            ImageView iv_guide = (ImageView) view.findViewById(R.id.iv_guide);
            iv_guide.setImageResource(guideImageIds.get(i));
            pages.add(view);
            // Only the last page gets the touch listener, so taps on earlier pages never leave the
            // guide.
            if (i == guideImageIds.size() - 1) {
                iv_guide.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                float x = event.getX();
                                float y = event.getY();
                                LogUtil.tag("TAG").e("x = " + x + ",y = " + y);
                                // Screen height divided by 5 then times 4 sets the threshold; with
                                // a 1920-pixel height it is 1536, so only an ACTION_DOWN at y of
                                // 1536 or more opens home. x is only logged.
                                if (y >= DensityUtil.getScreenHeight(GuideActivity.this) / 5 * 4) {
                                    goToHome();
                                }
                                break;
                        }
                        // Returning false leaves the event unconsumed by this listener.
                        return false;
                    }
                });
            }
        }
        adapter = new GuideViewPagerAdapter(pages);
        mVpGuide.setAdapter(adapter);
        mVpGuide.addOnPageChangeListener(this);
        initDots();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initArgs() {

    }

    private void initDots() {
        // Precondition: mLlDot must already hold at least one ImageView child per image, since the
        // children are fetched by index and not created here.
        dots = new ImageView[guideImageIds.size()];
        for (int i = 0; i < guideImageIds.size(); i++) {
            dots[i] = (ImageView) mLlDot.getChildAt(i);
            dots[i].setBackgroundResource(R.drawable.bg_guide_dot_normal);
            dots[i].setTag(i);

        }
        currentPosition = 0;
        // Page 0 starts selected, matching the ViewPager's initial item.
        dots[currentPosition].setBackgroundResource(R.drawable.bg_guide_dot_selected);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The new dot is highlighted before the previous one is reset, and currentPosition then
        // records the new page for the next change. Example: moving from page 1 to 2 selects
        // dots[2], resets dots[1] and stores 2.
        dots[position].setBackgroundResource(R.drawable.bg_guide_dot_selected);
        dots[currentPosition].setBackgroundResource(R.drawable.bg_guide_dot_normal);
        currentPosition = position;
        // On the last page the dots are hidden; swiping back to an earlier page shows them again.
        if (position == dots.length - 1) {
            mLlDot.setVisibility(View.GONE);
        } else {
            mLlDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void goToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the guide cannot be dismissed; other keys return false without
        // reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
