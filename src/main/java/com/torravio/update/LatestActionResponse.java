/*
 * Envelope parsed from the version query; code 0 means msg holds the latest release.
 */
package com.torravio.update;

public class LatestActionResponse {
	private AppBean msg;
	private int code;
	public AppBean getMsg() {
		return msg;
	}
	public int getCode() {
		return code;
	}
	public void setMsg(AppBean msg) {
		this.msg = msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
}
