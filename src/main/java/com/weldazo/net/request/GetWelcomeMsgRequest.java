/*
 * Fetches the welcome text for an app key and keeps it in static fields that all instances share.
 * These fields start with built-in default texts, and a non-empty "welcome" value in the JSON body
 * replaces both the message and the reply. A static set of pending keys, locked on itself, lets
 * only one request per key run at a time. sendAsync registers the key, and the success and error
 * callbacks release it.
 */
package com.weldazo.net.request;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

import com.weldazo.net.socket.upload.RequestTask;
import com.weldazo.net.socket.upload.UploadCallback;

public class GetWelcomeMsgRequest extends ApiRequest implements UploadCallback {

    private String appKey;

    private static String welcomeMessage = "您好，欢迎使用我们的客服咨询系统！";
    private static String welcomeReply = "您好，欢迎留言";

    static Vector<String> pendingAppKeys = new Vector<String>();

    public GetWelcomeMsgRequest(String appKey) {
        super("GetWelcomeMsg");
        super.addParam("AppKey", appKey);
        // Concatenating with "" stores a null key as the text "null". The same stored text is used
        // as the key for deduplication.
        this.appKey = "" + appKey;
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
            while ((read = buffer.read(cbuf)) != -1) {
                sb = sb.append(cbuf, 0, read);
            }
            JSONObject json = new JSONObject(sb.toString());
            sb.setLength(0);

            // A missing "welcome" key makes getString throw, so the defaults stay and the call
            // ends as an error. An empty value also leaves the defaults but still counts as a
            // success.
            if (!TextUtils.isEmpty(json.getString("welcome"))) {
                welcomeMessage = json.getString("welcome");
                welcomeReply = json.getString("welcome");
            }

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

    @Override
    public void onProgressValue(int value) {
        super.onProgressValue(value);
        synchronized (pendingAppKeys) {
            pendingAppKeys.remove(appKey);
        }
    }

    @Override
    public void onError(int flag, String msg) {
        super.onError(flag, msg);
        synchronized (pendingAppKeys) {
            pendingAppKeys.remove(appKey);
        }
    }

    public static String getWelcomeMessage() {
        return welcomeMessage;
    }

    public static String getWelcomeReply() {
        return welcomeReply;
    }

    @Override
    public RequestTask sendAsync() {
        // An empty key returns null without sending or registering anything. A second call for a
        // key that is still pending also returns null.
        if (TextUtils.isEmpty(appKey)) {
            return null;
        }
        synchronized (pendingAppKeys) {
            if (pendingAppKeys.contains(appKey)) {
                return null;
            } else {
                pendingAppKeys.add(appKey);
            }
        }
        return super.sendAsync();

    }
}
