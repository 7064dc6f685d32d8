/* Stand-in for umeng push's register callback (an outside push service). */
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
