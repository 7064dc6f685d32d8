/*
 * Performs one HTTP call for a BaseRequest and reports the outcome to an UploadCallback. The call
 * runs on an AsyncTask background thread through execute, or on the calling thread through run.
 * sendRequest makes up to three attempts, calls onStart before each one and stops at the first
 * success. The last attempt's failed, statusCode and errorMessage then decide whether
 * notifyListener calls onError or onProgressValue. For a POST, the body is the request's own
 * entity, an encrypted form of its query text, or a URL-encoded form, and the request's headers
 * are added on top.
 */
package com.weldazo.net.socket.upload;

import android.os.AsyncTask;

import com.weldazo.net.socket.ConnectionManager;
import com.weldazo.net.request.BaseRequest;
import com.weldazo.cssdk.util.TripleDesCipher;
import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.cssdk.util.PayloadCodec;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;

public class RequestTask extends AsyncTask<Void, Void, Void> {

    public static final String TAG = RequestTask.class.getSimpleName();
    private int retriesLeft = 3;
    private String url;
    BaseRequest data;
    UploadCallback listener;
    // 0 = GET, 1 = POST
    private int method = 1;
    /**
     * Kept as a field so onCancelled can abort the connection in flight.
     */
    HttpRequestBase request;
    boolean failed = false;
    int statusCode;
    private String errorMessage = "";

    public RequestTask(String url, BaseRequest data, UploadCallback listener,
                       int method) {
        this.method = method;
        this.url = url;
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        sendRequest();
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        // onPostExecute runs on the main thread, so with execute the result callbacks run there.
        // checkHeaders and checkEntity run earlier, on the background thread inside sendRequest.
        notifyListener();
    }

    private boolean cancelled = false;

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (request != null)
            request.abort();
        if (cancelled) {
            if (listener != null)
                listener.onFinish();
        }
    }

    public void run() {
        sendRequest();
        notifyListener();
    }

    private void notifyListener() {
        if (cancelled) {
            if (listener != null)
                listener.onFinish();
        } else {
            // statusCode is 0 here when the attempt threw before a response arrived. On success,
            // the status code is passed as the progress value.
            if (failed == true) {
                if (listener != null)
                    listener.onError(statusCode, errorMessage);
                ChatLog.debug(TAG, "http failed " + data.getName() + ":"+ errorMessage);
            } else if (statusCode != 401) {
                if (listener != null)
                    listener.onProgressValue(statusCode);
                ChatLog.debug(TAG, "http success " + data.getName());
            }
        }
    }

    private void sendRequest() {
        // The post-decrement lets the body run at most three times, since 3, 2 and 1 pass the
        // test. Each pass resets the result fields, so a failure from an earlier attempt can't
        // carry over into a later success.
        while (retriesLeft-- > 0) {
            failed = false;
            statusCode = 0;
            errorMessage = null;
            if (listener != null) {
                listener.onStart();
            }
            DefaultHttpClient client = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
            try {
                switch (method) {
                    case 0:
                        // The GET branch requests the url exactly as given, without the request
                        // name or parameters; only the headers are added.
                        request = new HttpGet(url);
                        break;
                    case 1: {
                        ChatLog.debug(TAG, "post url " + url + data.getName() + "?" + data.toString());
                        // The request name is appended to the url with no separator in between.
                        HttpPost post = new HttpPost(url + data.getName());
                        request = post;
                        if (data.getEntity() != null) {
                            post.setEntity(data.getEntity());
                        } else {
                            if (data.isEnabled()) {
                                post.addHeader(new BasicHeader("ENCRYPT", "AES"));

                                byte[] d = PayloadCodec.encodeUtf8(data.toString());

                                // pad the payload to a multiple of 8 bytes before encryption
                                int pad = 8 - d.length % 8;

                                byte[] dd = new byte[d.length + pad];
                                System.arraycopy(d, 0, dd, 0, d.length);

                                byte[] d2 = TripleDesCipher.encrypt(ConnectionManager.getKey(), dd, 0, pad);
                                post.setEntity(new ByteArrayEntity(d2));
                            } else {
                                post.setEntity(new UrlEncodedFormEntity(data
                                        .getParams(), "UTF-8"));
                            }
                        }
                    }
                    break;
                }

                ArrayList<BasicHeader> headers = data.getHeaders();
                if (headers.size() > 0) {
                    for (BasicHeader h : headers) {
                        request.addHeader(h);
                    }
                }

                HttpResponse resp = client.execute(request);

                statusCode = (resp.getStatusLine().getStatusCode());

                ChatLog.debug(TAG, "state code = " + statusCode);

                if (listener != null) {

                    // A header check failure marks the attempt failed even when the status is 200;
                    // the entity is then not checked.
                    failed = !listener.checkHeaders(resp.getAllHeaders());
                    if (failed == true) {
                        errorMessage = "请求解析错误";
                    }
                }

                if (statusCode == HttpStatus.SC_OK) {
                    if (listener != null && !failed)
                        failed = !listener.checkEntity(resp.getEntity());
                    if (failed == true) {
                        errorMessage = "请求解析错误";
                    }
                } else {
                    failed = true;

                    ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    resp.getEntity().writeTo(bo);
                    // For a non-200 status, the response body text becomes the error message that
                    // is passed to onError.
                    errorMessage = PayloadCodec.decodeUtf8(bo.toByteArray());

                }

            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
                errorMessage = "请求解析错误";
            }
            // The client is created and shut down for each attempt, so no connection is reused
            // between retries.
            client.getConnectionManager().shutdown();
            if (failed) {
            } else
                break;
        }
    }

}
