package com.lorvelia.tubroker.bean;

public class TDimSearchBean {
    private String dimName;
    /**
     * Starts as an empty string rather than null, but setShopId can still store null.
     */
    private String shopId = "";

    public String getDimName() {
        return dimName;
    }

    public void setDimName(String dimName) {
        this.dimName = dimName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Two searches are the same when their names are, so the history holds each name once.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TDimSearchBean && java.util.Objects.equals(dimName, ((TDimSearchBean) o).dimName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(dimName);
    }
}
