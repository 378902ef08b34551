/*
 * Immutable event carrying a selected city name and id. Both values are passed to the constructor
 * and cannot change afterwards.
 */
package com.lorvelia.tubroker.event;

/**
 * Function: 城市搜索页选中城市之后发送该事件
 */
public class TSelectCitySuccessEvent {

    private String cityName;
    private String cityId;

    public TSelectCitySuccessEvent(String cityName, String cityId) {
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
