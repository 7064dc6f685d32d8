/* Stand-in for umeng push's unregister callback (an outside push service). */
package com.umeng.message;

public interface IUmengUnregisterCallback {
	void onUnregistered(String registrationId);
}
