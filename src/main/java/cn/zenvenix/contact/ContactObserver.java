/*
 * Reacts to device contact changes by running the controller's contact sync and then notifying its
 * optional listener. The one-argument onChange passes a null uri to the two-argument form, so both
 * platform callbacks take the same path.
 */
package cn.zenvenix.contact;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import cn.zenvenix.util.Logger;

class ContactObserver extends ContentObserver {

	final ContactsController controller;
	
	ContactObserver(ContactsController controller, Handler handler) {
		super(handler);
		this.controller = controller;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		Logger.getLogger().d(
				"[SMSSDK][%s][%s] %s", ContactsController.TAG, "onChange(selfChange)",
						"Observed device contact changing, start to sync contact. selfChange: " + selfChange);
		onChange(selfChange, null);
	}

	@Override
	public void onChange(boolean selfChange, Uri uri) {
		Logger.getLogger().d(
				"[SMSSDK][%s][%s] %s", ContactsController.TAG, "onChange(selfChange, uri)",
						"Observed device contact changing, start to sync contact. " +
						"selfChange: " + selfChange + ", uri: " + uri);
		// The sync is started before the listener is told, so the listener hears of the change
		// only after sync() returns.
		controller.contactSyncer.sync();
		
		if (controller.contactListener != null) {
			controller.contactListener.onChange(selfChange);
		}
	}

}
