/*
 * Receives a downloader's byte progress for a URL and the caller's tag.
 */
package com.torravio.down;

public interface ProgressCallback {
   public void onProgress(String url,int tag,int progress,int max);
}
