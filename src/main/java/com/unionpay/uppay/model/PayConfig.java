package com.unionpay.uppay.model;

/**
 * The plug-in host's settings that HttpRequester reads.
 */
public final class PayConfig {

    public final Options options = new Options();

    public static final class Options {
        /** True leaves the "plugin-version" header out of requests. */
        public boolean omitPluginVersion = false;
    }
}
