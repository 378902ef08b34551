/*
 * Router payload with a shop's status, id, name and logo URL; with no setters, its fields are set
 * by Gson in TRouterUtil.
 */
package com.lorvelia.tubroker.router;

public class TPromoteStoreDetailBean {

    private String status;
    private String shopId;
    private String shopName;
    private String shopLogoImgUrl;

    public String getStatus() {
        return status;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogoImgUrl() {
        return shopLogoImgUrl;
    }
}
