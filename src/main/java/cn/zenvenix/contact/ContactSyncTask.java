package cn.zenvenix.contact;

/**
 * Syncs the contacts of {@link #contactManager} on a thread of its own, then runs
 * {@link #callback} if the sync succeeded.
 */
class ContactSyncTask {

	final ContactsController contactManager;
	final Runnable callback;

	ContactSyncTask(ContactsController contactManager, Runnable callback) {
		this.contactManager = contactManager;
		this.callback = callback;
	}

	void sync() {
		new ContactSyncThread(this).start();
	}
}
