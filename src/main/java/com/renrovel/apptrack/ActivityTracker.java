/*
 * Wires activity lifecycle events to a visual-tagging mode and automatic pageview reporting. On
 * creation, a VIEW link containing enableVisualCustom does one of two things: for type webcustom
 * it sets up a ShakeDetector on the accelerometer, and for type mobilecustom it fills
 * OverlayHelper's static fields and shows the overlay. On resume, overlays are restored and the
 * activity is passed to ActivityHolder. Its decor children are wrapped once in an SZFrameLayout,
 * and a pageview goes through AppTracker when auto monitoring is on. Pausing removes the overlays
 * again.
 */
package com.renrovel.apptrack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renrovel.util.AppContext;
import com.renrovel.util.AppLog;
import com.renrovel.visiualfunc.ActivityHolder;
import com.renrovel.visiualfunc.OverlayHelper;
import com.renrovel.visiualfunc.ShakeDetector;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
	/**
	 * Hash codes of activities whose decor view is already wrapped. Entries are added on resume
	 * and removed on destroy, so a recreated activity is wrapped again.
	 */
	public static Set<Integer> decoratedActivities = new HashSet<Integer>();
	/**
	 * Created at most once per tracker and afterwards only updated in place, so later links reuse
	 * the one registered listener.
	 */
	private ShakeDetector visualListener = null;
	
	@Override
	public void onActivityCreated(Activity arg0, Bundle arg1) {
		Intent intent = arg0.getIntent();
		String action = intent.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			if (uri != null) {
				String paramStr = uri.toString();
				AppLog.log("i", paramStr);
				// Only links with this marker enter visual mode; other VIEW links are just logged.
				if(paramStr.contains("enableVisualCustom")){
					String sessionKey = "4b4421a56f1427af106ddfddd6702d17";
					String compId = "1982";
					String mobileType = "";
					String serverUrl = "";
					if(uri != null){
						sessionKey = uri.getQueryParameter("sessionId");
						compId = uri.getQueryParameter("compid");
						mobileType = uri.getQueryParameter("type");
						// the collector is the configured one; a link can't point the app at another server
						serverUrl = System.getProperty("lornevia.track.baseUrl", "http://203.0.113.32:8383/siteapp");
					}else{
						mobileType = "mobilecustom";
						serverUrl = System.getProperty("lornevia.track.baseUrl", "http://203.0.113.32:8383/siteapp");
					}
					
					// 取 compid 之后的其余参数
					int compIdIndex = paramStr.indexOf("compid=");
					// Keeps the text from compid= onward, then everything from its first &, with
					// the & included. For example, ...?compid=7&x=1&y=2 gives &x=1&y=2, while a
					// link ending in compid=7 or lacking compid gives an empty string.
					String otherParam = compIdIndex >= 0 ? paramStr.substring(compIdIndex) : "";
					String paramStr2 = "";
					if(otherParam.indexOf("&")>0){
						paramStr2 = otherParam.substring(otherParam.indexOf("&"));
					}
					if("webcustom".equals(mobileType)){
						if(visualListener == null){
							SensorManager sensorMgr = (SensorManager) arg0.getSystemService(Context.SENSOR_SERVICE);
							if (sensorMgr != null) {
								Sensor accelerometerSensor = sensorMgr
										.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
								if (accelerometerSensor != null) {
									// Registered only when an accelerometer exists; without one,
									// webcustom links have no effect.
									visualListener = new ShakeDetector(sessionKey, compId, paramStr2, serverUrl);
									sensorMgr.registerListener(
											visualListener, accelerometerSensor,
											SensorManager.SENSOR_DELAY_UI);
								}
							}
						}else{
							visualListener.sessionId = sessionKey;
							visualListener.compId = compId;
							visualListener.mobileType = paramStr2;
							visualListener.serverUrl = serverUrl;
						}
					}else if("mobilecustom".equals(mobileType)){
						OverlayHelper.sessionKey = sessionKey;
						OverlayHelper.compId = compId;
						OverlayHelper.serverUrl = serverUrl;
						OverlayHelper.otherParams = paramStr2;
						OverlayHelper.showOverlay();
					}
				}
			}
		}
	}

	@Override
	public void onActivityDestroyed(Activity arg0) {
		decoratedActivities.remove(arg0.hashCode());
	}

	@Override
	public void onActivityPaused(Activity arg0) {
		WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
		// Overlays are dropped on every pause and put back by restoreAll on the next resume.
		OverlayHelper.removeAll(wm);
	}

	@Override
	public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {

	}

	@Override
	public void onActivityStarted(Activity arg0) {

	}

	@Override
	public void onActivityStopped(Activity arg0) {

	}

	@Override
	public void onActivityResumed(final Activity activity) {
		if(OverlayHelper.initialized){
			// loadClickObjList runs on a new thread, so it may still be running after this method
			// returns.
			new Thread(){
				public void run(){
					OverlayHelper.loadClickObjList(activity);
				}
			}.start();
		}
		// Holding the OverlayHelper class lock keeps the restore from interleaving with other code
		// synchronized on that class.
		synchronized(OverlayHelper.class) {
            WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
    		OverlayHelper.restoreAll(wm);
		}
		ActivityHolder.setCurrentActivity(activity);
		// 构建标签需要的参数
		String activityName = activity.getClass().getName();
		if(!decoratedActivities.contains(activity.hashCode())){
			ViewGroup activityRoot = (ViewGroup) activity.getWindow().getDecorView();
			if(activityRoot!=null){
				int alen = activityRoot.getChildCount();
				SZFrameLayout szLayout = new SZFrameLayout(activity);
				for(int i=0;i<alen;i++){
					// Index 0 on every pass, because each removal shifts the rest down. After alen
					// passes, all original children are in the wrapper in order, and the wrapper
					// becomes the decor's only child.
					View targView = activityRoot.getChildAt(0);
					if(targView!=null){
						activityRoot.removeView(targView);
						szLayout.addView(targView);
					}
				}
				activityRoot.addView(szLayout);
			}
			decoratedActivities.add(activity.hashCode());
		}
		
		// 如果开启了自动采集pageview,在onResume时发送pageview请求
		if(AppTracker.autoMonitorPv){
			String activityTopic = activity.getClass().getSimpleName();
			String activityTitle = "-";
			// The title defaults to - and the topic to the simple class name, unless AppTracker
			// has an entry for the full class name.
			if (AppTracker.activityTitles.containsKey(activityName)) {
				activityTitle = AppTracker.activityTitles.get(activityName);
			}
			if (AppTracker.activityTopics.containsKey(activityName)) {
				activityTopic = AppTracker.activityTopics.get(activityName);
			}
			Map<String, String> lbParams = AppTracker.pageParams.get(activityName);
			if (lbParams == null) {
				lbParams = new HashMap<String,String>();
			}
			lbParams.put("oatitle", activityTitle);
			// ozfilter marks a class already in visitedTopics; ozignore marks an instance held in
			// AppTracker.activities.
			if (AppTracker.visitedTopics.contains(activityName)) {
				lbParams.put("ozfilter", "1");
			}
			if (AppTracker.activities.contains(activity)) {
				lbParams.put("ozignore", "1");
			}
			lbParams.put("ozauto", AppTracker.skuMarker);
			lbParams.put("ozreqmod", "auto");
			AppTracker.countView2(activityTopic,lbParams);
		}
	}

}
