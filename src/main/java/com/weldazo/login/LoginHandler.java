/*
 * Handler that fans login-state messages out to every SessionListener held by a LoginManager.
 * Codes 1024, 1025, 1026 and 1030 call login success, logout, login failure and kick-out; the last
 * two pass msg.obj as a DisconnectReason. Other codes are ignored.
 */
package com.weldazo.login;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

    final LoginManager manager;

    LoginHandler(LoginManager manager) {
        this.manager = manager;
    }

    /**
     * Overriding dispatchMessage means Runnables posted to this handler are not run; only message
     * codes are acted on.
     */
    @Override
    public void dispatchMessage(Message msg) {
        if (manager.listeners == null) {
            return;
        }
        // Snapshot array, so listeners added or removed during a callback do not disturb the loop.
        Object[] listeners = manager.listeners.toArray();
        switch (msg.what) {
            case 1024:
                for (Object listener : listeners) {
                    ((SessionListener) listener).onLoginSuccess();
                }
                break;
            case 1025:
                for (Object listener : listeners) {
                    ((SessionListener) listener).onLogout();
                }
                break;
            case 1026:
                for (Object listener : listeners) {
                    ((SessionListener) listener).onLoginFailed((DisconnectReason) msg.obj);
                }
                break;
            case 1030:
                for (Object listener : listeners) {
                    ((SessionListener) listener).onKickedOut((DisconnectReason) msg.obj);
                }
                break;
        }
    }
}
