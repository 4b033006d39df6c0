/*
 * Draws a red filled circle that works as a draggable picker over the current activity. On touch
 * down it walks the activity's decor view into `rects` through ShakeDetector. On the first move it
 * outlines the items already listed in OverlayHelper.clickObjMap. Every move then shifts the
 * circle's own window and sets OverlayHelper.selectedObject to the rect under the finger. A short,
 * still tap with a selection swaps the circle and outline for the editing layout. All state shared
 * with the other overlays lives in OverlayHelper's static fields.
 */
package com.renrovel.visiualfunc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.renrovel.util.AppContext;

import java.util.ArrayList;
import java.util.List;

public class CustomCircleView extends View {

    public CustomCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomCircleView(Context context){
        this(context,null);
        this.context=context;

    }

    public CustomCircleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private Context context;

    /**
     * Finger position inside this view at touch down, subtracted in dragWindow so the same point
     * of the circle stays under the finger.
     */
    private float touchX,touchY;
    /**
     * Raw screen coordinates at down and up, compared to tell a tap from a drag.
     */
    private float downRawX,downRawY;
    private float upRawX,upRawY;
    // 记录手指按下时间
    private long downTime;
    // 记录手指抬起时间
    private long upTime;
    /**
     * Used both to move this view's own window and to add or remove the other overlays.
     */
    private WindowManager windowManager=(WindowManager)AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);

    /**
     * Clickable objects collected at each touch down, searched in list order by findTouchedRect.
     */
    private List<ClickObjectInfo> rects=new ArrayList<>();
    /**
     * Refreshed at each touch down and subtracted from the window y in dragWindow.
     */
    private int statusBarHeight;

    /**
     * Set on down and cleared on the first move, so the outlines for configured items are added
     * once per gesture.
     */
    private boolean pendingRefresh=false;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing 0 to 360 degrees with useCenter true fills the whole oval of the measured
        // bounds, which is a circle when the view is square.
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // 从x0，y0开始到width-x1,height-y1结束
        canvas.drawArc(0, 0, CustomCircleView.this.getMeasuredWidth(), CustomCircleView.this.getMeasuredHeight(), 0, 360, true, paint);
    }

    /**
     * Reads the framework's internal status_bar_height dimen id by reflection and turns it into
     * pixels; any failure along the way leaves the result at -1.
     */
    public static int getStatusBarHeight(Context context){
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0, statusBarHeight = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }



    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void collectViews(){

        // Both lists are emptied first so objects from an earlier gesture or screen cannot be hit
        // or outlined.
        rects.clear();
        OverlayHelper.rectViews.clear();
        // A current activity must exist here, since its decor view is the root of the walk and its
        // class name is passed as the target.
        Activity activity =ActivityHolder.getCurrentActivity();
        View rootView = activity.getWindow().getDecorView();
        String target=activity.getClass().getName();
        ShakeDetector.updateScreenMetrics();
        ShakeDetector.collectClickObjects(rootView,rects,target,"");


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                statusBarHeight = getStatusBarHeight(context);


                touchX=event.getX();
                touchY=event.getY();
                downRawX=event.getRawX();
                downRawY=event.getRawY();
                downTime=System.currentTimeMillis();
                // Collecting on every down means the rects match the screen as it is when the drag
                // starts.
                collectViews();

                pendingRefresh=true;

                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger always drops the outlines added on the first move.
                OverlayHelper.removeRectViews(windowManager);
                upRawX=event.getRawX();
                upRawY=event.getRawY();
                // Tap test below: for example, 300 ms with a 4 px drift on each axis counts as a
                // tap, while 900 ms or a 12 px drift does not.
                upTime=System.currentTimeMillis();

                // 短按且几乎没有移动时视为点击
                if(upTime-downTime<800&&Math.abs(downRawX-upRawX)<10&&Math.abs(downRawY-upRawY)<10){
                    // The selection is whatever the last move event left under the finger.
                    if(OverlayHelper.selectedObject!=null){
                        OverlayHelper.removeCircle(windowManager);
                        OverlayHelper.removeRect(windowManager);
                        OverlayHelper.showClickObjLayout(windowManager);
                    }
                }



                break;
            case MotionEvent.ACTION_MOVE:

                // 第一次移动时为已配置的控件添加高亮矩形框
                if(pendingRefresh){
                    // Only collected objects whose key is already configured get an outline.
                    for(ClickObjectInfo item:rects){
                        if(OverlayHelper.clickObjMap.containsKey(item.key)){

                            OverlayHelper.addRect( item);
                        }
                    }
                    pendingRefresh=false;
                }

                // The window is moved before the hit test, and the hit test uses raw screen
                // coordinates, so the window position does not affect it.
                dragWindow(event);
                updateSelection(event);
                break;
            default:break;
        }



        return false;
    }

    /**
     * 更新选中控件
     * @param motionEvent
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void updateSelection(MotionEvent motionEvent){
        // The old selection is kept so showRect runs only when the finger enters a different rect,
        // not on every move event.
        ClickObjectInfo oldSelectedObject=OverlayHelper.selectedObject;
        findTouchedRect(motionEvent);
        if(OverlayHelper.selectedObject!=null){
            if(OverlayHelper.selectedObject!=oldSelectedObject){
                OverlayHelper.showRect( windowManager,  OverlayHelper.selectedObject);

            }
        }else {
            OverlayHelper.removeRect(windowManager);
        }
    }

    private void findTouchedRect(MotionEvent ev) {
        float x = ev.getRawX();
        float y = ev.getRawY();
        // Cleared before the scan, so leaving every rect ends with no selection; bounds are
        // strict, and the first match in list order wins where rects overlap.
        OverlayHelper.selectedObject=null;
        for (ClickObjectInfo rect : rects) {
            if (x > rect.x && x < rect.x + rect.width &&
                    y > rect.y && y < rect.y + rect.height) {
                OverlayHelper.selectedObject=rect;
                break;
            }
        }
    }


    private void dragWindow(MotionEvent motionEvent){
        float mx=motionEvent.getRawX();
        float my=motionEvent.getRawY();
        // Example: raw (500, 900), down offset (40, 40) and a 60 px status bar give window
        // position (460, 800).
        OverlayHelper.circleParams.x=(int)(mx-touchX);
        OverlayHelper.circleParams.y=(int) (my-statusBarHeight-touchY);

        windowManager.updateViewLayout(this,OverlayHelper.circleParams);
    }

}
