/*
 * Sends a BindAccount call with an optional pertainID parameter, using the session identity from
 * ApiRequest. Every override here only delegates to the parent, so results reach the
 * UploadListener unchanged.
 */
package com.weldazo.net.request;

import org.apache.http.HttpEntity;

import com.weldazo.net.socket.upload.RequestTask;
import com.weldazo.net.socket.upload.UploadCallback;

public class BindAccountRequest extends ApiRequest implements UploadCallback {

    /**
     * Each call appends another pertainID parameter rather than replacing an earlier one.
     */
    public void setPertainId(String pertainId) {
        putPertainId(pertainId);
    }

    private void putPertainId(String pertainId) {
        super.addParam("pertainID", pertainId);

    }

    public BindAccountRequest() {
        super("BindAccount");
    }

    @Override
    public boolean checkEntity(HttpEntity entity) {
        return super.checkEntity(entity);
    }

    @Override
    public void onProgressValue(int value) {
        super.onProgressValue(value);
    }

    @Override
    public void onError(int flag, String msg) {
        super.onError(flag, msg);
    }

    @Override
    public RequestTask sendAsync() {
        return super.sendAsync();
    }

}
