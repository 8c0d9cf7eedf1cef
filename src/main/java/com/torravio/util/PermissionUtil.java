/*
 * Checks runtime permissions for an activity and keeps the results in static lists that later
 * calls share. checkPermissions collects ungranted permissions as pending. Of those, it records
 * the ones needing no rationale, along with their PermissionInfo. requestPending requests whatever
 * the most recent check left pending, so a check must come first, and every request uses request
 * code 1.
 */
package com.torravio.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
	
	public static boolean isRequesting = false;
	public static boolean isChecking = false;
	
	private static String[] STORAGE_PERMISSIONS = new String[] {
		Manifest.permission.WRITE_EXTERNAL_STORAGE };

	static final List<PermissionInfo> permissionInfos = new ArrayList<PermissionInfo>();
	static ArrayList<String> pendingPermissions = new ArrayList<String>();
	static ArrayList<String> deniedPermissions = new ArrayList<String>();
	
	//申请待请求的权限
	public static void requestPending(Activity activity, boolean rationale) {
		requestPermissions(activity, pendingPermissions.toArray(
				new String[pendingPermissions.size()]));
	}
	
	//校验存储权限
	public static boolean checkStoragePermission(Activity activity) {
		return checkPermissions(activity, STORAGE_PERMISSIONS);
	}
	
	//此方法返回程序是否需要向用户说明为什么需要这些权限
	public static boolean shouldShowRationale(Activity activity, String permission) {
		return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
	}
	
	/**
	 * The lists are cleared on each call, so they reflect only this call's permissions. For
	 * example, storage that is ungranted and never asked about is pending, needs no rationale,
	 * gets its PermissionInfo recorded, and the call returns true.
	 */
	public static boolean checkPermissions(Activity activity, String[] permissions) {
		try {
			PackageManager packageManager = activity.getPackageManager();
			pendingPermissions.clear();
			deniedPermissions.clear();
			
			//检查所有权限的权限状态
			for (String item : permissions) {
	            if (ActivityCompat.checkSelfPermission(activity, item) != PackageManager.PERMISSION_GRANTED) {
	                pendingPermissions.add(item);
	            }
	        }
			
			permissionInfos.clear();
			
			//将未授权的权限添加至未授权权限列表中
			if(pendingPermissions.size()>0){
				for (String item : pendingPermissions) {
					//该方法返回程序是否需要向用户说明为什么需要这些权限
					if (!shouldShowRationale(activity, item)) {
						deniedPermissions.add(item);
						//组装未授权详细权限列表信息
						try {
							PermissionInfo info = packageManager.getPermissionInfo(item, 0);
							permissionInfos.add(info);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return pendingPermissions.size() > 0 || permissionInfos.size() > 0;
	}
	
	public static void requestPermissions(Activity activity, String[] permissions) {
		ActivityCompat.requestPermissions(activity, permissions, 1);
	}
}
