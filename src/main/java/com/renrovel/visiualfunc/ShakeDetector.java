/*
 * Listens for sensor events. After three strong readings within one second, and outside a
 * cooldown, it vibrates and posts a message to a Handler that takes a screenshot of the current
 * activity. takeSnapshot walks the decor view tree with collectClickObjects to record qualifying
 * views with their global rectangles, and captures the drawing cache. A background thread then
 * uploads the PNG bytes along with one numbered group of fields per view. Static helpers also
 * refresh the screen size in AppContext and look up the status bar height for the overlay code. An
 * instance must be built on a thread with a Looper, because its Handler binds to that thread.
 */
package com.renrovel.visiualfunc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.renrovel.util.AppContext;
import com.renrovel.util.AppLog;
import com.renrovel.util.HashUtil;

/**
 * 摇一摇检测
 */

public class ShakeDetector implements SensorEventListener {

    /**
     * Upload base URL; the default comes from a system property with a built-in fallback, and the
     * four-argument constructor replaces it.
     */
    public String serverUrl = System.getProperty("lornevia.track.baseUrl", "http://203.0.113.10:8383/siteapp");  //存储采集数据接收服务器路径
    private static int statusBarHeight = 0;
    /** 震动时开启的震动器 */
    private Vibrator vibrator;
    /** 会话id */
    public String sessionId;
    /** 企业编号 */
    public String compId;
    /** 移动端类型 */
    public String mobileType;

    /**
     * Leaves sessionId and compId null, so snapshot uploads then send null for those two fields.
     */
    public ShakeDetector() {
    }
    public ShakeDetector(String sessionId, String compId, String mobileType, String serverUrl) {
        this.sessionId = sessionId;
        this.compId = compId;
        this.mobileType = mobileType;
        this.serverUrl=serverUrl;
    }

    /**
     * Message code sent by onSensorChanged and matched in handleMessage.
     */
    private final int MSG_SHAKE = 40;

    public void onSensorChanged(SensorEvent sensorEvent) {
        synchronized (this) {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            // A reading counts as a shake when any of the three values exceeds 17 in absolute
            // size.
            if (Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17) {
                if (vibrator == null) {
                    vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                }
                Message msg = new Message();
                msg.what = MSG_SHAKE;
                long currTime = System.currentTimeMillis();
                // Counting window: a shake more than 1000 ms after the round's first one resets
                // the round, and that same shake then starts a new round. Shakes at 0, 400 and 800
                // ms bring the count to 3; a fourth at 1300 ms would reset the round and count 1.
                if(currTime-firstShakeTime>1000){
                    shakeCount = 0;
                    firstShakeTime = 0;
                }
                if (firstShakeTime == 0 || currTime - firstShakeTime < 1000) {
                    shakeCount++;
                    if(firstShakeTime == 0) firstShakeTime = currTime;
                }
                // The cooldown is in whole seconds: a snapshot fires only when the current second
                // is more than 4 past the last one, so snapshots are at least 5 seconds apart.
                // Inside the cooldown, the count keeps growing until the window resets it.
                if(shakeCount >= 3){
                    long currSeconds = System.currentTimeMillis()/1000;
                    if(currSeconds - lastSnapshotTime>4) {
                        vibrator.vibrate(200); //开启震动
                        shakeCount = 0;
                        firstShakeTime = 0;
                        lastSnapshotTime = currSeconds;
                        // Posting to the handler moves the snapshot onto the handler's thread, out
                        // of the sensor callback.
                        handler.sendMessage(msg); //发出消息：执行截图
                    }
                }
            }
        }
    }

