/*
 * Sends one HttpRequest through a single Apache HttpClient shared by every instance and keeps the
 * answer's body as bytes. The constructor builds that client on first use and adds port 443 to
 * https URLs that name no port. execute then waits for the GPRS setup in GprsUtil, picks a proxy,
 * builds a GET or POST with the caller's headers and a plugin-version header, and reads the whole
 * answer. setAppContext must run before execute, which returns 1 for a 200 answer and 0 for every
 * failure.
 */
package com.unionpay.uppay.net;

import android.content.Context;
import android.content.pm.PackageManager;

import com.app.util.LogUtil;
import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.PayConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.ByteArrayBuffer;

public final class HttpRequester
{

	/** System property naming the WAP proxy, as host[:port], used when GprsUtil.useProxy is set. */
	public static final String PROXY_PROPERTY = "uppay.wap.proxy";

	/**
	 * Static, so the connection pool, timeouts and any proxy set in execute are shared by all
	 * instances.
	 */
	private static HttpClient httpClient;
	private HttpResponse response;
	private static ClientConnectionManager connectionManager;
	private InputStream inputStream;
	private static Context appContext;
	/**
	 * Filled only by a successful read; stays null if the answer has no entity.
	 */
	private byte[] responseData;
	private HttpRequest request;
	private HttpEntity entity;

	/**
	 * Must be called before execute(). execute() casts this context to PayActivity and uses it
	 * for the proxy check.
	 */
	public static void setAppContext(Context osContext)
	{
		appContext = osContext;
	}

	public HttpRequester(HttpRequest request)
	{
		this.request = request;
		
		// Built only by the first instance: 20 pooled connections in total, 30 s to connect, 120 s
		// per read, redirects followed and user agent uppay; later instances reuse it unchanged.
		if (httpClient == null)
		{
			HttpParams params = new BasicHttpParams();

			ConnManagerParams.setMaxTotalConnections(params, 20);
			HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
			HttpConnectionParams.setSoTimeout(params, 120 * 1000);
			HttpConnectionParams.setSocketBufferSize(params, 8192);
			HttpClientParams.setRedirecting(params, true);
			HttpProtocolParams.setUserAgent(params, "uppay");

			// A registry holds one entry per scheme name, so each later register call for the same
			// name replaces the earlier one. Only the last port per scheme stays as the default
			// port, so the standard ports 80 and 443 go last.
			SchemeRegistry supportedSchemes = new SchemeRegistry();
			supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 8080));
			supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// https sockets come from TrustedSocketFactory, which adds a host name check after
			// connecting.
			supportedSchemes.register(new Scheme("https", new TrustedSocketFactory(), 8443));
			supportedSchemes.register(new Scheme("https", new TrustedSocketFactory(), 10080));
			supportedSchemes.register(new Scheme("https", new TrustedSocketFactory(), 443));

