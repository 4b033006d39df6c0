/*
 * A FrameLayout that ActivityTracker inserts under an activity's decor view to observe touches
 * without consuming them. Each intercepted event is hit-tested against the view tree using raw
 * coordinates. A down stores the hit view's hash, a move onto another view or empty space clears
 * it, and an up on the same view reports a click through AppTracker.countClick2. The click carries
 * the view's tag or id, its text and class, the screen position, and a hash of the activity name
 * plus the class-and-index path to the view.
 */
package com.renrovel.apptrack;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrovel.util.HashUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：用于拦截视图点击事件
 */
public class SZFrameLayout extends FrameLayout {

    private Activity activity = null;
    /**
     * -1 means no pending press. It is set on ACTION_DOWN, cleared on a move off the view, and
     * compared on ACTION_UP.
     */
    private long touchedViewHash = -1;

    public SZFrameLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        StringBuffer path = new StringBuffer();
        // The search runs for every intercepted event, not only down and up, and builds a fresh
        // path each time.
        View touchedView = findTouchedView(event, this, path, 0);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchedViewHash = -1;
                if (touchedView != null) {
                    touchedViewHash = touchedView.hashCode();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click counts only when the up lands on the view that received the down
                // (compared by hash code) and no move in between left it.
                if (touchedView != null && touchedViewHash == touchedView.hashCode()) {
                    // 按钮相关信息
                    String objId = getViewTrackId(touchedView);
                    String objText = "-";
                    if(touchedView instanceof TextView){
                        TextView btn = (TextView) touchedView;
                        if (btn.getText() != null) {
                            objText = btn.getText().toString();
                            // Text is cut to 50 characters; a TextView with empty text reports
                            // empty text rather than -.
                            if(objText.length()>50){
                                objText = objText.substring(0, 50);
                            }
                        }
                    }
                    // 点击对象和点击位置信息
                    StringBuffer objs = new StringBuffer();
                    // The format is encoded id * encoded class name * x * y * - * -. A Button with
                    // id 42 touched at (100.7, 300.2) gives encode(42)*encode(Button)*100*300*-*-,
                    // since the int casts truncate the coordinates.
                    objs.append(HashUtil.encode(objId)).append("*").
                            append(HashUtil.encode(touchedView.getClass().getSimpleName())).append("*").
                            append((int) event.getRawX()).append("*").append((int) event.getRawY()).
                            append("*").append("-*").append("-");
                    // The path lists every node the search entered, including branches that
                    // contained the touch but found no hit. The key therefore depends on the
                    // view's position in the layout, not on its id.
                    String objKey = HashUtil.hash(activity.getClass().getName()+path);
                    // 构建标签需要的参数
                    String activityName = activity.getClass().getName();
                    String activityTopic = activity.getClass().getSimpleName();
                    // Unlike the automatic page view in ActivityTracker, the default title here is
                    // empty rather than -.
                    String activityTitle = "";
                    if (AppTracker.activityTitles.containsKey(activityName)) {
                        activityTitle = AppTracker.activityTitles.get(activityName);
                    }
                    if (AppTracker.activityTopics.containsKey(activityName)) {
                        activityTopic = AppTracker.activityTopics.get(activityName);
                    }
                    // A registered map is modified in place, so ozobjkey and ozobjtext from this
                    // click stay in it afterwards.
                    Map<String, String> lbParams = AppTracker.pageParams.get(activityName);
                    if (lbParams == null) {
                        lbParams = new HashMap<String, String>();
                    }
                    lbParams.put("oatitle", activityTitle);
                    if (AppTracker.visitedTopics.contains(activityName)) {
                        lbParams.put("ozfilter", "1");
                    }
                    lbParams.put("ozobjkey", objKey);
                    lbParams.put("ozobjtext", objText);
                    lbParams.put("ozauto", AppTracker.skuMarker);
                    lbParams.put("ozreqmod", "auto");
                    // 记录带标签的点击
                    AppTracker.countClick2(activityTopic, objs.toString(), lbParams);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedView != null) {
                    if (touchedViewHash != touchedView.hashCode()) {
                        touchedViewHash = -1;
                    }
                }else{
                    touchedViewHash = -1;
                }
                break;
            default:
                break;
        }
        // The superclass result is returned, so tracking never takes the gesture away from the
        // children.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 找出触摸的是哪个组件
     *
     * @param event   触摸的坐标
     * @param viewGroup 从哪个父级组件开始找
     * @return 触摸到的组件，未找到时返回 null
     */
    private View findTouchedView(MotionEvent event, View viewGroup, StringBuffer path, int z) {
        // Each visited node appends --fullClassName[z], where z counts the earlier siblings of the
        // same class.
        path.append("--" + viewGroup.getClass().getName()+"["+z+"]");
        String className = viewGroup.getClass().getSimpleName();
        // A view whose simple class name was added through addExtraKey ends the search as soon as
        // it is reached, and its children are not examined.
        if (AppTracker.extraKeys.contains(className)) {
            return viewGroup;
        }
        View result = null;
        if (viewGroup instanceof ViewGroup) {
            // 取得子容器的个数并遍历
            int count = ((ViewGroup) viewGroup).getChildCount();
            // Per-class counters: children TextView, Button, TextView get z values 0, 0, 1. An
            // SZFrameLayout still takes an index before being skipped.
            Map<String, Integer> zcMap = new HashMap<String, Integer>();
            for (int i = 0; i < count; i++) {
                // 取得该索引的子容器
                View child = ((ViewGroup) viewGroup).getChildAt(i);
                String clsName = child.getClass().getName();
                int zc = 0;
                if(zcMap.containsKey(clsName)){
                    zc = zcMap.get(clsName) + 1;
                }
                zcMap.put(clsName, zc);
                if(child instanceof SZFrameLayout){
                    continue;
                }
                // Children are tried in index order and the first hit wins, so with overlapping
                // siblings the earlier child is chosen even though later ones draw over it.
                if (isTouchInside(event, child)) {
                    result = findTouchedView(event, child, path, zc);
                    if (result != null) {
                        return result;
                    }
                }
            }
        } else {
            // Only a leaf can be a hit. A layout itself is returned only as an extra key, so a
            // touch on empty space inside a layout yields null.
            if (isTouchInside(event, viewGroup)) {
                result = viewGroup;
            }
        }
        return result;
    }

    /**
     * 判断触摸是否在该组件上
     *
     * @param e 触摸的坐标
     * @param v 哪个组件
     * @return 是否在组件上
     */
    private boolean isTouchInside(MotionEvent e, View v) {
        Rect rect = new Rect();
        // A view with no visible area returns false here and can never be hit; otherwise its
        // visible rectangle is tested against the raw point.
        if (v.getGlobalVisibleRect(rect)) {
            RectF rectF = new RectF(rect);
            float x = e.getRawX();
            float y = e.getRawY();
            return rectF.contains(x, y);
        }
        return false;
    }

    /**
     * The tag takes priority over the id. An id of -1 (none) or an empty tag yields -, and any
     * result is cut to 50 characters.
     */
    private String getViewTrackId(View view){
        String viewId = "-";
        if(view.getTag()!=null){
            viewId = view.getTag().toString();
        }else if(view.getId() > -1){
            viewId = ""+ view.getId();
        }
        if(viewId.length()>50){
            viewId = viewId.substring(0, 50);
        }
        return viewId.length()==0?"-":viewId;
    }

}
