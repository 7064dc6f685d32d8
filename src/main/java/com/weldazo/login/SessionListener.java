/*
 * Callbacks for login success, failure, logout and kick-out; LoginManager keeps a Vector of them,
 * handed in through setListeners.
 */
package com.weldazo.login;

public interface SessionListener {
    /**
     * 登录服务器成功通知
     */
    void onLoginSuccess();

    /**
     * 登录服务器失败通知
     */
    void onLoginFailed(DisconnectReason reason);

    /**
     * 从设备主动登出成功
     */
    void onLogout();

    /**
     * 登录服务器后，用户被挤下线
     */
    void onKickedOut(DisconnectReason reason);
}
