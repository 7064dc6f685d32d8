/*
 * Holds the parts of one API call: its name, which RequestTask appends to the URL, its form
 * parameters, its headers and an optional prebuilt body. It also starts a RequestTask for that
 * call. send and sendWithPath run the task asynchronously, while sendSync runs it on the calling
 * thread, so the callbacks have already fired when sendSync returns.
 */
package com.weldazo.net.request;

import com.weldazo.login.SessionData;
import com.weldazo.net.socket.upload.RequestTask;
import com.weldazo.net.socket.upload.UploadCallback;
import com.weldazo.cssdk.util.PayloadCodec;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public abstract class BaseRequest {

	protected String name;

	protected ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

	protected ArrayList<BasicHeader> headers = new ArrayList<BasicHeader>();

	protected HttpEntity entity;

	public String getName() {
		return name;
	}

	public ArrayList<NameValuePair> getParams() {
		return params;
	}

	protected void addParam(String key, String value) {
		// String.valueOf turns a null value into the text "null", so the parameter is still added.
		NameValuePair p = new BasicNameValuePair(key, String.valueOf(value));
		this.params.add(p);
	}

	protected void addParam(String key, long value) {
		NameValuePair p = new BasicNameValuePair(key, String.valueOf(value));
		this.params.add(p);
	}

	protected void addHeader(String headerName, String headerValue) {
		// Headers are kept in the order they are added and duplicates are not removed; RequestTask
		// adds each one to the outgoing request.
		BasicHeader h = new BasicHeader(PayloadCodec.encodeHeader(headerName),
				PayloadCodec.encodeHeader(headerValue));
		this.headers.add(h);
	}

	public HttpEntity getEntity() {
		return this.entity;
	}

	public BaseRequest(String name) {
		this.name = name;
	}

	/**
	 * Joins the parameters as name=value pairs, each followed by an ampersand, with no
	 * URL-encoding. For a single parameter CSID=5 the result is "CSID=5&". RequestTask uses this
	 * text as the payload it encrypts.
	 */
	public String buildQuery() {
		StringBuffer buffer = new StringBuffer();
		for (NameValuePair p : this.params) {
			buffer.append(p.getName() + "=" + p.getValue() + "&");
		}
		return buffer.toString();
	}

	@Override
	public String toString() {
		return this.buildQuery();
	}

	public ArrayList<BasicHeader> getHeaders() {
		return headers;
	}

	public RequestTask send(UploadCallback callback) {

		// SessionData.baseUrl is passed as the request url.
		RequestTask task = new RequestTask(SessionData.baseUrl, this, callback, 1);
		task.execute();
		return task;
	}
	
	public RequestTask sendWithPath(String path,UploadCallback callback) {

		RequestTask task = new RequestTask(path, this, callback, 1);
		task.execute();
		return task;
	}

	public RequestTask sendSync(String url, UploadCallback callback) {

		RequestTask task = new RequestTask(url, this, callback,
				1);
		task.run();
		return task;
	}

	private boolean enabled = true;

	public boolean isEnabled() {
		return enabled;
	}

	private boolean flagged = false;

}
