/*
 * Holds one compile-time boolean constant, set to true, for code that branches on build settings.
 */
package com.zalbetro.assistant;

public final class BuildFlags {
	public static final boolean ENABLED = true;
}
