/*
 * Static session values shared across the client: LoginManager's applyLoginResult fills the user
 * id, HTTP base URL and token, and login() requires appKey to be set beforehand.
 */
package com.weldazo.login;

/**
 * 账号相关的数据结构
 */
public class SessionData {

    // //////////////////连接参数//////////////////////////////////////////
    public static String baseUrl;// HTTP 接口的地址

    public static String appKey;

    // ///////////////////鉴权码/////////////////////////////////////////
    public static String token;
    public static long userId;// 当前账号用户ID
}
