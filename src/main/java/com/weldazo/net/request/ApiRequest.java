/*
 * Adds per-user identity headers to a named API call and turns the callbacks that RequestTask
 * fires into calls on a simpler UploadListener. sendAsync passes the request itself to the task as
 * its callback. A success therefore arrives as onProgressValue and is forwarded as
 * onRequestPrepared(this), and an error arrives as onError and is forwarded as onResult with its
 * message.
 */
package com.weldazo.net.request;

import java.net.URLEncoder;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import com.weldazo.login.SessionData;
import com.weldazo.net.socket.upload.RequestTask;
import com.weldazo.net.socket.upload.UploadCallback;
import com.weldazo.net.socket.upload.UploadListener;

public class ApiRequest extends BaseRequest implements UploadCallback {

    private UploadListener callback;

    static String UID_KEY = "UID";

    static String UKEY_KEY = "UKEY";

    public ApiRequest(String api, String userId, String token) {
        super(api);

        // The single-argument URLEncoder.encode uses the platform default charset. Only the user
        // id is encoded; the token is added as given.
        String uid = URLEncoder.encode(userId);
        addHeader(UID_KEY, uid);
        addHeader(UKEY_KEY, token);
    }

    /**
     * Because these checks accept every header set and body, a plain ApiRequest counts any 200
     * response as a success. Subclasses override checkEntity to parse the body.
     */
    @Override
    public boolean checkHeaders(Header[] headers) {
        return true;
    }

    @Override
    public boolean checkEntity(HttpEntity entity) {
        return true;
    }

    @Override
    public void onProgressValue(int value) {
        if (callback != null) {
            callback.onRequestPrepared(this);
        }
    }

    @Override
    public void onError(int flag, String msg) {
        if (callback != null) {
            callback.onResult(msg);
        }
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    public RequestTask sendAsync() {
        return super.send(this);
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    public ApiRequest(String api) {
        // The UID header is the user id that the login server handed out.
        super(api);

        String uid = URLEncoder.encode("" + SessionData.userId);
        addHeader(UID_KEY, uid);
        addHeader(UKEY_KEY, SessionData.token);

    }

    public void setCallback(UploadListener callback) {
        this.callback = callback;
    }

}
