/*
 * Stand-in for umeng's push SDK (PushAgent): an outside push service that can't be reached here.
 * It can be enabled, but it never registers with any server, so no registration id is handed out.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;
	private boolean enabled;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
	}

	public void enable(IUmengRegisterCallback callback) {
		enabled = true;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRegistered() {
		return false;
	}

	public String getRegistrationId() {
		return "";
	}
}
