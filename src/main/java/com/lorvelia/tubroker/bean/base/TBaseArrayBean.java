package com.lorvelia.tubroker.bean.base;

import java.util.List;

/**
 * Envelope of every list answer, read like TBaseBean.
 */
public class TBaseArrayBean<T> {
    private int status;
    private List<T> result;
    private String error;

    public int getStatus() {
        return status;
    }

    public List<T> getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
