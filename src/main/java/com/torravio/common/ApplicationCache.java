/*
 * Application subclass that sets up the app's services when the process starts and then acts as a
 * global holder reached through getInstance. onCreate opens the "jigongshi" SharedPreferences
 * first. It then initializes push, the image loader, a stored device id, statistics,
 * RequestManager, analytics, a timer and MobSDK, and methods that read preferences depend on that
 * first step having run. The class also keeps the push opt-in flag, the first-visit flag and the
 * request token. It holds one shared submit dialog, which it attaches to the top activity tracked
 * by ActivityStackManager.
 */
package com.torravio.common;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.torravio.R;
import com.torravio.api.RequestManager;
import com.torravio.api.crypto.TokenProvider;
import com.torravio.util.ActivityStackManager;
import com.torravio.util.ChannelUtil;
import com.torravio.util.DeviceUtils;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StorageUtil;
import com.torravio.util.StringUtils;
import com.torravio.util.TimerUtils;
import com.torravio.down.DownloadFileService;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.stats.agent.StatisticsAgent;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class ApplicationCache extends Application {

	
	/**
	 * Set by the constructor and again in onCreate, so getInstance returns this object once the
	 * platform has created the Application and null before that.
	 */
	private static ApplicationCache instance;
	private final String TAG = ApplicationCache.class.getName();
	/**
	 * Null until onCreate assigns it; isPushAccepted, setPushEnabled and initDeviceId dereference
	 * it, so they must not run earlier.
	 */
	public SharedPreferences preferences;
	/**
	 * At most one submit dialog is referenced here at a time; showSubmitDialog replaces or clears
	 * it.
	 */
	public Dialog loadingDialog;

	DownloadFileService downloadService;
	private StatisticsAgent statisticsAgent;
	public ApplicationCache() {
		instance = this;
	}
	
	public void setDownloadService(DownloadFileService downloadService) {
		this.downloadService = downloadService;
	}

	public DownloadFileService getDownloadService() {
		return downloadService;
	}

	public static ApplicationCache getInstance() {
		return instance;
	}
	/**
	 * Creates the agent lazily when absent; onCreate assigns a fresh one just before calling init,
	 * so init runs on that new agent.
	 */
	public StatisticsAgent getStatisticsAgent(){
		if(statisticsAgent == null){
			statisticsAgent = new StatisticsAgent();
		}
		return statisticsAgent;
	}
	
	private void initImageLoader() {
		File cacheDir = new File(StorageUtil.getStoragePath()+"/jigongshi/cache");
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bird)
		.showImageOnFail(R.drawable.bird)
		.showImageOnLoading(R.drawable.bird)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.cacheInMemory(true).cacheOnDisk(true)
		.build();
		
		int screenWidth = DeviceUtils.getContextScreenWidth(this);
		int screenHeight = DeviceUtils.getContextScreenHeight(this);
		// Screen size is raised to at least 480x800 for the memory cache's decode bounds; for
		// example, a 320x480 screen uses 480x800, while 1080x1920 is kept as is.
		if (screenWidth <= 480) {
			screenWidth = 480;
		}
		if (screenHeight <= 800) {
			screenHeight = 800;
		}
		// Memory cache of 10 MiB (10,485,760 bytes) and a disk limit of 50*1024*1024*10 =
		// 524,288,000 bytes, which still fits in an int.
		int maxMemory = 10 * 1024 * 1024;
		int maxDisk = 50 * 1024 * 1024 * 10;
		// Two loader threads, at most 1000 cached files, and downloads with a 15,000 ms connect
		// timeout and a 30,000 ms read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.memoryCacheExtraOptions(screenWidth, screenHeight)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new LruMemoryCache(maxMemory))
		.threadPoolSize(2)
		.memoryCacheSize(maxMemory)
		.diskCache(new UnlimitedDiscCache(cacheDir))
		.diskCacheSize(maxDisk)
		.diskCacheFileCount(1000)
		.defaultDisplayImageOptions(options)
		.imageDownloader(new BaseImageDownloader(this, 15 * 1000, 30 * 1000)).build();
		ImageLoader.getInstance().init(config);
	}
	
	private void initPush(){
		boolean debugMode = false;
		JPushInterface.setDebugMode(debugMode);
		JPushInterface.init(this);
		Set<String> set = new LinkedHashSet<String>();
		JPushInterface.setAliasAndTags(getApplicationContext(), null, set, null);
		
	}
	
	// 获取device id
	private void initDeviceId() {
		// The telephony device id is queried only when no id is stored yet; ANDROID_ID is used
		// when that id is null, and the result is committed synchronously so later launches reuse
		// it.
		String deviceId = preferences.getString("DEVICE_ID", null);
		if (deviceId == null) {
			TelephonyManager tm = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			if (deviceId == null) {
				deviceId = Settings.Secure.getString(getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("DEVICE_ID", deviceId);
			editor.commit();
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Must run before initDeviceId and isPushAccepted, which read preferences.
		preferences =  getSharedPreferences("jigongshi", Context.MODE_PRIVATE);
		
		initPush();
		
		initImageLoader();
		initDeviceId();
		
		statisticsAgent = new StatisticsAgent();
		getStatisticsAgent().init(this);
		
		// Push defaults to accepted, so on a fresh install initPush runs here a second time; after
		// setPushEnabled(false), only the earlier call runs.
		if (isPushAccepted()) {
			initPush();
		}
		RequestManager.init(this);
		
		AnalyticsConfig.setAppkey("YOUR_UMENG_APPKEY");
		AnalyticsConfig.setChannel(ChannelUtil.getChannel(this));
		
		TimerUtils.start();
		
		MobSDK.init(this, "YOUR_MOB_APPKEY", "YOUR_MOB_APPSECRET");
		
	}
	
	public boolean isPushAccepted() {
		return preferences.getBoolean("ACCEPT_MSG_PUSH", true);// 默认接收推送
	}

	/**
	 * Saves the choice before toggling JPush, so that isPushAccepted and the next onCreate see it;
	 * commit writes synchronously.
	 */
	public void setPushEnabled(boolean accepted) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("ACCEPT_MSG_PUSH", accepted);
		editor.commit();
		// 启用还是停止推送
		if (accepted) {
			JPushInterface.resumePush(getApplicationContext());
		} else {
			JPushInterface.stopPush(getApplicationContext());
		}
	}
	
	/**
	 * Uses PrefsUtils rather than the preferences field; returns true until markNotFirstVisit
	 * stores false.
	 */
	public boolean isFirstVisit(){
		return PrefsUtils.getBooleanWithDefault("FIRST_VISIT",true);
	}
	
	public void markNotFirstVisit(){
		PrefsUtils.putBoolean("FIRST_VISIT",false);
	}
	
	/**
	 * 首先从preference里取
	 * 如果为空,使用token provider重新生成token
	 */
	public String getToken(){
		// A generated token is only returned and not written back here, so while the stored token
		// stays blank, each call builds a new TokenProvider.
		String token = PrefsUtils.getString("TOKEN");
		if(StringUtils.isBlank(token)){
			token = new TokenProvider().getToken();
		}
		return token;
	}

	
	/**
	 * Showing always dismisses a currently showing dialog first and then builds a new one; hiding
	 * acts only on a dialog that is showing.
	 */
	public void showSubmitDialog(boolean isShow){
		if(isShow){
			if(loadingDialog!=null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
				loadingDialog = null;						
			}
			// Needs an activity on the ActivityStackManager stack, because getTopActivity returns
			// null when the stack is empty.
			Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
			loadingDialog = new Dialog(topActivity, R.style.tip_dialog);
			loadingDialog.setContentView(R.layout.dialog_submit);
			loadingDialog.show();
		}else{
			if(loadingDialog!=null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
				loadingDialog = null;						
			}
		}
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
