/*
 * Router payload carrying a message string, filled by Gson in TRouterUtil.
 */
package com.lorvelia.tubroker.router;

public class TToastBean {

    public String getMsg() {
        return msg;
    }

    private String msg;

}
