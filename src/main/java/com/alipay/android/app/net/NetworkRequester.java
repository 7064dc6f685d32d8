/*
 * Sends HTTP requests to a settable URL through the shared HttpClientManager client and returns
 * responses, text or HttpResult objects. postForText goes through postRaw, which posts the
 * string's bytes. postWithHeaders and requestForResult go through sendRequest, which posts form
 * fields, or sends a GET when given none. Before each request the default-proxy parameter on the
 * shared client is set from the active network, and it holds for every user of that client until
 * the next request. Most failures come back as null; only sendRequest throws, and only for SSL
 * peer errors.
 */
package com.alipay.android.app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.alipay.android.app.util.ContentTypes;

import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NetworkRequester {

	private String url;
	private Context context;

	/**
	 * Fetched from HttpClientManager.getInstance on the first request and kept afterwards, even if
	 * the singleton is later shut down and replaced.
	 */
	private HttpClientManager client = null;

	public NetworkRequester(Context context) {
		this(context, null);
	}

	public NetworkRequester(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}

	/**
	 * Returns null, after printing the stack trace, when url is null or not a valid URL.
	 */
	public URL parseUrl() {
		URL u = null;
		try {
			u = new URL(this.url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return u;
	}

	// Extracts the status code between the first and second space of a status line
	private String parseStatusCode(String status) {
		// For "HTTP/1.1 200 OK", begin is 9 and end is 12, giving "200"; a line with no second
		// space, such as "HTTP/1.1 200", yields null.
		int begin = status.indexOf(' ') + 1;
		int end = status.indexOf(' ', begin);

		return ((begin != -1) && (end != -1)) ? status.substring(begin, end)
				: null;
	}

	/**
	 * Returns the body as decoded by EntityUtils, or null on any failure, including a null
	 * response from postRaw.
	 */
	public String postForText(String reqData, ArrayList<BasicHeader> headers) {
		String result = null;

		try {
			HttpResponse response = postRaw(reqData, headers);

			HttpEntity entity = response.getEntity();

			result = EntityUtils.toString(entity);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Sends requestData as the single form field "requestData"; an SSL peer failure yields null,
	 * the same as any other failure.
	 */
	public HttpResponse postWithHeaders(String requestData,
			ArrayList<BasicHeader> headers) {
		ArrayList<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
		data.add(new BasicNameValuePair("requestData", requestData));

		HttpResponse resp = null;

		try {
			resp = sendRequest(data, headers);
		} catch (SSLPeerUnverifiedException e) {
		}

		return resp;
	}

	/**
	 * Returns null on any failure except an SSL peer error, which becomes a marker result with the
	 * body "sslerror". A response without a Content-Type header also ends as null, because
	 * getContentType() then returns null.
	 */
	public HttpResult requestForResult(ArrayList<BasicNameValuePair> data,
			ArrayList<BasicHeader> headers) {
		HttpResult result = null;

		try {
			HttpResponse response = sendRequest(data, headers);

			HttpEntity entity = response.getEntity();

			String body = EntityUtils.toString(entity);

			String statusCode = null;

			// A status line that cannot be parsed leaves statusCode null and keeps the body.
			try {
				String statusLine = response.getStatusLine().toString();
				statusCode = parseStatusCode(statusLine);
			} catch (Exception e) {
			}

			String value = entity.getContentType().getValue();
			String charset = ContentTypes.parseCharset(value);
			String contentType = ContentTypes.parseContentType(value);

			result = new HttpResult(body, contentType, charset, statusCode);
		} catch (SSLPeerUnverifiedException e) {
			result = new HttpResult("sslerror", "", "UTF-8", null);

		} catch (Exception e) {

		}

		return result;
	}

	/**
	 * Posts the string's bytes as application/octet-stream, with the caller's headers after it.
	 * getBytes() uses the platform default charset.
	 */
	public HttpResponse postRaw(String requestContent, ArrayList<BasicHeader> headers) {
		HttpEntity entity = null;
		HttpResponse response = null;
		HttpHost targetHost = null;
		HttpPost postRequest = null;

		try {
			URL u = parseUrl();

			if (client == null) {
				client = HttpClientManager.getInstance();
			}
			// A null proxy from getProxyHost clears the default proxy, so the request goes direct.
			client.getParams().setParameter("http.route.default-proxy",
					getProxyHost());

			String scheme = u.getProtocol();
			int port = u.getPort();
			if (port == -1) {
				port = u.getDefaultPort();
			}
			targetHost = new HttpHost(u.getHost(), port, scheme);

			postRequest = new HttpPost(this.url);

			entity = new ByteArrayEntity(requestContent.getBytes());

			postRequest.setEntity(entity);
			// addHeader appends, so a Content-type among the caller's headers is sent in addition
			// to this one.
			postRequest.addHeader("Content-type", "application/octet-stream");
			if (headers != null) {
				for (Header header : headers) {
					postRequest.addHeader(header);
				}
			}

			response = client.execute(targetHost, postRequest);
		} catch (NullPointerException ne) {
			ne.printStackTrace();

			try {
				response = client.execute(targetHost, postRequest);
			} catch (Exception e) {
				e.printStackTrace();

				response = null;
			}
		} catch (Exception e) {
			response = null;
		}

		return response;
	}

	public HttpResponse sendRequest(ArrayList<BasicNameValuePair> postData,
			ArrayList<BasicHeader> headers) throws SSLPeerUnverifiedException {
		HttpResponse response = null;

		URL u = parseUrl();
		HttpHost targetHost = null;
		HttpPost postRequest = null;

		HttpRequestBase request = null;
		try {
			if (client == null) {
				client = HttpClientManager.getInstance();
			}

			client.getParams().setParameter("http.route.default-proxy",
					getProxyHost());

			String scheme = u.getProtocol();
			int port = u.getPort();
			if (port == -1) {
				port = u.getDefaultPort();
			}

			targetHost = new HttpHost(u.getHost(), port, scheme);

			// A null postData sends a GET to the same URL, still carrying the form Content-type
			// and Accept headers.
			if (postData == null) {
				request = new HttpGet(url);
			} else {
				postRequest = new HttpPost(url);
				request = postRequest;

				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postData,
						"utf-8");

				postRequest.setEntity(entity);
			}
			request.addHeader("Content-type",
					"application/x-www-form-urlencoded;charset=utf-8");
			request.addHeader("Accept",
					"application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");

			if (headers != null) {
				for (Header header : headers) {
					request.addHeader(header);
				}
			}

			response = client.execute(targetHost, request);
		} catch (SSLPeerUnverifiedException e) {
			// The original exception is replaced by a new one carrying only the message "SSL
			// error".
			throw new SSLPeerUnverifiedException("SSL error");
		} catch (NullPointerException ne) {
			ne.printStackTrace();

			try {
				response = client.execute(targetHost, request);
			} catch (Exception e) {
				e.printStackTrace();

				response = null;
			}
		} catch (Exception e) {
			// HttpClientManager wraps an SSL peer failure in a plain Exception
			if (e.getCause() instanceof SSLPeerUnverifiedException) {
				throw new SSLPeerUnverifiedException("SSL error");
			}
			response = null;
		}

		return response;
	}

	private HttpHost getProxyHost() {
		HttpHost proxy = null;

		NetworkInfo info = getNetworkInfo();

		// A proxy is used only on an available mobile network whose system default proxy host is
		// set; Wi-Fi and other network types go direct.
		if (info != null && info.isAvailable()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE) {

			String proxyHost = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();

			if (proxyHost != null) {
				proxy = new HttpHost(proxyHost, port);
			}
		}

		return proxy;
	}

	/**
	 * Null when the context or the service lookup throws, or when no network is active.
	 */
	private NetworkInfo getNetworkInfo() {
		NetworkInfo info = null;

		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			info = cm.getActiveNetworkInfo();
		} catch (Exception e) {
			info = null;

			e.printStackTrace();
		}

		return info;
	}
}
