/*
 * Public static entry point for host apps; every method forwards directly to one AppTracker call
 * and keeps no state of its own. Loading the class builds five request URLs and runs the static
 * block that passes them to AppTracker. As a result, the first call to any method here also
 * configures where session, click, event, error and recommendation requests go. Lifecycle helpers
 * such as onActivityResume and init simply hand the activity or application on.
 */
package com.renrovel.apptrack;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.renrovel.pushmsg.PushClickInfo;
import com.renrovel.pushmsg.PushDelegate;

import java.util.Map;

/**
 * 类描述：客户调用的类<br>
 */
public class AppTrack {
	
    /**
     * Each URL is a host plus a fixed semicolon-separated path; only the host part can be
     * replaced.
     */
    static String acntUrl = trackUrl("https://s.analytics.example", "/acnt;A1;SITE_ID;*;ACNT_TOKEN;2;");
	static String ajcntUrl = trackUrl("https://s.analytics.example", "/ajcnt;A1;SITE_ID;*;AJCNT_TOKEN;2;");
	static String eventUrl = trackUrl("https://s.analytics.example", "/aevent;E1;SITE_ID;*;EVENT_TOKEN;2;");
	static String errorUrl = trackUrl("https://s.analytics.example", "/aerr;A1;SITE_ID;*;ERROR_TOKEN;2;");
    /**
     * Recommendation requests default to a different host than the other four URLs.
     */
    static String recUrl = trackUrl("https://sp.analytics.example", "/arec;C1;SITE_ID;*;REC_TOKEN;2;");

	// The system property lornevia.track.baseUrl, when set, replaces the default host.
	private static String trackUrl(String defaultHost, String path) {
		// This runs once, during static initialization, so setting the property later does not
		// change these URLs. If the property is set to host H, acntUrl becomes H followed by
		// /acnt;A1;… unchanged.
		return System.getProperty("lornevia.track.baseUrl", defaultHost) + path;
	}
	
	static {
		// 设置各类请求的地址
		AppTracker.setSessionUrl(acntUrl);
		// Static initializers run in textual order, so the URL fields are already built when this
		// block passes them on.
		AppTracker.setClickUrl(ajcntUrl);
		AppTracker.setEventUrl(eventUrl);
		AppTracker.setErrorUrl(errorUrl);
        AppTracker.setRecoUrl(recUrl);
	}
	
	public static void setDebug(boolean debug) {
		AppTracker.setShowLog(debug);
	}
	
	public static void start(){
		// start goes to AppTracker.enablePush.
		AppTracker.enablePush();
	}
	
	public static void setPushListener(PushDelegate oaPushListener){
		AppTracker.setPushListener(oaPushListener);
	}
	public static void removePushListener(PushDelegate oaPushListener){
		AppTracker.removePushListener(oaPushListener);
	}
	public static void trackPushClick(PushClickInfo pushInfo){
		AppTracker.trackPushClick(pushInfo);
	}
	public static void stop(){
		// stop goes only to AppTracker.disableAutoGetLocation.
		AppTracker.disableAutoGetLocation();
	}
	
	public static void flush(){
		// flush goes to enableAutoMonitorPv. ActivityTracker sends automatic page views only while
		// AppTracker.autoMonitorPv is true.
		AppTracker.enableAutoMonitorPv();
	}
	
	public static void onActivityStart(Activity activity){
		// onActivityStart goes to trackActivity.
		AppTracker.trackActivity(activity);
	}
	
	public static void setActivityTopic(Activity activity, String topic){
		AppTracker.setActivityTopic(activity, topic);
	}

	public static void setActivityTitle(Activity activity, String title){
		AppTracker.setActivityTitle(activity, title);
	}
	
	@Deprecated
	public static void setPageParams(Object activity, Map<String, String> params){
		AppTracker.setPageParams(activity, params);
	}
	
	public static void setUploadEnabled(boolean enable) {
		AppTracker.setStoreRequest(enable);
	}
	
	public static void onActivityStop(Activity activity){
		// onActivityStop goes to printRequestLog.
		AppTracker.printRequestLog(activity);
	}

