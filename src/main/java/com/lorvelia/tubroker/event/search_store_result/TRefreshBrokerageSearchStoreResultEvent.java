/*
 * Event holding a city id and a district id, both set in the constructor. The class exposes no
 * getters for either field.
 */
package com.lorvelia.tubroker.event.search_store_result;

/**
 * Function: 刷新搜索结果的佣金排序列表
 */
public class TRefreshBrokerageSearchStoreResultEvent {

    private String cityId;
    private String districtId;

    public TRefreshBrokerageSearchStoreResultEvent(String cityId, String districtId) {
        this.cityId = cityId;
        this.districtId = districtId;
    }
}
