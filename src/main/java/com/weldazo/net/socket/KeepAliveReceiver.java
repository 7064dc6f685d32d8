/*
 * While started, a repeating 90-second alarm broadcasts to this receiver, which builds an
 * online-notify packet. The packet is encoded with ConnectionManager's key and written directly
 * through writeBytes, skipping the send queue and reply matching. start registers the receiver for
 * an action suffixed with the app's package name; stop unregisters it and cancels the alarm.
 */
package com.weldazo.net.socket;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.protocol.packet.RequestType;
import com.weldazo.protocol.packet.request.OnlineNotifyRequest;

public class KeepAliveReceiver extends BroadcastReceiver {
	private static KeepAliveReceiver instance;

	public static boolean started = false;

	public static String action = "com.weldazo.api.action_keep_alive";

	public static synchronized void start(Context context) {
		if (!started) {
			if (instance == null)
				instance = new KeepAliveReceiver();
			started = true;
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			action += "." + context.getPackageName();

			IntentFilter filter = new IntentFilter(action);
			context.registerReceiver(instance, filter);

			int timeout = 90 * 1000;

			Intent intent = new Intent();
			intent.setAction(action);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
					intent, 0);
			// The first alarm fires at once and then every 90,000 ms; RTC_WAKEUP wakes the device
			// for it.
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
					timeout, pendingIntent);
		}
	}

	public static synchronized void stop(Context context) {
		if (started) {
			started = false;
			if (instance != null) {
				context.unregisterReceiver(instance);
				instance = null;
			}
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// Cancel matches the alarm only if this intent carries the same action that start
			// used.
			Intent intent = new Intent();
			intent.setAction(action);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
					intent, 0);
			am.cancel(pendingIntent);
		}
	}

	protected void handleIntent(Intent intent) {
		String currentAction = intent.getAction();
		// Broadcasts with any other action are ignored.
		if (action.equals(currentAction)) {
			try {

				OnlineNotifyRequest req = (OnlineNotifyRequest) RequestType.C2U_NOTIFY_CLIENT_ONLINE
						.create();
				req.build();

				byte[] encoded = req.getEncoded(ConnectionManager.getKey());

				ConnectionManager.getInstance().writeBytes(encoded, 0,
						encoded.length);

				ChatLog.debug("keepalive", "keepalive");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		handleIntent(intent);
	}

}
