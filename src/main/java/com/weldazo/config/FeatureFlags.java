/*
 * Holds one compile-time constant flag for the floatable window, set true.
 */
package com.weldazo.config;

public final class FeatureFlags {
    public static final boolean FLOATABLE_WINDOW_ENABLED = true;
}
