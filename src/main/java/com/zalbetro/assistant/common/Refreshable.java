/*
 * Declares a single no-argument refresh callback that implementing classes supply.
 */
package com.zalbetro.assistant.common;

public interface Refreshable {

	void refresh();
}
