/*
 * Builds one shared Apache DefaultHttpClient for HTTP/1.1 with a pooled, thread-safe connection
 * manager, and forwards each request method to it. getInstance creates the client on first use and
 * then returns the same object until shutdown clears it, after which the next call builds a new
 * one. Each execute overload rethrows a failure as a plain Exception with the original as its
 * cause. Callers that need the real type must therefore check getCause, as NetworkRequester does
 * for SSL peer errors.
 */
package com.alipay.android.app.net;

import android.os.Build;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

import com.alipay.android.app.util.Logger;

public final class HttpClientManager {
	public final static String USER_AGENT = "msp";

	private final DefaultHttpClient client;
	/**
	 * Lazily created singleton: null before the first getInstance call and again after shutdown.
	 */
	private static HttpClientManager instance;

	private HttpClientManager(HttpParams params) {
		client = new DefaultHttpClient(params);
	}

	private HttpClientManager(ClientConnectionManager manager,
			HttpParams params) {
		client = new DefaultHttpClient(manager, params);
	}

	public static HttpClientManager getInstance() {
		if (instance == null) {
			HttpParams localHttpParams = new BasicHttpParams();

			HttpProtocolParams.setVersion(localHttpParams, HttpVersion.HTTP_1_1);

			// Checks whether the server has closed a pooled connection before reusing it, at the
			// cost of a short read for each request.
			HttpConnectionParams.setStaleCheckingEnabled(localHttpParams, true);

			// Sends request bodies at once instead of waiting for a 100-continue reply.
			localHttpParams.setBooleanParameter("http.protocol.expect-continue",
					false);

			// Pool limits: at most 50 open connections in all and 30 to any single host route.
			ConnManagerParams.setMaxTotalConnections(localHttpParams, 50);

			ConnPerRoute connPerRoute = new ConnPerRouteBean(30);

			ConnManagerParams.setMaxConnectionsPerRoute(localHttpParams,
					connPerRoute);

			// Waits at most 1000 ms for a free pooled connection before failing.
			ConnManagerParams.setTimeout(localHttpParams, 1000L);

			// 20000 ms, that is 20 seconds, both for connecting and for waiting between data
			// packets on an open socket.
			HttpConnectionParams.setConnectionTimeout(localHttpParams, 20000);

			HttpConnectionParams.setSoTimeout(localHttpParams, 20000);

			HttpConnectionParams.setSocketBufferSize(localHttpParams, 16384);

			HttpProtocolParams.setUseExpectContinue(localHttpParams, false);

			HttpClientParams.setRedirecting(localHttpParams, true);

			HttpClientParams.setAuthenticating(localHttpParams, false);

			HttpProtocolParams.setUserAgent(localHttpParams, USER_AGENT);

			try {
				SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();

				// Rejects certificates whose names do not match the host, under the strict
				// wildcard rules.
				sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

				// Both schemes use their standard ports, 443 for https and 80 for http, and the
				// registry lets the pool open the right socket type for each URL scheme.
				Scheme httpsScheme = new Scheme("https", sslSocketFactory, 443);

				Scheme httpScheme = new Scheme("http",
						PlainSocketFactory.getSocketFactory(), 80);

				SchemeRegistry schemeRegistry = new SchemeRegistry();

				schemeRegistry.register(httpsScheme);
				schemeRegistry.register(httpScheme);

				// A thread-safe manager, so several threads can run requests through the one
				// client at the same time, within the pool limits set above.
				ClientConnectionManager manager = new ThreadSafeClientConnManager(
						localHttpParams, schemeRegistry);

				instance = new HttpClientManager(manager, localHttpParams);
			} catch (Exception e) {
				Logger.logException(e);
				Logger.logError("不应该执行到的地方");
				// Fallback if any setup step throws: the client is built from the same params but
				// with DefaultHttpClient's own default connection manager.
				instance = new HttpClientManager(localHttpParams);
			}
		}

		return instance;
	}

	public void cleanupConnections() {
		ClientConnectionManager manager = getConnectionManager();

		if (manager != null) {
			// close the expired connections
			manager.closeExpiredConnections();

			// close connections that have been idle for more than 30 minutes
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				// Runs only on Gingerbread (API 9) and later; on older releases this method closes
				// only expired connections.
				manager.closeIdleConnections(30L, TimeUnit.MINUTES);
			}
		}
	}

	/**
	 * Closes every pooled connection and drops the singleton so that the next getInstance call
	 * builds a fresh client. When the manager is null, nothing changes and the instance is kept.
	 */
	public void shutdown() {
		ClientConnectionManager manager = getConnectionManager();

		if (manager != null) {
			manager.shutdown();

			instance = null;
		}
	}

	public HttpParams getParams() {
		return this.client.getParams();
	}

	public ClientConnectionManager getConnectionManager() {
		return this.client.getConnectionManager();
	}

	public HttpResponse execute(HttpUriRequest request) throws Exception {
		try {
			return this.client.execute(request);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	public HttpResponse execute(HttpUriRequest request,
			HttpContext httpContext) throws Exception {
		try {
			return this.client.execute(request, httpContext);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	public HttpResponse execute(HttpHost target, HttpRequest request)
			throws Exception {
		try {
			return this.client.execute(target, request);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	public HttpResponse execute(HttpHost target, HttpRequest request,
			HttpContext httpContext) throws Exception {
		try {
			return this.client.execute(target, request, httpContext);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	public <T> T execute(HttpUriRequest request,
			ResponseHandler<? extends T> responseHandler) throws Exception {
		try {
			return this.client.execute(request, responseHandler);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	public <T> T execute(HttpUriRequest request,
			ResponseHandler<? extends T> responseHandler,
			HttpContext httpContext) throws Exception {
		try {
			return this.client.execute(request, responseHandler, httpContext);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	public <T> T execute(HttpHost target, HttpRequest request,
			ResponseHandler<? extends T> responseHandler) throws Exception {
		try {
			return this.client.execute(target, request, responseHandler);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	public <T> T execute(HttpHost target, HttpRequest request,
			ResponseHandler<? extends T> responseHandler,
			HttpContext httpContext) throws Exception {
		try {
			return this.client.execute(target, request, responseHandler,
					httpContext);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}
}
