/*
 * Collects app usage analytics on Android and sends each record as a GET request built from shared
 * static state. countAppOpen must run first: it loads or creates the visitor record, device
 * details and saved push values, and sets sessionStartTime, which countViewRaw, countClickRaw,
 * countEventRaw and countError require. Each of those methods assembles its URL under the class
 * lock (visitor id, timestamps, page, device and network fields, logIdx and the sysParams map) and
 * hands it to sendRequest, which fetches it on a new thread. onResume and onPause count resumed
 * activities so that a return after openIntervalMillis is sent as a new app open. Small files in
 * the app's private storage hold the visitor record, the last request time and push values.
 */
package com.renrovel.apptrack;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import com.renrovel.util.AppContext;
import com.renrovel.util.AppLog;
import com.renrovel.util.HashUtil;
import com.renrovel.error.SdkException;
import com.renrovel.pushmsg.PushClickInfo;
import com.renrovel.pushmsg.PushDelegate;
import com.renrovel.pushmsg.PushManager;

public class AppTracker {
	
   /**
    * Base endpoints for the session, click, event, error and recommendation requests; the
    * protected setters fill them, and until then requests start from an empty string.
    */
   private static String sessionUrl="";        
   private static String clickUrl="";          
   private static String eventUrl="";          
   private static String errorUrl="";           
   private static String recoUrl="";           

   /**
    * When set, changes to the ozsru value and the app open are also passed on to PushManager.
    */
   private static boolean pushEnabled = false;
    
   /**
    * Click sequence number sent as the first query field of a click; countViewRaw resets it to 1
    * and clicks stop once it passes maxClickCount.
    */
   private static int clickIndex = 1;
   /**
    * Same sequence as clickIndex, but for clicks whose extra params contain skuMarker, capped by
    * maxSkuClickCount.
    */
   private static int skuClickIndex = 1;
   /**
    * Incremented by every commonParams call, so each built request carries a logIdx one higher
    * than the previous one.
    */
   private static int logIndex = 1;
   /**
    * Number of onResume calls not yet matched by onPause, summed over all activity classes.
    */
   private static int resumeDepth = 0;
   /**
    * Most version entries kept in verHistory; with 10, a list that is already full is cut to its
    * last 9 before the new entry is added.
    */
   private static int maxHistory = 10; 
   /**
    * Most cusVid entries kept in cvHistory; with 2, only the last entry survives before a new one
    * is added.
    */
   private static int maxSrcHistory = 2; 
   
   /**
    * Holds "&cinfo=...&ozscr=..." once collectDeviceInfo has run; the dash is what goes out before
    * then.
    */
   private static String deviceInfo = "-";
   
   /**
    * Seconds value from the first field of the monitor file, written once for a new visitor and
    * read back later.
    */
   private static long appOpenTime = 0;
   /**
    * Third field of the stored monitor line, i.e. the session start of the previous app open, sent
    * as ozlot.
    */
   private static long lotTime = 0;    
   /**
    * Session start in seconds, set by loadMonitorFile; zero means countAppOpen has not run, and
    * each count method refuses to send in that case.
    */
   public static long sessionStartTime = 0;
   /**
    * Time of the latest request in seconds, except during loadMonitorFile, where it briefly holds
    * milliseconds.
    */
   private static long lastRequestTime = 0;    
   /**
    * Millisecond time at which the last resumed activity paused; zero while any activity is
    * resumed.
    */
   private static long pauseTime = 0; 
   /**
    * Resume count for a single activity class above which onResume only logs a pairing warning.
    */
   private static long maxResumeMismatch = 10; 
   private static long maxClickCount = 100; 
   private static long maxSkuClickCount = 50000; 
   /**
    * Pause length after which a resume counts as a new app open; 30000 ms by default, changed
    * through setOpenIntervalSecond.
    */
   private static long openIntervalMillis = 30000L;
   
   /**
    * Set through setOzAppVer after HashUtil.encode; a dash means unset, which keeps it out of
    * verHistory.
    */
   private static String appVersion = "-"; 
   /**
    * Ampersand-separated "version|start" entries; the entry before the newest also carries an end
    * time, e.g. "v1|100|200&v2|200".
    */
   private static String verHistory = ""; 
   private static String channel = "-"; 
   
   private static String androidId = "-"; 
   private static String cusVid = "-"; 
   /**
    * Ampersand-separated "cusVid|start" entries, kept to at most maxSrcHistory entries.
    */
   private static String cvHistory = ""; 
   /**
    * Raw string appended as-is to the end of the common params.
    */
   private static String sysPara = "-";
   /**
    * Page name of the last view or click; countError reports it as the page where the error
    * happened.
    */
   private static String lastTopic = "-";
   
   /**
    * Extra params containing this text are counted with the separate sku click counter instead of
    * clickIndex.
    */
   public static String skuMarker = "OZMONAUTO";
   /**
    * Serializes every read and write of the push JSON file.
    */
   private static Object fileLock = new Object();
   private static String jsonFileName = "SZJsonInfo.json";
   
	/**
	 * Index for the next "&sp_skuN=" entry in skuBuffer; starts at 1 and is reset by resetSku.
	 */
	private static int skuIndex = 1;
	private static int orderIndex = 1;
	/**
	 * skuBuffer collects products added by addSku until addOrder folds them into an order;
	 * orderBuffer collects orders until the next view or event sends and clears them.
	 */
	private static StringBuffer skuBuffer = new StringBuffer("");
	private static StringBuffer orderBuffer = new StringBuffer("");
	
	private static Random random = new Random();
   
   /**
    * When false, getLocation skips the location lookup and returns a dash.
    */
   private static boolean autoLocation = true;
   
   /**
    * When true, every request URL and its result code are recorded in the local logurl table.
    */
   private static boolean storeRequest = false;
   /**
    * Lets the logurl table be created only once per process, in whichever of the three database
    * methods runs first.
    */
   private static boolean tableCreated = false;
   
   /**
    * Serializes access to the request log database.
    */
   public static Object lock = new Object();
   
   /**
    * Lets countAppOpen send a session request only while true; set again by onResume after a long
    * enough pause.
    */
   private static boolean firstOpen = true;
   /**
    * Becomes false after the first detected onResume/onPause mismatch; from then on both methods
    * only clear resumeCounts and log.
    */
   private static boolean pairCheckEnabled = true;
   /**
    * Open resume count per activity class name; the class is removed when its count drops to zero.
    */
   private static HashMap<String, Integer> resumeCounts = new HashMap<String, Integer>();
	/**
	 * Extra key/value pairs appended to every request by commonParams, in the map's iteration
	 * order.
	 */
	private static HashMap<String, String> sysParams = new HashMap<String, String>();

	/**
	 * Names collected by recordTopic on each view, click and event.
	 */
	public static HashSet<String> visitedTopics = new HashSet<String>();
    public static HashMap<String, String> activityTopics = new HashMap<String, String>();
    public static HashMap<String, String> activityTitles = new HashMap<String, String>();
    public static HashMap<String, Map<String, String>> pageParams = new HashMap<String, Map<String, String>>();
    public static HashSet<Activity> activities = new HashSet<Activity>();
    public static boolean autoMonitorPv = false;
    private static boolean lifecycleRegistered = false;
     
	public static HashSet<String> extraKeys = new HashSet<String>();
	
	/**
	 * Switches AppContext's log output, then logs the new setting.
	 */
	public static void setShowLog(boolean showLog){
		AppContext.setShowLog(showLog);
		AppLog.log("i", "setShowLog"+"\t\t"+(showLog));
	}

	/**
	 *Enable push.
	 * */
	public static void enablePush(){
		pushEnabled = true;
	}
	
	/**
	 *Set listener for push.
	 *@param	listener		listener to process push click.
	 * */
	public static void setPushListener(PushDelegate listener){
		PushManager.addListener(listener);
	}
	