	// 统计iframe浏览
	public static void trackPage(String iframeUrl) {
		AppTracker.setOpenUrl(iframeUrl);
	}

	public static void trackEnter(String params) {
		// trackEnter passes its string to setOzAppVer, and trackLeave below passes its string to
		// setOzChannel.
		AppTracker.setOzAppVer(params);
	}

	public static void trackLeave(String params) {
		AppTracker.setOzChannel(params);
	}

	//统计渠道名
	public static void setOzSource(String sourceId) {
		AppTracker.setOzSource(sourceId);
	}
	
	// 修改ozaid
	public static void setOzaid(String ozaid) {
		AppTracker.setOzaid(ozaid);
	}

	
	// 修改ozsru
	public static void setOzsru(String ozsru) {
		AppTracker.setOzsru(ozsru);
	}
	
	// 清除缓存
	public static void clearCache() {
		AppTracker.clearSru();
	}
	
	// 增加需要点击追踪的关键字
	public static void addExtraKey(String key) {
		AppTracker.addExtraKey(key);
	}
	
	public static void trackEvent(String eventName, String eventParam){
		// This string overload goes to setOzSysParamKV, whereas the Map overload further down goes
		// to countEvent2.
		AppTracker.setOzSysParamKV(eventName, eventParam);
	}
	
	@Deprecated
	public static void setOzSysPara(String jsonStr) {
		AppTracker.setOzSysPara(jsonStr);
	}
	
	public static void addSku(Map<String, String> productParams){
		AppTracker.addSku(productParams);
	}
	
	public static void addOrder(Map<String, String> orderParams){
		AppTracker.addOrder(orderParams);
	}
	
	public static void initWebView(Object webView){
		AppTracker.initWebView(webView);
	}

    public static void initRecoProducts(TrackData trackData, Handler handler) {
        AppTracker.initRecoProducts(trackData, handler);
    }

	public static void setOpenIntervalSecond(long seconds) {
		AppTracker.setOpenIntervalSecond(seconds);
	}

	////////////////////////// 封装Activity生命周期方法  //////////////////////////
	
	
	public static void onActivityResume(Activity activity) {
		AppTracker.onResume(activity);
	}

	public static void onActivityPause(Activity activity) {
		AppTracker.onPause(activity);
	}

	public static void onActivityDestroy(Activity activity) {
		AppTracker.onDestroy(activity);
	}

	
	// Application初始化
	public static void init(Application application) {
		AppTracker.countAppOpen(application);
	}

	///////////////////// 统计pv
	// 自定义页面
	public static void trackView(String pageName) {
		// Casting null to a raw Map selects the countView2(String, Map) overload, the same one
		// ActivityTracker uses for automatic page views.
		AppTracker.countView2(pageName,(Map)null);
	}

	public static void trackView(String pageName,Map<String, String> params) {
		AppTracker.countView2(pageName,params);
	}

	@Deprecated
	public static void trackViewRaw(String params, String eventName, String eventParam) {
		AppTracker.countViewRaw(params, eventName, eventParam);
	}

	///////////////////// 统计点击
	public static void trackClick(String pageName, String btnName) {
		// Uses the same countClick2 call that SZFrameLayout makes for automatic clicks, here with
		// no extra parameters.
		AppTracker.countClick2(pageName, btnName, (Map)null);
	}

	@Deprecated
	public static void trackClick(String pageName, String btnName,Map<String,String> params) {
		AppTracker.countClick2(pageName, btnName, params);
	}

	@Deprecated
	public static void trackClickRaw(String prodInfo, String pageName, String clickInfo, String btnName, String clickCount) {
		AppTracker.countClickRaw(prodInfo, pageName, clickInfo, btnName, clickCount);
	}
	
	// 统计事件
	public static void trackEvent(String eventName, Map<String, String> eventParams) {
		AppTracker.countEvent2(eventName, eventParams);
	}

	// 错误信息捕捉
	public static void trackCrash(Thread t, Throwable e) {
		AppTracker.countError(t, e);
	}

}
