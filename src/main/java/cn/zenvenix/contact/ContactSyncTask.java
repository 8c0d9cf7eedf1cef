/*
 * Holds a controller and a callback; each call of sync creates and starts a new ContactSyncThread,
 * handing it this task.
 */
package cn.zenvenix.contact;

/**
 * Syncs the contacts of {@link #controller} on a thread of its own, then runs
 * {@link #callback} if the sync succeeded.
 */
class ContactSyncTask {

	final ContactsController controller;
	final Runnable callback;

	ContactSyncTask(ContactsController controller, Runnable callback) {
		this.controller = controller;
		this.callback = callback;
	}

	void sync() {
		new ContactSyncThread(this).start();
	}
}
