/*
 * Immutable event for a city selection, holding the city name and city id. Both are set only by
 * the constructor and then exposed through the getters.
 */
package com.lorvelia.tubroker.event;

/**
 * Function: 店铺搜索结果页选中城市之后发送该事件
 */
public class TSelectCitySuccessSearchStoreResultEvent {

    private String cityName;
    private String cityId;

    public TSelectCitySuccessSearchStoreResultEvent(String cityName, String cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }
}
