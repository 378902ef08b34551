/*
 * Event object bundling four filters for reloading a store list: city id, district id, an integer
 * filter type and a category string.
 */
package com.lorvelia.tubroker.event;

/**
 * Function: 刷新店铺列表的事件
 */

public class TRefreshStoreListEvent {

    private String cityId;
    private String districtId;
    private int filterType;
    private String cate;

    /**
     * The no-argument form leaves both ids and cate null and filterType at 0.
     */
    public TRefreshStoreListEvent() {
    }

    public TRefreshStoreListEvent(String cityId, String districtId,
                                  int filterType, String cate) {
        this.cityId = cityId;
        this.districtId = districtId;
        this.filterType = filterType;
        this.cate = cate;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public int getFilterType() {
        return filterType;
    }

    public String getCate() {
        return cate;
    }
}
