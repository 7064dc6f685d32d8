/*
 * Fetches the account bound to the session user. checkEntity reads the whole UTF-8 body, parses it
 * as JSON and stores its "bindaccont" string, which getBindAccount returns once the task reports
 * success.
 */
package com.weldazo.net.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

import com.weldazo.net.socket.upload.UploadCallback;

public class GetBindAccountRequest extends ApiRequest implements	UploadCallback {

	/**
	 * Stays empty when the body can't be read or the key is missing, because checkEntity then
	 * returns false before assigning it.
	 */
	private String bindAccount = "";

	public GetBindAccountRequest() {
		super("getBindAccount");
	}

	@Override
	public boolean checkEntity(HttpEntity entity) {
		InputStream in = null;
		try {
			in = entity.getContent();

			InputStreamReader reader = new InputStreamReader(in, "utf-8");
			BufferedReader buffer = new BufferedReader(reader);
			char cbuf[] = new char[1024];
			StringBuffer sb = new StringBuffer();
			int read = 0;
			// Reads in 1024-char chunks until the stream ends, so bodies longer than the buffer
			// are kept whole.
			while ((read = buffer.read(cbuf)) != -1) {
				sb = sb.append(cbuf, 0, read);
			}
			JSONObject json = new JSONObject(sb.toString());
			sb.setLength(0);
			bindAccount = json.getString("bindaccont");
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public String getBindAccount() {
		return bindAccount;
	}

	@Override
	public void onProgressValue(int value) {
		super.onProgressValue(value);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
