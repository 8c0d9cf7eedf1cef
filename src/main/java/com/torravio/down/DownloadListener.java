/*
 * Receives download progress for a URL, together with the caller's tag.
 */
package com.torravio.down;

public interface DownloadListener {
   public void onProgress(final String url,final int tag,int progress,int max);
}
