/*
 * Uploads recorded voice files to the server one at a time, in the order they were queued.
 * enqueue() starts the single worker thread if it is not running and puts a task holding the
 * message and its callback. run() takes tasks, sends each file as a multipart POST with up to five
 * attempts, stores the returned FileID as the message's resUrl and reports success or failure
 * through the callback. Tasks whose file is null or missing are dropped with no callback.
 */
package com.weldazo.voice;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.chat.message.VoiceMessage;
import com.weldazo.login.SessionData;

/**
 * 语音写入队列，队列中的语音文件正序上传
 * */
public class VoiceUploadQueue extends LinkedBlockingQueue<VoiceUploadQueue.UploadTask> implements Runnable{

	private Thread worker;
	/**
	 * Guarded by this object's lock in start(); while true, start() does not spawn another worker.
	 */
	private boolean running = false;
	private static VoiceUploadQueue instance = null;
	
	private VoiceUploadQueue(){
	}
	
	public synchronized static VoiceUploadQueue getInstance(){
		if(instance == null){
			instance = new VoiceUploadQueue();
		}
		return instance;
	}
	
	public void enqueue(VoiceMessage msg, UploadCallback callback){
		start();
		if(msg != null){
			try {
				put(new UploadTask(msg, callback));
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void run() {
		while(running){
			UploadTask task;
			try {
				task = take();
			} catch (InterruptedException e) {
				// An interrupt while waiting only re-checks running.
				continue;
			}
			VoiceMessage msg = task.message;
			File file = msg.getFile();
			String fileid = null;
			if(file != null && file.exists()){
				// Five attempts: a null result (non-200 response) waits 2 s before the next, while
				// an exception moves straight to the next attempt. A JSON body without FileID
				// throws and so counts as a failed attempt.
				for(int i = 5;i>0;i--){
					try{
						fileid = uploadFile(msg, file, null);
						if(fileid == null){
							Thread.sleep(2000);
							continue;
						}
						msg.setResUrl(fileid);
						break;
					}catch (Exception e) {
						fileid = null;
						e.printStackTrace();
					}
				}
				// Callbacks run on the worker thread.
				if(fileid == null){
					if(task.callback != null){
						task.callback.onResult(false, task.message);
					}
				}else{
					if(task.callback != null){
						task.callback.onResult(true, task.message);
					}
				}
			}	
		}
		
		clear();
		synchronized(this)
		{
			worker = null;
		}
	}
	
	/**
	 * Returns false when a worker is already running, so repeated enqueue() calls reuse one
	 * thread.
	 */
	public boolean start(){
		synchronized(this)
		{
			if (running)
			{
				ChatLog.debug("voiceUpload", "aready start");
				return false;
			}
			running = true;
			worker = new Thread(this);
			worker.start();
		}
		return true;
	}
	
	private String uploadFile(VoiceMessage msg, File file,String id) throws Exception { 
		 // The whole file is read into memory before the request is built.
		 ByteArrayOutputStream bufout = new ByteArrayOutputStream();
		 FileInputStream in = null; 
		 try { 
		      in = new FileInputStream(file); 
		      byte [] buffer = new byte [1024];
		      int count = 0;
		      while((count = in.read(buffer)) != -1){
		    	  bufout.write(buffer, 0, count);
		      }
		     
		 } catch (Exception e) { 
		      e.printStackTrace(); 
		      throw e;
		 } finally { 
		      if ( null != in) { 
		    	  in.close(); 
		      } 
		 }
		 
		org.apache.http.client.HttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		// The request target is built by appending "UploadFile" to SessionData.baseUrl, so that
		// value must end in a path separator.
		String uri = SessionData.baseUrl;
		ChatLog.debug("", "upload=" + uri);
		HttpPost httpPost = new HttpPost(uri+"UploadFile");
		httpPost.addHeader("UID", java.net.URLEncoder.encode(SessionData.userId+""));
		httpPost.addHeader("UKEY", SessionData.token);
		MultipartEntity entity = new MultipartEntity();  
		entity.addPart("Ext", new StringBody("amr",Charset.forName("utf-8")));
		entity.addPart("Pos", new StringBody(String.valueOf(0),Charset.forName("utf-8")));
		// run() always passes null here, so the FileID part is left out of its requests.
		if(id !=null){
			entity.addPart("FileID", new StringBody(id,Charset.forName("utf-8")));
		}
		entity.addPart("uploaded_file", new ByteArrayBody(bufout.toByteArray(),file.getName()));
		httpPost.setEntity(entity);
		HttpResponse resp = httpClient.execute(httpPost,localContext);
		InputStream is = resp.getEntity().getContent();
		
		int respcode = resp.getStatusLine().getStatusCode();

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line = "";
		StringBuffer ret = new StringBuffer();
		while((line = reader.readLine()) !=null){
			ret =ret.append(line);
		}
			
		ChatLog.debug("voiceUpload", "return " + ret);
		reader.close();
		
		ChatLog.debug("voiceUpload", "resp code = " + respcode);
		// Only a 200 response is parsed; its JSON body must hold FileID, else JSONException is
		// thrown to the caller. Any other status returns null, which run() retries.
		if (respcode == 200) {
			try {
				JSONObject obj = new JSONObject(ret.toString());
				return obj.getString("FileID");
			} catch (JSONException e) {
					throw e;
			}
		} else {
			return null;
		}
	}
	
	public interface UploadCallback{
		void onResult(boolean result, VoiceMessage msg);
	}
	
	/**
	 * Non-static inner class pairing a message with the callback told about its upload result.
	 */
	class UploadTask{
		private VoiceMessage message;
		private UploadCallback callback;
		public UploadTask(VoiceMessage message, UploadCallback callback) {
			super();
			this.message = message;
			this.callback = callback;
		}
		
	}
}
