/*
 * Wraps one public String, set by the constructor and writable by any caller.
 */
package com.torravio.common2;

public class StringHolder {

	public String text;
	
	public StringHolder(String text) {
		this.text = text;
	}
}