	/**
	 *Remove listener for push.
	 *@param	listener		listener to process push click.
	 * */
	public static void removePushListener(PushDelegate listener){
		PushManager.removeListener(listener);
	}
	
	
	/**
	 * Stores the push task id, click time in seconds and product info both in sysParams and in the
	 * JSON file, so loadPushState can restore them on a later start, then sends a click on page
	 * "OZPushTask_<taskId>". Without product info the old ozpushpid pair is removed and an empty
	 * value is saved, which deletes the JSON key.
	 */
	public static void trackPushClick(PushClickInfo pci){
		String pPid = "";
		if(pci.hasProduct){
			setOzSysParamKV("ozpushpid", pci.productInfo);
			pPid = pci.productInfo;
		}else{
			sysParams.remove("ozpushpid");
		}
		setOzSysParamKV("ozpushid", ""+pci.taskId);
		saveJsonValue("pushTaskId", ""+pci.taskId);
		
		long now = System.currentTimeMillis()/1000;
		setOzSysParamKV("ozpushtime", ""+now);
		saveJsonValue("pushTime", ""+now);
		
		saveJsonValue("pushProdInfo", pPid);
		
		countClickRaw("OZPushTask_"+pci.taskId, "-", "-", "PushClick", "-");
	}

	/**
	 *Whether to store url of every request.
	 * */
	public static void setStoreRequest(boolean store){
		storeRequest = store;
		AppLog.log("i", "setStoreRequest"+"\t\t"+(store));
	}

	/**
	 *Disable automatic location lookup.
	 * */
	public static void disableAutoGetLocation(){
		autoLocation = false;
		AppLog.log("w", "disableAutoGetLocation");
	}
	
	/**
	 *Enable automatic page view monitoring.
	 * */
	public static void enableAutoMonitorPv(){
		autoMonitorPv = true;
		AppLog.log("w", "enableAutoMonitorPV");
	}
	
	/**
	 *Register an activity.
	 *@param activity:current activity
	 * */
	public static void trackActivity(Activity activity){
		// Activities added here are removed again in onDestroy.
		activities.add(activity);
	}
	
	/**
	 *Set topic of current activity.
	 *@param activity:current activity
	 *@param topic:topic to show
	 * */
	public static void setActivityTopic(Activity activity, String topic){
		// Keyed by the activity's class name, so every instance of one class shares one topic and
		// a later call replaces it.
		if(activity!=null && topic!=null && topic.length()>0){
			AppLog.log("i", "setActivityTopic"+"\t\t"+activity.getClass().getName()+"\t\t"+topic);
			activityTopics.put(activity.getClass().getName(), topic);
		}
	}
	
	/**
	 *Set title of current activity.
	 *@param activity:current activity
	 *@param title:title to show
	 * */
	public static void setActivityTitle(Activity activity, String title){
		if(activity!=null && title!=null && title.length()>0){
			AppLog.log("i", "setActivityTitle"+"\t\t"+activity.getClass().getName()+"\t\t"+title);
			activityTitles.put(activity.getClass().getName(), title);
		}
	}
	
	/**
	 *Set params to show of a page.
	 *@param page:page name, or an object whose class name is used
	 *@param extra:extra params to show
	 * */
	@Deprecated
	public static void setPageParams(Object page, Map<String, String> extra){
		// A String argument is used as the page name itself; any other object is keyed by its
		// class name.
		String topic = null;
		if(page instanceof String){
			topic = page.toString();
		}
		else{
			topic = page.getClass().getName(); 
		}
		
		pageParams.put(topic, extra);
		
	}
	
	/**
	 *Handle url from push or other third party activities.
	 *@param paraString：url from other software
	 * */
	public static void setOpenUrl(String paraString){
		AppLog.log("i", "setOpenUrl"+"\t\t"+paraString);
		
		
		sysParams.remove("ozaid");
		sysParams.remove("ozat");
		sysParams.remove("ozsuid");
		sysParams.remove("ozadtype");

		String srcId = extractParam(paraString, "ozaid");
		String srcUserId = extractParam(paraString, "ozsuid");
		if(srcUserId!=null && srcUserId.length()>1){
			setOzSysParamKV("ozadtype", "1");
			setOzSysParamKV("ozsuid", srcUserId);
			setOzaid(srcId);
		}else if(srcId != null){
			setOzaid(srcId);
			setOzSysParamKV("ozadtype", "2");
		}
	}
	/**
	 * An empty string leaves the previous version in place.
	 */
	public static void setOzAppVer(String ozAppVer) {
		AppLog.log("i", "setOzAppVer"+"\t\t"+ozAppVer);

		if(!("").equals(ozAppVer)) {
			appVersion = HashUtil.encode(ozAppVer);
		}
	}
	public static void setOzChannel(String ozChannel) {
		AppLog.log("i", "setOzChannel"+"\t\t"+ozChannel);

		if(ozChannel!=null && !("").equals(ozChannel)) {
			channel = HashUtil.encode(ozChannel);
		}
	}
	
	public static void setOzSource(String ozOpenSrc) {
		AppLog.log("i", "setOzSource"+"\t\t"+ozOpenSrc);
		if(ozOpenSrc!=null && !("").equals(ozOpenSrc)) {
			setOzSysParamKV("ozopensrc", HashUtil.encode(ozOpenSrc));
		}
	}
	
	/**
	 * A null or empty argument is stored as a dash; ozat records the time of the call in seconds.
	 */
	public static void setOzaid(String openUrl) {
		AppLog.log("i", "setOzaid"+"\t\t"+openUrl);
		setOzSysParamKV("ozaid", HashUtil.encode((openUrl==null || openUrl.length()==0) ? "-" : openUrl));
		long srcTime = System.currentTimeMillis()/1000;
		setOzSysParamKV("ozat", ""+srcTime);
	}
	
	public static void setOzsru(String ozsru){
		// Blank or whitespace-only values are ignored; others are stored trimmed.
		if(ozsru != null && ozsru.trim().length()>0){
			setOzSysParamKV("ozsru", ozsru.trim());
		}
	}

	/**
	 * Removes the value from memory and from the JSON file so that loadPushState does not bring it
	 * back on the next start.
	 */
	public static void clearSru() {
		sysParams.remove("ozsru");
		saveJsonValue("ozsru", null);
		if(pushEnabled){
			PushManager.onSruCleared();
		}
	}
	
	public static void addExtraKey(String key){
		extraKeys.add(key);
	}
	
	/**
	 * Pairs with a null or empty key or value are ignored. For ozsru the raw value is also saved
	 * to the JSON file and passed to PushManager; the stored map entry has key and value passed
	 * through HashUtil.encode.
	 */
	public static void setOzSysParamKV(String key, String value) {
		AppLog.log("i", "setOzSysParamKV"+"\t\t"+key+"\t\t"+value);
		if(key!=null && !("").equals(key) && value!=null && !("").equals(value)) {
			
			if(key.equals("ozsru")){
				saveJsonValue(key, value);
				if(pushEnabled){
					PushManager.onSruChanged(value);
				}
				
			}
			
			sysParams.put(HashUtil.encode(key), HashUtil.encode(value));
		}
	}
	
	public static void setOzSysPara(String ozSysPara) {
		AppLog.log("i", "setOzSysPara"+"\t\t"+ozSysPara);

		// Only an empty string is ignored.
		if(!("").equals(ozSysPara)) {
			sysPara = ozSysPara;
		}
		
	}
	
	/**
	 * Builds "&k=v" from the map, with values encoded, then adds the whole string as one encoded
	 * "&sp_skuN=" entry. Example: two addSku calls give entries sp_sku1 and sp_sku2.
	 */
	public static void addSku(Map<String, String> extra) {
		StringBuffer sb = new StringBuffer("");
		for(Map.Entry<String, String> entry: extra.entrySet()) {
			sb.append("&").append(entry.getKey()).append("=").append(HashUtil.encode(entry.getValue()));
		}
		skuBuffer.append("&sp_sku").append(skuIndex).append("=").append(HashUtil.encode(sb.toString()));
		
		AppLog.log("i", "setSku"+"\t\t"+skuBuffer);
		
		skuIndex++;
	}
	
