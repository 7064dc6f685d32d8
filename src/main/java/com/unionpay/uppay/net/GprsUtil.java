/*
 * Decides how the program reaches the network on mobile data. initGprsConnection starts a
 * background thread that probes a web address and sets the shared useProxy flag, or asks the
 * system to bring up a mobile connection when none is active. waitInitGprsFinished lets request
 * code block until that thread ends or a minute passes, and isProxyNeeded separately reports
 * whether the active mobile connection goes through the system proxy.
 */
package com.unionpay.uppay.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public final class GprsUtil 
{

	/** System property naming the web address probed to tell whether a proxy is needed. */
	public static final String PROBE_PROPERTY = "uppay.probe.url";
	
	/**
	 * Written by the init thread and read by request code after waitInitGprsFinished; true only
	 * when the probe failed on an available network.
	 */
	public static boolean useProxy = false;
	
	/**
	 * Set by initGprsConnection and cleared by the thread itself when it finishes; null means
	 * there is nothing to wait for.
	 */
	static Thread initThread = null;
	
	public static void waitInitGprsFinished() {
		Log.d("uppay", "waitInitGprsFinished +++");
		if(initThread != null) {
			try {
				// Waits at most 60000 ms; a thread that has already ended makes join return at
				// once.
				initThread.join(1000 * 60);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Log.d("uppay", "waitInitGprsFinished ---");
	}
	
	public static boolean isProxyNeeded(Context appContext)
	{
		boolean isWapProxy = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
		
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if(networkInfo != null && !"WIFI".equals(networkInfo.getTypeName()) &&
			!"USBNET".equals(networkInfo.getTypeName()) &&
			networkInfo.getExtraInfo() != null) {
			String networkType = networkInfo.getSubtypeName();
			// Wi-Fi, USB networks and connections without extra info never count. On a CDMA
			// subtype the answer rests on the system having a default proxy host and port;
			// otherwise on the extra info containing wap, e.g. "mywap" gives true.
			if (networkType.toLowerCase().contains("cdma")) {
				if(android.net.Proxy.getDefaultHost() != null && android.net.Proxy.getDefaultPort() != -1) {
					isWapProxy = true;					
				}
			} else if(networkInfo.getExtraInfo().contains("wap")) {
				isWapProxy = true;
			}
			
		}
		return isWapProxy;
	}
	

	private static boolean canGetHttpResponse(Context appContext, String strUrl) {
		Log.d("uppay", "canGetHttpResponse +++");
		boolean bProxyNeeded = isProxyNeeded(appContext);
		
		// Success means only that connect() did not throw within the 30-second timeouts; the
		// response code is never read.
		boolean success = true;
		try {
			URL url = new URL(strUrl);
			HttpURLConnection httpUrlConnection = null;
			if(bProxyNeeded) {
				httpUrlConnection = (HttpURLConnection) url.openConnection(
						new java.net.Proxy(java.net.Proxy.Type.HTTP, 
								new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort())));
			} else {
				httpUrlConnection = (HttpURLConnection) url.openConnection();
			}
			
			httpUrlConnection.setConnectTimeout(30000);
			httpUrlConnection.setReadTimeout(30000);
			httpUrlConnection.connect();
	
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		
		Log.d("uppay", "canGetHttpResponse ---");
		return success;
	}

	public static void initGprsConnection(final Context appContext)
	{
		Log.d("uppay", "initGprsConnection +++");
		Thread thread = new GprsInitThread(appContext);
		thread.start();
		initThread = thread;
		Log.d("uppay", "initGprsConnection ---");
	}

	public static void openGprsConnection(final Context appContext)
	{
		Log.d("uppay", "openGprsConnection +++");
		final ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		
		if(networkInfo != null && networkInfo.isAvailable()) {
			// The probe address comes from the system property, or the loopback address when it is
			// unset; a failed probe sets useProxy and asks for the mobile wap feature.
			if(canGetHttpResponse(appContext, System.getProperty(PROBE_PROPERTY, "http://127.0.0.1/"))) {	//尝试联网
				useProxy = false;
			} else {
				useProxy = true;
				connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "wap");
			}
		} else {												//开启网络操作
			useProxy = false;
			int result = connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "internet");
			// Results 0, 1 and 5 return at once, without the closing log line; 2, 3 and 4 get a
			// message, and any other code logs null.
			if (result == 1 || result == 0 || result == 5) {
				return;
			}
			String errorInfo = null;
			switch (result) {
			case 2:
				errorInfo = "APN type not available!";
				break;
			case 3:
				errorInfo = "APN request failed!";
				break;
			case 4:
				errorInfo = "APN busy now!" ;
				break;
			default:
				break;
			}
			Log.i("uppay", "Open GPRS connection error: " + errorInfo);
		}
		Log.d("uppay", "openGprsConnection ---");
	}
}
