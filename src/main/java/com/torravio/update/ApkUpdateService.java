/*
 * Checks a server for a newer release of a package, downloads its APK to external storage and
 * starts the installer, reporting each step to the UI as Handler messages with the MSG_ codes
 * below. getServerVer fetches and parses the release record into appBean, which beginUpdate,
 * checkApkUpdate, doNewVersionUpdate, isMustUpdate and update all read, so a successful query must
 * come first. beginUpdate, checkApkUpdate and getServerVer block on network I/O in the calling
 * thread. downFile runs on its own thread and polls cancelUpdateApk once per chunk, so
 * setCancelUpdateApk called from elsewhere can stop it. Every message is skipped when handler is
 * null.
 */
package com.torravio.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.torravio.util.LogUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdateService {
	public static final int MSG_NO_NEW_VERSION = 0;//没有新版本
	public static final int MSG_HAVE_NEW_VERSION = 1;//有新版本
	public static final int MSG_CHOOSE_WHETHER_UPDATE = 2;//显示当前版本和最新版本，让用户选择是否更新
	public static final int MSG_DOWN_APK_BEGIN = 3;//开始更新
	public static final int MSG_UPDATE_DOWN_PROGRESS = 4;//更新进度
	public static final int MSG_DOWN_APK_ERROR = 5;//更新异常
	public static final int MSG_DOWN_APK_FINISH  = 6;//更新完毕
	public static final int MSG_CUR_NEW_VERSION  = 7;//当前版本为最新版本
	public static final int MSG_DOWN_APK_CANCEL = 8;//取消更新
	public static final int MSG_NET_WORK_ERROR = 9;//网络异常
	public static final int MSG_BEGIN_QUERY_VERSION = 10;//开始查最新版本
	
	private Context context;
	Handler handler = null;
	String packageName = null;
	/**
	 * Holds the latest release record from the last successful getServerVer; it is null until then
	 * and kept across calls, so beginUpdate can skip the network.
	 */
	AppBean appBean = null;
	/**
	 * Read by the download thread before every chunk write; true stops the download with
	 * MSG_DOWN_APK_CANCEL, and nothing here sets it back to false.
	 */
	boolean cancelUpdateApk = false;
	public ApkUpdateService(Context context, 
			Handler handler, String packageName) {
		this.context = context;
		this.handler = handler;
		this.packageName = packageName;
	}
	/**
	 * 获取当前版本号
	 */
	public static int getVerCode(Context context,String packageName) {
		// Stays -1 when the package is not installed, so any server appcode of 0 or more then
		// counts as newer.
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logWarn("版本号获取异常", e.getMessage());
		}
		return versionCode;
	}
	/**
	 * 获取版本名称
	 */
	public static String getVerName(Context context,String packageName) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logWarn("版本名称获取异常", e.getMessage());
		}
		return verName;
	}
	
	public void beginUpdate(String newVersionInfoUrl){
		int curCode = getVerCode(context,this.packageName);		
		//1.1 上次已获取到比当前更高的版本，直接提示更新
		if(appBean != null && appBean.getAppcode() > curCode){
			doNewVersionUpdate();
		}else{
			if(handler != null)
				handler.sendEmptyMessage(MSG_BEGIN_QUERY_VERSION);
			//1.2 从网络查询最新版本
			if(getServerVer(newVersionInfoUrl)){
				if(appBean.getAppcode() > curCode)
				{
					doNewVersionUpdate();
				}else{
					notNewVersionUpdate();
				}
			}else{
				//获取最新版本信息异常
				if(handler != null)
					handler.sendEmptyMessage(MSG_NET_WORK_ERROR);
			}
		}	
	}
	
	public void checkApkUpdate(String newVersionInfoUrl){
		// Reports only whether a newer version exists; a failed query also ends in
		// MSG_NO_NEW_VERSION rather than a network error.
		if(getServerVer(newVersionInfoUrl)){
			int curCode = getVerCode(context,this.packageName);
			if(appBean.getAppcode() > curCode)
			{
				if(handler != null)
					handler.sendEmptyMessage(MSG_HAVE_NEW_VERSION);
			}else{
				if(handler != null)
					handler.sendEmptyMessage(MSG_NO_NEW_VERSION);
			}
		}else{
			//获取最新版本信息异常
			if(handler != null)
				handler.sendEmptyMessage(MSG_NO_NEW_VERSION);
		}
	}
	
	public void doNewVersionUpdate() {
		int verCode = getVerCode(context,this.packageName);
		String verName = getVerName(context,this.packageName);
		// Packs the installed and latest versions into the Bundle keys the handler reads to build
		// its update prompt; mustUpdate is the raw int, where 1 means forced.
		Message msg = Message.obtain();
		msg.what = MSG_CHOOSE_WHETHER_UPDATE;
		Bundle bundle=new Bundle();
		bundle.putString("curVerName", verName);
		bundle.putInt("curVerCode", verCode);
		bundle.putString("newVerName", appBean.getAppversion());
		bundle.putInt("newVerCode", appBean.getAppcode());
		bundle.putString("newApkUrl", appBean.getApkurl());
		bundle.putInt("mustUpdate", appBean.getMustupdate());
		msg.setData(bundle);
		if(handler != null)
			handler.sendMessage(msg);
	}
	
	/**
	 * 下载新的版本文件
	 * 
	 * @param url
	 */
	public void downFile(final String url) {

		new Thread() {
			public void run() {
				if(handler != null){
					handler.sendEmptyMessage(MSG_DOWN_APK_BEGIN);
				}
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						// The URL's last segment is kept with its leading slash, so a URL ending
						// in /app.apk gives "/app.apk", which File joins under the storage
						// directory as app.apk, the same file update() opens.
						File file = new File(
								Environment.getExternalStorageDirectory(),
								url.substring(url.lastIndexOf("/")));
						fileOutputStream = new FileOutputStream(file);
						byte[] b = new byte[1024];
						int charb = -1;
						int count = 0;
						int lastProgress = 0;
						while ((charb = is.read(b)) != -1) {
								// Cancellation is checked before each write, so at most the chunk
								// already read is dropped; the thread then returns without sending
								// MSG_DOWN_APK_FINISH.
								if(cancelUpdateApk){
									if(handler != null){
										//取消更新
										handler.sendEmptyMessage(MSG_DOWN_APK_CANCEL);
									}
									return;
								}
								
								fileOutputStream.write(b, 0, charb);
								
								//传送下载的进度
								count += charb;
								// Percent of the declared content length; for a 2,048-byte file
								// after 512 bytes this is 25.0, giving newProgress 25.
								double percent = (count*1.0/length)*100;
								int  newProgress = (int) percent;
								// A message goes out only when progress rises by at least one
								// whole percent, so a large file sends about 100 updates instead
								// of one per 1 KB chunk.
								if(lastProgress+1 <= newProgress){
									Message msg = Message.obtain();
									msg.what = MSG_UPDATE_DOWN_PROGRESS;
									Bundle bundle=new Bundle();
									bundle.putInt("progress", (int)percent);
									msg.setData(bundle);
									if(handler != null)
										handler.sendMessage(msg);
									lastProgress = newProgress;
								}else{
									// Repeats the 100 report for any chunk read after 100 has
									// already been sent.
									if(newProgress==100){
										Message msg = Message.obtain();
										msg.what = MSG_UPDATE_DOWN_PROGRESS;
										Bundle bundle=new Bundle();
										bundle.putInt("progress", newProgress);
										msg.setData(bundle);
										if(handler != null)
											handler.sendMessage(msg);
									}
								}
								
						}						
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					if(handler != null){
						//下载完毕
						handler.sendEmptyMessage(MSG_DOWN_APK_FINISH);
					}
				} catch (Exception e) {					
					// Any HTTP, I/O or storage failure ends the thread with MSG_DOWN_APK_ERROR
					// instead of MSG_DOWN_APK_FINISH.
					e.printStackTrace();
					if(handler != null){
						//下载异常
						handler.sendEmptyMessage(MSG_DOWN_APK_ERROR);
					}
				}
			}
		}.start();

	}

	/**
	 * 从服务器获取新的版本信息
	 * 
	 * @param url
	 *            服务器地址
	 */
	public boolean getServerVer(String url) {
		try {
			URL mUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
			// Gives up connecting after 10,000 ms.
			conn.setConnectTimeout(10000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("GET");
			conn.connect();
			InputStream is = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			String sVerServerInfo = "";
			StringBuilder sb = new StringBuilder();
			// Joins all response lines, without separators, into one JSON string.
			while ((sVerServerInfo = reader.readLine())!=null)
				sb.append(sVerServerInfo);
			
			LatestActionResponse latestActionResponse = JSON.parseObject(sb.toString(), LatestActionResponse.class);
			// Server code 0 means success, with msg carrying the release; any other code returns
			// false and leaves appBean unchanged.
			if(latestActionResponse.getCode() == 0){
				this.appBean = latestActionResponse.getMsg();
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On a network or parse failure this sends MSG_NO_NEW_VERSION before returning false,
			// so a beginUpdate caller then also receives MSG_NET_WORK_ERROR.
			if(handler != null)
				handler.sendEmptyMessage(MSG_NO_NEW_VERSION);
		}

		return false;
	}
	
	public boolean isCancelUpdateApk() {
		return cancelUpdateApk;
	}
	
	/**
	 * 是否是强制更新版本
	 */
	public boolean isMustUpdate(){
		// A release is forced only when mustupdate is exactly 1; this is false before any record
		// is loaded.
		return appBean != null ? appBean.getMustupdate() == 1 : false;
	}
	
	public void notNewVersionUpdate(){
		if(handler != null)
			handler.sendEmptyMessage(MSG_CUR_NEW_VERSION);
	}
	public void setCancelUpdateApk(boolean cancelUpdateApk) {
		this.cancelUpdateApk = cancelUpdateApk;
	}
	
	public void update(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the APK saved by downFile with the package-archive MIME type so the system
		// installer handles it; the file name is the last segment of apkurl, so appBean must be
		// set.
		intent.setDataAndType(
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						appBean.getApkurl().substring(appBean.getApkurl().lastIndexOf("/")+1))),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
