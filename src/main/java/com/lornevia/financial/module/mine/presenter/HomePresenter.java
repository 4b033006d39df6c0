/*
 * Presenter for a home screen. loadHomeData fetches the home payload and hands its product
 * category periods to the view and to AppPrefs. The other methods animate a dashboard container
 * between a clicked view and its full position. animateExpand measures both views and fits the
 * target's shape into the clicked view's bounds, storing the start rectangle and scale.
 * animateCollapse reads those back, so it depends on an earlier animated expand. Both animations
 * run only when the transition is enabled and ready, otherwise they just toggle visibility, and
 * the animator field marks an animation in progress until it ends or is cancelled.
 */
package com.lornevia.financial.module.mine.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.mine.view.HomeCommonView;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeCommonView> {
    /**
     * 加载公共页面数据
     */
    public void loadHomeData(String userId, final Context context) {
        RetrofitHelper.getInstance().fetchHome(userId, getView(), new BaseSubscriber<HomeEntity>(context, true) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(HomeEntity homeEntity) {
                // Only a non-empty list reaches the view and is cached in AppPrefs; a null or
                // empty list leaves both unchanged. getData() must be non-null here.
                List<HomeEntity.DataBean.HomeCommonDataBean> homeCommonDataBeanList = homeEntity.getData().getProduct_category_period();
                if (homeCommonDataBeanList != null && homeCommonDataBeanList.size() > 0) {
                    getView().showHomeCommonData(homeCommonDataBeanList);
                    //組件公共数据到appPrefs
                    AppPrefs.getInstance().setProductCategoryPeriods(homeCommonDataBeanList);
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().showMessage(status.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }


    /**
     * True from the start of an expand or collapse until its end or cancel listener clears
     * animator.
     */
    public boolean isAnimating() {
        return animator != null;
    }

    /**
     * Start scale of the container relative to its full size. It is recomputed on each animated
     * expand, and savedScale keeps it for collapse.
     */
    private float scale;
    private float savedScale;
    private int duration = 400;
    private boolean transitionEnabled = false;
    private boolean transitionReady = false;
    /**
     * Start rectangle in targetView's coordinates. It is set by animateExpand and reused by
     * animateCollapse as the end position, and stays null until the first animated expand.
     */
    private Rect originRect;
    private Animator animator;

    public void setTransitionEnabled(boolean transitionEnabled) {
        this.transitionEnabled = transitionEnabled;
    }

    public void setTransitionReady(boolean transitionReady) {
        this.transitionReady = transitionReady;
    }

    /**
     * 展开账户中心
     */
    public void animateExpand(final View clickView, final View targetView, final LinearLayout dashboardContainer) {
        if (!transitionEnabled || !transitionReady) {
            dashboardContainer.setVisibility(View.VISIBLE);
            return;
        }
        // A running animation is cancelled first; its cancel listener still fires and clears
        // animator.
        if (animator != null) {
            animator.cancel();
        }
        originRect = new Rect();
        final Rect targetRect = new Rect();
        final Point offset = new Point();
        // Both rectangles are taken in screen coordinates and shifted by targetView's global
        // offset, so they share targetView's frame.
        clickView.getGlobalVisibleRect(originRect);
        targetView.getGlobalVisibleRect(targetRect, offset);
        originRect.offset(-offset.x, -offset.y);
        targetRect.offset(-offset.x, -offset.y);

        // calculate scale start
        float scaleX = ((float) targetRect.width()) / targetRect.height();
        float scaleY = ((float) originRect.width()) / originRect.height();

        // scaleX holds the target's width-to-height ratio and scaleY the clicked view's. If the
        // target is relatively wider, the scale matches heights and originRect is widened equally
        // on both sides to the scaled target width; otherwise widths match and it grows
        // vertically. Example: clicked view 200x100, target 1000x200: 5 > 2, so scale = 100/200 =
        // 0.5, scaled width 500, inflation (500 - 200) / 2 = 150, and originRect becomes 500 wide
        // around the same centre.
        if (scaleX > scaleY) {
            scale = (float) originRect.height() / targetRect.height();
            float distanceInflation = (targetRect.width() * scale - originRect.width()) / 2;
            originRect.left -= distanceInflation;
            originRect.right += distanceInflation;
        } else {
            scale = (float) originRect.width() / targetRect.width();
            float distanceInflation = (targetRect.height() * scale - originRect.height()) / 2;
            originRect.top -= distanceInflation;
            originRect.bottom += distanceInflation;
        }
        // calculate scale end

        dashboardContainer.setVisibility(View.VISIBLE);
        // A 1 ms set pins the pivot at the container's top-left and makes it opaque, so scaling
        // keeps the top-left corner at the animated x and y.
        AnimatorSet initAnimatorSet = new AnimatorSet();
        initAnimatorSet.setDuration(1);
        initAnimatorSet.play(ObjectAnimator.ofFloat(dashboardContainer, "pivotX", 0)).
                with(ObjectAnimator.ofFloat(dashboardContainer, "pivotY", 0)).with(ObjectAnimator.ofFloat(dashboardContainer, "alpha", 1));
        initAnimatorSet.start();


        // The container moves from originRect's corner to targetRect's and grows from scale to 1
        // while the clicked view fades out, over duration (400 ms) with deceleration.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(clickView, "alpha", 1f, 0f);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(dashboardContainer, "x", originRect.left, targetRect.left);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(dashboardContainer, "y", originRect.top, targetRect.top);
        ObjectAnimator containerScaleXAnimator = ObjectAnimator.ofFloat(dashboardContainer, "scaleX", scale, 1);
        ObjectAnimator containerScaleYAnimator = ObjectAnimator.ofFloat(dashboardContainer, "scaleY", scale, 1);
        animatorSet.play(fadeAnimator).with(translationXAnimator).
                with(translationYAnimator).with(containerScaleXAnimator).with(containerScaleYAnimator);
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // End and cancel both call onLoadFailed on the view and clear animator, so
                // isAnimating turns false either way.
                getView().onLoadFailed();
                animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                getView().onLoadFailed();
                animator = null;
            }
        });
        animatorSet.start();
        animator = animatorSet;
        // Kept apart because scale is overwritten by the next expand.
        savedScale = scale;
    }

    /**
     * 收起账户中心
     */
    public void animateCollapse(final View clickView, final LinearLayout dashboardContainer) {
        // Without the transition the container is hidden at once and no view callback runs.
        if (!transitionEnabled || !transitionReady) {
            dashboardContainer.setVisibility(View.GONE);
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(clickView, "alpha", 0f, 1f);
            // Single-value animators start from the container's current x, y and scale and end at
            // originRect and savedScale. The container stays visible afterwards.
            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(dashboardContainer, "x", originRect.left);
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(dashboardContainer, "y", originRect.top);
            ObjectAnimator containerScaleXAnimator = ObjectAnimator.ofFloat(dashboardContainer, "scaleX", savedScale);
            ObjectAnimator containerScaleYAnimator = ObjectAnimator.ofFloat(dashboardContainer, "scaleY", savedScale);
            animatorSet.play(fadeAnimator).with(translationXAnimator).
                    with(translationYAnimator).with(containerScaleXAnimator).with(containerScaleYAnimator);
            animatorSet.setDuration(duration);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // End and cancel both clear animator and call onAuthSuccess on the view.
                    animator = null;
                    getView().onAuthSuccess();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animator = null;
                    getView().onAuthSuccess();
                }
            });
            animatorSet.start();
            animator = animatorSet;
        }
    }
}
