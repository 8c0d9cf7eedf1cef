/*
 * Reads and writes per-thread download progress in the filedownlog table, one row per URL and
 * thread id holding the bytes done and the file's total length. Each method opens its own database
 * handle from DownloadDbHelper and closes it before returning. Writes run inside a transaction, so
 * a failed batch is rolled back. Rows must be created with insertProgress before updateProgress
 * can change them, because the update matches existing rows only. Methods are synchronized on the
 * instance, which only orders callers that share one DAO.
 */
package com.torravio.down;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载路径、线程编号、下载长度、文件总长度 数据访问接口
 * 
 */
public class DownloadLogDao {
	private DownloadDbHelper openHelper;
	public DownloadLogDao(Context context){
		openHelper = new DownloadDbHelper(context);
	}

    /**
     * Sums downlength over all rows and takes totallength from the last row read; rows of 300 and
     * 200 bytes with a total of 1000 give 50. No rows, or a zero total, give 0 in spite of the
     * starting value of 100.
     */
    public synchronized int getProgressPercent(String path){
    	SQLiteDatabase db = openHelper.getReadableDatabase();
		int percent=100;
		Cursor cursor = db.rawQuery("select threadid, downlength,totallength from filedownlog where downpath=?", new String[]{path});
		int downLength=0;
		int totalLength=0;
		while(cursor.moveToNext()){
			downLength+=cursor.getInt(1);
			totalLength=cursor.getInt(2);
		}
		cursor.close();
		db.close();
		if(totalLength!=0){
			percent=(int)((downLength*1.0/totalLength)*100);
			if(percent>100){//考虑到有异常情况，比如文件大小超出上限
				 percent=100;
			}
		}else{
			percent=0;
		}
		return percent;
	}
    /**
	  * 更新指定文件指定线程的下载进度
	  * @param url        路径
	  * @param progress   现在的进度
	  */
	public synchronized void updateProgress(String url,Map<Integer,Integer> progress){
    	 // Map keys are thread ids and values are byte counts; an id with no matching row is
    	 // skipped by the update without error.
    	 SQLiteDatabase db = openHelper.getWritableDatabase();
	     db.beginTransaction();
	        try {
	            for (Map.Entry<Integer, Integer> entry : progress.entrySet()) {
	                db.execSQL("update filedownlog set downlength=? where downpath=? and threadid=?",
	                        new Object[]{entry.getValue(),url,entry.getKey()});
	            }
	            db.setTransactionSuccessful();
	        } finally {
	            db.endTransaction();
	        }
	        db.close();
	 }
	 /**
	  * 向数据库中插入一条下载进度
	  * @param path		文件路径
	  * @param map		文件当前进度
	  * @param totalLength
	  */
	 public synchronized void insertProgress(String path, Map<Integer, Integer> map,int totalLength) {
		 // Adds rows without removing old ones, so callers delete first to avoid duplicate thread
		 // ids for one URL.
		 SQLiteDatabase db = openHelper.getWritableDatabase();
	 	    db.beginTransaction();
	        try {
	            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
	                db.execSQL("insert into filedownlog(downpath, threadid, downlength,totallength) values(?,?,?,?)",
	                        new Object[]{path, entry.getKey(), entry.getValue(),totalLength});
	            }
	            db.setTransactionSuccessful();
	        } finally {
	            db.endTransaction();
	        }
	    	db.close();
	 }
		
		/**
		 * 查询文件 汇总所有线程的下载进度
		 * */
		 public synchronized Map<Integer, Integer> queryProgress(String url){
			 SQLiteDatabase db = openHelper.getReadableDatabase();
		    	Cursor cursor = db.rawQuery("select threadid, downlength from filedownlog where downpath=?", new String[]{url});
		    	// If a URL has duplicate thread ids, the last row read wins; an unknown URL gives
		    	// an empty map, not null.
		    	Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		    	while (cursor.moveToNext()) {
					map.put(cursor.getInt(0), cursor.getInt(1));
				}
		    	cursor.close();
		    	db.close();
		    	return map;
		 }

		/**
		 * 删除数据
		 * */
		public synchronized void deleteProgress(String url){
			 SQLiteDatabase db = openHelper.getWritableDatabase();
		    	db.beginTransaction();
		        try {
		                db.execSQL("delete from filedownlog where downpath=?", new Object[]{url});
		            db.setTransactionSuccessful();
		        } finally {
		            db.endTransaction();
		        }
		    	db.close();
		    	
		}

}
