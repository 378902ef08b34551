/*
 * Router payload with an order number, filled by Gson in TRouterUtil.
 */
package com.lorvelia.tubroker.router;

public class TOrderDetailFailedReasonBean {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
