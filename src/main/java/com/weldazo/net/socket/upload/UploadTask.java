/*
 * Uploads one file as a multipart POST to the session's base URL plus "UploadPhoto", with UID and
 * UKEY headers, while a progress dialog is shown. Before executing, doInBackground stores the
 * entity length in totalLength so ProgressAdapter can compute percentages. It then reads the whole
 * reply and, on HTTP 200, returns the "URL" string from its JSON. The status field carries the
 * outcome to onResult, which dismisses the dialog and calls onFailure or onSuccess; subclasses
 * override these and the other empty hooks.
 */
package com.weldazo.net.socket.upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONObject;

import org.apache.http.entity.mime.content.FileBody;
import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.login.SessionData;

public class UploadTask extends AsyncTask<HttpResponse, Integer, String> {

	static final String TAG = UploadTask.class.getSimpleName();
	ProgressDialog progressDialog;
	/**
	 * Stays -1 until doInBackground finishes; it ends as 1 for a non-200 reply or an exception,
	 * and 2 otherwise.
	 */
	int status = -1;
	Context context;
	String filePath;
	/**
	 * Must be set before the request executes, because progress callbacks divide by it.
	 */
	long totalLength;
	HttpPost request;




	public UploadTask(Context context, String filePath) {
		this.filePath = filePath;
		this.context = context;
	}

	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}

	@Override
	public void onProgressUpdate(Integer... progress) {
		updateProgress(progress);
	}

	// Lets the progress adapter reach the protected publishProgress
	void postProgress(Integer... values) {
		publishProgress(values);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在上传图片...");
		// Touching outside does not cancel, but the back key still cancels through CancelListener.
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.setOnCancelListener(new CancelListener(this));

		progressDialog.setIndeterminate(true);

		progressDialog.show();

	}

	@Override
	protected String doInBackground(final HttpResponse... params) {

	


		HttpClient client = new DefaultHttpClient();
		BasicHttpContext localContext = new BasicHttpContext();

	
		String URL = SessionData.baseUrl;
		ChatLog.debug("", "upload=" + URL);
		
		request = new HttpPost(URL + "UploadPhoto");
		
		request.addHeader("UID", String.valueOf(SessionData.userId));
		request.addHeader("UKEY", SessionData.token);
	
		InputStream inputStream = null;
		BufferedReader reader = null;
		StringBuffer builder = null;
		int responseCode;
		String result = null;
		try {

			UploadBody body = new UploadBody(new ProgressAdapter(this));

			body.addPart("uploaded_file", new FileBody(new File(
					filePath)));

			totalLength = body.getContentLength();

			request.setEntity(body);
		
			HttpResponse response = client.execute(request, localContext);	
			inputStream = response.getEntity().getContent();
			ChatLog.debug("HttpMultipartPost", "完了1");
			responseCode = response.getStatusLine().getStatusCode();
			ChatLog.debug(TAG, "===" + responseCode);
	
				reader = new BufferedReader(
						new InputStreamReader(inputStream));
	
			String readLine = null;
			builder = new StringBuffer();
			// Lines are joined without separators, which keeps the JSON body parseable.
			while ((readLine = reader.readLine()) != null) {
				builder = builder.append(readLine);
			}
			ChatLog.debug("HttpMultipartPost", "return " + builder);
			reader.close();
			// A non-200 status is reported as a failure by onResult, since status becomes 1.
			if (responseCode != 200) {
				status = 1;
				ChatLog.debug("HttpMultipartPost", "resp code = " + responseCode);
			} else {
				status = 2;
				result = new JSONObject(builder.toString())
				.getString("URL");
			}

		} catch (Exception e) {
			// Any failure ends with status 1 and a null result. This includes an I/O error and a
			// 200 reply whose body has no "URL" string: status is already 2 by then, and this
			// branch sets it back to 1.
			ChatLog.error(TAG, "" + e.getMessage());
			e.printStackTrace();
			
			if(status!=0)
			status = 1;
		

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;

	}

	

	public void updateProgress(Integer... progress) {
		this.setProgress(progress[0]);
	}

	public void setProgress(int progress) {
		progressDialog.setProgress(progress);
	}

	/**
	 * Status 1 leads to onFailure; every other value leads to onSuccess with the result, which is
	 * non-null when status is 2.
	 */
	protected void onResult(String result) {
		
		progressDialog.dismiss();
		
		if (status == 0) {
			ChatLog.debug(TAG, "取消上传" + status);
			
		}
		if (status == 1) {
			ChatLog.debug(TAG, "上传失败" + status);
			onFailure();
		} else {
			ChatLog.debug(TAG, "上传成功1" + status);
			onSuccess(result);
		}
	}

	

	/**
	 * onCancelUpload runs on the UI thread from CancelListener; onProgressChanged runs on the
	 * upload thread.
	 */
	public void onCancelUpload() {

	}

	public void onSuccess(String result) {

	}

	public void onFailure() {

	}

	public void onProgressChanged(int progress) {

	}

	/**
	 * Aborting the POST makes the blocking execute in doInBackground fail so the background work
	 * ends; a cancelled AsyncTask does not call onPostExecute, so onResult does not run.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		ChatLog.debug("", "cancel upload");
		
		request.abort();
	}

}
