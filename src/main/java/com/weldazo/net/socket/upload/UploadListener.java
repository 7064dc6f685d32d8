/*
 * Declares hooks for a request upload: the prepared request, start, a result string, and finish.
 */
package com.weldazo.net.socket.upload;

import com.weldazo.net.request.BaseRequest;

public interface UploadListener {
	void onRequestPrepared(BaseRequest ub);
	void onStart();
	void onResult(String data);
	void onFinish();
}
