/*
 * Lets an image be dragged with a finger inside the screen, then slides it to the nearer side edge
 * on release. initScreenSize caches the screen size and status-bar height once. onTouchEvent moves
 * the view by raw-coordinate deltas between events and clamps the position. On ACTION_UP it
 * animates x to 0 or to the right edge, depending on which half the finger lifted in. The first
 * onDraw places the view near the bottom, since its height is known only after layout.
 */
package com.lornevia.financial.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LogUtil;

public class DragFloatView extends ImageView {

    //Drag:拖,拉,牵引
    private final static String TAG = "DragFloatView";
    /**
     * Set on the first non-zero move and cleared only on the next ACTION_DOWN; while true, touches
     * are consumed instead of reaching the click handling.
     */
    private boolean isDrag; //标记是拖拽还是点击事件
    private int lastRawX; //上一次触屏位置X坐标
    private int lastRawY; //上一次触屏位置Y坐标
    private int screenWidth; //屏幕宽
    private int screenHeight; //屏幕高
    private int topBoundary; //上边界（状态栏高度）
    private int centerX; // 屏幕水平中点
    private long lastMoveTime;
    private boolean initialPositionSet;

    public DragFloatView(Context context) {
        super(context);
        initScreenSize();
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize();
    }

    public DragFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize();
    }

    /**
     * Needs an Activity context, because the casts throw ClassCastException for any other context
     * type.
     */
    private void initScreenSize() {
        screenWidth = DensityUtil.getScreenWidth((Activity)getContext());
        centerX = screenWidth / 2;
        screenHeight = DensityUtil.getScreenHeight((Activity)getContext());
        topBoundary = DensityUtil.getStatusBarHeight((Activity)getContext());
    }

    /**
     * 对于这里所获取的屏幕尺寸，有两个不同的方法：getRawX()和getX()。前者是相对于手机屏幕左上角的坐标，而后者是相对于当前控件左上角的坐标
     * 一般我们用的是getRawX()，使用后者时需要注意在ACTION_DOWN事件里要获取{light_touch_x, light_touch_y}的坐标值，之后的ACTION_MOVE事件中使用getX()获取实时坐标，那么实时坐标为{event.getX() - light_touch_x, event.getY() - light_touch_y}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //多点触控的时候，返回的有掩码。所以要与一下
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Keeps parents such as scrolling containers from taking over the gesture once
                // moves begin.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                LogUtil.tag(TAG).e("ACTION_DOWN & isDrag = " + isDrag);
                break;
            case MotionEvent.ACTION_MOVE:
                int distanceX = rawX - lastRawX;
                int distanceY = rawY - lastRawY;
                // Only used to detect a zero move; an event with no change leaves early, so it
                // neither marks a drag nor moves the view.
                int distance = (int) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
                if (distance == 0) {
                    break;
                }
                isDrag = true;
                //得到xy的偏移量
                float x = getX() + distanceX;
                float y = getY() + distanceY;
                //不允许过左边
                if (x < 0) {
                    x = 0;
                }
                //不能大于屏幕宽度 - 该view的宽度
                else if (x > screenWidth - getWidth()) {
                    x = screenWidth - getWidth();
                }
                // The vertical range runs from the status bar's bottom to 50dp above the screen
                // bottom. For example, screenHeight 1920, view height 150 and 50dp as 150px cap y
                // at 1620.
                if (y < topBoundary) {
                    y = topBoundary;
                } else if (y + getHeight() > screenHeight - DensityUtil.dp2px(getContext(), 50)) {
                    y = screenHeight - getHeight() - DensityUtil.dp2px(getContext(), 50);
                }
                LogUtil.tag(TAG).debug("y = " + y);
                setX(x);
                setY(y);
                // Deltas are measured from the previous event, so the reference point moves with
                // each accepted step.
                lastRawX = rawX;
                lastRawY = rawY;
                lastMoveTime = System.currentTimeMillis();
                LogUtil.tag(TAG).e("ACTION_MOVE & isDrag = " + isDrag);
                break;
            case MotionEvent.ACTION_UP:

                setPressed(false);
                // The side is chosen by the finger's raw X, not the view's center. For example,
                // screenWidth 1080 gives centerX 540, and a lift at 540 goes right; xBy adds the
                // remaining distance so the right edge ends at screenWidth.
                if (rawX >= centerX) {
                    //往右移动
                    animate()
                            .setInterpolator(new DecelerateInterpolator())
                            .setDuration(500)
                            .xBy(screenWidth - getWidth() - getX())
                            .start();
                } else {
                    //往左移动
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                    //设置动画效果：先快后慢
                    translationX.setInterpolator(new DecelerateInterpolator());
                    translationX.setDuration(500);
                    translationX.start();
                }
                LogUtil.tag(TAG).e("ACTION_UP & isDrag = " + isDrag);
                break;
        }
        // A drag consumes the event; otherwise the ImageView handles it, which lets a tap still
        // reach a click listener.
        return isDrag || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs on the first draw only, placing y 70dp above the screen bottom.
        if (!initialPositionSet) {
            initialPositionSet = true;
            keepAtBottom();
        }
    }

    public void keepAtBottom(){
        // Puts the view's bottom edge 70dp above the screen bottom, e.g. 1920 - 150 - 210 = 1560
        // when 70dp is 210px; before layout getHeight is 0, so the top would land there instead.
        setY(screenHeight - getHeight() - DensityUtil.dp2px(getContext(), 70));
    }

}
