package com.weldazo.login;

/**
 * 账号相关的数据结构
 */
public class SessionData {

    // //////////////////连接参数//////////////////////////////////////////
    public static String userId;// 当前账号用户ID

    public static String password;

    // ///////////////////鉴权码/////////////////////////////////////////
    public static String token;
    public static long serverTime;// 服务器的时间截
}
