package com.unionpay.mpay.utils;

/**
 * Receives the engine's replies on the UI thread. code 0 means a message arrived; message is then
 * the JSON reply ({"resp", "msg", "params"}). Any other code is an error number with no message.
 */
public interface EngineCallback {
    void onPayResponse(int code, String message);
}
