/*
 * Holds one request's type, target URL, header map and body for HttpRequester, which sends type 0
 * as GET and 1 as POST; only the URL can change after construction, and every getUrl call logs it
 * at verbose level.
 */
package com.unionpay.uppay.net;

import com.app.util.LogUtil;

import java.util.HashMap;

public final class HttpRequest
{
	private int type;

	private String url;

	private HashMap headers;

	private byte[] body;

	public HttpRequest(int type, String url, HashMap headers, byte[] body)
	{
		this.type = type;
		this.url = url;
		this.headers = headers;
		this.body = body;
	}

	public final int getType()
	{
		return type;
	}

	public final void setUrl(String url)
	{
		this.url = url;
	}

	public final String getUrl()
	{
		LogUtil.verbose("uppay", "dest url:" + url);
		return this.url;
	}

	public final HashMap getHeaders()
	{
		return headers;
	}

	public final byte[] getBody()
	{
		return body;
	}
}
