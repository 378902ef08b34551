/*
 * Event object carrying a chosen city id and district id, both fixed by the constructor.
 */
package com.lorvelia.tubroker.event;

/**
 * Function: 二级分类列表 切换城市 切换区！  刷新下列表！
 */

public class TDistrictClickedCateDetailEvent {

    private String cityId;
    private String districtId;

    /**
     * Takes the city id first and the district id second; swapping arguments swaps the two ids.
     */
    public TDistrictClickedCateDetailEvent(String cityId, String districtId) {
        this.cityId = cityId;
        this.districtId = districtId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getCityId() {
        return cityId;
    }
}
