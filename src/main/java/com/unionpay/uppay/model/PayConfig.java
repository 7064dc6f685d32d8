package com.unionpay.uppay.model;

/**
 * The plug-in host's settings that HttpRequester reads.
 */
public final class PayConfig {

    /** Implemented by the plug-in's host activity, which HttpRequester's context is. */
    public interface Holder {
        Object getConfig();
    }

    public final Options options = new Options();

    public static final class Options {
        /** True leaves the "plugin-version" header out of requests. */
        public boolean omitPluginVersion = false;
    }
}
