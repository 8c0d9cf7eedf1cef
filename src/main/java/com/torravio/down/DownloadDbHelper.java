/*
 * Opens the download database through SQLiteOpenHelper, which calls onCreate on first use and
 * onUpgrade when VERSION rises above the installed one.
 */
package com.torravio.down;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download log database: one table, filedownlog, with a row per file and thread holding the
 * bytes that thread has downloaded and the file's total length (read and written by DownloadLogDao).
 */
public class DownloadDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "download.db";
	/**
	 * Raising this number makes onUpgrade run on existing installs, which discards every saved
	 * progress row.
	 */
	private static final int VERSION = 1;

	public DownloadDbHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes this statement harmless to repeat, and onUpgrade reuses it right
		// after dropping the table.
		db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id integer primary key autoincrement, "
				+ "downpath varchar(255), threadid INTEGER, downlength INTEGER, totallength INTEGER)");
	}

	/**
	 * The log only holds resumable progress, so an upgrade starts it afresh.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS filedownlog");
		onCreate(db);
	}
}
