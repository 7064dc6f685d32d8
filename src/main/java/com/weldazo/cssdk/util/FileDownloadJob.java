/*
 * A file request tied to the DownloadWorker that created it. onFileSaved records the saved file
 * and time; when progress or an error is reported, the job drops the worker's file name from the
 * manager's queue and passes the outcome, file name and payload to the task's callback.
 */
package com.weldazo.cssdk.util;

import com.weldazo.net.request.GetFileRequest;

import java.io.File;

class FileDownloadJob extends GetFileRequest {
	final DownloadManager.DownloadWorker worker;
	
	private File file = null;
	private int time = 0;
	
	FileDownloadJob(DownloadManager.DownloadWorker worker, String userId, String token, String path) {
		super(userId, token, path);
		this.worker = worker;
	}
	
	@Override
	public void onFileSaved(File file, int time) {
		super.onFileSaved(file, time);
		this.file = file;
		this.time = time;
	}
	
	@Override
	public void onProgressValue(int progress) {
		super.onProgressValue(progress);		
		// currentTask is set before the job is created, so it is non-null here.
		worker.outer.removeTask(worker.currentTask.fileName);
		// No saved file yet means the callback is told the download failed, with a null file.
		if (file == null) {		
			worker.currentTask.callback.onDownloadFinished(false, file, this.time, worker.currentTask.fileName, worker.currentTask.payload);
		} else {
			// A recorded file is reported as a success only if it is still on disk; otherwise the
			// callback is not called.
			if (file.exists()) {				
				worker.currentTask.callback.onDownloadFinished(true, file, this.time, worker.currentTask.fileName, worker.currentTask.payload);
			}
		}
	}
	
	@Override
	public void onError(int station, String msg) {
		super.onError(station, msg);
		worker.outer.removeTask(worker.currentTask.fileName);
		// The file and time are whatever onFileSaved recorded, possibly null and 0.
		worker.currentTask.callback.onDownloadFinished(false, file, this.time, worker.currentTask.fileName, worker.currentTask.payload);
	}
}
