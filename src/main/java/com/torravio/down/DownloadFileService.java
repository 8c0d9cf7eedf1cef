/*
 * Bound Android service that keeps one FileDownloader per URL in an in-memory list, so clients can
 * start, pause, resume, stop and query downloads by URL. Each downloader reports through a
 * ServiceProgressForwarder back into notifyProgress, which passes the report to the single
 * registered listener and drops the task once its progress reaches the maximum. Clients get the
 * instance through LocalBinder, and unbinding tells every task's threads to stop.
 */
package com.torravio.down;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;

public class DownloadFileService  extends Service{
	private final IBinder binder=new LocalBinder();
	DownloadListener listener=null;
	boolean hasListener=false;
	/**
	 * Tasks in insertion order, keyed by URL; addTask keeps at most one entry per URL.
	 */
	ArrayList<FileDownloader> tasks=new ArrayList<FileDownloader>();
	int counter=0;
	public class LocalBinder extends Binder{
		public DownloadFileService getService(){
			return DownloadFileService.this;
		}
	}
	public void clearListener(){
		hasListener=false;
		listener=null;
		System.out.println("");
	}
	/**
	 * Called from the forwarder on a downloader's worker thread. While no listener is set, nothing
	 * is passed on and finished tasks stay in the list.
	 */
	final void notifyProgress(String url,int tag,int progress,int max){
		if(hasListener){
			listener.onProgress(url, tag, progress, max);
			// When progress reaches max (for example 1000 of 1000), the first task with this URL
			// is removed, so getTaskState then answers 1.
			if(progress>=max){//进度已经满
			   for(int i=0;i<tasks.size();i++){
				   if(url.equals(tasks.get(i).getUrl())){
					   tasks.remove(i);
					   break;
				   }
			   }
			}
		}
	}
	public void setListener(DownloadListener listener){
		this.listener=listener;
		hasListener=true;
	}
	public void resumeTask(String url){
		for(int i=0;i<tasks.size();i++){
			FileDownloader task=tasks.get(i);
			if(url.equals(task.getUrl())){
				task.resume();
			}
		}
	}
	public void pauseTask(String url){
		for(int i=0;i<tasks.size();i++){
			FileDownloader task=tasks.get(i);
			if(url.equals(task.getUrl())){
				task.pause();
			}
		}
	}
	/**
	 * Always returns true; a URL already in the list is left as it is rather than queued twice.
	 * New tasks use a single thread, and start launches the worker at once.
	 */
	public boolean addTask(String url,String savePath,int tag,String rename,String fileType){
		for(int i=0;i<tasks.size();i++){
			FileDownloader task=tasks.get(i);
			if(url.equals(task.getUrl())){
				return true;
			}
		}
		FileDownloader downloader=new FileDownloader(this,url,savePath,tag,rename,fileType,1,new ServiceProgressForwarder(this));
		tasks.add(downloader);
		downloader.start();
		return true;
	}
	//获取任务状态，1表示没有加入下载队列，2表示正在下载3表示暂停状态，4表示完成状态
	public int getTaskState(String url){
		for(int i=0,size=tasks.size();i<size;i++){//当前任务已经在下载队列中
			FileDownloader task=tasks.get(i);
			if(url.equals(task.getUrl())){
				// Checked in this order, so a complete task reports 4 even if it was paused.
				return task.isComplete()?4:task.isPaused()?3:2;
			}
		}
		return 1;
	}
	/**
	 * Unlike stopAll, this also deletes the saved progress rows and drops the task, so a later
	 * addTask for the URL finds no saved offsets.
	 */
	public void stopTask(String url){
		 for(int i=0,size=tasks.size();i<size;i++){
			 FileDownloader task=tasks.get(i);
			 if(url.equals(task.getUrl())){
				 task.stopThreads();
				 task.getDao().deleteProgress(url);
				 tasks.remove(i);
				 break;
			 }
		 }
	 }
	/**
	 * Tasks and their saved progress rows are kept, so they stay listed; only their threads are
	 * told to stop.
	 */
	public void stopAll(){
		for(int i=0,size=tasks.size();i<size;i++){
			FileDownloader task=tasks.get(i);
			task.stopThreads();
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	@Override
	public void onCreate() {
		System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		super.onStart(intent, startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// Unbinding stops the downloads but leaves their progress rows, which a later task for the
		// same URL reads back.
		stopAll();
		return super.onUnbind(intent);
	}
	@Override
	public void onDestroy() {
		System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		super.onDestroy();
	}
}
