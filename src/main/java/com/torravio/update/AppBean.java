/*
 * Holds one release record from the version server, filled through the setters when getServerVer
 * parses the response. appcode is compared with the installed versionCode, apkurl gives the
 * download and the local file name, and mustupdate equal to 1 marks a forced update.
 */
package com.torravio.update;

import java.util.Date;

public class AppBean {
	private int id;
	private int appcode;
	private String appversion;
	private String apkurl;
	private String desc;
	private int mustupdate;
	private Date time;
	public String getApkurl() {
		return apkurl;
	}
	public int getAppcode() {
		return appcode;
	}
	public String getAppversion() {
		return appversion;
	}
	public String getDesc() {
		return desc;
	}
	public int getId() {
		return id;
	}
	public int getMustupdate() {
		return mustupdate;
	}
	public Date getTime() {
		return time;
	}
	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}
	public void setAppcode(int appcode) {
		this.appcode = appcode;
	}
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMustupdate(int mustupdate) {
		this.mustupdate = mustupdate;
	}
	public void setTime(Date time) {
		this.time = time;
	}
	
}