	/**
	 * Bundles the current skuBuffer into this order as "skulist", adds it as the next
	 * "&sp_orderN=" entry and empties the sku list, so each sku belongs to one order only.
	 */
	public static void addOrder(Map<String, String> extra) {
		StringBuffer sb = new StringBuffer("");
		for(Map.Entry<String, String> entry: extra.entrySet()) {
			sb.append("&").append(entry.getKey()).append("=").append(HashUtil.encode(entry.getValue()));
		}
		sb.append("&skulist=").append(HashUtil.encode(skuBuffer.toString()));
		
		orderBuffer.append("&sp_order").append(orderIndex).append("=").append(HashUtil.encode(sb.toString()));
		orderIndex++;
		
		AppLog.log("i", "setOrder"+"\t\t"+orderBuffer);
		
		resetSku();
	}
	
	/**
	 * Uses reflection, so any object with a public addJavascriptInterface method can be passed;
	 * each such method found receives one bridge object, which pages reach as "oa_AppTrack".
	 */
	public static void initWebView(final Object webView) {
		AppLog.log("i", "initWebView"+"\t\t"+webView);
		
		Method[] methods = webView.getClass().getMethods();
		for(final Method m: methods) {
			if(m.getName().equals("addJavascriptInterface")) {
				try {
					m.invoke(webView, new Object(){
						@JavascriptInterface
						public void countView(final String pageName, final String title, final String location, final String para){
							// The location string gets an "&" separator only if it lacks one, so
							// "a=1" and "&a=1" give the same params.
							countViewRaw(pageName, title, "ozreqmod=h5&oawt="+para+(location.startsWith("&")? "" : "&")+location);
						}
						@JavascriptInterface
						public void countClick(final String pageName, final String title, final String location, final String skuId, final String para){
							// para holds two parts joined by the "@^_^@" separator: the first goes
							// into oawt, the second becomes the click log. Without the separator
							// the log is empty.
							String[] arr = para.split("@\\^_\\^@");
							String p2 = arr[0];
							String p3 = (arr.length>1 ? arr[1] : "");
							countClickRaw(pageName, title, ("ozreqmod=h5&oawt="+p2+(skuId.startsWith("&")? "" : "&")+skuId), location, p3);
						}
						@JavascriptInterface
						public void countEvent(final String pageName, final String para){
							countEventRaw(pageName, para);
						}
					}, "oa_AppTrack");
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * recommend products.
	 * */
	public static void initRecoProducts(final TrackData recoResult, final Handler response) {
		// With a Handler the request runs on a new thread and the Handler gets a message when the
		// reply is parsed; without one it runs on the caller's thread.
		AppLog.log("i", "initRecoProducts"+"\t\t"+recoResult+"\t\t"+response);
		
		if(recoResult == null) {
			AppLog.log("e", "Param recoResult can not be null");
			
		}
		
		if(response == null) {
			fetchRecoProducts(response,recoResult);
		} else {
			new Thread() {
				@Override
				public void run() {
					super.run();
					fetchRecoProducts(response, recoResult);
				}
			}.start();
		}
	}
	
	
	/**
	 *the interval of two effective AppOpen.
	 *@param seconds		intervals.
	 * */
	public static void setOpenIntervalSecond(long seconds) {
		AppLog.log("i", "setOpenIntervalSecond"+"\t\t"+seconds);
		
		// Example: 60 seconds gives 60000 ms between a full pause and the next resume before a new
		// app open is counted.
		openIntervalMillis = 1000L*seconds;
	}
	
	public static void onResume(Activity topActivity) {
		AppLog.log("i", "onResume"+"\t\t"+topActivity);
		// Pairing works like this: A resumes (depth 1, counts {A:1}); A pauses (depth 0, counts
		// empty, pauseTime set). A later resume more than openIntervalMillis after that pause
		// counts as a new app open.
		if(pairCheckEnabled) {
			String activityName = topActivity.getClass().getName();
  			Integer cnt = resumeCounts.get(activityName);
  			// Only a warning; the count keeps growing.
  			if(cnt!=null && cnt>maxResumeMismatch){
				AppLog.log("w", "You may not use onResume and onPause in pairs at "+activityName);
  			}
			
  			// No resumed activity but counts left over means a pause went missing, so an error is
  			// reported and pairing checks stop.
  			if(resumeDepth==0 && resumeCounts.size()>0) {
					
   				SdkException se = new SdkException("You don't use onResume and onPause in pairs!");
				countError(Thread.currentThread(), se);
				
	  			pairCheckEnabled = false;
	  			return;
  			}
  			
  			// pauseTime is only nonzero after everything paused, so a first resume at startup
  			// never triggers an app open here.
  			if(resumeDepth==0&&resumeCounts.size()==0 && pauseTime>0) {
  				if(System.currentTimeMillis()-pauseTime > openIntervalMillis) {
  					firstOpen = true;
		    		onAppReturn(topActivity);
  				}
  			}
			
  			if(cnt==null){
  				resumeCounts.put(activityName, 1);
  			}else{
  				resumeCounts.put(activityName, cnt+1);
  			}
  			resumeDepth++;
  			
  			// Clearing it means a later resume is not compared with a stale pause.
  			pauseTime = 0;
			AppLog.log("i", "onResume : " + topActivity.getClass().getName());
		}else {
			resumeCounts.clear();
			AppLog.log("e", "You don't use onResume and onPause in pairs!");
		}
	}
	
	public static void onPause(Activity topActivity) {
		AppLog.log("i", "onPause"+"\t\t"+topActivity);
		if(pairCheckEnabled) {
			String name = topActivity.getClass().getName();
			Integer rc = resumeCounts.get(name);
			// A pause for a class with no open resume breaks pairing: it is reported as an error
			// and checks stop.
			if(rc!=null && rc>0){
				if(rc>1) {
					resumeCounts.put(name, rc-1);
				}else{
					resumeCounts.remove(name);
				}
				resumeDepth--;
				// Only the last open pause starts the idle timer read by onResume.
				if(resumeCounts.size()==0 && resumeDepth==0) {
					pauseTime = System.currentTimeMillis();
				}
				AppLog.log("i", "onPause : " + name);
			}else {
				
				SdkException se = new SdkException("You don't use onResume and onPause in pairs at " + name);
				countError(Thread.currentThread(), se);
				
  				pairCheckEnabled = false;
  				return;
			}
			
		}else {
			resumeCounts.clear();
			AppLog.log("e", "You don't use onResume and onPause in pairs!");
		}
	}
	
	public static void onDestroy(Activity topActivity) {
		AppLog.log("i", "onDestroy"+"\t\t"+topActivity);
		// The destroyed activity is no longer registered through trackActivity.
		activities.remove(topActivity);
	}
	
	/**
	 * The activity is only used to reach its Application.
	 */
	public static void onAppReturn(Activity topActivity) {
		countAppOpen(topActivity.getApplication());
	}
	
	public static void countAppOpen(Application app) {
		AppLog.log("i", "countAppOpen"+"\t\t"+app);
		
		try {
			// Does nothing unless firstOpen is true, so repeated calls in one session send one
			// session request.
			if(firstOpen) {

				// A null Application is logged and turned into an exception, which the outer catch
				// logs.
				if(app!=null) {}
				else{
					AppLog.log("e", "Please init SZ_AppTrack with the param \"Application\"/\"Activity\"");
					throw new RuntimeException();
				}
				
				String requestURL;
				// Session set-up and URL building happen under the class lock because they read
				// and write the shared counters and timestamps; sending happens after the lock is
				// released.
				synchronized(AppTracker.class) {
					initSession(app);

					// Field order in the session URL: visitor id, last request time, the previous
					// stored request time, session start, app open time, page (a dash here), base
					// device params, common params and an empty ozprm.
					StringBuffer fullSrc =
							new StringBuffer(sessionUrl).append("?")

								.append(AppContext.getVisitorId())                    
								.append("&" + lastRequestTime)                   
								.append("&" + exchangeSessionTime(lastRequestTime))   
								.append("&" + sessionStartTime)              
								.append("&" + appOpenTime)                   
								.append("&" + encodeOrDash("-"))               
								.append("&" + buildBaseParams())
								.append("&" + commonParams(null))
								.append("&" + buildPrm("", ""));
					
					requestURL = fullSrc.toString();

					// Cleared only after the URL is built, so a failure before this point leaves
					// the next call free to try again.
					firstOpen = false;
					
				}
				sendRequest(requestURL);
				
				// The lifecycle callback object is registered once per process.
				if(!lifecycleRegistered ){
					app.registerActivityLifecycleCallbacks(new ActivityTracker());
					lifecycleRegistered = true;
				}
				if(pushEnabled){
					PushManager.init(app);
				}
			}
		}catch(Exception e) {
			AppLog.log("e", e.getMessage());
			StackTraceElement[] stack = e.getStackTrace();
			for(int i=0; i<stack.length; i++) {
				AppLog.log("e", "\tat " + stack[i].toString()+"\r\n");
			}
		}
	}
	
	/**
	 * Capture a page view.
	 * <B>Note: All data starting with Ex in this chapter are only for example, the real data must be replaced by a business</B>
	 * @param pageName Current page name
	 * @param extra	capture extra params: &Ex_para_1=Ex_1&Ex_para_2=Ex_2
	 * */
	public static void countView2(String pageName, Map<String, String> extra) {
		// Converts the map with mapToParams and sends with an empty topic.
		countViewRaw(pageName, "", mapToParams(extra));
	}
	/**
	 * Capture a page view.
	 * <B>Note: All data starting with Ex in this chapter are only for example, the real data must be replaced by a business</B>
	 * @param pageName Current page name
	 * @param topic Topic of current page
	 * @param extra	capture extra params: &Ex_para_1=Ex_1&Ex_para_2=Ex_2
	 * */
	public static void countViewRaw(String pageName, String topic, String extra)  {
		
		// Records the current activity name before any check, so it is added even when the view is
		// not sent.
		recordTopic();

		// A missing page name falls back to the nearest Activity class on the call stack.
		if(pageName==null || pageName.equals("")){
			pageName = currentActivityName();
		}
		
		AppLog.log("i", "countView"+"\t\t"+pageName);
		
		try {
			// Refuses to send before countAppOpen; the thrown exception only reaches the catch
			// below.
			if(sessionStartTime==0) {
				AppLog.log("e", "Please init SZ_AppTrack with the method \"countAppOpen\"");
				throw new RuntimeException();
			}
			
			String requestURL;
			synchronized(AppTracker.class) {
				lastRequestTime = System.currentTimeMillis()/1000;
				// Pending orders go out with the view: "a=1" plus order entries gives
				// "a=1&&sp_order1=...", and with no extra only the orders are sent.
				String prm = (extra!=null && !extra.equals("")) ? (extra + "&" + orderBuffer.toString()) : orderBuffer.toString();
				
				StringBuffer fullSrc =
						new StringBuffer(sessionUrl).append("?")

							.append(AppContext.getVisitorId())     
							.append("&" + lastRequestTime)    
							.append("&" + exchangeSessionTime(lastRequestTime))  
							.append("&" + sessionStartTime)   
							.append("&" + appOpenTime)        
							.append("&" + encodeOrDash(pageName)) 
							.append("&" + buildBaseParams())
							.append("&" + commonParams(null))
							.append("&" + buildPrm(prm, topic));
				
				requestURL = fullSrc.toString();
				
				lastTopic = pageName;
				// A view starts a new click sequence: clickIndex restarts for plain views,
				// skuClickIndex for views whose params contain skuMarker.
				if(!prm.contains(skuMarker)) {
					clickIndex = 1;
				}else {
					skuClickIndex = 1;
				}
				
			}
			sendRequest(requestURL);
		}catch(Exception e) {
			AppLog.log("e", e.getMessage());
			StackTraceElement[] stack = e.getStackTrace();
			for(int i=0; i<stack.length; i++) {
				AppLog.log("e", "\tat " + stack[i].toString()+"\r\n");
			}
		}
		
		// Runs even when sending failed, so pending skus and orders are dropped either way.
		resetOrder();
	}
	/**
	 * Capture a click.
	 * @param pageName Where does the click occur
	 * @param item Where to click,for example:button_1
	 * @param extra	capture extra params, for example: cat3=3&cat4=4&price=10
	 * */
	public static void countClick2(String pageName, String item, Map<String, String> extra) {
		// Sends the click with an empty topic and log and the item as the clicked spot.
		countClickRaw(pageName, "", mapToParams(extra), item, "");
	}
	/**
	 * Capture a click.
	 * @param pageName Where does the click occur
	 * @param topic Topic of current page
	 * @param extra	capture extra params, for example: cat3=3&cat4=4&price=10
	 * @param item	where to click
	 * @param log extra information ,according to business rules.
	 * */
	public static void countClickRaw(String pageName, String topic, String extra, String item, String log) {

		recordTopic();

		if(pageName==null || pageName.equals("")){
			pageName = currentActivityName();
		}
		
		AppLog.log("i", "countClick"+"\t\t"+pageName+"\t\t"+item);
		
		try {
			boolean flag = true;
			
			int cnt = -1;
			// Picks the counter and limit by skuMarker. Example: with maxClickCount 100, the click
			// with index 101 and every later one is dropped until a view resets the index.
			if(!extra.contains(skuMarker)) {
				cnt = clickIndex;
				if(clickIndex > maxClickCount) {
					flag = false;
				}
			}else {
				cnt = skuClickIndex;
				if(skuClickIndex > maxSkuClickCount) {
					flag = false;
				}
			}
			
			// Over the limit the click is dropped silently, without counting it.
			if(flag) {}
			else{
				return;
			}
			
			if(sessionStartTime==0) {
				AppLog.log("e", "Please init SZ_AppTrack with the method \"countAppOpen\"");
				throw new RuntimeException();
			}
			
			String requestURL;
			synchronized(AppTracker.class) {
				
			    lastRequestTime = System.currentTimeMillis()/1000;  
				
				// Click URLs begin with the sequence number; the item goes through appendSkuTag
				// and the log is passed to commonParams as ozClickPrm.
				StringBuffer fullSrc =
						new StringBuffer(clickUrl).append("?")

							.append(cnt)                       
							.append("&"+AppContext.getVisitorId())          
							.append("&" + lastRequestTime)     
							.append("&" + exchangeSessionTime(lastRequestTime))  
							.append("&" + sessionStartTime)    
							.append("&" + appOpenTime)         
							.append("&" + encodeOrDash(pageName))  
							.append("&" + appendSkuTag(item))         
							.append("&" + buildBaseParams())
							.append("&" + commonParams(log))       
							.append("&" + buildPrm(extra, topic));
				requestURL = fullSrc.toString();

				lastTopic = pageName;
				// The counter only moves after a URL was built, so a rejected click does not use
				// up a number.
				if(!extra.contains(skuMarker)) {
					clickIndex++;
				}else {
					skuClickIndex++;
				}
			}
			sendRequest(requestURL);
		}catch(Exception e) {
			AppLog.log("e", e.getMessage());
			StackTraceElement[] stack = e.getStackTrace();
			for(int i=0; i<stack.length; i++) {
				AppLog.log("e", "\tat " + stack[i].toString()+"\r\n");
			}
		}
	}
	/**
	 *  Capture your custom events
	 * @param pageName Where does the event occur
	 * @param extra	capture extra params: &Ex_para_1=Ex_1&Ex_para_2=Ex_2
	 * */
	public static void countEvent2(String pageName, Map<String, String> extra) {
		countEventRaw(pageName, mapToParams(extra));
	}
	/**
	 *  Capture your custom events
	 * @param pageName Where does the event occur
	 * @param extra	capture extra params: &Ex_para_1=Ex_1&Ex_para_2=Ex_2
	 * */
	public static void countEventRaw(String pageName, String extra) {

		recordTopic();
		
		if(pageName==null || pageName.equals("")){
			pageName = currentActivityName();
		}
		
		AppLog.log("i", "countEvent"+"\t\t"+pageName+"\t\t"+extra);
		
		try {
			if(sessionStartTime==0) {
				AppLog.log("e", "Please init SZ_AppTrack with the method \"countAppOpen\"");
				throw new RuntimeException();
			}
			
			String requestURL;
			synchronized(AppTracker.class) {
				lastRequestTime = System.currentTimeMillis()/1000;
				// Like a view, an event carries the pending orders; the params are encoded as one
				// field, not through buildPrm, so no topic is added.
				String prm =  (extra!=null && !extra.equals("")) ? (extra + "&" + orderBuffer.toString()) : orderBuffer.toString();
				
				StringBuffer fullSrc =
						new StringBuffer(eventUrl).append("?")

							.append(AppContext.getVisitorId())             
							.append("&" + lastRequestTime)            
							.append("&" + exchangeSessionTime(lastRequestTime))  
							.append("&" + sessionStartTime)           
							.append("&" + appOpenTime)                
							.append("&" + encodeOrDash(pageName))         
							.append("&" + buildBaseParams())
							.append("&" + commonParams(null))
							.append("&" + encodeOrDash(prm));
				
				requestURL = fullSrc.toString();
				
			}
			sendRequest(requestURL);
		}catch(Exception e) {
			AppLog.log("e", e.getMessage());
			StackTraceElement[] stack = e.getStackTrace();
			for(int i=0; i<stack.length; i++) {
				AppLog.log("e", "\tat " + stack[i].toString()+"\r\n");
			}
		}
		
		// Pending skus and orders are cleared even if sending failed.
		resetOrder();
	}
	
	/**
	 * Capture bug information
	 * @param thread Current thread
	 * @param throwable Throwable
	 * */
	public static void countError(Thread thread, Throwable throwable) {
		AppLog.log("i", "countError"+"\t\t"+thread+"\t\t"+throwable);
		
		// The stack trace is printed locally before any check, so it appears even when the report
		// cannot be sent.
		throwable.printStackTrace();
		try {
			// Errors raised before countAppOpen are not sent; this includes pairing errors from
			// onResume and onPause.
			if(sessionStartTime==0) {
				AppLog.log("e", "Please init SZ_AppTrack with the method \"countAppOpen\"");
				throw new RuntimeException();
			}
			
			String requestURL;
			synchronized(AppTracker.class) {
				lastRequestTime = System.currentTimeMillis()/1000;
				
				// The page reported is lastTopic, the page of the last view or click.
				StringBuffer fullSrc =
						new StringBuffer(errorUrl).append("?")

							.append(AppContext.getVisitorId())              
							.append("&" + lastRequestTime)             
							.append("&" + exchangeSessionTime(lastRequestTime))  
							.append("&" + sessionStartTime)            
							.append("&" + appOpenTime)                 
							.append("&" + encodeOrDash(lastTopic))         
							.append("&" + buildBaseParams())
							.append("&" + commonParams(null))
							.append("&" + buildErrorParams(throwable));
				
				requestURL = fullSrc.toString();
				
			}
			sendRequest(requestURL);
		}catch(Exception e) {
			AppLog.log("e", e.getMessage());
			StackTraceElement[] stack = e.getStackTrace();
			for(int i=0; i<stack.length; i++) {
				AppLog.log("e", "\tat " + stack[i].toString()+"\r\n");
			}
		}
	}
	
	
	
	/**
	 * Plus signs are escaped as %2B here because sendRequest later turns every remaining "+" into
	 * "%20". Example: "a+b" is stored as "a%2Bb" and stays unchanged.
	 */
	protected static void setSessionUrl(String sessionUrl) {
		AppTracker.sessionUrl = sessionUrl.replaceAll("\\+", "%2B");
	}
	
	protected static void setClickUrl(String clickUrl) {
		AppTracker.clickUrl = clickUrl.replaceAll("\\+", "%2B");
	}
	
	protected static void setEventUrl(String eventUrl) {
		AppTracker.eventUrl = eventUrl.replaceAll("\\+", "%2B");
	}
	
	protected static void setErrorUrl(String errorUrl) {
		AppTracker.errorUrl = errorUrl.replaceAll("\\+", "%2B");
	}
	
	protected static void setRecoUrl(String recoUrl) {
		AppTracker.recoUrl = recoUrl.replaceAll("\\+", "%2B");
	}
	
	/**
	 * Order matters: loadMonitorFile sets up AppContext, which the device info and push state
	 * steps read.
	 */
	private static void initSession(Application app) {
		loadMonitorFile(app);
		collectDeviceInfo(app);
		
		loadPushState();
	}
	
	// monitor file: "visitorId&appOpenTime&sessionStart", then version history, then cusvid history
	private static void loadMonitorFile(Application app) {
		
		try {
			AppContext.init(app.getApplicationContext());
			if(AppContext.getContext()!=null)
			{
				// Holds milliseconds until the end of this method, where it is turned into
				// seconds.
				lastRequestTime = System.currentTimeMillis();  
			
				boolean newVisit = true;
			
				File monitorFile =AppContext.getContext().getFileStreamPath("monitor_SZ.txt");

				// When an Android ID exists, an encoded copy and HashUtil.hash of it replace the
				// dash defaults.
				String aid = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
				if(aid!=null && !"".equals(aid)){
					androidId = HashUtil.encode(aid);
					cusVid = HashUtil.hash(aid);
				}
				
				if(monitorFile.exists()) {
					BufferedReader br = new BufferedReader(new FileReader(monitorFile));
					String firstLine = br.readLine();
					if(firstLine!=null) {
						String[] arr = firstLine.split("&");
						// A visitor id is kept even when the rest of the line is missing, so the
						// stored id survives a reset of the timestamps.
						AppContext.setVisitorId(arr[0]);  
						if(arr.length==1) {
							newVisit = true;
						}else{
							newVisit = false;
						}
					}else{
						newVisit = false;
					}
					
					br.close();
				}
				
				if(newVisit){

					// Both times are one second before now. Example: 1000500 ms gives 1000 - 1 =
					// 999.
					appOpenTime = lastRequestTime/1000 - 1;
					sessionStartTime = lastRequestTime/1000 - 1;  

					// Makes a new id only if the current one does not start with "a": "a" plus the
					// hex of ms*1000 plus a random number below 1000, a dot, then another random
					// number below 1000.
					if(!(AppContext.getVisitorId().startsWith("a"))) {
						AppContext.setVisitorId("a" + Long.toHexString(lastRequestTime*1000 + random.nextInt(1000)) + "." + random.nextInt(1000));
					}
					
					if(appVersion!=null && !(appVersion.equals("-"))) {
						verHistory = appVersion + "|" + sessionStartTime;
					}
					
					if(cusVid!=null && !(cusVid.equals("-"))) {
						cvHistory = cusVid + "|" + sessionStartTime;
					}
					
					BufferedWriter bw = new BufferedWriter(new FileWriter(monitorFile));
					bw.write(AppContext.getVisitorId() + "&" + appOpenTime + "&" + sessionStartTime + "\n" + verHistory + "\n" + cvHistory);
					bw.flush();
					bw.close();
				}
				else {
					
					BufferedReader br = new BufferedReader(new FileReader(monitorFile));
					
					String firstLine = br.readLine();
					if(firstLine!=null && !("").equals(firstLine)) {
						String[] arr = firstLine.split("&");
						AppContext.setVisitorId(arr[0]);
						// A returning visitor keeps the original app open time; the previous
						// session start moves into lotTime and a new session start is taken from
						// now.
						appOpenTime = Long.parseLong(arr[1]);
						if(arr.length>=3) {
							lotTime = Long.parseLong(arr[2]);
						}
						sessionStartTime = lastRequestTime/1000 - 1; 
					}
					
					verHistory = br.readLine();
					if(verHistory!=null && !("").equals(verHistory)) {
						String[] arr = verHistory.split("&");

						// The newest version is the part before the first "|" of the last entry.
						String laver = arr[arr.length-1].split("\\|")[0];
						
						if(appVersion!=null && !(appVersion.equals("-")) && !appVersion.equals(laver)) {
							
							// Example: with 10 entries, start is 1, so entries 1 to 9 are kept;
							// adding the new one gives 10 again.
							if(arr.length>=maxHistory) {
								StringBuffer vh;
								int len = arr.length;
								int start = len - maxHistory + 1;
								vh = new StringBuffer(arr[start]);
								for(int i=start+1; i<len; i++) {
									vh.append("&").append(arr[i]);
								}
								verHistory = vh.toString();
							}
							
							// Closes the previous entry with an end time and opens a new one:
							// "v1|100" becomes "v1|100|200&v2|200".
							verHistory += "|" + sessionStartTime + "&" + appVersion + "|" + sessionStartTime;
						}
					}else {
						if(appVersion!=null && !(appVersion.equals("-"))) {
							verHistory = appVersion + "|" + appOpenTime;
						}
					}
					
					
					cvHistory = br.readLine();
					if(cvHistory!=null && !("").equals(cvHistory)) {
						String[] arr = cvHistory.split("&");

						String laver = arr[arr.length-1].split("\\|")[0];
						
						// No current cusVid means the last stored one is reused, so the value
						// outlives a missing Android ID.
						if(cusVid==null || cusVid.equals("-")) {
							cusVid = laver;
						}else {
							if(!cusVid.equals(laver)){
								
								// With maxSrcHistory 2 and two entries, start is 1, so only the
								// last entry is kept before the new one is added.
								if(arr.length>=maxSrcHistory) {
									StringBuffer vh;
									int len = arr.length;
									int start = len - maxSrcHistory + 1;
									vh = new StringBuffer(arr[start]);
									for(int i=start+1; i<len; i++) {
										vh.append("&").append(arr[i]);
									}
									cvHistory = vh.toString();
								}
								
								cvHistory += "|" + sessionStartTime + "&" + cusVid + "|" + sessionStartTime;
							}
						}
					}else {
						if(cusVid!=null && !(cusVid.equals("-"))) {
							cvHistory = cusVid + "|" + sessionStartTime;
						}
					}
					
					br.close();
					// The whole file is rewritten with the new session start, whether or not the
					// history changed.
					BufferedWriter bw = new BufferedWriter(new FileWriter(monitorFile));
					bw.write(AppContext.getVisitorId() + "&" + appOpenTime + "&" + sessionStartTime + "\n" + verHistory + "\n" + cvHistory);
					bw.flush();
					bw.close();
				}
				
				// Switches to seconds and matches sessionStartTime, e.g. 1000500 ms becomes 999.
				lastRequestTime = lastRequestTime/1000 - 1;
			}
		}catch(Exception e) {
			AppLog.log("e", e.getMessage());
			StackTraceElement[] stack = e.getStackTrace();
			for(int i=0; i<stack.length; i++) {
				AppLog.log("e", "\tat " + stack[i].toString()+"\r\n");
			}
		}
	}

	/**
	 * Restores push values saved in the JSON file into sysParams under their raw key names; a
	 * missing key reads as null and is skipped.
	 */
	private static void loadPushState() {
		try{
			if(AppContext.getContext()!=null){
				String sru = readJsonValue("ozsru");
				if(sru!=null && sru.length()>0){
					sysParams.put("ozsru", HashUtil.encode(sru));
					
					// PushManager receives the raw, unencoded value.
					PushManager.sru = sru;
				}
				String tId = readJsonValue("pushTaskId");
				if(tId!=null && tId.length()>0){
					sysParams.put("ozpushid", HashUtil.encode(tId));
				}
				String sendTime = readJsonValue("pushTime");
				if(sendTime!=null && sendTime.length()>0){
					sysParams.put("ozpushtime", HashUtil.encode(sendTime));
				}
				String pDetail = readJsonValue("pushProdInfo");
				if(pDetail!=null && pDetail.length()>0){
					sysParams.put("ozpushpid", HashUtil.encode(pDetail));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Rewrites the whole JSON file on each call: a non-empty value is stored under the key, and a
	 * null or empty one deletes it.
	 */
	private static void saveJsonValue(String key, String value){
		try{
			synchronized(fileLock){
				if(AppContext.getContext()!=null)
				{
					File jsonF =AppContext.getContext().getFileStreamPath(jsonFileName);
					JSONObject jsonObject;
					// Lines are joined with newlines before parsing, so formatted JSON parses as
					// well.
					if(jsonF.exists()){
						BufferedReader bsr = new BufferedReader(new FileReader(jsonF)); 
			
						StringBuffer sb = new StringBuffer("");
						String line = "";
						while ((line = bsr.readLine())!=null) {
							sb.append(line).append("\n");
						}
						bsr.close();
					
						jsonObject = new JSONObject(sb.toString());
					}
					else{
						jsonObject = new JSONObject("{}");
					}
			
					// Opening the writer truncates the file, which is why the old contents are
					// read before this point.
					BufferedWriter bw = new BufferedWriter(new FileWriter(jsonF));
					if(value!=null && !value.equals("")){
						jsonObject.put(key, value);
					}
					else{
						jsonObject.remove(key);
					}
					bw.write(jsonObject.toString());
					bw.flush();
					bw.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * getString throws when the key is absent, and that exception lands in the catch, so a missing
	 * key, a missing file or unreadable JSON all give null.
	 */
	private static String readJsonValue(String key){
		try{
			synchronized(fileLock){
				if(AppContext.getContext()!=null)
				{
					File jsonF =AppContext.getContext().getFileStreamPath(jsonFileName);
					if(jsonF.exists()){
						BufferedReader bsr = new BufferedReader(new FileReader(jsonF)); 
					
						StringBuffer sb = new StringBuffer("");
						String line = "";
						while ((line = bsr.readLine())!=null) {
							sb.append(line).append("\n");
						}
						bsr.close();
						
						JSONObject jsonObject = new JSONObject(sb.toString());
						
						return jsonObject.getString(key);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	// stores the given time and returns the previously stored one
	private static long exchangeSessionTime(long now) {
		long last = 0;
		try {
			if(AppContext.getContext()!=null)
			{
				// Reading and writing the file under the class lock makes the swap atomic against
				// other request builders.
				synchronized(AppTracker.class) {
					File sessionF =AppContext.getContext().getFileStreamPath("SESSION_INFO.txt");
					if(!sessionF.exists()) {
						sessionF.createNewFile();
						last = 0;
					}else {
						BufferedReader bsr = new BufferedReader(new FileReader(sessionF));
						String line = bsr.readLine();
						if(line!=null) {
							last = Long.parseLong(line);
						}else {
							last = 0;
						}
						bsr.close();
					}
					
					if(sessionF.exists()) {
						BufferedWriter bw = new BufferedWriter(new FileWriter(sessionF));
						bw.write(""+now);
						bw.flush();
						bw.close();
					}
				}
			}
			
		}catch(Exception e) {
			AppLog.log("e", e.getMessage());
			StackTraceElement[] stack = e.getStackTrace();
			for(int i=0; i<stack.length; i++) {
				AppLog.log("e", "\tat " + stack[i].toString()+"\r\n");
			}
		}
		
		return last;
	}
	
	/**
	 * The URL is inserted with status 0; updateRequestStatus later sets the status on every row
	 * with the same URL.
	 */
	public static void logRequest(String url) {
		if(storeRequest) {
			synchronized(lock) {
				SQLiteDatabase db = AppContext.getContext().openOrCreateDatabase("test.db", Context.MODE_PRIVATE, null);
				if(!tableCreated) {
					db.execSQL("create table if not exists logurl (id integer primary key autoincrement, url varchar, status integer)");
					tableCreated = true;
				}
				db.execSQL("INSERT INTO logurl VALUES (NULL, ?, 0)", new Object[]{url});
				db.close();			
			}
		}
	}
	
	/**
	 * Updates by URL text, so rows with identical URLs all get the same status.
	 */
	public static void updateRequestStatus(String url, long status) {
		if(storeRequest) {
			synchronized(lock) {
				SQLiteDatabase db = AppContext.getContext().openOrCreateDatabase("test.db", Context.MODE_PRIVATE, null);
				if(!tableCreated) {
					db.execSQL("create table if not exists logurl (id integer primary key autoincrement, url varchar, status integer)");
					tableCreated = true;
				}

				ContentValues cv = new ContentValues();
				cv.put("status", status);
				db.update("logurl", cv, "url=?", new String[]{url});
				db.close();			
			}
		}
	}
	
	/**
	 * Writes the row count and then every row (id, status, url) to the log at warning level.
	 */
	public static void printRequestLog(Activity activity) {
		synchronized(lock) {
			// Uses the activity to open the database, since AppContext may not be set up when this
			// is called.
			SQLiteDatabase db = activity.openOrCreateDatabase( "test.db", Context.MODE_PRIVATE, null );
			if(!tableCreated) {
				db.execSQL("create table if not exists logurl (id integer primary key autoincrement, url varchar, status integer)");
				tableCreated = true;
			}
			Cursor c = db.rawQuery("select count(*) from logurl", null);
			while(c.moveToNext()) {
				AppLog.log("w", "The number of requests is:  " + c.getInt(0));
			}
			Cursor c2 = db.rawQuery("select * from logurl", null);
			while(c2.moveToNext()) {
				int id = c2.getInt(0);
				String url = c2.getString(1);
				long status = c2.getLong(2);
				AppLog.log("w", id+"\t"+status+"\t"+url);
			}
			db.close();			
		}
	}

	private static void collectDeviceInfo(Application app) {

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager=(WindowManager)app.getSystemService(Context.WINDOW_SERVICE);//获取屏幕宽和高
		windowManager.getDefaultDisplay().getMetrics(dm);  

		// The larger side always comes first. Example: 1080 wide by 1920 high gives "1920*1080".
		String resolution = dm.heightPixels>dm.widthPixels ? dm.heightPixels+"*"+dm.widthPixels : dm.widthPixels+"*"+dm.heightPixels;
		
		StringBuffer sbInfo = new StringBuffer("");
		File cpuInfoFile = new File("/proc/cpuinfo");
		boolean firstCore = true;
		try {
			if(cpuInfoFile.exists() && cpuInfoFile.canRead()) {
				FileReader fr = new FileReader(cpuInfoFile);
				BufferedReader br = new BufferedReader(fr, 8192);
				String line;
				// reading stops at the first Hardware or model name line
				while((line=br.readLine())!=null) {
					// Only the first "Processor" line is kept; any run of whitespace becomes a
					// single space.
					if(line.startsWith("Processor") && firstCore) {
						firstCore = false;
						sbInfo.append(line.replaceAll("[\\s]+", " "));
					}
					
					if(line.startsWith("Hardware" )){
						sbInfo.append(" " + line.replaceAll("[\\s]+", " "));
						break;
					}else if(line.startsWith("model name")){
						sbInfo.append(line.replaceAll("[\\s]+", " "));
						break;
					}
				}
				br.close();
			}
		}catch(Exception e) {
			AppLog.log("e", e.getMessage());
			StackTraceElement[] stack = e.getStackTrace();
			for(int i=0; i<stack.length; i++) {
				AppLog.log("e", "\tat " + stack[i].toString()+"\r\n");
			}
		}
		
		// The CPU text is encoded, but the resolution is appended as-is.
		deviceInfo = "&cinfo="+HashUtil.encode(sbInfo.toString()) + "&ozscr="+resolution;
	}
	
	private static String buildBaseParams() {

		// Gathers system release, brand and model, MAC address, network type and operator, and
		// returns them as one encoded string.
		String rom = Build.BRAND +" "+Build.MODEL;
		String system = "Android " + Build.VERSION.RELEASE;
		
		String mac = getMacAddress2();
		String net = getNetworkInfo();
		
		// The TelephonyManager is fetched again and stored in AppContext on every call.
		AppContext.setTelephonyManager((TelephonyManager) AppContext.getContext().getSystemService(
				Context.TELEPHONY_SERVICE));
		String oper = AppContext.getTelephonyManager().getNetworkOperator();
		
		return HashUtil.encode(deviceInfo + "&ozos=" + system + net
				+ "&ozno=" + oper + "&ozmt=" + rom + "&ozmac=" + mac);
	}
	
	/**
	 * Each request runs on its own new thread, so calls return right away and sends may finish in
	 * any order.
	 */
	private static void sendRequest (final String requestURL) {
		AppLog.log("i", "requestURL"+"\t\t"+(requestURL));

		new Thread() {
			@Override
			public void run() {
				try {
					// Every remaining "+" becomes "%20"; base URLs had their pluses turned into
					// %2B beforehand.
					URL url = new URL(requestURL.replaceAll("\\+", "%20"));
					logRequest(url.toString());
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setUseCaches(false);  
					InputStream in = urlConnection.getInputStream();
					byte[] buffer = new byte[256];
					// The status stored is the sum of the signed bytes from one read of up to 256
					// bytes. Example: a body "1" gives 49; an empty body returns -1, so the loop
					// does not run and the status is 0.
					int len = in.read(buffer);
					long code = 0;
					for(int i=0; i<len; i++) {
						code += buffer[i];
					}
					updateRequestStatus(url.toString(), code);
					in.close();
					urlConnection.disconnect();
					
					AppLog.log("i", "disconnect"+"\t\t"+url);
					
				}catch(Exception e) {

					AppLog.log("e", e.getMessage()+"\t\t"+(requestURL));

					StackTraceElement[] stack = e.getStackTrace();
					for(int i=0; i<stack.length; i++) {

						AppLog.log("e", "\tat " + stack[i].toString()+"\r\n");

					}	
				}
			};
		}.start();
	}
	
	/**
	 * Builds the params shared by every request type and increments logIndex, so call it once per
	 * request.
	 */
	private static String commonParams(String clickPrm) {
		StringBuffer sb = new StringBuffer();
		
		sb.append("&sdkver=171023");
		
		sb.append("&logIdx="+logIndex);
		
		sb.append("&cusvid="+cusVid);
		sb.append("&ozandogid="+androidId);
		
		sb.append("&ozav="+appVersion);
		sb.append("&ozverhis="+HashUtil.encode(verHistory));
		sb.append("&ozcvhis="+HashUtil.encode(cvHistory));
		
		sb.append("&ozch="+channel);
		sb.append("&ozlot="+lotTime);
		
		// getLocation gives a dash when no location is available, so ozloc is then sent as a dash.
		String location = getLocation();
		if(location!=null){
			sb.append("&ozloc="+location);
		}
		
		if(clickPrm!=null && !"".equals(clickPrm)){
			sb.append("&ozClickPrm="+HashUtil.encode(clickPrm));
		}
		
		for(String key : sysParams.keySet()){
			sb.append("&"+key+"=" + sysParams.get(key));
		}
		
		// sysPara comes last, after an ampersand, even when it is still the default dash.
		String para = sb.append("&"+sysPara).toString();
		
		logIndex++;
		
		return HashUtil.encode(para);
	}
	
	/**
	 * Puts "&" in front of non-empty params that lack one, appends the topic as oatitle, and
	 * encodes the lot as ozprm. Example: ("a=1", "T") gives ozprm of "&a=1&oatitle=T"; ("", "T")
	 * gives ozprm of "&oatitle=T".
	 */
	private static String buildPrm(String prm, String topic) {
		StringBuffer sb = new StringBuffer(prm);
		if(prm==null || "".equals(prm)) {
			prm = "";
		}
		if(topic!=null && !("").equals(topic)) {
			sb.append("&oatitle="+topic);
		}
		return (!prm.startsWith("&") && !"".equals(prm)) ? "ozprm="+HashUtil.encode("&"+sb.toString()) : "ozprm="+HashUtil.encode(sb.toString());
	}
	
	private static String encodeOrDash(String source) {
		return HashUtil.encode((source==null || "".equals(source)) ? "-" : source);
	}
	
	/**
	 * Pads items with fewer than six "*" fields. Example: "btn" becomes "btn*app_tag*0*0*-*-"; an
	 * empty item becomes "-*app_tag*0*0*-*-".
	 */
	private static String appendSkuTag(String skuString) {
		if(skuString==null || "".equals(skuString)) {
			skuString = "-*app_tag*0*0*-*-";
		}else{
			String[] arr = skuString.split("\\*");
			if(arr.length<6) {
				skuString += "*app_tag*0*0*-*-";
			}
		}
		return HashUtil.encode(skuString);
	}
	
	private static String extractParam(String source, String key) {
		String value = null;
            
		String skey = key+"=";
		for(String para : source.split("\\?")) {
			for(String p1 : para.split("&")) {
				if(p1.startsWith(skey)) {
					value = p1.substring(skey.length());
				}
			}
		}
		
		return value;
	}
	
	/**
	 * Message, class name and full stack trace are each encoded, then the whole string is encoded
	 * again.
	 */
	public static String buildErrorParams(Throwable throwable) {
		StringBuffer sb = new StringBuffer();
		StringBuffer stackString = new StringBuffer();
		
		StackTraceElement[] stack = throwable.getStackTrace();
		for(int i=0; i<stack.length; i++) {
			stackString.append("\tat " + stack[i].toString()+"\r\n");
		}
		sb.append("&ozerrmsg=").append(HashUtil.encode(throwable.getMessage()));
		sb.append("&ozerrtype=").append(HashUtil.encode(throwable.getClass().getName()));
		sb.append("&ozerrstack=").append(HashUtil.encode(stackString.toString()));
		
		return HashUtil.encode(sb.toString());
	}
	
	private static void resetSku() {
		skuBuffer = new StringBuffer("");
		skuIndex = 1;
	}
	
	private static void resetOrder() {
		resetSku();
		orderBuffer = new StringBuffer("");
		orderIndex = 1;
	}
	
	
	/**
	 * Sends the path entries joined with commas (a dash if there is no path), the x and y fields,
	 * the name and the visitor id, then reads one line of the reply.
	 */
	private static void fetchRecoProducts(Handler response, TrackData recoResult) {
		try {
			long lt = new Date().getTime() / 1000;
			String referPids = "-";
			if (recoResult.path != null) {
				for (int i = 0; i < recoResult.path.length; i++) {
					if (i == 0) {
						referPids = recoResult.path[i];
					} else {
						referPids += "," + recoResult.path[i];
					}
				}
			}

			URL url = new URL(recoUrl + "?ozvt=" + lt + "&ozrt=" + recoResult.x
					+ "&ozpid=" + referPids + "&ozrpnum=" + recoResult.y
					+ "&ozuid=" + recoResult.name + "&ozvid=" + AppContext.getVisitorId());
			
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			BufferedReader br = new BufferedReader(
					new InputStreamReader(con.getInputStream()));
			String tmpString = null;

			if ((tmpString = br.readLine()) != null) {
				String status = extractParam(tmpString, "status");
				String resS = extractParam(tmpString, "res_s");

				// width and height receive the status and res_s numbers; a non-numeric value
				// throws, and the catch logs it without notifying the Handler.
				recoResult.width = Integer.parseInt(status);
				recoResult.height = Integer.parseInt(resS);

				// Only when both are 1 is the text after "res_v=" parsed. Example:
				// "status=1&res_s=1&res_v=a=p1,p2&b=p3" gives node a with [p1, p2] and node b with
				// [p3].
				if (recoResult.width == 1 && recoResult.height == 1) {
					String tmps[] = tmpString.substring(
							tmpString.indexOf("res_v=") + 6).split("&");
					for (int i = 0; i < tmps.length; i++) {
						TrackNode nc = new TrackNode();
						String tmpArr[] = tmps[i].split("=");
						nc.label = tmpArr[0];
						String tmpArr2[] = tmpArr[1].split(",");
						for (int j = 0; j < tmpArr2.length; j++) {
							nc.children.add(tmpArr2[j]);
						}
						recoResult.nodes.add(nc);
					}
				}

				// The Handler gets an empty message once a reply line has been read, whatever the
				// status.
				if (response != null)
					response.sendMessage(new Message());

			}
			br.close();
			con.disconnect();
		} catch (Exception e) {
			AppLog.log("e", e.getMessage());
			StackTraceElement[] stack = e.getStackTrace();
			for (int i = 0; i < stack.length; i++) {
				AppLog.log("e", "\tat " + stack[i].toString() + "\r\n");
			}
		}
	}
	
	public static void recordTopic() {
    	String currentTitle = currentActivityName();

    	visitedTopics.add(currentTitle);
    	
    }
	
	/**
	 * Walks the current thread's stack from the top and returns the first class that is an
	 * Activity subclass, or a dash if none is found.
	 */
	public static String currentActivityName(){
    	
    	StackTraceElement[] ste = Thread.currentThread().getStackTrace();

        for (int i = 0; i < ste.length; i++) {
            final StackTraceElement e = ste[i];

        	try{
                Class<?> c = Class.forName(e.getClassName());
                Class<?> ac = Activity.class;
                if(ac.isAssignableFrom(c)){
                	return c.getName(); 
                }
        	}catch(Exception e2){
        		e2.printStackTrace();
        	}
        }
		return "-";
    	
    }
	
	/**
	 * Keys or values that are null or empty are skipped, and only values are encoded. Example:
	 * {a:"1", b:""} gives "&a=" plus the encoded "1".
	 */
	public static String mapToParams(Map extraPrm){
		StringBuffer prm = new StringBuffer();
		if(extraPrm!=null && extraPrm.size()>0){

			for(Object itemName : extraPrm.keySet()){
				if(itemName!=null && !"".equals(itemName)){
					Object rawValue = extraPrm.get(itemName);
					String itemValue = rawValue == null ? null : rawValue.toString();
					if(itemValue!=null && !"".equals(itemValue)){
						String extValueString = HashUtil.encode(itemValue);
						prm.append("&").append(itemName).append("=").append(extValueString);
					}
				}
			}
		}

		return prm.toString();
	}
	
	/**
	 * Returns the third ";"-separated part of sessionUrl when it parses as an int, otherwise an
	 * empty string.
	 */
	public static String getSessionPart(){
		String[] arr = sessionUrl.split(";");
		String part = "";
		try{
			Integer.parseInt(arr[2]);
			part = arr[2];
		}catch(Exception e){
		}
		
		return part;
	}
	
	public static String getLocation(){
		if(autoLocation){
			LocationManager locationManager = (LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE);
			List<String> providers = locationManager.getAllProviders();

			for(String provider:providers){

				// Needs both fine and coarse location permission; the first provider that has a
				// last known location gives "lat,lng".
				if(AppContext.getContext().checkPermission("android.permission.ACCESS_FINE_LOCATION", android.os.Process.myPid(), android.os.Process.myUid())
						==PackageManager.PERMISSION_GRANTED
						&& AppContext.getContext().checkPermission("android.permission.ACCESS_COARSE_LOCATION", android.os.Process.myPid(), android.os.Process.myUid())
						== PackageManager.PERMISSION_GRANTED){
					Location location = locationManager.getLastKnownLocation(provider);
					if(location!=null){
						return ""+location.getLatitude()+","+location.getLongitude();
					}
				}

			}

			return "-";
		}
		return "-";
	}

	private static String getMacAddress2(){

		// Without ACCESS_WIFI_STATE this returns null, which buildBaseParams writes into ozmac as
		// "null".
		if(AppContext.getContext().checkPermission("android.permission.ACCESS_WIFI_STATE", android.os.Process.myPid(), android.os.Process.myUid())
				==PackageManager.PERMISSION_GRANTED){
			WifiManager wifiManager = (WifiManager)AppContext.getContext().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			
			return wifiInfo.getMacAddress();
		}

		return null;
	}

	/**
	 * Gives the active network's type and subtype names, each a dash when no network is active or
	 * the name is empty, e.g. "&oznt=WIFI&ozsubnt=-".
	 */
	private static String getNetworkInfo(){
		String type = "-";
		String subtyp = "-";

		ConnectivityManager connectivityManager = 
    			(ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    	
    	if(networkInfo!=null){
    		type = networkInfo.getTypeName();
    	}
    	if(type==null || "".equals(type)){
    		type = "-";
    	}
    	
		if(networkInfo!=null){
    		subtyp = networkInfo.getSubtypeName();
    	}
    	if(subtyp==null || "".equals(subtyp)){
    		subtyp = "-";
    	}
    	
		return "&oznt=" + type + "&ozsubnt=" + subtyp;
	}

}
