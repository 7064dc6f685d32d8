/*
 * Downloads voice files one task at a time through a shared executor. enqueue puts a task holding
 * the file name, callback and payload on a blocking queue and submits one DownloadWorker for it,
 * all under the shared lock. Each worker polls whichever task is at the head of the queue and
 * starts a FileDownloadJob that saves into the voice directory under the current session's user id
 * and token. The job later calls removeTask and the task's callback. A duplicate file name is
 * turned away only while its task is still waiting in the queue.
 */
package com.weldazo.cssdk.util;

import com.weldazo.login.SessionData;
import com.weldazo.net.socket.TaskExecutor;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

public final class DownloadManager {
	private final static String TAG = DownloadManager.class.getSimpleName();
	
	static class DownloadTask {		
		String fileName;
		DownloadCallback callback;
		Object payload;
	}
	
	public interface DownloadCallback {
		void onDownloadFinished(boolean success, File file, int time, String fileName, Object payload);
	}
		
	
	
	/**
	 * Created when the class loads, so getInstance finds it null only after finalize has cleared
	 * it.
	 */
	private static  DownloadManager instance = new DownloadManager();
	private  TaskExecutor executor;
	private Object lock = new Object();
	private LinkedBlockingQueue <DownloadTask> taskQueue = new LinkedBlockingQueue <DownloadTask> ();
	
	public DownloadManager() {
		synchronized (this) {
			if (executor == null) {
				executor = new TaskExecutor();
			}
		}
	}
	
	public static DownloadManager getInstance() {
		
		synchronized (DownloadManager.class) {
			if (instance == null) {
				instance = new DownloadManager();			
			}
			return instance;
		}	
	}
	
	/**
	 * A worker is not bound to the task enqueued with it; it takes the queue head, and finds
	 * nothing if removeTask has already emptied the queue.
	 */
	class DownloadWorker implements Callable {
		final DownloadManager outer = DownloadManager.this;
		LinkedBlockingQueue <DownloadTask> taskQueue;
		DownloadTask currentTask = null; 
		
		@Override
		public Object call() throws Exception {
			
			DownloadTask task = taskQueue.poll();
			// Kept so the job's callbacks can reach the task's file name, callback and payload
			// after it has left the queue.
			currentTask = task;
			if (task != null && taskQueue != null) {
				ChatLog.debug(TAG, "start down file...");
				// The local path is the voice directory plus the file name, which is also sent as
				// the file id below.
				String filePath = Storage.getVoiceDir().getAbsolutePath() + "/" + task.fileName;
				
				FileDownloadJob job = new FileDownloadJob(this, String.valueOf(SessionData.userId),
				SessionData.token, filePath);
				job.setFileId(task.fileName);				
				job.sendForFile(SessionData.baseUrl);
			} 
			return null;
		}	
	}
	
	/**
	 *  加入一个需要下载音频的任务 
	 * @param fileName
	 * @param callback
	 * @param payload
	 */
	public void enqueue(String fileName, DownloadCallback callback, Object payload) {
		
		synchronized (lock) {	
			if (fileName == null) {
				return;
			}
			// Polled tasks are no longer in the queue, so a file already being downloaded can be
			// queued again.
			if (isQueued(fileName)) {
				ChatLog.debug(TAG, "aready in downloading..");
				return;
			}
			DownloadTask t = new DownloadTask();
			t.payload = payload;
			t.callback = callback;
			t.fileName = fileName;
			try {
				taskQueue.put(t);
			} catch (InterruptedException e) {				
				e.printStackTrace();
			}
			// One worker is submitted per accepted task, so the number of polls matches the number
			// of tasks put on the queue.
			DownloadWorker task = new DownloadWorker(); 
			task.taskQueue = this.taskQueue;
			executor.submit(task);
		}
	}
	
	// the queue holds tasks, so look the file name up in them
	private boolean isQueued(String fileName) {
		for (DownloadTask queued : taskQueue) {
			if (fileName.equals(queued.fileName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 *  清除任务
	 * @param fileName
	 */
	final void removeTask(String fileName) {
		synchronized (lock) {	
			ChatLog.debug(TAG, "remove task : " + fileName);
			
			if (fileName != null) {
				// The iterator removes every waiting task with this name, not just the first.
				for (Iterator<DownloadTask> it = taskQueue.iterator(); it.hasNext();) {
					if (fileName.equals(it.next().fileName)) {
						it.remove();
					}
				}
			}
		}
	}
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (taskQueue != null) {
			taskQueue.clear();
			taskQueue = null;
		}
		if (executor != null) {
			executor.shutdown();
			executor = null;
		}
		// Clearing the singleton lets the next getInstance call build a fresh manager with its own
		// executor.
		instance = null;
	}
}
