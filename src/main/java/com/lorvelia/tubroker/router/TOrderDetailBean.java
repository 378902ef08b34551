/*
 * Router payload with a detail type string, filled by Gson in TRouterUtil.
 */
package com.lorvelia.tubroker.router;

public class TOrderDetailBean {

    private String detailType;

    public String getDetailType() {
        return detailType;
    }
}
