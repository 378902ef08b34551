/*
 * Wraps the TUser of a login answer. getUser returns null when the answer has no user object.
 */
package com.lorvelia.tubroker.bean.me;

import com.lorvelia.tubroker.user.TUser;

/**
 * login 的结果: {"user":{"id":..,"ticket":..,"name":..,"phoneNumber":..}}
 */
public class TLoginBean {
    private TUser user;

    public TUser getUser() {
        return user;
    }
}
