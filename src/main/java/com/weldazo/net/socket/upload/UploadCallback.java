/*
 * Declares hooks for an upload: start, progress percentage, error with a type code and message,
 * boolean checks on the response entity and headers, and finish.
 */
package com.weldazo.net.socket.upload;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public interface UploadCallback {

	void onStart();

	void onProgressValue(int progress);

	void onError(int type, String errorInfo);

	boolean checkEntity(HttpEntity entity);

	boolean checkHeaders(Header[] headers);

	void onFinish();

}
