/*
 * Event carrying a city id and a district id from its constructor. The class declares no accessors
 * for either value.
 */
package com.lorvelia.tubroker.event.search_store_result;

/**
 * Function: 刷新搜索结果的销量排序列表
 */
public class TRefreshSalesSearchStoreResultEvent {

    private String cityId;
    private String districtId;

    public TRefreshSalesSearchStoreResultEvent(String cityId, String districtId) {
        this.cityId = cityId;
        this.districtId = districtId;
    }
}
