/*
 * Manages several floating windows added through the system WindowManager (a circle, a full-screen
 * info layout, a highlight box, extra stacked boxes and a chart data popup) and posts form data to
 * a server. Each single view lives in a static field with a matching shown flag. The show methods
 * create the view on first use, re-attach it if the flag is false, and then update its layout. The
 * remove methods detach it and clear the flag. All state is static and shared. showOverlay must
 * run first to create circleView, which restoreCircle depends on. loadClickObjList fills
 * clickObjMap synchronously, while updateClickObj posts on a background thread and stores the
 * server's answer in clickObjLayout.
 */
package com.renrovel.visiualfunc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.renrovel.util.AppContext;
import com.renrovel.util.AppLog;

/**
 * 浮窗工具类
 */
public class OverlayHelper {

	/**
	 * Read by showClickObjLayout to bind the info layout and by updateClickObj for its xpath, so
	 * it has to be set before either runs.
	 */
	public static ClickObjectInfo selectedObject;  //选中的可点击对象

	public static CustomCircleView circleView; //圆框 View
	public static CustomClickObjLayout clickObjLayout; //圆框附近的 clickObjLayout
	public static RectOnClickObjView rectView; //标示可点击对象的View
	public static LineChartPopupDataView popupView; //断面图 View

	/**
	 * Guards showOverlay so the circle is created only once; showCircle sets it back to false when
	 * it has to open the permission screen, so a later call can try again.
	 */
	public static boolean initialized = false;

	/**
	 * Posted as a form value in both server requests.
	 */
	public static String sessionKey = "sessionId";
	public static String compId = "1982";
    /**
     * Base URL for both requests; a system property overrides the built-in default, and each
     * request path is appended to it.
     */
    public static String serverUrl = System.getProperty("lornevia.track.baseUrl", "http://203.0.113.10:8383/siteapp");
	/**
	 * Appended raw after "?" in both request URLs, so it must already be in query-string form.
	 */
	public static String otherParams = "otherParams=otherParams";

	/**
	 * Maps object key to name. It is filled from the server by loadClickObjList and updated
	 * locally by updateClickObj; a repeated key overwrites the earlier name.
	 */
	public static Map<String, String> clickObjMap = new HashMap<String, String>();

	//圆框初始属性（参数）
    public static WindowManager.LayoutParams circleParams = new WindowManager.LayoutParams();
	/**
	 * Each shown flag mirrors whether its view is currently attached. The show methods check it
	 * before addView and the remove methods check it before removeView, so neither call is made
	 * twice for the same view.
	 */
	public static boolean circleShown = false;
	//clickObjLayout
	public static WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	public static boolean layoutShown = false;
	//矩形框
	public static WindowManager.LayoutParams rectParams = new WindowManager.LayoutParams();
	public static boolean rectShown = false;
	//断面图初始属性（参数）
    public static WindowManager.LayoutParams popupParams = new WindowManager.LayoutParams();
	public static boolean popupShown = false;
	//保存当前已经显示的可点击对象标示框
	public static List<RectOnClickObjView> rectViews = new ArrayList<RectOnClickObjView>();

    /**
     * 显示浮窗：圆框（系统版本过低时给出提示）
     */
	public static void showOverlay() {
		AppLog.log("w", "Build.VERSION.RELEASE          "+Build.VERSION.RELEASE);
		String version = Build.VERSION.RELEASE;
		// A release string starting with "3" or "4" only gets a toast and creates nothing; a null
		// release string falls through to the normal path.
		if (version != null && (version.startsWith("3") ||version.startsWith("4"))) {
			Toast.makeText(AppContext.getContext(), "您的设备系统版本不支持移动端定制，请使用5.0以上版本系统的设备操作！", Toast.LENGTH_LONG).show();
		}else{
            // Setting the flag before showCircle blocks a second creation; showCircle clears it
            // again if the overlay permission is missing.
            if(!initialized){
                initialized = true;
                showCircle();
            }
		}

	}

