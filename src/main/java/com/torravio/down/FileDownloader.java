/*
 * Downloads one URL into savePath on its own worker thread, splitting the file into equal blocks
 * handed to DownloadThread workers and saving per-thread offsets through DownloadLogDao so a later
 * run can continue. run prepares the state (directory, DAO, content length, saved or zeroed
 * offsets, block size, starting byte total) and then calls download, which starts the workers and
 * polls them until they are done. Offsets and the byte total change through putProgress and
 * addDownloaded and are read by the poll loop. pause and resume only set a flag, which the poll
 * loop passes to each live worker. On completion the saved rows are removed and the file is
 * renamed to the caller's name and extension.
 */
package com.torravio.down;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件下载器
 * 
 */
public class FileDownloader implements Runnable {
	private static final void log(String s){
		Log.i("FileDownloader", s);
	}
	private Context context;
	private DownloadLogDao dao;
	/**
	 * Total bytes received across all threads; run seeds it from the saved offsets.
	 */
	private int downloadedBytes = 0;
	private int totalBytes = 0;
	private DownloadThread[] threads;
	private File file;
	private String url;
	private int taskId;
	public DownloadLogDao getDao(){
		return dao;
	}
	/**
	 * Synchronized so that increments from several threads are not lost.
	 */
	protected synchronized void addDownloaded(int d){
		this.downloadedBytes+=d;
	}
	protected void putProgress(int key,int value) {
		threadProgress.put(key,value);
	}
	boolean paused=false;
	public String getUrl(){
		return url;
	}
	public void pause(){
		paused=true;
	}
	public boolean isComplete(){
		return totalBytes==downloadedBytes;
	}
	public boolean isPaused(){
		return paused;
	}
	/**
	 * Only launches the worker if start was never called; otherwise the poll loop picks up the
	 * cleared flag within about 900 ms.
	 */
	public void resume(){
		paused=false;
		if(thread==null){
		 start();
		}
	}
	private int blockSize;
	boolean started=false;
	/**
	 * Keys are 1-based thread ids, mapped to the bytes each has done; a concurrent map because
	 * several threads write it.
	 */
	private Map<Integer, Integer> threadProgress=new ConcurrentHashMap<Integer,Integer>();//临时存储线程下载进度
	private Thread thread;
	private int threadCount;
	ProgressCallback callback;
	private String savePath;
	String fileName;
	private String extension;
	public FileDownloader(Context context,String url, String savePath,int taskId,String fileName,String fileType,int threadNum,ProgressCallback callback){
		this.context=context;
		this.url=url;
		this.taskId=taskId;
		this.savePath=savePath;
		this.threadCount=threadNum;
		this.callback=callback;
		this.extension=fileType;
		this.fileName=fileName;
	}
	/**
	 * Needs dao, which run creates, and rows from insertProgress, because the update only changes
	 * existing rows.
	 */
	protected synchronized void saveProgress(){
		dao.updateProgress(url, threadProgress);
	}
	/**
	 * A Thread can be started only once, so a second call throws IllegalThreadStateException.
	 */
	public void start(){
		if(thread==null){
			thread=new Thread(this);
		}
		thread.start();
		started=true;
	}
	