			connectionManager = new ThreadSafeClientConnManager(params, supportedSchemes);
			httpClient = new DefaultHttpClient(connectionManager, params);
		}
		
		// 处理没有指定端口的HTTPS
		// Only the checks ignore case; the URL keeps its own, as its path and query may need it.
		String url = this.request.getUrl();
		String lowerUrl = url.toLowerCase();
		if ( lowerUrl.startsWith("https://") && ( ! lowerUrl.matches("https://.*:\\d+.*"))) {
			int pos = url.indexOf("/", 8);
			if (pos == -1) {
				this.request.setUrl(url + ":443");
			} else {
				this.request.setUrl(url.substring(0, pos) + ":443" + url.substring(pos));
			}
		}
	}

	public final int execute()
	{
		// Blocks up to a minute for the init thread so useProxy holds its final value.
		GprsUtil.waitInitGprsFinished();
		
		if (GprsUtil.useProxy)
		{
			LogUtil.debug("uppay", "Set proxy for http connection --- 1");
			// The property holds host or host:port; with no port part 80 is used, and a
			// non-numeric port throws NumberFormatException out of execute.
			String[] proxy = System.getProperty(PROXY_PROPERTY, "127.0.0.1:80").split(":");
			int port = proxy.length > 1 ? Integer.parseInt(proxy[1]) : 80;
			HttpHost proxyHost = new HttpHost(proxy[0], port);
			// Set on the shared client's params, so later requests through any instance keep this
			// proxy.
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
		}
		else if(GprsUtil.isProxyNeeded(appContext))
		{
			LogUtil.debug("uppay", "Set proxy for http connection --- 2");
			String proxy = android.net.Proxy.getDefaultHost();
			int port = android.net.Proxy.getDefaultPort();
			if(proxy != null && port != -1) {
				HttpHost proxyHost = new HttpHost(proxy, port);
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
			}
		}

		HttpUriRequest httpUriRequest = null;
		// Any type other than 0 or 1 returns 0 before anything is sent.
		if (this.request.getType() == 0)
		{
			httpUriRequest = new HttpGet(this.request.getUrl());
		}
		else if (this.request.getType() == 1)
		{
			httpUriRequest = new HttpPost(this.request.getUrl());

			if (this.request.getBody() != null)
			{
				((HttpPost) httpUriRequest).setEntity(new ByteArrayEntity(this.request.getBody()));
			}
		}
		else
		{
			LogUtil.error("uppay", " http type error!!!");
			return 0;
		}

		HashMap hashMap = this.request.getHeaders();

		if (hashMap != null)
		{
			Iterator keyIterator = hashMap.keySet().iterator();

			while (keyIterator.hasNext())
			{
				String key = (String) keyIterator.next();

				// Skipped because the client sets these itself, Content-Length from the entity and
				// User-Agent from the params; the match is case-sensitive, so a key written
				// content-length is still added.
				if (!key.equals("Content-Length") && !key.equals("User-Agent"))
				{
					httpUriRequest.addHeader(key, (String) hashMap.get(key));
				}
			}
		}
		
		// appContext must be a PayActivity here, or the cast throws ClassCastException.
		PayConfig payConfig = (PayConfig) ((PayActivity) appContext).getConfig();
		if (!payConfig.options.omitPluginVersion)
		{
			try
			{
				// Throws NameNotFoundException when the package is absent, which skips the header
				// but lets the request go on.
				appContext.getPackageManager().getApplicationInfo("com.unionpay.uppay", PackageManager.GET_UNINSTALLED_PACKAGES);
				String versionName = appContext.getPackageManager().getPackageInfo("com.unionpay.uppay", 0).versionName;
				httpUriRequest.addHeader("plugin-version", "android " + versionName);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				LogUtil.error("uppay", "package not found exception!");
			}
		}
		
		try
		{
			LogUtil.debug("uppay", " before httpClient.execute() -- 1");
			this.response = httpClient.execute(httpUriRequest);
		}
		catch (NullPointerException e)
		{
			// A NullPointerException from the first attempt earns exactly one retry; any exception
			// from the retry returns 0.
			LogUtil.debug("uppay", " exception 1 " + e.getMessage());
			try
			{
				LogUtil.debug("uppay", " before httpClient.execute() -- 2");
				this.response = httpClient.execute(httpUriRequest);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				LogUtil.debug("uppay", " exception 2 " + ex.getMessage());
				return 0;
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			
			LogUtil.error("uppay", "  exception 3 " + e.getMessage());
			return 0;
		}
		catch (IOException e)
		{
			System.out.println("ex 4:"+e);
			e.printStackTrace();
			LogUtil.error("uppay", "  exception 4 " + e.getMessage());
			return 0;
		}

		// Any other status, 204 included, counts as failure.
		if (this.response.getStatusLine().getStatusCode() != 200)
		{
			LogUtil.error("uppay", " http resp code != 200 ");
			// Aborting releases the pooled connection that the unread answer still holds.
			httpUriRequest.abort();
			return 0;
		}

		entity = response.getEntity();
		if (entity != null)
		{
			ByteArrayBuffer bab = new ByteArrayBuffer(2048);
			try
			{
				byte[] buffer = new byte[2048];
				inputStream = entity.getContent();

				int l = -1;

				// Reads 2048-byte chunks until end of stream, growing the buffer as needed; a
				// zero-length read appends nothing.
				while ((l = inputStream.read(buffer, 0, buffer.length)) != -1)
				{
					if (l == 0) continue;

					bab.append(buffer, 0, l);
				}

			}
			catch (Exception e)
			{
				LogUtil.error("uppay", " input stream error!!! ");
				// A read error returns 0 and leaves responseData as it was.
				return 0;
			}

			responseData = bab.toByteArray();
			
			try {
				// Decodes the body as UTF-8 only for this log line; responseData keeps the raw
				// bytes.
				LogUtil.debug("uppay", "  responseData is:"+ new String(responseData, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				LogUtil.error("uppay", e.getMessage());
			}
		}

		// Also reached when the answer had no entity, in which case responseData is left
		// unchanged.
		return 1;
	}

	public final byte[] getResponseData()
	{
		// Returns the stored array itself, not a copy.
		return responseData;
	}
}
