/*
 * Runs one worker of a multi-threaded download, in which several instances share one
 * FileDownloader and one local file and each writes only its own byte range. run is the only
 * long-running method: the pause, resume and stop methods just set volatile flags that run checks
 * between reads. isFinished, isStopped and getDownloadedLength let the downloader check the result
 * afterwards.
 */
package com.torravio.down;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程: fetches one block of the file (block threadId, counted from 1) with a Range request,
 * starting after the bytes it already has, and writes it into place. It reports every chunk to its
 * FileDownloader, waits while paused, ends when stopped, and saves its progress to the download log
 * when it pauses, stops or ends. A failed download leaves getDownloadedLength() at -1, so the
 * downloader starts a new thread from the saved progress.
 */
public class DownloadThread extends Thread {
	private static final String TAG = "DownloadThread";
	private final FileDownloader downloader;
	private final URL url;
	private final File file;
	private final int blockSize;
	private final int threadId;
	private int downLength;
	/**
	 * Volatile because pauseDownload, resumeDownload and stopDownload are called from other
	 * threads while run keeps reading these flags.
	 */
	private volatile boolean finished = false;
	private volatile boolean paused = false;
	private volatile boolean stopped = false;

	public DownloadThread(FileDownloader downloader, URL url, File file, int blockSize, int downLength, int threadId) {
		this.downloader = downloader;
		this.url = url;
		this.file = file;
		this.blockSize = blockSize;
		this.downLength = downLength;
		this.threadId = threadId;
	}

	@Override
	public void run() {
		// A block that is already complete is marked finished without opening a connection.
		if (downLength >= blockSize) {
			finished = true;
			return;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			// Block n covers bytes blockSize*(n-1) to blockSize*n-1. For example, blockSize 1000,
			// threadId 2 and downLength 300 request bytes=1300-1999.
			int startPos = blockSize * (threadId - 1) + downLength;
			int endPos = blockSize * threadId - 1;
			conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
			InputStream in = conn.getInputStream();
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			// Seeking to startPos lets threads write separate regions of the same file at the same
			// time.
			out.seek(startPos);
			byte[] buffer = new byte[8192];
			int read;
			try {
				while (!stopped && (read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					downLength += read;
					downloader.putProgress(threadId, downLength);
					downloader.addDownloaded(read);
					// Progress is saved once when the pause begins. The loop then checks every 300
					// ms until the thread is resumed or stopped.
					if (paused) {
						downloader.saveProgress();
						while (paused && !stopped) {
							Thread.sleep(300);
						}
					}
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			downloader.saveProgress();
			// A stopped thread leaves the loop early and is not marked finished, so its partial
			// count is kept for a later resume.
			finished = !stopped;
		} catch (Exception e) {
			Log.i(TAG, "Thread " + threadId + ": " + e);
			downloader.saveProgress();
			downLength = -1;
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isStopped() {
		return stopped;
	}

	/** The bytes of its block this thread has, or -1 after a failed download. */
	public int getDownloadedLength() {
		return downLength;
	}

	public void pauseDownload() {
		paused = true;
	}

	public void resumeDownload() {
		paused = false;
	}

	public void stopDownload() {
		stopped = true;
	}
}
