/*
 * Holds the status code that TDatabaseRunnable compares with 200.
 */
package com.lorvelia.tburiedpoint.net.okhttp.response;

public class TResponse {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