    /**
     * Starts at 0, so the first full round always passes the cooldown check.
     */
    private long lastSnapshotTime = 0;//上次截图的时间（秒）
    private long firstShakeTime = 0;//本轮首次摇晃的时间（毫秒）
    private int shakeCount = 0;//摇晃次数

    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * 获取状态栏高度
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the framework's status_bar_height resource id by reflection and converts it to
        // pixels. Any failure is printed and yields -1, which callers subtract as if it were a
        // height.
        int height = -1;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            height = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    private void takeSnapshot(){
        Activity act = ActivityHolder.getCurrentActivity();
        // Precondition: ActivityHolder must hold a live activity.
        View activityView = act.getWindow().getDecorView();
        final List<ClickObjectInfo> clickObjects = new ArrayList<ClickObjectInfo>();
        final String className = act.getClass().getName();
        // Refreshes the screen size in AppContext before collecting, so overlay code reads values
        // matching the display at snapshot time.
        updateScreenMetrics();
        ShakeDetector.collectClickObjects(activityView, clickObjects, className, "");
        // Destroying the cache before building it forces a fresh render of the current screen
        // instead of a reused bitmap.
        activityView.setDrawingCacheEnabled(true);
        activityView.destroyDrawingCache();
        activityView.buildDrawingCache();
        final Bitmap snapshot = activityView.getDrawingCache();
        if(snapshot!=null){
            try{
                // Compression and the upload run on a new thread, so the handler thread only walks
                // the views and renders the cache.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<FormPart> parts = new ArrayList<FormPart>();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Encodes the bitmap as PNG at quality 100 and wraps the bytes in a stream
                        // for the file part.
                        snapshot.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                        parts.add(new FormPart("snapshot", bais, null, System.currentTimeMillis() + ".jpg", "image/jpeg"));
						parts.add(new FormPart("sessionId", sessionId));
						parts.add(new FormPart("compId", compId));
						parts.add(new FormPart("mobiletype", "2"));
						parts.add(new FormPart("classname", className));
						// frameObjNum tells the server how many numbered groups follow; view i is
						// sent as objkey i through objH i, so the first view uses objkey0, objtag0
						// and so on.
						parts.add(new FormPart("frameObjNum", "" + clickObjects.size()));
                        for(int i = 0; i<clickObjects.size(); i++){
							ClickObjectInfo obj = clickObjects.get(i);
                            parts.add(new FormPart("objkey"+i, obj.key));
                            parts.add(new FormPart("objtag"+i, obj.tag));
                            parts.add(new FormPart("objtext"+i, obj.text));
                            parts.add(new FormPart("objxpath"+i, obj.xpath));
                            parts.add(new FormPart("objX"+i, ""+obj.x));
                            parts.add(new FormPart("objY"+i, ""+obj.y));
                            parts.add(new FormPart("objW"+i, ""+obj.width));
                            parts.add(new FormPart("objH"+i, ""+obj.height));
                        }
                        HttpUtil.postForm(serverUrl + "/snapshot", parts);
                    }
                }).start();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHAKE:
                    Toast.makeText(AppContext.getContext(), "检测到摇晃，执行截图！", Toast.LENGTH_SHORT).show();
                    AppLog.log("i", "检测到摇晃，执行截图！");
                    takeSnapshot();
                    break;
            }
        }
    };


    /**
     * 更新屏幕宽度、高度、状态栏高度
     */
    public static void updateScreenMetrics(){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        AppContext.screenWidth = dm.widthPixels;
        AppContext.screenHeight = dm.heightPixels;
        statusBarHeight = getStatusBarHeight(AppContext.getContext());
    }

    /**
     * 递归遍历View树，收集可点击对象的信息
     * @param activityView
     */
    public static void collectClickObjects(View activityView, List<ClickObjectInfo> clickObjects, String contextName, String frameName){
        // Only a ViewGroup is walked; a leaf view passed in directly collects nothing.
        if(activityView instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup)activityView;
            int childCount = parentView.getChildCount();
            // Names each child by its full class name plus an index counting earlier siblings of
            // the same class, so three LinearLayout children become LinearLayout[0], [1] and [2].
            // The counter is kept per parent, so indexes restart in every group.
            Map<String, Integer> nameMap = new HashMap<String, Integer>();
            for(int i = 0; i<childCount; i++) {
                View childView = parentView.getChildAt(i);
                Class<? extends View> clazz = childView.getClass();
                String viewName = clazz.getName();
                int index = 0;
                if(nameMap.containsKey(viewName)){
                    index = nameMap.get(viewName)+1;
                }
                nameMap.put(viewName, index);//利用map重新生成不重复的名称
                String oriFrameName = viewName + "[" + index +"]";
                if(childView instanceof ViewGroup && !(childView instanceof WebView) ) {
                    // Containers other than WebView are descended into with their name appended
                    // after a double dash; the top level gets no leading separator.
                    String newName = "".equals(frameName)? (frameName + oriFrameName) : (frameName + "--" + oriFrameName);
                    collectClickObjects(childView, clickObjects, contextName, newName);
                }else{ //个性化父控件或叶子控件：作为待获取控件属性的对象
                    // Leaves and WebViews are recorded only when their path contains
                    // SZFrameLayout, so views outside such a container are never collected.
                    if(frameName.contains("SZFrameLayout")) {
                        Rect rect = new Rect();
                        childView.getGlobalVisibleRect(rect);
                        ClickObjectInfo clickObj = new ClickObjectInfo();
                        // Left and top are worked out through the centre: for left 100 and width
                        // 51, centerX is 125, and 125 minus 25 gives 100. Views with zero visible
                        // width or height are skipped.
                        clickObj.x = rect.centerX() - rect.width() / 2;
                        clickObj.y = rect.centerY() - rect.height() / 2;
                        clickObj.width = rect.width();
                        clickObj.height = rect.height();
                        if(clickObj.width>0 && clickObj.height>0) {
                            String fullFrameName = frameName + "--" + oriFrameName;
                            // The path is cut to start at the segment holding ContentFrameLayout,
                            // dropping the levels above it. For
                            // a.Decor[0]--b.Linear[0]--c.ContentFrameLayout[0]--d.SZFrameLayout[0]--e.Button[0],
                            // only c.ContentFrameLayout[0] onward remains.
                            int idx1 = fullFrameName.indexOf("ContentFrameLayout");
                            if(idx1>0) {
								fullFrameName = fullFrameName.substring(fullFrameName.substring(0, idx1).lastIndexOf("--") + 2);
                            }
                            // The xpath begins with the activity's full class name, and its
                            // HashUtil.hash becomes the key.
                            String xpath = contextName +"--"+ fullFrameName;
                            clickObj.key = HashUtil.hash(xpath);
                            clickObj.xpath = xpath;
                            clickObj.tag = clazz.getSimpleName();
                            if (childView instanceof TextView) {
                                TextView v2 = (TextView) childView;
                                if (v2.getText() != null) {
                                    clickObj.text = v2.getText().toString();
                                    // Text is capped at 50 characters.
                                    if(clickObj.text.length()>50){
                                        clickObj.text = clickObj.text.substring(0, 50);
                                    }
                                }
                            }
                            clickObjects.add(clickObj);
                        }
                    }
                }
            }
        }
    }

}
