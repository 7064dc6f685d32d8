/*
 * Reason carried as the message object when LoginManager reports a failed login or a lost session.
 */
package com.weldazo.login;

public enum DisconnectReason {
    /**
     * 连接超时
     */
    TIMEOUT,

    /**
     * 登录认证失败
     */
    VERIFY_FAILED,

    /**
     * 用户被强制登出
     */
    FORCE_LOGOUT,

    /**
     * 网络错误连接断开
     */
    NETWORK_DISCONNECT,
}
