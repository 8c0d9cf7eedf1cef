/*
 * Holds the app's version string in a public, mutable static field.
 */
package com.torravio.common;

public class AppVersion {
	
	public static String VERSION = "1.0";//版本号
	
	public AppVersion(){}
}
