/*
 * Event built from a city id and a district id, both stored in the constructor. Neither field has
 * a getter on this class.
 */
package com.lorvelia.tubroker.event.search_store_result;

/**
 * Function: 刷新搜索结果的综合排序列表
 */
public class TRefreshComprehensionSearchStoreResultEvent {

    private String cityId;
    private String districtId;

    public TRefreshComprehensionSearchStoreResultEvent(String cityId, String districtId) {
        this.cityId = cityId;
        this.districtId = districtId;
    }
}
