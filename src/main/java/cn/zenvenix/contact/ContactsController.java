/*
 * Builds a snapshot of the device's contacts in two passes over the contacts provider: one query
 * for ids and display names, then, optionally, one for phone numbers, which are attached by
 * contact id. The snapshot is assembled in local maps and stored in the contacts field in a single
 * assignment at the end, so a failure part way leaves the previous snapshot in place.
 */
package cn.zenvenix.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Keeps a copy of the device's contacts for the SMS SDK: {@link #syncContacts} reads them through
 * the ContentResolver, {@link #contactSyncer} does that on its own thread, and
 * {@link #contactListener} is told when the device's contacts change.
 */
class ContactsController {

	static final String TAG = "ContactsController";

	final Context context;
	final ContactSyncTask contactSyncer;
	OnContactChangeListener contactListener;
	/**
	 * The contacts last read, in name order: each has "id" and "name", and "phones" (a list of
	 * numbers) when read with phones.
	 */
	volatile ArrayList<HashMap<String, Object>> contacts = new ArrayList<HashMap<String, Object>>();

	/**
	 * afterSync runs on the sync thread after each sync that succeeded; it may be null.
	 */
	ContactsController(Context context, Runnable afterSync) {
		this.context = context;
		// The task is given this controller, so the controller and contactSyncer refer to each
		// other.
		this.contactSyncer = new ContactSyncTask(this, afterSync);
	}

	/**
	 * Reads every device contact and replaces {@link #contacts}. Throws (SecurityException without
	 * READ_CONTACTS) when the contacts cannot be read.
	 */
	void syncContacts(boolean withPhones) {
		ContentResolver resolver = context.getContentResolver();
		// Keyed by contact id so readPhones can find each contact; insertion order keeps the
		// cursor's display-name sort.
		LinkedHashMap<Long, HashMap<String, Object>> byId = new LinkedHashMap<Long, HashMap<String, Object>>();
		Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
				new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
				null, null, ContactsContract.Contacts.DISPLAY_NAME);
		if (cursor == null) {
			throw new IllegalStateException("contacts provider unavailable");
		}
		try {
			while (cursor.moveToNext()) {
				HashMap<String, Object> contact = new HashMap<String, Object>();
				contact.put("id", cursor.getLong(0));
				contact.put("name", cursor.getString(1));
				// A repeated id replaces the earlier map but keeps its first position in the
				// order.
				byId.put(cursor.getLong(0), contact);
			}
		} finally {
			cursor.close();
		}
		if (withPhones) {
			readPhones(resolver, byId);
		}
		// contacts is volatile, so a thread reading it sees either the old list or this complete
		// one.
		contacts = new ArrayList<HashMap<String, Object>>(byId.values());
	}

	@SuppressWarnings("unchecked")
	private void readPhones(ContentResolver resolver, LinkedHashMap<Long, HashMap<String, Object>> byId) {
		Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.NUMBER},
				null, null, null);
		if (cursor == null) {
			throw new IllegalStateException("contacts provider unavailable");
		}
		try {
			while (cursor.moveToNext()) {
				// Phone rows whose contact was not in the first query, for example one added
				// between the two queries, are skipped.
				HashMap<String, Object> contact = byId.get(cursor.getLong(0));
				if (contact == null) {
					continue;
				}
				// Only this method stores "phones", always as an ArrayList<String>, so the cast
				// holds; a contact with no phone rows never gets the key.
				ArrayList<String> phones = (ArrayList<String>) contact.get("phones");
				if (phones == null) {
					phones = new ArrayList<String>();
					contact.put("phones", phones);
				}
				phones.add(cursor.getString(1));
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * Told, on the observer's handler thread, that the device's contacts changed.
	 */
	interface OnContactChangeListener {
		void onChange(boolean selfChange);
	}
}
