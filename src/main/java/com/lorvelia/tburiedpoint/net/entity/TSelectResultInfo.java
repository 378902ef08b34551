/*
 * Only a getter exists; code is 0 until populated from a response.
 */
package com.lorvelia.tburiedpoint.net.entity;

/**
 * 圈选结果：code 为 200 表示已记录
 */
public class TSelectResultInfo {
    private int code;

    public int getCode() {
        return code;
    }
}
