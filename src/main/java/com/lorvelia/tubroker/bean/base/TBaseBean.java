package com.lorvelia.tubroker.bean.base;

/**
 * Envelope of every object answer: status 200 carries result, 605 means the login is invalid,
 * any other status carries its text in error.
 */
public class TBaseBean<T> {
    private int status;
    private T result;
    private String error;

    public int getStatus() {
        return status;
    }

    public T getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
