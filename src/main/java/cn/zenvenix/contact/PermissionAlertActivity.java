/*
 * Handles the alert page's result by running the action list for the button pressed. A yes marks
 * the permission as asked and runs each non-null okActions entry. Anything else, including a
 * missing "res", runs the non-null cancelActions entries.
 */
package cn.zenvenix.contact;

import com.mob.tools.FakeActivity;

import java.util.ArrayList;
import java.util.HashMap;

import cn.zenvenix.util.Logger;
import cn.zenvenix.util.Permissions;

class PermissionAlertActivity extends FakeActivity {
	
	final ContactsController controller;
	
	PermissionAlertActivity(ContactsController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onResult(HashMap<String, Object> data) {
		// String.valueOf turns both a Boolean true and the string "true" into "true", so either
		// form counts as a yes.
		if ("true".equals(String.valueOf(data.get("res")))) {
			Logger.getLogger().d(
					"[SMSSDK][%s][%s] %s", ContactsController.TAG, "checkPermission", "AlertPage: TRUE clicked");
			Permissions.getInstance().markPermissionAsked();
			ArrayList<Runnable> okActions = (ArrayList<Runnable>) data.get("okActions");
			for (Runnable ok : okActions) {
				if (ok != null) {
					ok.run();
				}
			}
		} else {
			Logger.getLogger().d(
					"[SMSSDK][%s][%s] %s", ContactsController.TAG, "checkPermission", "AlertPage: FALSE clicked");
			ArrayList<Runnable> cancelActions = (ArrayList<Runnable>) data.get("cancelActions");
			for (Runnable cancel : cancelActions) {
				if (cancel != null) {
					cancel.run();
				}
			}
		}
	}

}
