/*
 * Adapts ProgressCallback to DownloadFileService by passing each report straight into
 * notifyProgress, on the caller's thread.
 */
package com.torravio.down;

class ServiceProgressForwarder implements ProgressCallback{
  final DownloadFileService service;
  ServiceProgressForwarder(DownloadFileService service){
	  this.service=service;
  }
@Override
public void onProgress(String url, int tag, int progress, int max) {
   service.notifyProgress(url, tag, progress, max);
}
}
