/*
 * Gathers the integer codes read from responses: version-check flags, forced-update flags, the 200
 * success status and the 605 expired-login status.
 */
package com.lorvelia.tubroker.constants;

/**
 * Function: 解析请求的常量
 */
public class ResponseConstants {


    public static final int HAS_NEW_VERSION = 1;   //有新版本
    public static final int NO_NEW_VERSION = 0;  //没有新版本

    public static final int FORCE_UPDATE = 1;  //需要强制更新
    public static final int NOT_FORCE_UPDATE = 0;  //不需要强制更新

    public static final int STATUS_SUCCESS = 200; //成功

    public static final int LOGIN_INVALIDATE = 605; // 605 状态码代表用户登录状态失效
}
