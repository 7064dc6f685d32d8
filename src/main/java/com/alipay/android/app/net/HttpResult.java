package com.alipay.android.app.net;

/**
 * Plain holder for one HTTP response as text, filled by NetworkRequester.requestForResult with the
 * body, the media type and charset split from Content-Type, and the status code.
 */
public class HttpResult {
	private String body;
	private String contentType;
	private String charset;
	/**
	 * Kept as text, such as "200"; null when the status line could not be parsed, and in the SSL
	 * error result.
	 */
	private String statusCode;

	public HttpResult(String aBody, String aContentType, String aCharset,
                      String statusCode) {
		this.body = aBody;

		this.contentType = aContentType;

		this.charset = aCharset;

		this.statusCode = statusCode;
	}

	public String getBody() {
		return this.body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getContentType() {
		return this.contentType;
	}

	public void setContentType(String ct) {
		this.contentType = ct;
	}

	public String getCharset() {
		return this.charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
}
