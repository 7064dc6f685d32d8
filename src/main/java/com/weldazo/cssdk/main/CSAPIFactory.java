/*
 * Lazily creates one CsApiImpl on the first call and returns it; synchronized so concurrent
 * callers share one instance.
 */
package com.weldazo.cssdk.main;

import com.weldazo.chat.client.CsApiImpl;

/**
 * 获取CSAPI实例的工厂类
 *
 */
public final class CSAPIFactory {
	private static ICSAPI instance;
	public synchronized static ICSAPI getCSAPI() {
		if (null != instance) {
			return instance;
		}
		else {
			instance = new CsApiImpl();
			return instance;
		}
	}
}