    /**
     * 显示圆框
     */
	private static void showCircle() {
		// From API 23 onward, drawing over other apps needs a user grant. Without it, the settings
		// screen is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK, and
		// no view is added.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(AppContext.getContext())) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.getContext().startActivity(intent);
			initialized = false;
			return;
		}
		WindowManager mWindowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        circleParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		circleParams.format = 1;
        circleParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// Top-left gravity makes x and y absolute offsets from the screen's top-left corner; the
		// circle starts at 0,0 with a fixed 140 by 140 pixel size.
		circleParams.gravity = Gravity.TOP | Gravity.LEFT;
		circleParams.x = 0;
		circleParams.y = 0;
		circleParams.width = 140;
		circleParams.height = 140;
		circleView = new CustomCircleView(AppContext.getContext());
		circleView.setAlpha(0.8f);
		//设置圆框显示
		mWindowManager.addView(circleView, circleParams);
		circleShown = true;
	}

	/**
	 * Re-attaches the existing circle only when it is not already showing, after first detaching
	 * every other single overlay through removeAll. If showOverlay never created circleView,
	 * nothing happens.
	 */
	public static void restoreCircle(WindowManager mWindowManager){
		if (!circleShown) {
			if (circleView == null || circleParams == null) {
				return;
			} else {
				removeAll(mWindowManager);
				mWindowManager.addView(circleView, circleParams);
				circleShown = true;
			}
		}
	}

    /**
     * 显示可点击对象信息框
     * @param mWindowManager
     */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public static void showClickObjLayout(WindowManager mWindowManager) {
		// Fresh params are built on every call and cover the whole screen; unlike the circle,
		// FLAG_NOT_FOCUSABLE is not set, so this window can take focus.
		layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		layoutParams.format = 1;
        layoutParams.flags =  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = AppContext.screenWidth;
		layoutParams.height = AppContext.screenHeight;
		// On first use the view is created and attached and layoutShown becomes true, so the next
		// block is skipped. Later calls re-attach only if removeClickObjLayout detached it.
		if (clickObjLayout == null) {
			clickObjLayout = new CustomClickObjLayout(AppContext.getContext());
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.YELLOW);
			clickObjLayout.setBackground(gd);
			clickObjLayout.setPadding(20, 15, 20, 15);
            mWindowManager.addView(clickObjLayout, layoutParams);
            layoutShown = true;
		}
		if (!layoutShown) {
			mWindowManager.addView(clickObjLayout, layoutParams);
			layoutShown = true;
		}
		// Binds whatever selectedObject holds at this moment, then applies the new params to the
		// attached view.
		clickObjLayout.bindElement(selectedObject);
		mWindowManager.updateViewLayout(clickObjLayout, layoutParams);
	}

    /**
     * 显示小红框
     * @param mWindowManager
     * @param clickObj
     */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public static void showRect(WindowManager mWindowManager, ClickObjectInfo clickObj) {
		rectParams = new WindowManager.LayoutParams();
        rectParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
		rectParams.format = 1;
        rectParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		rectParams.gravity = Gravity.TOP | Gravity.LEFT;
		rectParams.x = (int)clickObj.x;
		// The object's y is shifted up by the status bar height, e.g. y=300 with a 75-pixel bar
		// gives 225; the cast truncates the fractional x and y.
		rectParams.y = (int)clickObj.y - ShakeDetector.getStatusBarHeight(AppContext.getContext());
		rectParams.width = clickObj.width;
		rectParams.height = clickObj.height;
		// One rectView is reused for every call, so each new object moves the same box rather than
		// adding another.
		if(rectView == null){
			rectView = new RectOnClickObjView(AppContext.getContext());
			rectView.setEnabled(false);
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.WHITE);
			gd.setCornerRadius(8);
			gd.setStroke(8, Color.RED);
			rectView.setBackground(gd);
			rectView.setAlpha(0.5f);
			mWindowManager.addView(rectView, rectParams);
			rectShown = true;
		}
		if(!rectShown){
			mWindowManager.addView(rectView, rectParams);
			rectShown = true;
		}
		mWindowManager.updateViewLayout(rectView, rectParams);

	}

    /**
     * 显示可点击对象标示框
     * @param clickObj 可点击对象
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void addRect(ClickObjectInfo clickObj) {
        // Every call creates and attaches a new view and never reuses one, so calling it twice for
        // the same object stacks two boxes; all of them are kept in rectViews.
        WindowManager mWindowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams newParams = new WindowManager.LayoutParams();
        newParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        newParams.format = 1;
        newParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        newParams.gravity = Gravity.TOP | Gravity.LEFT;
        newParams.x = (int)clickObj.x;
        newParams.y = (int)clickObj.y - ShakeDetector.getStatusBarHeight(AppContext.getContext());
        newParams.width = clickObj.width;
        newParams.height = clickObj.height;

        RectOnClickObjView newView = new RectOnClickObjView(AppContext.getContext());
        newView.setEnabled(false);
        GradientDrawable gd = new GradientDrawable();
        // Fill and stroke use the same colour, so the box appears as a uniform block made
        // half-transparent by the 0.5 alpha.
        gd.setColor(Color.parseColor("#4F94CD"));
        gd.setCornerRadius(8);
        gd.setStroke(8, Color.parseColor("#4F94CD"));
        newView.setBackground(gd);
        newView.setAlpha(0.5f);
        mWindowManager.addView(newView, newParams);
        rectViews.add(newView);

    }

    /**
     * 显示断面图
     * @param pointView 断面图显示中心（即触摸点坐标)
     * @param offset  按下点和触摸点之间坐标差
     * @param record 单日数据
     * @param chartNames 图表名称
     */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public static void showPopup(final LineChartView.ChartPoint pointView, LineChartView.ChartPoint offset, LineChartView.DayRecord record, List<String> chartNames) {
		WindowManager mWindowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
		popupParams = new WindowManager.LayoutParams();
        popupParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
		popupParams.format = 1;
        popupParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		popupParams.gravity = Gravity.TOP | Gravity.LEFT;
		popupParams.width = 320;
		// Height grows by 45 pixels per value plus 70, e.g. 3 values give 3*45+70=205 pixels, at a
		// fixed width of 320.
		popupParams.height = record.values.size() * 45 + 70;
		popupParams.x = (int)(pointView.pointX + offset.pointX);
		//如果弹出窗的右边超出屏幕，则移到触摸点左边
		if(popupParams.x+popupParams.width>AppContext.screenWidth) {
            popupParams.x = (int)(pointView.pointX + offset.pointX) - popupParams.width;
        }
		popupParams.y = (int)(pointView.pointY + offset.pointY) - ShakeDetector.getStatusBarHeight(AppContext.getContext());

        if(popupView == null){
            popupView = new LineChartPopupDataView(AppContext.getContext());
            popupView.setEnabled(false);
            mWindowManager.addView(popupView, popupParams);
            popupShown = true;
        }
        if(!popupShown){
			mWindowManager.addView(popupView, popupParams);
            popupShown = true;
        }
		// posX gets the unshifted horizontal touch position rather than popupParams.x; the record
		// is assigned after the layout update, and invalidate redraws the view with it.
		popupView.posX = (pointView.pointX + offset.pointX);
		mWindowManager.updateViewLayout(popupView, popupParams);
		popupView.data = record;
		popupView.invalidate();
	}


	/**
	 * 移除显示的可点击对象标示框
	 * @param mWindowManager
	 */
	public static void removeRectViews(WindowManager mWindowManager) {
		// Detaches each stacked box and then empties the list, so a second call does nothing.
		for (RectOnClickObjView view : rectViews) {
			mWindowManager.removeView(view);
		}
		rectViews.clear();
	}

	/**
	 * 移除显示的圆框
	 * @param mWindowManager
	 */
	public static void removeCircle(WindowManager mWindowManager) {
		// Each remove method acts only when its view exists and is attached; otherwise it does
		// nothing, so repeated calls have no effect.
		if (circleView != null && circleShown) {
            mWindowManager.removeView(circleView);
			circleShown = false;
		}
	}

    /**
     * 移除显示的可点击对象信息框
     * @param mWindowManager
     */
	public static void removeClickObjLayout(WindowManager mWindowManager) {
		if (clickObjLayout != null && layoutShown) {
            mWindowManager.removeView(clickObjLayout);
            layoutShown = false;
		}
	}

    /**
     * 移除显示的小红框
     * @param mWindowManager
     */
	public static void removeRect(WindowManager mWindowManager) {
		if (rectView != null && rectShown) {
            mWindowManager.removeView(rectView);
            rectShown = false;
		}
	}

    /**
     * 移除显示的断面图
     * @param mWindowManager
     */
	public static void removePopup(WindowManager mWindowManager) {
		if (popupView != null && popupShown) {
            mWindowManager.removeView(popupView);
            popupShown = false;
		}
	}

    /**
     * 移除显示的可点击对象信息框、断面图、小红框、圆框
     * @param mWindowManager
     */
    public static void removeAll(WindowManager mWindowManager) {
		// Takes the class lock so this sequence and restoreAll do not interleave across threads;
		// the single show and remove methods take no lock. The rectViews boxes are not touched
		// here.
		synchronized (OverlayHelper.class) {
			removeClickObjLayout(mWindowManager);
			removePopup(mWindowManager);
			removeRect(mWindowManager);
			removeCircle(mWindowManager);
		}
	}

    /**
     * 恢复显示圆框
     * @param mWindowManager
     */
    public static void restoreAll(WindowManager mWindowManager) {
        synchronized (OverlayHelper.class) {
            restoreCircle(mWindowManager);
        }
    }

    /**
     * 将当前可点击对象的名称发送给服务器
     * @param key
     * @param objName
     */
	public static void updateClickObj(String key, String objName) {
		 // The request runs on a new thread, while the map update at the end runs at once on the
		 // calling thread, before the server answers and whatever it returns.
		 new Thread(){
			 @Override
			 public void run() {
				 List<FormPart> parts = new ArrayList<FormPart>();
				 parts.add(new FormPart("sessionId", sessionKey));
				 parts.add(new FormPart("compId", compId));
				 parts.add(new FormPart("mobiletype", "2"));
				 // Uses the class name of the activity that ActivityHolder reports as current when
				 // the thread runs, not when the method was called.
				 parts.add(new FormPart("pagetopic", ActivityHolder.getCurrentActivity().getClass().getName()));
				 parts.add(new FormPart("objkey", key));
				 parts.add(new FormPart("name", objName));
				 parts.add(new FormPart("xpath", selectedObject.xpath));
				 String result = HttpUtil.postForm(serverUrl + "/circle/updateClickObj?"+otherParams, parts);
				 AppLog.log("i", "result from server:\n\t\t"+result);
				 if (result == null) {
					 return;
				 }
				 // The response may hold several JSON values in a row. Each object's "result"
				 // string overwrites saveResult, so the last object wins. Non-object values are
				 // skipped, and a parse error or an object lacking "result" ends the loop.
				 JSONTokener tokener = new JSONTokener(result);
				 while (tokener.more()) {
					 try {
						 Object next = tokener.nextValue();
						 if (!(next instanceof JSONObject)) {
							 continue;
						 }
						 JSONObject obj = (JSONObject) next;
						 String val = obj!=null? obj.getString("result"): "";
						 clickObjLayout.saveResult = val; //保存前端按钮结果
					 } catch (JSONException e) {
						 e.printStackTrace();
						 break;
					 }
				 }
			 }
		 }.start();
		 clickObjMap.put(key, objName);
    }

    /**
     * 从服务器获取当前页面的可点击对象列表
     * @param act 当前 Activity
     */
	public static void loadClickObjList(final Activity act) {
		// Runs the request on the calling thread and waits for postForm to return its string.
		List<FormPart> parts = new ArrayList<FormPart>();
		parts.add(new FormPart("sessionId", sessionKey));
		parts.add(new FormPart("compId", compId));
		parts.add(new FormPart("mobiletype", "2"));
		parts.add(new FormPart("pagetopic", act.getClass().getName()));
		String result = HttpUtil.postForm(serverUrl + "/circle/getClickObjList?" + otherParams, parts);
		if (result == null) {
			return;
		}
		JSONTokener tokener = new JSONTokener(result);
		while (tokener.more()) {
			try {
				Object next = tokener.nextValue();
				if (!(next instanceof JSONObject)) {
					continue;
				}
				JSONObject obj = (JSONObject) next;
				// Every top-level key of every object becomes a map entry with its value read as a
				// string, e.g. {"btn1":"Buy"} stores "btn1" to "Buy". Existing keys are
				// overwritten and earlier entries are never cleared. A JSONException stops the
				// loop but keeps the entries already added.
				JSONArray names = obj.names();
				if (names != null) {
					for (int i = 0; i < names.length(); i++) {
						String key = names.getString(i);
						String value = obj.getString(key);
						clickObjMap.put(key, value);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
		}
	}

}
