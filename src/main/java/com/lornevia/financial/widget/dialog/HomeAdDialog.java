/*
 * Shows a dialog of advertisement image pages in a ViewPager, with one dot per page and a close
 * button. setAdData supplies the list before the view is built, then initView turns each entry
 * into a page whose tap may open a web page, and adds a matching dot. onPageSelected keeps the
 * dots in step with the pager by marking the new index selected and resetting the one held in
 * currentPosition. Tapping an ad or the close button records a tracking event and dismisses the
 * dialog.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lornevia.financial.R;
import com.lornevia.financial.adapter.GuideViewPagerAdapter;
import com.lornevia.financial.image.RoundedCornersTransform;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeAdDialog extends BaseDialog implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = "HomeAdDialog";
    /**
     * Starts as an empty list, and setAdData replaces null with a new empty list, so the loop in
     * initView can always iterate it.
     */
    private List<HomeEntity.DataBean.HomeCommonDataBean> adData = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout dotContainer;
    /**
     * Index of the dot currently marked selected; it starts at 0 to match the first dot, which
     * initView marks selected.
     */
    private int currentPosition = 0;
    private ImageView closeButton;

    public HomeAdDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * A non-null list is stored as given, not copied; null is treated as empty. initView builds the pages and dots from it.
     */
    public void setAdData(List<HomeEntity.DataBean.HomeCommonDataBean> adData) {
        this.adData = adData != null ? adData : new ArrayList<HomeEntity.DataBean.HomeCommonDataBean>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home_ad;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        LinearLayout.LayoutParams viewPagerParamas = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // pager width is a fraction of the screen width, height keeps a 275:360 ratio
        int imgWidth = (int) (0.7333333333333333 * DensityUtil.getScreenWidth((Activity) context));
        // The int product is taken before dividing by 275.0, so a width of 550 gives 550 * 360 /
        // 275.0 = 720 pixels of height.
        viewPagerParamas.height = (int) (imgWidth * 360 / 275.0);
        viewPagerParamas.width = imgWidth;
        viewPager.setLayoutParams(viewPagerParamas);
        dotContainer = (LinearLayout) view.findViewById(R.id.ll_dot);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        // With zero or one ad the dot row is hidden, but dots are still added below, so
        // onPageSelected can still index them.
        if (adData == null || adData.size() < 2) {
            dotContainer.setVisibility(View.GONE);
        }
        List<View> images = new ArrayList<>();
        ImageView dotImg;
        LinearLayout.LayoutParams imgParams;
        // Each ad gets one page in images and one dot in dotContainer, in the same order, so page
        // index N and dot index N match.
        for (final HomeEntity.DataBean.HomeCommonDataBean homeCommonDataBean : adData) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_home_ad, null);
            final ImageView adImg = (ImageView) inflate.findViewById(R.id.iv_ad);

            Glide.with(adImg.getContext()).load(homeCommonDataBean.getIconUrl()).placeholder(R.drawable.img_home_ad_placeholder).error(R.drawable.img_home_ad_placeholder).dontAnimate().bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(adImg.getContext()), new RoundedCornersTransform(adImg.getContext(), DensityUtil.dp2px(adImg.getContext(), 8.0F), 0)).into(adImg);
            adImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a jump URL that passes AppUtils.isUrl acts on a tap; otherwise the tap
                    // does nothing and the dialog stays open.
                    if (AppUtils.isUrl(homeCommonDataBean.getJumpUrl())) {
                        EventTracker.trackEvent(context, "HOME_AD_EVENT", "首页广告弹框:" + homeCommonDataBean.getName());
                        // The dialog is dismissed before the web page starts, and the shared query
                        // string from AppUtils is appended to the jump URL.
                        dismiss();
                        Intent i = new Intent(context, WebActivity.class);
                        i.putExtra("url", homeCommonDataBean.getJumpUrl() + AppUtils.getQueryString());
                        context.startActivity(i);
                    }
                }
            });
            images.add(inflate);
            dotImg = new ImageView(context);
            imgParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 10.0F), DensityUtil.dp2px(context, 10.0F));
            // Every dot except the first gets a 15dp left margin, so the dots sit 15dp apart and
            // the row starts flush.
            if (dotContainer.getChildCount() != 0) {
                imgParams.setMargins(DensityUtil.dp2px(context, 15.0F), 0, 0, 0);
            }
            dotImg.setImageResource(R.drawable.bg_dot_normal);
            dotContainer.addView(dotImg, imgParams);
        }
        // Marks the first dot selected to match currentPosition 0; with an empty list there is no
        // child and nothing is marked.
        if (dotContainer.getChildAt(0) != null) {
            ((ImageView) dotContainer.getChildAt(0)).setImageResource(R.drawable.bg_dot_selected);
        }

        // Keeps up to four pages on each side of the current one alive, so a few ads are not
        // re-inflated and reloaded while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new GuideViewPagerAdapter(images));
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles only the close button, which is the single view registered with this listener.
        EventTracker.trackEvent(v.getContext(), "HOME_AD_EVENT", "首页广告弹框关闭按钮");
        dismiss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.tag("HomeAdDialog").e("position" + position);
        ((ImageView) dotContainer.getChildAt(position)).setImageResource(R.drawable.bg_dot_selected);
        ((ImageView) dotContainer.getChildAt(currentPosition)).setImageResource(R.drawable.bg_dot_normal);
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
