/*
 * A singleton with one method, which only ever sets the flag "permission_asked" to true.
 */
package cn.zenvenix.util;

import android.content.Context;

import com.mob.MobSDK;

/**
 * Remembers across runs that the user accepted the SMS SDK's permission alert, in the shared
 * preferences "SMSSDK" of the application that MobSDK was started with.
 */
public class Permissions {

	private static final Permissions INSTANCE = new Permissions();

	private Permissions() {
	}

	public static Permissions getInstance() {
		return INSTANCE;
	}

	public void markPermissionAsked() {
		// apply writes the preference to disk in the background, so the call returns at once.
		MobSDK.getContext().getSharedPreferences("SMSSDK", Context.MODE_PRIVATE).edit()
				.putBoolean("permission_asked", true).apply();
	}
}
