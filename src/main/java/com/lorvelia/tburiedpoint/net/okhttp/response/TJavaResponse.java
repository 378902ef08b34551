/*
 * Keeps only the typed result; the body has no status field here.
 */
package com.lorvelia.tburiedpoint.net.okhttp.response;

/**
 * 整个应答体 {"status":200,"result":...}
 */
public class TJavaResponse<T> {
    private T result;

    public T getResult() {
        return result;
    }
}