	public int download() throws Exception{
		try {
			URL url = new URL(this.url);
			// Saved offsets that don't match the thread count are dropped, and every thread
			// restarts at 0.
			if(threadProgress.size()!=threads.length){
				threadProgress.clear();
				for(int i = 0; i < threads.length; i++){
					threadProgress.put(i+1,0);
				}
			}
		    for(int i = 0; i < threads.length; i++){
				int downLength = threadProgress.get(i + 1);
				// A thread whose block is already fully fetched, or every thread once the total is
				// reached, gets a null slot, which the poll loop and stopThreads skip.
				if(downLength < blockSize && downloadedBytes<totalBytes){
					threads[i] = new DownloadThread(this, url, file, blockSize, threadProgress.get(i + 1), i + 1);
					threads[i].setPriority(7);
					threads[i].start();
				}else{
					threads[i] = null;
					}
				}
			// Replaces any old rows with the current offsets, so later saveProgress updates have
			// rows to match.
			dao.deleteProgress(this.url);
			dao.insertProgress(this.url, threadProgress,totalBytes);
			boolean notFinished = true;
			while(notFinished){
				Thread.sleep(900);
				// Stays false, which ends the loop, unless some worker is neither finished nor
				// stopped.
				notFinished = false;
				for(int i = 0; i < threads.length; i++){//当有线程未完成则notFinished始终为true
					if (threads[i] != null && !threads[i].isFinished() && !threads[i].isStopped()) {
						// A worker reporting -1 is replaced by a new one that starts from the last
						// recorded offset for its id.
						if(threads[i].getDownloadedLength()==-1){
							threads[i] = new DownloadThread(this, url, file, blockSize, threadProgress.get(i + 1), i + 1);
							threads[i].setPriority(7);
							threads[i].start();
						}
						if(isPaused()){
							 threads[i].pauseDownload();
							 notFinished =true; 
						}else{
							threads[i].resumeDownload();
							notFinished =true;
						}
					}
				}
				if(callback!=null){
					callback.onProgress(getUrl(),taskId, downloadedBytes,totalBytes);
				}
				// For example, at 1000 of 1000 bytes the rows are deleted and the file named after
				// the URL's last path segment ("b.apk" from ".../a/b.apk") is renamed to
				// fileName.extension. The loop ends here even if workers remain.
				if(downloadedBytes>=totalBytes){//全部下载完了就退出
					dao.deleteProgress(this.url);
					String filename=this.url.substring(this.url.lastIndexOf('/') + 1);
			       
			        log("filename="+filename);
			        File filePath=new File(savePath,filename);
			        
			        filePath.renameTo(new File(savePath,fileName+"."+extension));
					notFinished =false;
				}
	        }
		} catch (Exception e) {
			log(e.toString());
			// The cause is only logged; callers see a generic message.
			throw new Exception("file download fail");
		}
		return downloadedBytes;
	}
	public void stopThreads() {
		if (this.threads!= null) {
			for (int i = 0; i < this.threads.length; i++) {
				if(this.threads[i]!=null){
				   this.threads[i].stopDownload();
				}
			}
		}
	}
	public int getThreadCount(){
		// Valid only after run has created the array; before that it throws NullPointerException.
		return threads.length;
	}
	@Override
	public void run() {
		try {		
			File saveDir=new File(savePath);
			dao = new DownloadLogDao(context);
			URL url = new URL(this.url);
	        if(!saveDir.exists()){
	        	saveDir.mkdirs();
	        }
	        threads = new DownloadThread[threadCount];
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();	        
		    // getContentLength returns -1 when the length is unknown; that value and 0 both abort
		    // the run.
		    totalBytes = conn.getContentLength();
		    log("fileSize="+totalBytes);
		    if(totalBytes <= 0){
				throw new RuntimeException("Unkown file size ");
			}
			String filename=this.url.substring(this.url.lastIndexOf('/') + 1);
	        log("filename="+filename);
	        File filePath=new File(savePath,filename);
	        file = filePath;
	        Map<Integer, Integer> logdata = dao.queryProgress(this.url);
	        log("logdata.size="+logdata.size());
	        if(logdata != null && logdata.size()!=0){//有下载记录时读取记录，继续之前的下载
	        	for(Map.Entry<Integer, Integer> entry : logdata.entrySet()){
	        		threadProgress.put(entry.getKey(), entry.getValue());
	        	}
	        }else{
	        	for(int i = 0; i < threadCount; i++){
	        		threadProgress.put(i+1, 0);
	         	}
	        }
	        // Ceiling division: 1001 bytes over 2 threads gives blocks of 501.
	        blockSize = (totalBytes % this.threads.length)==0?totalBytes / this.threads.length:totalBytes / this.threads.length+ 1;
	        log("block="+blockSize);
	        // Seeds downloadedBytes only when the saved ids match the thread count; otherwise it
	        // stays 0 and download resets the map.
	        if(threadProgress.size() == this.threads.length){
	        	for(int i = 0; i < this.threads.length; i++){
	        		downloadedBytes += threadProgress.get(i + 1);
	        	}
	        	log("" + downloadedBytes);
	        }
			this.download();
		} catch (Exception e) {
			log(e.toString());
		}
	}
}
