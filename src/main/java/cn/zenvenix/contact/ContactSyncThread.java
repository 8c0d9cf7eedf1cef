/*
 * Runs the task controller's contact sync on a separate thread, then the task's optional callback.
 */
package cn.zenvenix.contact;

import cn.zenvenix.util.Logger;

class ContactSyncThread extends Thread {

	final ContactSyncTask task;
	
	ContactSyncThread(ContactSyncTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		try {
			task.controller.syncContacts(true);
		} catch (Throwable t) {
			Logger.getLogger().w(t);
			// On any throw, the callback is skipped.
			return;
		}
		
		if (task.callback != null) {
			task.callback.run();
		}
	}
}
