/*
 * Router payload with a shop id, filled by Gson in TRouterUtil.
 */
package com.lorvelia.tubroker.router;

public class TDiscoverStoreDetailBean {

    private String shopId;

    public String getShopId() {
        return shopId;
    }
}
